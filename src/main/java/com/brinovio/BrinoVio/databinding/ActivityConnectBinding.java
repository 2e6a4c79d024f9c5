/*
 * Binds the activity_connect layout to typed references. inflate builds the view tree from the
 * layout resource, and bind finds each of the thirty-one required child views by id. The private
 * constructor stores those views in final fields next to the ConstraintLayout root. Callers use
 * inflate or bind, then reach the views as fields and the root through getRoot. The lookups run in
 * a fixed order inside one labelled block, and the first one that fails ends binding with a
 * NullPointerException that names that view's resource id.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.views.ConnectionStateView;
import com.brinovio.BrinoVio.widget.Button;

public final class ActivityConnectBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAccount;

  /**
   * Declared as RelativeLayout to match the layout element with this id; changing that element's
   * class in the XML means changing this field and its lookup in bind together.
   */
  @NonNull
  public final RelativeLayout btnLocation;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final AppCompatImageView btnPremium;

  /**
   * Button is the app's own com.brinovio.BrinoVio.widget.Button imported above, not
   * android.widget.Button.
   */
  @NonNull
  public final Button connectBtnFireTv;

  /**
   * Typed as the app's ConnectionStateView, so the element with this id must be that custom view
   * for the generic lookup result to fit.
   */
  @NonNull
  public final ConnectionStateView connectionStateView;

  @NonNull
  public final ConstraintLayout constraintFire;

  @NonNull
  public final FrameLayout containerNew;

  /**
   * Guidelines only position other views, yet they are required like every other view here, so
   * deleting one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline h1;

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

  @NonNull
  public final TextView locationBtnTextLabel;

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

  @NonNull
  public final Guideline v1;

  @NonNull
  public final Guideline v2;

  private ActivityConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAccount, @NonNull RelativeLayout btnLocation,
      @NonNull AppCompatImageView btnMenu, @NonNull AppCompatImageView btnPremium,
      @NonNull Button connectBtnFireTv, @NonNull ConnectionStateView connectionStateView,
      @NonNull ConstraintLayout constraintFire, @NonNull FrameLayout containerNew,
      @NonNull Guideline guideline6, @NonNull Guideline guideline7, @NonNull Guideline h1,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView imgLogo,
      @NonNull AppCompatImageView ivArrowRight, @NonNull ImageView ivCountryFlag,
      @NonNull AppCompatImageView ivStatusNet, @NonNull AppCompatImageView ivTurnOn,
      @NonNull ImageView ivWorld, @NonNull TextView locationBtnTextLabel,
      @NonNull ProgressBar pbCentral, @NonNull ProgressBar pbCircle,
      @NonNull ImageView pbCircleFilled, @NonNull RelativeLayout rlTimerView,
      @NonNull TextView tvAnyTroublesLabel, @NonNull TextView tvDuration,
      @NonNull TextView tvSelectLocationLabel, @NonNull TextView tvStatusLabel,
      @NonNull TextView tvStatusName, @NonNull TextView tvTapToDisconnect, @NonNull Guideline v1,
      @NonNull Guideline v2) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.btnPremium = btnPremium;
    this.connectBtnFireTv = connectBtnFireTv;
    this.connectionStateView = connectionStateView;
    this.constraintFire = constraintFire;
    this.containerNew = containerNew;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.h1 = h1;
    this.header = header;
    this.imgLogo = imgLogo;
    this.ivArrowRight = ivArrowRight;
    this.ivCountryFlag = ivCountryFlag;
    this.ivStatusNet = ivStatusNet;
    this.ivTurnOn = ivTurnOn;
    this.ivWorld = ivWorld;
    this.locationBtnTextLabel = locationBtnTextLabel;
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
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so root is the layout's own top view; attaching
    // here would make inflate return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case even
      // though it is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id.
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

      id = R.id.btnPremium;
      AppCompatImageView btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.connectBtnFireTv;
      // A view with this id but of another class gets past the null check and fails the implicit
      // cast from the generic lookup with ClassCastException, not the missing-view error.
      Button connectBtnFireTv = ViewBindings.findChildViewById(rootView, id);
      if (connectBtnFireTv == null) {
        break missingId;
      }

      id = R.id.connectionStateView;
      ConnectionStateView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.constraintFire;
      ConstraintLayout constraintFire = ViewBindings.findChildViewById(rootView, id);
      if (constraintFire == null) {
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

      id = R.id.h1;
      // h1 is a Guideline like guideline6 and guideline7; every lookup follows the same assign-id,
      // find, break pattern, which keeps id pointing at the view being sought.
      Guideline h1 = ViewBindings.findChildViewById(rootView, id);
      if (h1 == null) {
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

      id = R.id.locationBtnTextLabel;
      TextView locationBtnTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationBtnTextLabel == null) {
        break missingId;
      }

      // Order matters only for the error message: if both pbCentral and tvDuration are absent, id
      // still holds pbCentral's value when the break fires, so pbCentral is the name reported.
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

      id = R.id.tvTapToDisconnect;
      TextView tvTapToDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToDisconnect == null) {
        break missingId;
      }

      id = R.id.v1;
      Guideline v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The final lookup; a layout missing only v2 fails after all thirty earlier views were
      // found, and none of them is kept.
      id = R.id.v2;
      Guideline v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed; the cast requires the view passed to
      // bind to be a ConstraintLayout.
      return new ActivityConnectBinding((ConstraintLayout) rootView, btnAccount, btnLocation,
          btnMenu, btnPremium, connectBtnFireTv, connectionStateView, constraintFire, containerNew,
          guideline6, guideline7, h1, header, imgLogo, ivArrowRight, ivCountryFlag, ivStatusNet,
          ivTurnOn, ivWorld, locationBtnTextLabel, pbCentral, pbCircle, pbCircleFilled, rlTimerView,
          tvAnyTroublesLabel, tvDuration, tvSelectLocationLabel, tvStatusLabel, tvStatusName,
          tvTapToDisconnect, v1, v2);
    }
    // Converts the numeric id kept from the failed lookup into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so callers of inflate and bind see a wrong layout only at runtime,
    // at the moment of binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
