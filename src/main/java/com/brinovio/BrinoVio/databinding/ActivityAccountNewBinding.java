/*
 * Binds the activity_account_new layout to typed references. inflate builds the view tree, and
 * bind looks up the app bar, the fragment container and the toolbar by id. The resulting object
 * exposes those views as final fields and returns the RelativeLayout root from getRoot.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAccountNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout fragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fragment = fragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated against any container, and the
    // tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the layout's own root; with true, the
    // inflater would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_account_new, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null despite @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountNewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ActivityAccountNewBinding((RelativeLayout) rootView, appBarLayout, fragment,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
