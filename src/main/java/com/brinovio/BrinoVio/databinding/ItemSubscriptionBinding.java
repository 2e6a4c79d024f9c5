/*
 * Binds the item_subscription layout, whose ConstraintLayout root also serves as the card field,
 * along with a choose button and two text views for price and name. inflate produces the view
 * tree, and bind resolves the button and the two text views by ID in order. If one is missing,
 * bind throws a NullPointerException naming the first missing ID; the binding is built only when
 * all three are found.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final Button chooseButton;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subscriptionNameTextView;

  private ItemSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout card, @NonNull Button chooseButton,
      @NonNull TextView priceTextView, @NonNull TextView subscriptionNameTextView) {
    this.rootView = rootView;
    this.card = card;
    this.chooseButton = chooseButton;
    this.priceTextView = priceTextView;
    this.subscriptionNameTextView = subscriptionNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without layout params from any container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves the view detached, and the check below adds it to the parent. If
    // attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // break missingId jumps to the code after this block. The return inside the block is the only
    // way out without an exception.
    missingId: {
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.chooseButton;
      // findChildViewById searches the views under rootView and returns null when none of them has
      // this ID.
      Button chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionNameTextView;
      TextView subscriptionNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameTextView == null) {
        break missingId;
      }

      return new ItemSubscriptionBinding((ConstraintLayout) rootView, card, chooseButton,
          priceTextView, subscriptionNameTextView);
    }
    // getResourceName turns the int ID into a readable package:id/entry name for the message. For
    // example, the name ends in id/priceTextView when only chooseButton was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
