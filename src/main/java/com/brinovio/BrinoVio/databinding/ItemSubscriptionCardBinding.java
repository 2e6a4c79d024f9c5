/*
 * Binds the item_subscription_card layout: a FrameLayout root containing a LinearLayout container,
 * an icon, and title and message text views. inflate builds the view tree and calls bind. bind
 * checks the four child IDs in a fixed order and either returns a binding with every field set or
 * throws at the first one that is absent.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemSubscriptionCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by ID as a child of the root; it is not the root view itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private ItemSubscriptionCardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatImageView icon, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching the view. The addView below attaches it
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_subscription_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in the order container, icon, message, title. id always holds the ID of the last
    // lookup attempted.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed, so a wrong root type
      // shows up as ClassCastException here.
      return new ItemSubscriptionCardBinding((FrameLayout) rootView, container, icon, message,
          title);
    }
    // Example: if only title is missing, the first three lookups pass and id is R.id.title when
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
