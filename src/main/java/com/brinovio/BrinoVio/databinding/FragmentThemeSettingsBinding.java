/*
 * Inflates or wraps the fragment_theme_settings layout, whose root is itself a RadioGroup, and
 * exposes that group along with two required radio buttons found by ID. Both inflate overloads end
 * in bind, which throws with the missing view's resource name if either button is absent.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class FragmentThemeSettingsBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioGroup radioGroupAppTheme;

    @NonNull
    public final AppCompatRadioButton rbtnDarkTheme;

    @NonNull
    public final AppCompatRadioButton rbtnLightTheme;

    /**
     * Private, so bind is the only caller; rootView and radioGroupAppTheme receive the same
     * object.
     */
    private FragmentThemeSettingsBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup radioGroupAppTheme,
            @NonNull AppCompatRadioButton rbtnDarkTheme, @NonNull AppCompatRadioButton rbtnLightTheme) {
        this.rootView = rootView;
        this.radioGroupAppTheme = radioGroupAppTheme;
        this.rbtnDarkTheme = rbtnDarkTheme;
        this.rbtnLightTheme = rbtnLightTheme;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentThemeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the new view; parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_theme_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentThemeSettingsBinding bind(@NonNull View rootView) {
        // The group is the root rather than a child, so it is cast instead of looked up; a root of
        // another type throws ClassCastException here, before either button is searched for.
        RadioGroup radioGroupAppTheme = (RadioGroup) rootView;

        int id;
        missingId: {
            // Stops at the first missing button; for example, if rbtnDarkTheme is absent, id stays
            // R.id.rbtnDarkTheme and rbtnLightTheme is never looked up.
            id = R.id.rbtnDarkTheme;
            AppCompatRadioButton rbtnDarkTheme = ViewBindings.findChildViewById(rootView, id);
            if (rbtnDarkTheme == null) {
                break missingId;
            }

            id = R.id.rbtnLightTheme;
            AppCompatRadioButton rbtnLightTheme = ViewBindings.findChildViewById(rootView, id);
            if (rbtnLightTheme == null) {
                break missingId;
            }

            return new FragmentThemeSettingsBinding((RadioGroup) rootView, radioGroupAppTheme, rbtnDarkTheme,
                    rbtnLightTheme);
        }
        // Builds the message from the package:type/entry name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
