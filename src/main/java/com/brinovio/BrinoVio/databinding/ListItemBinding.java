/*
 * Binds one row view of the list layout to typed fields for its checkbox, text and image. inflate
 * builds the row and delegates to bind. bind requires btnFav, expandedListItem and info, in that
 * order, and otherwise throws naming the first missing one. Each inflate call creates a new tree,
 * so a list adapter can keep one binding per row view instead of looking the views up again.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

/**
 * Binding for list_item, one city row under a country in the server list.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its checked state belongs to the view itself; when a row view is reused for other data, that
   * state stays until code sets it again.
   */
  @NonNull
  public final CheckBox btnFav;

  @NonNull
  public final TextView expandedListItem;

  @NonNull
  public final ImageView info;

  /**
   * Only bind calls this, after all three lookups have returned non-null views.
   */
  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnFav,
      @NonNull TextView expandedListItem, @NonNull ImageView info) {
    this.rootView = rootView;
    this.btnFav = btnFav;
    this.expandedListItem = expandedListItem;
    this.info = info;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form drops the row's XML width and height; the three-argument form with the list as
    // parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // For a RecyclerView parent this must stay false, since the list adds row views itself, and
    // adding one here as well would give it a second parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // With only three lookups the labeled block still sends each failure to the single throw
    // below.
    missingId: {
      id = R.id.btnFav;
      CheckBox btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.expandedListItem;
      TextView expandedListItem = ViewBindings.findChildViewById(rootView, id);
      if (expandedListItem == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Requires the row's root element to be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new ListItemBinding((RelativeLayout) rootView, btnFav, expandedListItem, info);
    }
    // For a row lacking the info image, the message ends with that id's name, package:id/info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
