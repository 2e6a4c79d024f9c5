/*
 * Inflates or wraps the item_language layout and binds a radio button, a container, a flag image,
 * a name text view and the RelativeLayout root into public final fields. Both inflate overloads
 * end in bind, which resolves the four children by ID in a fixed order. Only after all four are
 * found does bind cast the root and call the private constructor. A missing child makes bind throw
 * with that child's resource name, so no field is ever null.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton btnSelect;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView languageFlag;

    @NonNull
    public final TextView languageName;

    /**
     * The same object as rootView, returned by getRoot as well.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Private, so bind is the only caller; rootView and root always receive the same view.
     */
    private ItemLanguageBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton btnSelect,
            @NonNull LinearLayout container, @NonNull ImageView languageFlag, @NonNull TextView languageName,
            @NonNull RelativeLayout root) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.container = container;
        this.languageFlag = languageFlag;
        this.languageName = languageName;
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so it returns the new item view; when attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        RelativeLayout root;

        // Keeps the ID under lookup, so after a break it tells the error path which view was not
        // found.
        int id;
        missingId: {
            // The first missing child ends the search; for example, if languageFlag is absent, id
            // is R.id.languageFlag at the exit and languageName is never looked up.
            id = R.id.btnSelect;
            RadioButton btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.languageFlag;
            ImageView languageFlag = ViewBindings.findChildViewById(rootView, id);
            if (languageFlag == null) {
                break missingId;
            }

            id = R.id.languageName;
            TextView languageName = ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }

            // Cast only after all four children are found, so a missing child is reported before
            // any ClassCastException from a root that is not a RelativeLayout.
            root = (RelativeLayout) rootView;

            return new ItemLanguageBinding((RelativeLayout) rootView, btnSelect, container, languageFlag,
                    languageName, root);
        }
        // getResourceName gives the package:type/entry name of the failed ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
