/*
 * Binds the item_split_tunneling layout: a RelativeLayout root with an icon, a label and a
 * SwitchCompat. Either inflate overload creates the view tree and passes it to bind. bind resolves
 * the three children in order and, before any binding exists, throws an exception naming the first
 * ID that is absent. The container field needs no lookup because it is the root view itself.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class ItemSplitTunnelingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases rootView: both fields refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final SwitchCompat switchApp;

  private ItemSplitTunnelingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView icon, @NonNull TextView label,
      @NonNull SwitchCompat switchApp) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.switchApp = switchApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitTunnelingBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitTunnelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. The explicit addView below
    // attaches it instead, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_split_tunneling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitTunnelingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // This runs before any id is set. No break can happen before the first id assignment, so id
      // is always assigned when the throw below runs. A root of another type fails here with
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.switchApp;
      SwitchCompat switchApp = ViewBindings.findChildViewById(rootView, id);
      if (switchApp == null) {
        break missingId;
      }

      return new ItemSplitTunnelingBinding((RelativeLayout) rootView, container, icon, label,
          switchApp);
    }
    // Example: with icon and label present but switchApp absent, id is R.id.switchApp, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
