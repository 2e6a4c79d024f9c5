/*
 * Wraps the status widget's view tree so code can address its eleven named children directly. bind
 * checks them one at a time in a fixed order, from ivStatusNet to whiteCircle, and constructs the
 * binding only once all eleven exist. inflate is the shortcut that creates the tree from the
 * layout and then calls bind. The binding just stores references, so state such as text,
 * visibility or progress lives in the views themselves and is shared with anyone else holding
 * them.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

/**
 * Binding for connection_state_view, the content of ConnectionStateView: the round connect button,
 * its progress rings, the timer shown while connected and the status line.
 */
public final class ConnectionStateViewBinding implements ViewBinding {
  /**
   * The RelativeLayout returned by getRoot; children are looked up beneath it and never matched
   * against it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatImageView, so the view at this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivStatusNet;

  @NonNull
  public final AppCompatImageView ivTurnOn;

  @NonNull
  public final ProgressBar pbCentral;

  @NonNull
  public final ProgressBar pbCircle;

  /**
   * Held as a plain ImageView although its name groups it with pbCentral and pbCircle, so
   * ProgressBar methods are not available on it.
   */
  @NonNull
  public final ImageView pbCircleFilled;

  @NonNull
  public final RelativeLayout rlTimerView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTapToDisconnect;

  /**
   * Typed as plain View, so a widget of any class at this id binds without a cast failure; only
   * its absence fails.
   */
  @NonNull
  public final View whiteCircle;

  /**
   * bind passes the views by position, and four parameters share the TextView type, so reordering
   * them without updating that call would compile yet silently swap fields such as tvStatusLabel
   * and tvStatusName.
   */
  private ConnectionStateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStatusNet, @NonNull AppCompatImageView ivTurnOn,
      @NonNull ProgressBar pbCentral, @NonNull ProgressBar pbCircle,
      @NonNull ImageView pbCircleFilled, @NonNull RelativeLayout rlTimerView,
      @NonNull TextView tvDuration, @NonNull TextView tvStatusLabel, @NonNull TextView tvStatusName,
      @NonNull TextView tvTapToDisconnect, @NonNull View whiteCircle) {
    this.rootView = rootView;
    this.ivStatusNet = ivStatusNet;
    this.ivTurnOn = ivTurnOn;
    this.pbCentral = pbCentral;
    this.pbCircle = pbCircle;
    this.pbCircleFilled = pbCircleFilled;
    this.rlTimerView = rlTimerView;
    this.tvDuration = tvDuration;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusName = tvStatusName;
    this.tvTapToDisconnect = tvTapToDisconnect;
    this.whiteCircle = whiteCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are lost; when a hosting ViewGroup
    // exists, the three-argument form with it as parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.connection_state_view, parent, false);
    // Single-argument addView appends the root as the last child of parent, using the layout
    // params generated during inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // The labeled block lets all eleven checks share the single throw after it.
    missingId: {
      id = R.id.ivStatusNet;
      AppCompatImageView ivStatusNet = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusNet == null) {
        break missingId;
      }

      id = R.id.ivTurnOn;
      AppCompatImageView ivTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOn == null) {
        break missingId;
      }

      // pbCentral and pbCircle have separate ids; both must be present, and each is reported under
      // its own name if absent.
      id = R.id.pbCentral;
      ProgressBar pbCentral = ViewBindings.findChildViewById(rootView, id);
      if (pbCentral == null) {
        break missingId;
      }

      id = R.id.pbCircle;
      ProgressBar pbCircle = ViewBindings.findChildViewById(rootView, id);
      if (pbCircle == null) {
        break missingId;
      }

      id = R.id.pbCircleFilled;
      ImageView pbCircleFilled = ViewBindings.findChildViewById(rootView, id);
      if (pbCircleFilled == null) {
        break missingId;
      }

      id = R.id.rlTimerView;
      RelativeLayout rlTimerView = ViewBindings.findChildViewById(rootView, id);
      if (rlTimerView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvStatusLabel;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tvTapToDisconnect;
      TextView tvTapToDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToDisconnect == null) {
        break missingId;
      }

      id = R.id.whiteCircle;
      View whiteCircle = ViewBindings.findChildViewById(rootView, id);
      if (whiteCircle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ConnectionStateViewBinding((RelativeLayout) rootView, ivStatusNet, ivTurnOn,
          pbCentral, pbCircle, pbCircleFilled, rlTimerView, tvDuration, tvStatusLabel, tvStatusName,
          tvTapToDisconnect, whiteCircle);
    }
    // id still holds the last value assigned, which is the failed lookup; if the first three views
    // were found and the fourth was not, that is R.id.pbCircle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
