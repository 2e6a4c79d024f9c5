/*
 * Binds the list_group_fire layout, whose RelativeLayout root holds a container, arrow and flag
 * images, two text views and a Button named listTitle. inflate creates the view tree and calls
 * bind. bind resolves the six children by ID in order and returns a binding only once all of them
 * are found; otherwise it throws with the name of the first missing ID. It has no field that
 * aliases the root, so the root is reached only through getRoot.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ListGroupFireBinding implements ViewBinding {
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

  /**
   * Typed as Button, so bind throws ClassCastException if the view with this ID is of an
   * incompatible type.
   */
  @NonNull
  public final Button listTitle;

  @NonNull
  public final TextView recent;

  private ListGroupFireBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView imageArrow, @NonNull ImageView imageFlag,
      @NonNull TextView labelLocation, @NonNull Button listTitle, @NonNull TextView recent) {
    this.rootView = rootView;
    this.container = container;
    this.imageArrow = imageArrow;
    this.imageFlag = imageFlag;
    this.labelLocation = labelLocation;
    this.listTitle = listTitle;
    this.recent = recent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupFireBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the view when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_group_fire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupFireBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in the order container, imageArrow, imageFlag, labelLocation, listTitle, recent,
    // and stop at the first null.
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
      Button listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.recent;
      TextView recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, and a non-RelativeLayout root throws
      // ClassCastException here.
      return new ListGroupFireBinding((RelativeLayout) rootView, container, imageArrow, imageFlag,
          labelLocation, listTitle, recent);
    }
    // Example: if recent is missing, all five earlier lookups pass and the message names the entry
    // for R.id.recent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
