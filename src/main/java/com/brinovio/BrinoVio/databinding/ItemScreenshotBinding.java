/*
 * Holds typed references to the views of the item_screenshot layout: a FrameLayout root, a close
 * image and a shaped screenshot image. Both inflate overloads end in bind. bind looks up each
 * child by ID and builds the binding only when every lookup succeeds, so a caller never gets a
 * binding with a null field.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemScreenshotBinding implements ViewBinding {
  /**
   * Returned by getRoot. If attachToParent was set, it is the same view that inflate added to the
   * parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ShapeableImageView screenshot;

  private ItemScreenshotBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView close,
      @NonNull ShapeableImageView screenshot) {
    this.rootView = rootView;
    this.close = close;
    this.screenshot = screenshot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply that parent's layout params, while false keeps the
    // view detached so it can be attached below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenshotBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.screenshot;
      ShapeableImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ItemScreenshotBinding((FrameLayout) rootView, close, screenshot);
    }
    // Example: if close is found but screenshot is not, id still holds R.id.screenshot here, so
    // the message ends with the id/screenshot entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
