/*
 * Holds typed references to 46 views of the fragment_settings_connection layout, so calling code
 * can reach its switches, rows, lists and labels without looking each one up by id. An instance
 * comes from one of the two inflate methods, which inflate the layout and pass its root to bind,
 * or from calling bind directly on a view tree that already exists. bind looks up every view under
 * the root in a fixed order. Only when all 46 are found does it pass them, with the root, to the
 * private constructor. Otherwise it throws a NullPointerException naming the first id it could not
 * find, so a constructed instance never carries a missing view.
 */
package com.brinovio.BrinoVio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovio.BrinoVio.R;

/**
 * Implements ViewBinding so code that works with any binding can call getRoot() to get the
 * top-level view. All fields are final and are set once in the constructor, so a binding stays
 * tied to the single view tree it was built from.
 */
public final class FragmentSettingsConnectionBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it is given to ScrollView, so the layout's
   * outermost element must be a ScrollView or binding fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds a view that bind found under the root by its id. Most field
   * names are the camel-case form of their ids; a few ids use underscores instead, such as
   * nearby_container and rl_connect_server.
   */
  @NonNull
  public final LinearLayout containerAutoConnectOnUntrusted;

  @NonNull
  public final FrameLayout containerControl;

  @NonNull
  public final View dividerAlwaysOn;

  @NonNull
  public final View dividerBulletShield;

  @NonNull
  public final ImageButton ibArrowDown;

  @NonNull
  public final ImageButton ibArrowUp;

  @NonNull
  public final ImageView ivArrowBAlwaysOn;

  @NonNull
  public final ImageView ivArrowBulletShield;

  @NonNull
  public final ImageView ivArrowSplitTun;

  /**
   * listTrustedWifi and listTrustedWifi1 come from two separate ids and are separate
   * RecyclerViews. Both must exist in the layout.
   */
  @NonNull
  public final RecyclerView listTrustedWifi;

  @NonNull
  public final RecyclerView listTrustedWifi1;

  @NonNull
  public final RelativeLayout nearbyContainer;

  @NonNull
  public final RelativeLayout rlAlwaysOn;

  @NonNull
  public final RelativeLayout rlAlwaysOnBg;

  @NonNull
  public final RelativeLayout rlAutoConnectOnUntrusted;

  @NonNull
  public final ConstraintLayout rlBulletShield;

  @NonNull
  public final RelativeLayout rlConnectOnStartUp;

  @NonNull
  public final RelativeLayout rlConnectServer;

  @NonNull
  public final RelativeLayout rlConnectServerFire;

  @NonNull
  public final RelativeLayout rlKillSwitch;

  @NonNull
  public final RelativeLayout rlPremium;

  @NonNull
  public final RelativeLayout rlSplitTunneling;

  @NonNull
  public final RelativeLayout rlVpnProtocol;

  /**
   * The six SwitchCompat fields are declared as that type, so the views with these ids must be
   * SwitchCompat or a subclass of it. A plain Switch would fail the implicit cast in bind.
   */
  @NonNull
  public final SwitchCompat swAutoConnectOnUntrusted;

  @NonNull
  public final SwitchCompat swBulletShield;

  @NonNull
  public final SwitchCompat swConnect;

  @NonNull
  public final SwitchCompat swConnectServer;

  @NonNull
  public final SwitchCompat swConnectServerFire;

  @NonNull
  public final SwitchCompat swKillSwitch;

  @NonNull
  public final TextView tvAlwaysOnDescription;

  @NonNull
  public final TextView tvAlwaysOnLabel;

  @NonNull
  public final TextView tvAutoConnectOnUntrusted;

  @NonNull
  public final TextView tvBulletShieldDescription;

  @NonNull
  public final TextView tvBulletShieldLabel;

  @NonNull
  public final TextView tvConnectServer;

  @NonNull
  public final TextView tvConnectServerFire;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvKillSwitchDescription;

  @NonNull
  public final TextView tvKillSwitchLabel;

  @NonNull
  public final TextView tvSplitTunnelingDescription;

  @NonNull
  public final TextView tvSplitTunnelingLabel;

  /**
   * tvTrustedWifi and tvTrustedWifi1 are distinct views, like the two trusted-Wi-Fi lists above.
   * Each needs its own id in the layout.
   */
  @NonNull
  public final TextView tvTrustedWifi;

  @NonNull
  public final TextView tvTrustedWifi1;

  @NonNull
  public final TextView tvTrustedWifiEmpty;

  @NonNull
  public final TextView tvTrustedWifiTitle;

  @NonNull
  public final TextView tvVPNProtocol;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has succeeded. The parameters follow the same order as the field declarations. Adding a
   * view means changing the field list, this signature, the assignments below and the call in bind
   * together.
   */
  private FragmentSettingsConnectionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout containerAutoConnectOnUntrusted,
      @NonNull FrameLayout containerControl, @NonNull View dividerAlwaysOn,
      @NonNull View dividerBulletShield, @NonNull ImageButton ibArrowDown,
      @NonNull ImageButton ibArrowUp, @NonNull ImageView ivArrowBAlwaysOn,
      @NonNull ImageView ivArrowBulletShield, @NonNull ImageView ivArrowSplitTun,
      @NonNull RecyclerView listTrustedWifi, @NonNull RecyclerView listTrustedWifi1,
      @NonNull RelativeLayout nearbyContainer, @NonNull RelativeLayout rlAlwaysOn,
      @NonNull RelativeLayout rlAlwaysOnBg, @NonNull RelativeLayout rlAutoConnectOnUntrusted,
      @NonNull ConstraintLayout rlBulletShield, @NonNull RelativeLayout rlConnectOnStartUp,
      @NonNull RelativeLayout rlConnectServer, @NonNull RelativeLayout rlConnectServerFire,
      @NonNull RelativeLayout rlKillSwitch, @NonNull RelativeLayout rlPremium,
      @NonNull RelativeLayout rlSplitTunneling, @NonNull RelativeLayout rlVpnProtocol,
      @NonNull SwitchCompat swAutoConnectOnUntrusted, @NonNull SwitchCompat swBulletShield,
      @NonNull SwitchCompat swConnect, @NonNull SwitchCompat swConnectServer,
      @NonNull SwitchCompat swConnectServerFire, @NonNull SwitchCompat swKillSwitch,
      @NonNull TextView tvAlwaysOnDescription, @NonNull TextView tvAlwaysOnLabel,
      @NonNull TextView tvAutoConnectOnUntrusted, @NonNull TextView tvBulletShieldDescription,
      @NonNull TextView tvBulletShieldLabel, @NonNull TextView tvConnectServer,
      @NonNull TextView tvConnectServerFire, @NonNull TextView tvConnection,
      @NonNull TextView tvKillSwitchDescription, @NonNull TextView tvKillSwitchLabel,
      @NonNull TextView tvSplitTunnelingDescription, @NonNull TextView tvSplitTunnelingLabel,
      @NonNull TextView tvTrustedWifi, @NonNull TextView tvTrustedWifi1,
      @NonNull TextView tvTrustedWifiEmpty, @NonNull TextView tvTrustedWifiTitle,
      @NonNull TextView tvVPNProtocol) {
    // The assignments only store references. No view is changed, measured or attached here.
    this.rootView = rootView;
    this.containerAutoConnectOnUntrusted = containerAutoConnectOnUntrusted;
    this.containerControl = containerControl;
    this.dividerAlwaysOn = dividerAlwaysOn;
    this.dividerBulletShield = dividerBulletShield;
    this.ibArrowDown = ibArrowDown;
    this.ibArrowUp = ibArrowUp;
    this.ivArrowBAlwaysOn = ivArrowBAlwaysOn;
    this.ivArrowBulletShield = ivArrowBulletShield;
    this.ivArrowSplitTun = ivArrowSplitTun;
    this.listTrustedWifi = listTrustedWifi;
    this.listTrustedWifi1 = listTrustedWifi1;
    this.nearbyContainer = nearbyContainer;
    this.rlAlwaysOn = rlAlwaysOn;
    this.rlAlwaysOnBg = rlAlwaysOnBg;
    this.rlAutoConnectOnUntrusted = rlAutoConnectOnUntrusted;
    this.rlBulletShield = rlBulletShield;
    this.rlConnectOnStartUp = rlConnectOnStartUp;
    this.rlConnectServer = rlConnectServer;
    this.rlConnectServerFire = rlConnectServerFire;
    this.rlKillSwitch = rlKillSwitch;
    this.rlPremium = rlPremium;
    this.rlSplitTunneling = rlSplitTunneling;
    this.rlVpnProtocol = rlVpnProtocol;
    this.swAutoConnectOnUntrusted = swAutoConnectOnUntrusted;
    this.swBulletShield = swBulletShield;
    this.swConnect = swConnect;
    this.swConnectServer = swConnectServer;
    this.swConnectServerFire = swConnectServerFire;
    this.swKillSwitch = swKillSwitch;
    this.tvAlwaysOnDescription = tvAlwaysOnDescription;
    this.tvAlwaysOnLabel = tvAlwaysOnLabel;
    this.tvAutoConnectOnUntrusted = tvAutoConnectOnUntrusted;
    this.tvBulletShieldDescription = tvBulletShieldDescription;
    this.tvBulletShieldLabel = tvBulletShieldLabel;
    this.tvConnectServer = tvConnectServer;
    this.tvConnectServerFire = tvConnectServerFire;
    this.tvConnection = tvConnection;
    this.tvKillSwitchDescription = tvKillSwitchDescription;
    this.tvKillSwitchLabel = tvKillSwitchLabel;
    this.tvSplitTunnelingDescription = tvSplitTunnelingDescription;
    this.tvSplitTunnelingLabel = tvSplitTunnelingLabel;
    this.tvTrustedWifi = tvTrustedWifi;
    this.tvTrustedWifi1 = tvTrustedWifi1;
    this.tvTrustedWifiEmpty = tvTrustedWifiEmpty;
    this.tvTrustedWifiTitle = tvTrustedWifiTitle;
    this.tvVPNProtocol = tvVPNProtocol;
  }

  /**
   * Returns the same ScrollView that bind received, and through it the whole tree. A fragment
   * typically returns this from onCreateView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. Because attachToParent is false, the root is inflated
   * without a parent's layout params and the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentSettingsConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent together with false is the one combination that skips parent.addView,
    // so this overload cannot reach that call with a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true,
   * parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentSettingsConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false, even when the caller asked to attach.
    // LayoutInflater still uses a non-null parent to build matching layout params for the root,
    // but returns the inflated root itself rather than the parent. That keeps the value passed to
    // bind as the ScrollView in both cases.
    View root = inflater.inflate(R.layout.fragment_settings_connection, parent, false);
    // Attaching by hand after inflating gives the same final tree as letting the inflater attach,
    // while root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every instance built from a fresh inflation goes through the same checks as one built from
    // an existing tree.
    return bind(root);
  }

  /**
   * Binds to a tree that was inflated elsewhere, for example a view the framework passes to a
   * fragment's onViewCreated. rootView must be the root of this layout, or at least a ScrollView
   * containing all 46 ids; anything less throws.
   */
  @NonNull
  public static FragmentSettingsConnectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block acts as a single exit for every failed lookup. Each check that finds null
    // breaks out of the block, which skips the return and falls through to the error code after
    // it. Because id is overwritten just before each lookup, it still holds the id of the view
    // that was not found.
    missingId: {
      // The lookups run in field declaration order. If several views are missing, only the first
      // one in this order is reported. For example, if both swConnect and tvVPNProtocol were
      // absent, the message would name swConnect.
      id = R.id.containerAutoConnectOnUntrusted;
      // ViewBindings.findChildViewById searches only the views beneath rootView, not rootView
      // itself. It returns null when nothing has the id. The result is cast to the declared type
      // of the local variable, so a view that has the right id but the wrong class throws
      // ClassCastException here instead of breaking out.
      LinearLayout containerAutoConnectOnUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoConnectOnUntrusted == null) {
        break missingId;
      }

      id = R.id.containerControl;
      FrameLayout containerControl = ViewBindings.findChildViewById(rootView, id);
      if (containerControl == null) {
        break missingId;
      }

      id = R.id.dividerAlwaysOn;
      View dividerAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (dividerAlwaysOn == null) {
        break missingId;
      }

      id = R.id.dividerBulletShield;
      View dividerBulletShield = ViewBindings.findChildViewById(rootView, id);
      if (dividerBulletShield == null) {
        break missingId;
      }

      id = R.id.ibArrowDown;
      ImageButton ibArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ibArrowDown == null) {
        break missingId;
      }

      id = R.id.ibArrowUp;
      ImageButton ibArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ibArrowUp == null) {
        break missingId;
      }

      id = R.id.ivArrowBAlwaysOn;
      ImageView ivArrowBAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBAlwaysOn == null) {
        break missingId;
      }

      id = R.id.ivArrowBulletShield;
      ImageView ivArrowBulletShield = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBulletShield == null) {
        break missingId;
      }

      id = R.id.ivArrowSplitTun;
      ImageView ivArrowSplitTun = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSplitTun == null) {
        break missingId;
      }

      id = R.id.listTrustedWifi;
      RecyclerView listTrustedWifi = ViewBindings.findChildViewById(rootView, id);
      if (listTrustedWifi == null) {
        break missingId;
      }

      id = R.id.listTrustedWifi1;
      RecyclerView listTrustedWifi1 = ViewBindings.findChildViewById(rootView, id);
      if (listTrustedWifi1 == null) {
        break missingId;
      }

      // The id uses an underscore form while the local and field use camel case. Renaming the id
      // in the layout requires changing this R.id reference as well.
      id = R.id.nearby_container;
      RelativeLayout nearbyContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyContainer == null) {
        break missingId;
      }

      id = R.id.rlAlwaysOn;
      RelativeLayout rlAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (rlAlwaysOn == null) {
        break missingId;
      }

      id = R.id.rlAlwaysOnBg;
      RelativeLayout rlAlwaysOnBg = ViewBindings.findChildViewById(rootView, id);
      if (rlAlwaysOnBg == null) {
        break missingId;
      }

      id = R.id.rlAutoConnectOnUntrusted;
      RelativeLayout rlAutoConnectOnUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoConnectOnUntrusted == null) {
        break missingId;
      }

      // rlBulletShield is looked up as a ConstraintLayout, not a RelativeLayout like the other rl
      // rows. The layout element with this id must therefore be a ConstraintLayout.
      id = R.id.rlBulletShield;
      ConstraintLayout rlBulletShield = ViewBindings.findChildViewById(rootView, id);
      if (rlBulletShield == null) {
        break missingId;
      }

      id = R.id.rlConnectOnStartUp;
      RelativeLayout rlConnectOnStartUp = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectOnStartUp == null) {
        break missingId;
      }

      // The connect-server row, its switch and its label use snake_case ids, unlike the
      // neighbouring entries.
      id = R.id.rl_connect_server;
      RelativeLayout rlConnectServer = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectServer == null) {
        break missingId;
      }

      id = R.id.rl_connect_server_fire;
      RelativeLayout rlConnectServerFire = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectServerFire == null) {
        break missingId;
      }

      id = R.id.rlKillSwitch;
      RelativeLayout rlKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlKillSwitch == null) {
        break missingId;
      }

      id = R.id.rlPremium;
      RelativeLayout rlPremium = ViewBindings.findChildViewById(rootView, id);
      if (rlPremium == null) {
        break missingId;
      }

      id = R.id.rlSplitTunneling;
      RelativeLayout rlSplitTunneling = ViewBindings.findChildViewById(rootView, id);
      if (rlSplitTunneling == null) {
        break missingId;
      }

      id = R.id.rlVpnProtocol;
      RelativeLayout rlVpnProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rlVpnProtocol == null) {
        break missingId;
      }

      id = R.id.swAutoConnectOnUntrusted;
      SwitchCompat swAutoConnectOnUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (swAutoConnectOnUntrusted == null) {
        break missingId;
      }

      id = R.id.swBulletShield;
      SwitchCompat swBulletShield = ViewBindings.findChildViewById(rootView, id);
      if (swBulletShield == null) {
        break missingId;
      }

      id = R.id.swConnect;
      SwitchCompat swConnect = ViewBindings.findChildViewById(rootView, id);
      if (swConnect == null) {
        break missingId;
      }

      id = R.id.sw_connect_server;
      SwitchCompat swConnectServer = ViewBindings.findChildViewById(rootView, id);
      if (swConnectServer == null) {
        break missingId;
      }

      id = R.id.sw_connect_server_fire;
      SwitchCompat swConnectServerFire = ViewBindings.findChildViewById(rootView, id);
      if (swConnectServerFire == null) {
        break missingId;
      }

      id = R.id.swKillSwitch;
      SwitchCompat swKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swKillSwitch == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOnDescription;
      TextView tvAlwaysOnDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAlwaysOnDescription == null) {
        break missingId;
      }

      id = R.id.tvAlwaysOnLabel;
      TextView tvAlwaysOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlwaysOnLabel == null) {
        break missingId;
      }

      id = R.id.tvAutoConnectOnUntrusted;
      TextView tvAutoConnectOnUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoConnectOnUntrusted == null) {
        break missingId;
      }

      id = R.id.tvBulletShieldDescription;
      TextView tvBulletShieldDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletShieldDescription == null) {
        break missingId;
      }

      id = R.id.tvBulletShieldLabel;
      TextView tvBulletShieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletShieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_connect_server;
      TextView tvConnectServer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectServer == null) {
        break missingId;
      }

      id = R.id.tv_connect_server_fire;
      TextView tvConnectServerFire = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectServerFire == null) {
        break missingId;
      }

      id = R.id.tvConnection;
      TextView tvConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tvKillSwitchDescription;
      TextView tvKillSwitchDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvKillSwitchDescription == null) {
        break missingId;
      }

      id = R.id.tvKillSwitchLabel;
      TextView tvKillSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvKillSwitchLabel == null) {
        break missingId;
      }

      id = R.id.tvSplitTunnelingDescription;
      TextView tvSplitTunnelingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitTunnelingDescription == null) {
        break missingId;
      }

      id = R.id.tvSplitTunnelingLabel;
      TextView tvSplitTunnelingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitTunnelingLabel == null) {
        break missingId;
      }

      id = R.id.tvTrustedWifi;
      TextView tvTrustedWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedWifi == null) {
        break missingId;
      }

      id = R.id.tvTrustedWifi1;
      TextView tvTrustedWifi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedWifi1 == null) {
        break missingId;
      }

      id = R.id.tvTrustedWifiEmpty;
      TextView tvTrustedWifiEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedWifiEmpty == null) {
        break missingId;
      }

      id = R.id.tvTrustedWifiTitle;
      TextView tvTrustedWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedWifiTitle == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all 46 lookups found a view of the
      // expected type.
      id = R.id.tvVPNProtocol;
      TextView tvVPNProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvVPNProtocol == null) {
        break missingId;
      }

      // The cast to ScrollView is the only check on the root's type, and it runs only after every
      // child has been found. A tree with all the right children under a different root type
      // therefore fails here with a ClassCastException, not a NullPointerException.
      return new FragmentSettingsConnectionBinding((ScrollView) rootView,
          containerAutoConnectOnUntrusted, containerControl, dividerAlwaysOn, dividerBulletShield,
          ibArrowDown, ibArrowUp, ivArrowBAlwaysOn, ivArrowBulletShield, ivArrowSplitTun,
          listTrustedWifi, listTrustedWifi1, nearbyContainer, rlAlwaysOn, rlAlwaysOnBg,
          rlAutoConnectOnUntrusted, rlBulletShield, rlConnectOnStartUp, rlConnectServer,
          rlConnectServerFire, rlKillSwitch, rlPremium, rlSplitTunneling, rlVpnProtocol,
          swAutoConnectOnUntrusted, swBulletShield, swConnect, swConnectServer,
          swConnectServerFire, swKillSwitch, tvAlwaysOnDescription, tvAlwaysOnLabel,
          tvAutoConnectOnUntrusted, tvBulletShieldDescription, tvBulletShieldLabel,
          tvConnectServer, tvConnectServerFire, tvConnection, tvKillSwitchDescription,
          tvKillSwitchLabel, tvSplitTunnelingDescription, tvSplitTunnelingLabel, tvTrustedWifi,
          tvTrustedWifi1, tvTrustedWifiEmpty, tvTrustedWifiTitle, tvVPNProtocol);
    }
    // Only reached through one of the breaks above. getResourceName turns the numeric id back into
    // its package:type/entry form, so a missing swKillSwitch is reported as the app's package
    // followed by id/swKillSwitch rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the id named in the message instead of returning a binding that holds a
    // null, which would otherwise surface later as a less clear error wherever the field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
