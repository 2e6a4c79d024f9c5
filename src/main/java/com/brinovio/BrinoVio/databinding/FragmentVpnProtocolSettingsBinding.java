/*
 * Inflates or wraps the fragment_vpn_protocol_settings layout, rooted at a LinearLayout, and
 * resolves three radio buttons and the RadioGroup holding them into public final fields. The
 * inflate overloads hand the inflated view to bind. bind looks up all four views by ID in a fixed
 * order and builds an instance only when each is present. Otherwise it throws, naming the missing
 * view, so callers never see a null field.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class FragmentVpnProtocolSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatRadioButton radioBtnTcp;

    @NonNull
    public final AppCompatRadioButton radioBtnUdp;

    @NonNull
    public final AppCompatRadioButton radioBtnWg;

    @NonNull
    public final RadioGroup radioGroupProtocol;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentVpnProtocolSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatRadioButton radioBtnTcp, @NonNull AppCompatRadioButton radioBtnUdp,
            @NonNull AppCompatRadioButton radioBtnWg, @NonNull RadioGroup radioGroupProtocol) {
        this.rootView = rootView;
        this.radioBtnTcp = radioBtnTcp;
        this.radioBtnUdp = radioBtnUdp;
        this.radioBtnWg = radioBtnWg;
        this.radioGroupProtocol = radioGroupProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVpnProtocolSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params; attaching is done below by addView,
     * which requires parent to be non-null when attachToParent is true.
     */
    @NonNull
    public static FragmentVpnProtocolSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vpn_protocol_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVpnProtocolSettingsBinding bind(@NonNull View rootView) {
        // Records the ID being looked up, so after a break out of the labeled block it names the
        // view that was not found.
        int id;
        missingId: {
            // The buttons are searched before the group, and the first miss ends the search; for
            // example, if only radioBtnWg is absent, the block exits with id equal to
            // R.id.radioBtnWg and radioGroupProtocol is never looked up.
            id = R.id.radioBtnTcp;
            AppCompatRadioButton radioBtnTcp = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnTcp == null) {
                break missingId;
            }

            id = R.id.radioBtnUdp;
            AppCompatRadioButton radioBtnUdp = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnUdp == null) {
                break missingId;
            }

            id = R.id.radioBtnWg;
            AppCompatRadioButton radioBtnWg = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnWg == null) {
                break missingId;
            }

            id = R.id.radioGroupProtocol;
            RadioGroup radioGroupProtocol = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupProtocol == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new FragmentVpnProtocolSettingsBinding((LinearLayout) rootView, radioBtnTcp, radioBtnUdp, radioBtnWg,
                    radioGroupProtocol);
        }
        // getResourceName yields the package:type/entry form of the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
