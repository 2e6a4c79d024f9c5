/*
 * Holds direct references to the views of the sign-up layout so callers avoid repeated id lookups.
 * An instance comes either from inflate, which builds the view tree and hands its root to bind, or
 * from calling bind on a tree inflated elsewhere. bind looks up each required child in a fixed
 * order, stops at the first one absent, and otherwise passes them all to the private constructor.
 * The object only points into that one tree, and getRoot gives the view to install as the screen
 * content.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;

/**
 * Binding for activity_sign_up_new. The root FrameLayout is also the contentView field; ivLvl1 to
 * ivLvl4 are the bars of the password strength meter inside securityLvlBar.
 */
public final class ActivitySignUpNewBinding implements ViewBinding {
  /**
   * Backs getRoot; bind stores the same FrameLayout object in contentView as well.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the project's widget Button, not android.widget.Button, so the view found at this id
   * must be that class or a subclass.
   */
  @NonNull
  public final Button btnSignUp;

  /**
   * Not a child of the root but the root itself, so changes made through it, such as visibility or
   * added children, affect the whole layout.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final EditText eEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivLvl1;

  @NonNull
  public final ImageView ivLvl2;

  @NonNull
  public final ImageView ivLvl3;

  @NonNull
  public final ImageView ivLvl4;

  @NonNull
  public final CheckBox passCheckSignUp;

  @NonNull
  public final LinearLayout securityLvlBar;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Private so that every instance comes from bind, which has already rejected any null view; the
   * constructor only stores references and checks nothing.
   */
  private ActivitySignUpNewBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignUp,
      @NonNull FrameLayout contentView, @NonNull EditText eEmail, @NonNull EditText etPassword,
      @NonNull ImageView ivLvl1, @NonNull ImageView ivLvl2, @NonNull ImageView ivLvl3,
      @NonNull ImageView ivLvl4, @NonNull CheckBox passCheckSignUp,
      @NonNull LinearLayout securityLvlBar, @NonNull TextView tvContactSupport,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.contentView = contentView;
    this.eEmail = eEmail;
    this.etPassword = etPassword;
    this.ivLvl1 = ivLvl1;
    this.ivLvl2 = ivLvl2;
    this.ivLvl3 = ivLvl3;
    this.ivLvl4 = ivLvl4;
    this.passCheckSignUp = passCheckSignUp;
    this.securityLvlBar = securityLvlBar;
    this.tvContactSupport = tvContactSupport;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the inflated layout root, typed FrameLayout by the cast in bind; this is the view to
    // hand to setContentView or add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivitySignUpNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_width and layout_height from the XML are dropped; use the three-argument form with
    // the real parent when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up_new, parent, false);
    // Attaching happens after inflation but before bind, so if bind throws, the root stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the code after the block with id still holding
    // that lookup's id; only the final return leaves when every view was found.
    missingId: {
      id = R.id.btnSignUp;
      // The generic result is assigned to the declared type here, so a view with this id but
      // another class fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      // The root carries this id itself; findChildViewById only searches below the root, so it
      // is cast and reused instead of looked up.
      FrameLayout contentView = (FrameLayout) rootView;

      // Lookups run in this fixed order, so when several views are absent only the earliest is
      // reported; if both eEmail and tvSignUp are missing, the message names eEmail.
      id = R.id.eEmail;
      EditText eEmail = ViewBindings.findChildViewById(rootView, id);
      if (eEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Each of the four meter images is required on its own; a layout that drops any one of them
      // makes bind throw at that one.
      id = R.id.ivLvl1;
      ImageView ivLvl1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLvl1 == null) {
        break missingId;
      }

      id = R.id.ivLvl2;
      ImageView ivLvl2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLvl2 == null) {
        break missingId;
      }

      id = R.id.ivLvl3;
      ImageView ivLvl3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLvl3 == null) {
        break missingId;
      }

      id = R.id.ivLvl4;
      ImageView ivLvl4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLvl4 == null) {
        break missingId;
      }

      id = R.id.passCheckSignUp;
      CheckBox passCheckSignUp = ViewBindings.findChildViewById(rootView, id);
      if (passCheckSignUp == null) {
        break missingId;
      }

      id = R.id.securityLvlBar;
      LinearLayout securityLvlBar = ViewBindings.findChildViewById(rootView, id);
      if (securityLvlBar == null) {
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

      // The root is cast again for rootView, so the rootView and contentView fields end up
      // referring to the same object.
      return new ActivitySignUpNewBinding((FrameLayout) rootView, btnSignUp, contentView, eEmail,
          etPassword, ivLvl1, ivLvl2, ivLvl3, ivLvl4, passCheckSignUp, securityLvlBar,
          tvContactSupport, tvForgotPassword, tvSignUp);
    }
    // Reached only through a break; getResourceName turns the recorded id into a name of the form
    // package:id/entry, such as package:id/eEmail, and throws Resources.NotFoundException itself
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
