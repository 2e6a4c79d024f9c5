/*
 * Binds the views of layout activity_connect_new to typed final fields, so callers reach them
 * without repeated id lookups. A caller either uses one of the two inflate overloads, which both
 * end in bind, or passes an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order, and the first absent one stops it with a NullPointerException
 * naming that id. Only when every lookup succeeds does the private constructor run, so a returned
 * binding never holds a null field. The root must be a ScrollView, and the child llProgressBar is
 * wrapped in its own nested binding.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.views.ConnectionStateView;

/**
 * Every field is final and set once in the constructor, so a binding holds the views found when
 * bind ran. A view later removed from the tree stays referenced here until the binding itself is
 * dropped.
 */
public final class ActivityConnectNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout accountBtnLayout;

  @NonNull
  public final AppCompatImageView btnAccount;

  @NonNull
  public final RelativeLayout btnLocation;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final Button connectBtnFireTv;

  @NonNull
  public final FrameLayout connectRoundLayout;

  @NonNull
  public final Toolbar connectToolbar;

  @NonNull
  public final ConnectionStateView connectionStateView;

  @NonNull
  public final FrameLayout containerNew;

  /**
   * Guideline helpers are bound by id like the other children, so a layout without guideline6 or
   * guideline7 also makes bind throw.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final AppCompatImageView ivStatusNet;

  @NonNull
  public final AppCompatImageView ivTurnOn;

  @NonNull
  public final ImageView ivWorld;

  /**
   * Holds the binding built from the llProgressBar child, not the View found under that id.
   */
  @NonNull
  public final LayoutProgressBarWithTextBinding llProgressBar;

  @NonNull
  public final TextView locationBtnTextLabel;

  @NonNull
  public final FrameLayout menuButtonLayout;

  @NonNull
  public final ProgressBar pbCentral;

  @NonNull
  public final ProgressBar pbCircle;

  @NonNull
  public final ImageView pbCircleFilled;

  @NonNull
  public final RelativeLayout rlTimerView;

  @NonNull
  public final TextView tvAnyTroublesLabel;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSelectLocationLabel;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTapToDisconnect;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check there. The constructor itself only stores references and checks nothing.
   */
  private ActivityConnectNewBinding(@NonNull ScrollView rootView, @NonNull FrameLayout accountBtnLayout,
      @NonNull AppCompatImageView btnAccount, @NonNull RelativeLayout btnLocation,
      @NonNull AppCompatImageView btnMenu, @NonNull Button connectBtnFireTv,
      @NonNull FrameLayout connectRoundLayout, @NonNull Toolbar connectToolbar,
      @NonNull ConnectionStateView connectionStateView, @NonNull FrameLayout containerNew,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView imgLogo,
      @NonNull AppCompatImageView ivArrowRight, @NonNull ImageView ivCountryFlag,
      @NonNull AppCompatImageView ivStatusNet, @NonNull AppCompatImageView ivTurnOn,
      @NonNull ImageView ivWorld, @NonNull LayoutProgressBarWithTextBinding llProgressBar,
      @NonNull TextView locationBtnTextLabel, @NonNull FrameLayout menuButtonLayout,
      @NonNull ProgressBar pbCentral, @NonNull ProgressBar pbCircle,
      @NonNull ImageView pbCircleFilled, @NonNull RelativeLayout rlTimerView,
      @NonNull TextView tvAnyTroublesLabel, @NonNull TextView tvDuration,
      @NonNull TextView tvSelectLocationLabel, @NonNull TextView tvStatusLabel,
      @NonNull TextView tvStatusName, @NonNull TextView tvTapToDisconnect) {
    this.rootView = rootView;
    this.accountBtnLayout = accountBtnLayout;
    this.btnAccount = btnAccount;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.connectBtnFireTv = connectBtnFireTv;
    this.connectRoundLayout = connectRoundLayout;
    this.connectToolbar = connectToolbar;
    this.connectionStateView = connectionStateView;
    this.containerNew = containerNew;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.header = header;
    this.imgLogo = imgLogo;
    this.ivArrowRight = ivArrowRight;
    this.ivCountryFlag = ivCountryFlag;
    this.ivStatusNet = ivStatusNet;
    this.ivTurnOn = ivTurnOn;
    this.ivWorld = ivWorld;
    this.llProgressBar = llProgressBar;
    this.locationBtnTextLabel = locationBtnTextLabel;
    this.menuButtonLayout = menuButtonLayout;
    this.pbCentral = pbCentral;
    this.pbCircle = pbCircle;
    this.pbCircleFilled = pbCircleFilled;
    this.rlTimerView = rlTimerView;
    this.tvAnyTroublesLabel = tvAnyTroublesLabel;
    this.tvDuration = tvDuration;
    this.tvSelectLocationLabel = tvSelectLocationLabel;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusName = tvStatusName;
    this.tvTapToDisconnect = tvTapToDisconnect;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent to take layout
   * params from, and it is left detached.
   */
  @NonNull
  public static ActivityConnectNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToRoot is always false and attaching is done
    // by hand below, because with true LayoutInflater returns parent, and bind needs the layout's
    // own root instead.
    View root = inflater.inflate(R.layout.activity_connect_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    // A missing child still surfaces as a NullPointerException from bind, even after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the expected ids; every child is required, and the
   * root itself must be a ScrollView.
   */
  @NonNull
  public static ActivityConnectNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break out of this block skips the return and falls through to the throw below, with id
    // still set to the lookup that failed. For example, if tvDuration is absent, id equals
    // R.id.tvDuration and the twenty-six views already found are discarded.
    missingId: {
      id = R.id.accountBtnLayout;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // descendant has the id. The result goes into a typed local, so a view of another class
      // throws ClassCastException on assignment instead of reaching the null check.
      FrameLayout accountBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountBtnLayout == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      AppCompatImageView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      RelativeLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      AppCompatImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.connectBtnFireTv;
      Button connectBtnFireTv = ViewBindings.findChildViewById(rootView, id);
      if (connectBtnFireTv == null) {
        break missingId;
      }

      // The XML id connect_round_layout is exposed as the camelCase field connectRoundLayout;
      // connect_toolbar maps to connectToolbar the same way.
      id = R.id.connect_round_layout;
      FrameLayout connectRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectRoundLayout == null) {
        break missingId;
      }

      id = R.id.connect_toolbar;
      Toolbar connectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (connectToolbar == null) {
        break missingId;
      }

      id = R.id.connectionStateView;
      ConnectionStateView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.containerNew;
      FrameLayout containerNew = ViewBindings.findChildViewById(rootView, id);
      if (containerNew == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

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

      id = R.id.ivWorld;
      ImageView ivWorld = ViewBindings.findChildViewById(rootView, id);
      if (ivWorld == null) {
        break missingId;
      }

      id = R.id.llProgressBar;
      // Looked up as a plain View, because the field stores a wrapping binding rather than this
      // view's own type.
      View llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }
      // The nested binding is built from just this subtree. Anything its bind throws propagates
      // out of this bind uncaught, since no try surrounds it.
      LayoutProgressBarWithTextBinding binding_llProgressBar = LayoutProgressBarWithTextBinding.bind(llProgressBar);

      id = R.id.locationBtnTextLabel;
      TextView locationBtnTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationBtnTextLabel == null) {
        break missingId;
      }

      id = R.id.menuButtonLayout;
      FrameLayout menuButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonLayout == null) {
        break missingId;
      }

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

      id = R.id.tvAnyTroublesLabel;
      TextView tvAnyTroublesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnyTroublesLabel == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvSelectLocationLabel;
      TextView tvSelectLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocationLabel == null) {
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

      // Last of the 31 required lookups; reaching the return below means every one was found.
      id = R.id.tvTapToDisconnect;
      TextView tvTapToDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToDisconnect == null) {
        break missingId;
      }

      // The cast is the only check on the root. A root of any other class throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityConnectNewBinding((ScrollView) rootView, accountBtnLayout, btnAccount,
          btnLocation, btnMenu, connectBtnFireTv, connectRoundLayout, connectToolbar,
          connectionStateView, containerNew, guideline6, guideline7, header, imgLogo, ivArrowRight,
          ivCountryFlag, ivStatusNet, ivTurnOn, ivWorld, binding_llProgressBar, locationBtnTextLabel,
          menuButtonLayout, pbCentral, pbCircle, pbCircleFilled, rlTimerView, tvAnyTroublesLabel,
          tvDuration, tvSelectLocationLabel, tvStatusLabel, tvStatusName, tvTapToDisconnect);
    }
    // getResourceName turns the numeric id back into a name of the form package:id/entry, such as
    // one ending in id/tvDuration, so the message points at the layout entry rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind, and of both inflate overloads,
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
