/*
 * Binds the views of layout activity_ip_check: a ConstraintLayout root holding an AppBarLayout, a
 * Toolbar, a flag ImageView, a ProgressBar, three Guidelines, a connect button, and six TextViews
 * paired as tvX and tvXResult for ip, country and status. Both inflate overloads end in bind,
 * which checks fourteen required children in field order and throws a NullPointerException naming
 * the first one missing. Only a full set reaches the private constructor, so no field is ever
 * null.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.widget.Button;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The import of com.brinovio.BrinoVio.widget.Button shadows android.widget.Button throughout this
 * class, so the constructor parameter and the lookup local in bind use the app's type as well.
 */
public final class ActivityIpCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the app's own com.brinovio.BrinoVio.widget.Button, not android.widget.Button. The
   * view with id connect must be of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button connect;

  @NonNull
  public final ImageView flagImageId;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ProgressBar pbCentral;

  /**
   * Separate from appBarLayout. Each is found by its own id lookup beneath the root, so whether
   * one sits inside the other does not matter to bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryResult;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvIpResult;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusResult;

  /**
   * Only bind calls this, after every argument has been found, so the stored references are all
   * non-null.
   */
  private ActivityIpCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button connect, @NonNull ImageView flagImageId,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12, @NonNull Guideline guideline8,
      @NonNull ProgressBar pbCentral, @NonNull Toolbar toolbar, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryResult, @NonNull TextView tvIp, @NonNull TextView tvIpResult,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusResult) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.connect = connect;
    this.flagImageId = flagImageId;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline8 = guideline8;
    this.pbCentral = pbCentral;
    this.toolbar = toolbar;
    this.tvCountry = tvCountry;
    this.tvCountryResult = tvCountryResult;
    this.tvIp = tvIp;
    this.tvIpResult = tvIpResult;
    this.tvStatus = tvStatus;
    this.tvStatusResult = tvStatusResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToRoot true, LayoutInflater would return
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_ip_check, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Exiting this block by break leaves id at the failed lookup. For example, if tv_ip_result is
    // absent, id is R.id.tv_ip_result and the message names that entry, even though tv_ip and
    // every earlier view were found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.connect;
      // The null check below catches only an absent id; a view of the wrong class under connect
      // fails earlier, at the assignment.
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.flagImageId;
      ImageView flagImageId = ViewBindings.findChildViewById(rootView, id);
      if (flagImageId == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.pbCentral;
      ProgressBar pbCentral = ViewBindings.findChildViewById(rootView, id);
      if (pbCentral == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Snake_case ids map to camelCase fields: tv_country becomes tvCountry and tv_country_result
      // becomes tvCountryResult, and tv_ip and tv_status map the same way.
      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_result;
      TextView tvCountryResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryResult == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_ip_result;
      TextView tvIpResult = ViewBindings.findChildViewById(rootView, id);
      if (tvIpResult == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_result;
      TextView tvStatusResult = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusResult == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all fourteen lookups pass, so a missing
      // child is reported before a wrong root class is.
      return new ActivityIpCheckBinding((ConstraintLayout) rootView, appBarLayout, connect,
          flagImageId, guideline11, guideline12, guideline8, pbCentral, toolbar, tvCountry,
          tvCountryResult, tvIp, tvIpResult, tvStatus, tvStatusResult);
    }
    // getResourceName yields the package:id/entry form, such as one ending in id/tv_status when
    // the tv_status lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
