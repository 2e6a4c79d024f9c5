/*
 * Holds typed references to the views of the fragment_settings_menu layout, whose top view is a
 * RelativeLayout. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or from bind on a view they already hold. bind resolves the required children by
 * id in a fixed order and calls the private constructor only after all of them are found. Unlike
 * the other fields, rootMenu holds the root view itself, so rootMenu and getRoot() return the same
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

public final class FragmentSettingsMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectionArrow;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView languageArrow;

  @NonNull
  public final ImageView rateAppArrow;

  @NonNull
  public final RelativeLayout rlAppTheme;

  @NonNull
  public final RelativeLayout rlConnection;

  @NonNull
  public final RelativeLayout rlLanguages;

  @NonNull
  public final RelativeLayout rlRateOurApp;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final RelativeLayout rlTools;

  /**
   * bind sets this to the root view itself, not to a child found by id, so anything applied
   * through it acts on the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootMenu;

  @NonNull
  public final ImageView themeArrow;

  @NonNull
  public final ImageView toolsArrow;

  @NonNull
  public final TextView tvAppThemeLabel;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvLanguages;

  @NonNull
  public final TextView tvRateOutApp;

  @NonNull
  public final TextView tvSupportLabel;

  @NonNull
  public final TextView tvTools;

  /**
   * Private, so bind is the only caller; it passes the root view twice, once as rootView and once
   * as rootMenu.
   */
  private FragmentSettingsMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectionArrow, @NonNull View divider1, @NonNull ImageView ivArrowRight,
      @NonNull ImageView languageArrow, @NonNull ImageView rateAppArrow,
      @NonNull RelativeLayout rlAppTheme, @NonNull RelativeLayout rlConnection,
      @NonNull RelativeLayout rlLanguages, @NonNull RelativeLayout rlRateOurApp,
      @NonNull RelativeLayout rlSupport, @NonNull RelativeLayout rlTools,
      @NonNull RelativeLayout rootMenu, @NonNull ImageView themeArrow,
      @NonNull ImageView toolsArrow, @NonNull TextView tvAppThemeLabel,
      @NonNull TextView tvConnection, @NonNull TextView tvLanguages,
      @NonNull TextView tvRateOutApp, @NonNull TextView tvSupportLabel, @NonNull TextView tvTools) {
    this.rootView = rootView;
    this.connectionArrow = connectionArrow;
    this.divider1 = divider1;
    this.ivArrowRight = ivArrowRight;
    this.languageArrow = languageArrow;
    this.rateAppArrow = rateAppArrow;
    this.rlAppTheme = rlAppTheme;
    this.rlConnection = rlConnection;
    this.rlLanguages = rlLanguages;
    this.rlRateOurApp = rlRateOurApp;
    this.rlSupport = rlSupport;
    this.rlTools = rlTools;
    this.rootMenu = rootMenu;
    this.themeArrow = themeArrow;
    this.toolsArrow = toolsArrow;
    this.tvAppThemeLabel = tvAppThemeLabel;
    this.tvConnection = tvConnection;
    this.tvLanguages = tvLanguages;
    this.tvRateOutApp = tvRateOutApp;
    this.tvSupportLabel = tvSupportLabel;
    this.tvTools = tvTools;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so inflate returns the new layout root rather than the
    // parent, and that root is what bind must receive. The parent, when given, still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_settings_menu, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view being sought. A null result breaks out of the
    // labeled block with id still naming that view, and the statement after the block reports it.
    // Checks stop at the first missing view, so if both rlTools and tvTools are missing, only
    // rlTools is named.
    missingId: {
      id = R.id.connectionArrow;
      ImageView connectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (connectionArrow == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.languageArrow;
      ImageView languageArrow = ViewBindings.findChildViewById(rootView, id);
      if (languageArrow == null) {
        break missingId;
      }

      id = R.id.rateAppArrow;
      ImageView rateAppArrow = ViewBindings.findChildViewById(rootView, id);
      if (rateAppArrow == null) {
        break missingId;
      }

      id = R.id.rlAppTheme;
      RelativeLayout rlAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (rlAppTheme == null) {
        break missingId;
      }

      id = R.id.rlConnection;
      RelativeLayout rlConnection = ViewBindings.findChildViewById(rootView, id);
      if (rlConnection == null) {
        break missingId;
      }

      id = R.id.rlLanguages;
      RelativeLayout rlLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguages == null) {
        break missingId;
      }

      id = R.id.rlRateOurApp;
      RelativeLayout rlRateOurApp = ViewBindings.findChildViewById(rootView, id);
      if (rlRateOurApp == null) {
        break missingId;
      }

      id = R.id.rlSupport;
      RelativeLayout rlSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlSupport == null) {
        break missingId;
      }

      id = R.id.rlTools;
      RelativeLayout rlTools = ViewBindings.findChildViewById(rootView, id);
      if (rlTools == null) {
        break missingId;
      }

      // This cast needs no lookup and leaves id unchanged, so a missing themeArrow below is still
      // reported by its own id. If the root is not a RelativeLayout, the cast throws
      // ClassCastException before the remaining views are checked.
      RelativeLayout rootMenu = (RelativeLayout) rootView;

      id = R.id.themeArrow;
      ImageView themeArrow = ViewBindings.findChildViewById(rootView, id);
      if (themeArrow == null) {
        break missingId;
      }

      id = R.id.toolsArrow;
      ImageView toolsArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolsArrow == null) {
        break missingId;
      }

      id = R.id.tvAppThemeLabel;
      TextView tvAppThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppThemeLabel == null) {
        break missingId;
      }

      id = R.id.tvConnection;
      TextView tvConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tvLanguages;
      TextView tvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguages == null) {
        break missingId;
      }

      id = R.id.tvRateOutApp;
      TextView tvRateOutApp = ViewBindings.findChildViewById(rootView, id);
      if (tvRateOutApp == null) {
        break missingId;
      }

      id = R.id.tvSupportLabel;
      TextView tvSupportLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportLabel == null) {
        break missingId;
      }

      id = R.id.tvTools;
      TextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and as rootMenu.
      return new FragmentSettingsMenuBinding((RelativeLayout) rootView, connectionArrow, divider1,
          ivArrowRight, languageArrow, rateAppArrow, rlAppTheme, rlConnection, rlLanguages,
          rlRateOurApp, rlSupport, rlTools, rootMenu, themeArrow, toolsArrow, tvAppThemeLabel,
          tvConnection, tvLanguages, tvRateOutApp, tvSupportLabel, tvTools);
    }
    // Reached only by a break. getResourceName converts the failed id into its resource name, so a
    // missing tvLanguages produces a message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
