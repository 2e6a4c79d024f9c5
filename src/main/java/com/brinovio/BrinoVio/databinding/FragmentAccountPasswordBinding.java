/*
 * Collects the password-change form's views behind typed fields. bind looks up the change button,
 * the four ivLvl images and the two password inputs in that order. It throws with the name of the
 * first absent id, or else hands every view to the private constructor. inflate builds the tree
 * from its layout and calls bind. Nothing here connects the inputs to the images; any such wiring
 * belongs to the code holding the binding.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;
import com.brinovio.BrinoVio.widget.TextInputEditText;

/**
 * Binding for fragment_account_password: the new and confirmed password fields, the strength
 * meter bars and the change button.
 */
public final class FragmentAccountPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The project's widget Button class, so the view at this id must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final ImageView ivLvl1;

  @NonNull
  public final ImageView ivLvl2;

  @NonNull
  public final ImageView ivLvl3;

  @NonNull
  public final ImageView ivLvl4;

  /**
   * The project's own TextInputEditText class from its widget package; the lookup in bind needs
   * that class or a subclass at this id.
   */
  @NonNull
  public final TextInputEditText passwordConfirm;

  @NonNull
  public final TextInputEditText passwordNew;

  /**
   * passwordConfirm comes before passwordNew, and both have the same type, so a swapped argument
   * in the call from bind would compile and quietly exchange the two fields.
   */
  private FragmentAccountPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChangePassword, @NonNull ImageView ivLvl1, @NonNull ImageView ivLvl2,
      @NonNull ImageView ivLvl3, @NonNull ImageView ivLvl4,
      @NonNull TextInputEditText passwordConfirm, @NonNull TextInputEditText passwordNew) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.ivLvl1 = ivLvl1;
    this.ivLvl2 = ivLvl2;
    this.ivLvl3 = ivLvl3;
    this.ivLvl4 = ivLvl4;
    this.passwordConfirm = passwordConfirm;
    this.passwordNew = passwordNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root LinearLayout gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_password, parent, false);
    // When parent is non-null, the root already carries layout params generated from it during
    // inflate, and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // The block ends either by the return or by a break that carries the failing id to the throw
    // below.
    missingId: {
      id = R.id.buttonChangePassword;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      // Each bar is checked separately; a layout with only three of them fails at whichever one is
      // absent.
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

      // If both password fields are absent, the message names passwordConfirm because it is looked
      // up first.
      id = R.id.passwordConfirm;
      TextInputEditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.passwordNew;
      TextInputEditText passwordNew = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, otherwise ClassCastException is thrown
      // after every child was found.
      return new FragmentAccountPasswordBinding((LinearLayout) rootView, buttonChangePassword,
          ivLvl1, ivLvl2, ivLvl3, ivLvl4, passwordConfirm, passwordNew);
    }
    // getResourceName yields the full package:id/entry form, so the message pins down the exact id
    // even across resource packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
