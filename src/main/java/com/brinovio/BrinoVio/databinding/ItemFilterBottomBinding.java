/*
 * Inflates or wraps the item_filter_bottom layout and binds a label, a checkbox toggle and the
 * RelativeLayout root into public final fields. Both inflate overloads call bind, which throws
 * with the missing view's name if the label or the toggle is absent.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemFilterBottomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * The same object as the root view returned by getRoot.
     */
    @NonNull
    public final RelativeLayout rlFilterItems;

    @NonNull
    public final CheckBox toggle;

    private ItemFilterBottomBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
            @NonNull RelativeLayout rlFilterItems, @NonNull CheckBox toggle) {
        this.rootView = rootView;
        this.label = label;
        this.rlFilterItems = rlFilterItems;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to addView below, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_filter_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterBottomBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that it can be assigned partway through the
        // lookups.
        RelativeLayout rlFilterItems;

        int id;
        missingId: {
            // If the label is missing, the block exits with id equal to R.id.label, before the
            // root cast and before the toggle lookup.
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is reused instead of looked up; a root of another type throws
            // ClassCastException here.
            rlFilterItems = (RelativeLayout) rootView;

            id = R.id.toggle;
            CheckBox toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new ItemFilterBottomBinding((RelativeLayout) rootView, label, rlFilterItems, toggle);
        }
        // Reports the failed ID by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
