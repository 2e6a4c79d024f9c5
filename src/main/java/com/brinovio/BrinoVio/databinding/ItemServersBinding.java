/*
 * Binds the item_servers layout, whose RelativeLayout root holds a container, a flag image and two
 * text views. inflate builds the view tree and hands it to bind. bind looks up the four named
 * children in a fixed order and stops at the first one that is missing, reporting it by resource
 * name. The root field needs no lookup because it is the root view itself, so root and getRoot
 * return the same object.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemServersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView recent;

  /**
   * The same object as rootView; bind assigns it from the cast root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView serverName;

  private ItemServersBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imageFlag, @NonNull TextView recent, @NonNull RelativeLayout root,
      @NonNull TextView serverName) {
    this.rootView = rootView;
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
  public static ItemServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in the order container, imageFlag, recent, serverName. Only the first missing
    // one is reported, even if several are absent.
    missingId: {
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

      // No ID is recorded for this step because the root itself cannot be missing. A root that is
      // not a RelativeLayout makes this cast throw ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.serverName;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      return new ItemServersBinding((RelativeLayout) rootView, container, imageFlag, recent, root,
          serverName);
    }
    // Reached only through a break, so id is the ID whose lookup returned null. For example, it is
    // R.id.recent when container and imageFlag exist but recent does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
