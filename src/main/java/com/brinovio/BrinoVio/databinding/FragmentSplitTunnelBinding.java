/*
 * Inflates or wraps the fragment_split_tunnel layout and resolves ten required child views by ID
 * into public final fields, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind either returns a fully
 * populated instance or throws, so no field of a returned instance is null. The root is kept
 * private and handed out through getRoot as a FocusLinearLayout.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.FocusLinearLayout;
import com.brinovio.BrinoVio.R;

public final class FragmentSplitTunnelBinding implements ViewBinding {
    /**
     * Holds the same object that bind searched for the child views, cast to FocusLinearLayout;
     * getRoot returns it unchanged.
     */
    @NonNull
    private final FocusLinearLayout rootView;

    /**
     * Every public field is assigned once in the constructor and never reassigned; each is
     * non-null because bind builds an instance only after all ten lookups succeed.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlInvertedMode;

    @NonNull
    public final FrameLayout rlKillSwitch;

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
     * Private, so bind is the only way to create an instance; it stores its arguments without
     * checking them and relies on bind having already rejected any missing view.
     */
    private FragmentSplitTunnelBinding(@NonNull FocusLinearLayout rootView, @NonNull RelativeLayout container,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlInvertedMode,
            @NonNull FrameLayout rlKillSwitch, @NonNull SwitchCompat swInvertedMode,
            @NonNull SwitchCompat swSplitTunneling, @NonNull TextView tvInvertedModeDescription,
            @NonNull TextView tvInvertedModeLabel, @NonNull TextView tvKillSwitchDescription,
            @NonNull TextView tvKillSwitchLabel) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.rlInvertedMode = rlInvertedMode;
        this.rlKillSwitch = rlKillSwitch;
        this.swInvertedMode = swInvertedMode;
        this.swSplitTunneling = swSplitTunneling;
        this.tvInvertedModeDescription = tvInvertedModeDescription;
        this.tvInvertedModeLabel = tvInvertedModeLabel;
        this.tvKillSwitchDescription = tvKillSwitchDescription;
        this.tvKillSwitchLabel = tvKillSwitchLabel;
    }

    @Override
    @NonNull
    public FocusLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from a container
     * and is attached nowhere.
     */
    @NonNull
    public static FragmentSplitTunnelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplitTunnelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater, even when attaching, so the inflater only uses
        // parent to build layout params and returns the inflated view itself; attaching is then
        // done explicitly by addView below.
        View root = inflater.inflate(R.layout.fragment_split_tunnel, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplitTunnelBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so when a lookup fails and control breaks out of the
        // labeled block it still holds the ID of the view that was missing.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first missing view; for example, if
            // container is found but recyclerView is not, the block exits with id equal to
            // R.id.recyclerView and the other eight lookups never run.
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

            id = R.id.rlKillSwitch;
            FrameLayout rlKillSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlKillSwitch == null) {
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

            // Reached only when all ten lookups returned non-null; the cast throws
            // ClassCastException if the root is not a FocusLinearLayout.
            return new FragmentSplitTunnelBinding((FocusLinearLayout) rootView, container, recyclerView,
                    rlInvertedMode, rlKillSwitch, swInvertedMode, swSplitTunneling, tvInvertedModeDescription,
                    tvInvertedModeLabel, tvKillSwitchDescription, tvKillSwitchLabel);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the exception
        // message names the missing view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
