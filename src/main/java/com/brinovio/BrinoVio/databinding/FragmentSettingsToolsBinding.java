/*
 * Holds typed references to the views of the fragment_settings_tools layout, whose top view is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind, and bind can also be
 * called on a root that is already inflated. bind finds each required child by id and calls the
 * private constructor only when all nine are present, so every public field is non-null.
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

public final class FragmentSettingsToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowIpAddressCheck;

  @NonNull
  public final ImageView ivArrowtvDnsLeakDescription;

  @NonNull
  public final RelativeLayout rlDnsLeakTest;

  @NonNull
  public final RelativeLayout rlIpAddressCheck;

  @NonNull
  public final TextView tvDnsLeakDescription;

  @NonNull
  public final TextView tvDnsLeakLabel;

  @NonNull
  public final TextView tvIpAddressCheck;

  @NonNull
  public final TextView tvIpAddressCheckDescription;

  /**
   * Found through the id named view, not the root; bind looks it up like any other child.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind, after checking every view, is the only place instances are made.
   */
  private FragmentSettingsToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowIpAddressCheck, @NonNull ImageView ivArrowtvDnsLeakDescription,
      @NonNull RelativeLayout rlDnsLeakTest, @NonNull RelativeLayout rlIpAddressCheck,
      @NonNull TextView tvDnsLeakDescription, @NonNull TextView tvDnsLeakLabel,
      @NonNull TextView tvIpAddressCheck, @NonNull TextView tvIpAddressCheckDescription,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivArrowIpAddressCheck = ivArrowIpAddressCheck;
    this.ivArrowtvDnsLeakDescription = ivArrowtvDnsLeakDescription;
    this.rlDnsLeakTest = rlDnsLeakTest;
    this.rlIpAddressCheck = rlIpAddressCheck;
    this.tvDnsLeakDescription = tvDnsLeakDescription;
    this.tvDnsLeakLabel = tvDnsLeakLabel;
    this.tvIpAddressCheck = tvIpAddressCheck;
    this.tvIpAddressCheckDescription = tvIpAddressCheckDescription;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so inflate returns the layout root, not the parent, and bind gets
    // the view it expects. The parent, if any, only informs the layout params; attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.fragment_settings_tools, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a null result, which breaks out of this labeled block,
    // leaves id naming the missing view. Checks stop at the first failure, so a missing
    // rlDnsLeakTest hides any later missing view such as view.
    missingId: {
      id = R.id.ivArrowIpAddressCheck;
      ImageView ivArrowIpAddressCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowIpAddressCheck == null) {
        break missingId;
      }

      id = R.id.ivArrowtvDnsLeakDescription;
      ImageView ivArrowtvDnsLeakDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowtvDnsLeakDescription == null) {
        break missingId;
      }

      id = R.id.rlDnsLeakTest;
      RelativeLayout rlDnsLeakTest = ViewBindings.findChildViewById(rootView, id);
      if (rlDnsLeakTest == null) {
        break missingId;
      }

      id = R.id.rlIpAddressCheck;
      RelativeLayout rlIpAddressCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlIpAddressCheck == null) {
        break missingId;
      }

      id = R.id.tvDnsLeakDescription;
      TextView tvDnsLeakDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDnsLeakDescription == null) {
        break missingId;
      }

      id = R.id.tvDnsLeakLabel;
      TextView tvDnsLeakLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDnsLeakLabel == null) {
        break missingId;
      }

      id = R.id.tvIpAddressCheck;
      TextView tvIpAddressCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddressCheck == null) {
        break missingId;
      }

      id = R.id.tvIpAddressCheckDescription;
      TextView tvIpAddressCheckDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddressCheckDescription == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentSettingsToolsBinding((ConstraintLayout) rootView, ivArrowIpAddressCheck,
          ivArrowtvDnsLeakDescription, rlDnsLeakTest, rlIpAddressCheck, tvDnsLeakDescription,
          tvDnsLeakLabel, tvIpAddressCheck, tvIpAddressCheckDescription, view);
    }
    // Reached only through a break; getResourceName maps the failed id to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
