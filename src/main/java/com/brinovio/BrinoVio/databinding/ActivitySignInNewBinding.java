package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;

/**
 * Binding for activity_sign_in_new. The root FrameLayout is also the contentView field, which
 * LoginActivity uses as its fragment container.
 */
public final class ActivitySignInNewBinding implements ViewBinding {
  /**
   * Also exposed as contentView: both fields refer to the same view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the app's own Button widget, not the framework's, and the layout must use it.
   */
  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final CheckBox passCheck;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSignUp;

  private ActivitySignInNewBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignIn,
      @NonNull FrameLayout contentView, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull CheckBox passCheck, @NonNull TextView tvContactSupport,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.contentView = contentView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.passCheck = passCheck;
    this.tvContactSupport = tvContactSupport;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_in_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Lookups run in this order, and a break reports the first missing id; views after it are not
    // checked.
    missingId: {
      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      // The root carries this id itself; findChildViewById only searches below the root, so it
      // is cast and reused instead of looked up.
      FrameLayout contentView = (FrameLayout) rootView;

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.passCheck;
      CheckBox passCheck = ViewBindings.findChildViewById(rootView, id);
      if (passCheck == null) {
        break missingId;
      }

      id = R.id.tvContactSupport;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and contentView. A root that is not a FrameLayout
      // makes the cast throw ClassCastException.
      return new ActivitySignInNewBinding((FrameLayout) rootView, btnSignIn, contentView, etEmail,
          etPassword, passCheck, tvContactSupport, tvForgotPassword, tvSignUp);
    }
    // Only one name is reported, even if several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
