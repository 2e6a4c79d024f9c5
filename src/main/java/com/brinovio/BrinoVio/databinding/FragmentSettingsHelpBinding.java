/*
 * Holds typed references to the views of the fragment_settings_help layout, so callers can reach
 * them without repeated id lookups. An instance comes from inflate, which builds the layout and
 * passes its root to bind, or from bind called directly on a root that is already inflated. bind
 * finds every required child by id and only then calls the private constructor, so each public
 * field is set and non-null. getRoot hands back the ConstraintLayout at the top of the tree.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class FragmentSettingsHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final RelativeLayout rlContactSupport;

  @NonNull
  public final RelativeLayout rlDiagnostic;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final TextView tvContactSupportLabel;

  @NonNull
  public final TextView tvDiagnosticLabel;

  @NonNull
  public final TextView tvSupportLabel;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final TextView version;

  /**
   * Private, so bind is the only way to build an instance; every argument has therefore been found
   * before any field is assigned.
   */
  private FragmentSettingsHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull RelativeLayout rlContactSupport,
      @NonNull RelativeLayout rlDiagnostic, @NonNull RelativeLayout rlSupport,
      @NonNull TextView tvContactSupportLabel, @NonNull TextView tvDiagnosticLabel,
      @NonNull TextView tvSupportLabel, @NonNull View v1, @NonNull View v2, @NonNull View v3,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.rlContactSupport = rlContactSupport;
    this.rlDiagnostic = rlDiagnostic;
    this.rlSupport = rlSupport;
    this.tvContactSupportLabel = tvContactSupportLabel;
    this.tvDiagnosticLabel = tvDiagnosticLabel;
    this.tvSupportLabel = tvSupportLabel;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the new layout root rather than
    // the parent, and that root is what bind needs. The parent, when given, still lets the
    // inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_settings_help, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the sought id in id before searching, so a null result breaks out of this
    // labeled block with id still naming that view. Checks run in a fixed order and stop at the
    // first missing view: if rlDiagnostic and version are both missing, only rlDiagnostic is
    // reported.
    missingId: {
      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.rlContactSupport;
      RelativeLayout rlContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlContactSupport == null) {
        break missingId;
      }

      id = R.id.rlDiagnostic;
      RelativeLayout rlDiagnostic = ViewBindings.findChildViewById(rootView, id);
      if (rlDiagnostic == null) {
        break missingId;
      }

      id = R.id.rlSupport;
      RelativeLayout rlSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlSupport == null) {
        break missingId;
      }

      id = R.id.tvContactSupportLabel;
      TextView tvContactSupportLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupportLabel == null) {
        break missingId;
      }

      id = R.id.tvDiagnosticLabel;
      TextView tvDiagnosticLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosticLabel == null) {
        break missingId;
      }

      id = R.id.tvSupportLabel;
      TextView tvSupportLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportLabel == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentSettingsHelpBinding((ConstraintLayout) rootView, ivArrowRight,
          rlContactSupport, rlDiagnostic, rlSupport, tvContactSupportLabel, tvDiagnosticLabel,
          tvSupportLabel, v1, v2, v3, version);
    }
    // Reached only through a break; getResourceName turns the failed int id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
