/*
 * Inflates or wraps the item_favorites layout and binds a checkbox, a container, an image, two
 * text views and the RelativeLayout root into public final fields. The inflate overloads feed
 * bind, which resolves the children by ID in a fixed order. It either returns an instance whose
 * fields are all non-null or throws, naming the first missing view. The root field and getRoot
 * refer to the same object.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemFavoritesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox btnFav;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageFlag;

    @NonNull
    public final TextView recent;

    /**
     * The same object as rootView and getRoot, exposed under its own field name.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView serverName;

    /**
     * Private; only bind calls it, and it passes the root view both as rootView and as root.
     */
    private ItemFavoritesBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnFav,
            @NonNull LinearLayout container, @NonNull ImageView imageFlag, @NonNull TextView recent,
            @NonNull RelativeLayout root, @NonNull TextView serverName) {
        this.rootView = rootView;
        this.btnFav = btnFav;
        this.container = container;
        this.imageFlag = imageFlag;
        this.recent = recent;
        this.root = root;
        this.serverName = serverName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachment off so the returned view is the new item; parent, if given,
        // only supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFavoritesBinding bind(@NonNull View rootView) {
        RelativeLayout root;

        // Tracks the ID under lookup so a failed search can report which view was missing.
        int id;
        missingId: {
            // The first null lookup ends the search; for example, a missing imageFlag exits with
            // id equal to R.id.imageFlag, and neither recent nor serverName is looked up.
            id = R.id.btnFav;
            CheckBox btnFav = ViewBindings.findChildViewById(rootView, id);
            if (btnFav == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.imageFlag;
            ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageFlag == null) {
                break missingId;
            }

            id = R.id.recent;
            TextView recent = ViewBindings.findChildViewById(rootView, id);
            if (recent == null) {
                break missingId;
            }

            // The root is assigned here rather than looked up; a root that is not a RelativeLayout
            // throws ClassCastException at this point, before serverName is searched for.
            root = (RelativeLayout) rootView;

            id = R.id.serverName;
            TextView serverName = ViewBindings.findChildViewById(rootView, id);
            if (serverName == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds; rootView and root are passed as the same
            // object.
            return new ItemFavoritesBinding((RelativeLayout) rootView, btnFav, container, imageFlag, recent, root,
                    serverName);
        }
        // Names the missing view by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
