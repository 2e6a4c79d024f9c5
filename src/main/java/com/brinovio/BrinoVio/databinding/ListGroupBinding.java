/*
 * Binds the list_group layout: a RelativeLayout root with a container, an arrow image, a flag
 * image and three text views. inflate builds the view tree and calls bind, which resolves the six
 * children by ID in a fixed order and throws at the first one missing. rlListGroup needs no lookup
 * because it is the root view cast to RelativeLayout, so it and getRoot return the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ListGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView labelLocation;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final TextView recent;

  /**
   * The same object as rootView, taken from the root rather than found by ID.
   */
  @NonNull
  public final RelativeLayout rlListGroup;

  private ListGroupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView imageArrow, @NonNull ImageView imageFlag,
      @NonNull TextView labelLocation, @NonNull TextView listTitle, @NonNull TextView recent,
      @NonNull RelativeLayout rlListGroup) {
    this.rootView = rootView;
    this.container = container;
    this.imageArrow = imageArrow;
    this.imageFlag = imageFlag;
    this.labelLocation = labelLocation;
    this.listTitle = listTitle;
    this.recent = recent;
    this.rlListGroup = rlListGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the view layout params without attaching it. The
    // addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The six lookups run in the order container, imageArrow, imageFlag, labelLocation, listTitle,
    // recent. Each one sets id before searching, so the throw below knows which lookup failed.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      AppCompatImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.labelLocation;
      TextView labelLocation = ViewBindings.findChildViewById(rootView, id);
      if (labelLocation == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.recent;
      TextView recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      // This runs after all the lookups, so the cast happens only when every child exists. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlListGroup = (RelativeLayout) rootView;

      return new ListGroupBinding((RelativeLayout) rootView, container, imageArrow, imageFlag,
          labelLocation, listTitle, recent, rlListGroup);
    }
    // Example: if imageFlag is absent, container and imageArrow pass, id is R.id.imageFlag, and
    // the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
