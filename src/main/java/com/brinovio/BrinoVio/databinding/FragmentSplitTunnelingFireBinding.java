/*
 * Inflates or wraps the fragment_split_tunneling_fire layout, whose root is a LinearLayout, and
 * resolves ten required child views by ID, including a NestedScrollView, into public final fields.
 * Both inflate overloads delegate to bind, which looks up each child in a fixed order and calls
 * the private constructor only when every view is present. If any view is missing, bind throws
 * with the missing view's resource name, so a returned instance never has a null field.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class FragmentSplitTunnelingFireBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; all child fields were found beneath it, and
     * getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlInvertedMode;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final SwitchCompat swInvertedMode;

    @NonNull
    public final SwitchCompat swSplitTunneling;

    @NonNull
    public final TextView tvInvertedModeDescription;

    @NonNull
    public final TextView tvInvertedModeLabel;

    @NonNull
    public final TextView tvKillSwitchDescription;

    @NonNull
    public final TextView tvKillSwitchLabel;

    /**
     * Private, so instances come only from bind; arguments are stored as given, with null checks
     * already done by bind.
     */
    private FragmentSplitTunnelingFireBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlInvertedMode,
            @NonNull NestedScrollView scroll, @NonNull SwitchCompat swInvertedMode,
            @NonNull SwitchCompat swSplitTunneling, @NonNull TextView tvInvertedModeDescription,
            @NonNull TextView tvInvertedModeLabel, @NonNull TextView tvKillSwitchDescription,
            @NonNull TextView tvKillSwitchLabel) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.rlInvertedMode = rlInvertedMode;
        this.scroll = scroll;
        this.swInvertedMode = swInvertedMode;
        this.swSplitTunneling = swSplitTunneling;
        this.tvInvertedModeDescription = tvInvertedModeDescription;
        this.tvInvertedModeLabel = tvInvertedModeLabel;
        this.tvKillSwitchDescription = tvKillSwitchDescription;
        this.tvKillSwitchLabel = tvKillSwitchLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent, so the root is neither attached nor given layout params
     * from a container.
     */
    @NonNull
    public static FragmentSplitTunnelingFireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplitTunnelingFireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the inflater uses parent only to derive layout
        // params and returns the new view rather than the parent; attachment happens separately
        // below.
        View root = inflater.inflate(R.layout.fragment_split_tunneling_fire, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is invoked on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplitTunnelingFireBinding bind(@NonNull View rootView) {
        // Keeps the ID currently being searched; after a failed lookup breaks out of the labeled
        // block, it identifies which view was missing.
        int id;
        missingId: {
            // The first lookup that returns null ends the search; for example, if scroll is
            // absent, id is R.id.scroll at the exit, and swInvertedMode and the later views are
            // never looked up.
            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlInvertedMode;
            RelativeLayout rlInvertedMode = ViewBindings.findChildViewById(rootView, id);
            if (rlInvertedMode == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.swInvertedMode;
            SwitchCompat swInvertedMode = ViewBindings.findChildViewById(rootView, id);
            if (swInvertedMode == null) {
                break missingId;
            }

            id = R.id.swSplitTunneling;
            SwitchCompat swSplitTunneling = ViewBindings.findChildViewById(rootView, id);
            if (swSplitTunneling == null) {
                break missingId;
            }

            id = R.id.tvInvertedModeDescription;
            TextView tvInvertedModeDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvInvertedModeDescription == null) {
                break missingId;
            }

            id = R.id.tvInvertedModeLabel;
            TextView tvInvertedModeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInvertedModeLabel == null) {
                break missingId;
            }

            id = R.id.tvKillSwitchDescription;
            TextView tvKillSwitchDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvKillSwitchDescription == null) {
                break missingId;
            }

            id = R.id.tvKillSwitchLabel;
            TextView tvKillSwitchLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvKillSwitchLabel == null) {
                break missingId;
            }

            // Only reached after all ten children were found; casting the root throws
            // ClassCastException if it is not a LinearLayout.
            return new FragmentSplitTunnelingFireBinding((LinearLayout) rootView, container, recyclerView,
                    rlInvertedMode, scroll, swInvertedMode, swSplitTunneling, tvInvertedModeDescription,
                    tvInvertedModeLabel, tvKillSwitchDescription, tvKillSwitchLabel);
        }
        // Converts the integer ID to its package:type/entry resource name so the thrown message
        // identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
