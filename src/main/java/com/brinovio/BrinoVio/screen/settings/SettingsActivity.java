/*
 * Hosts every settings screen in one fragment container and serves as the SettingsNavigator the
 * fragments call. Each navigation method sets the toolbar title, replaces the container's fragment
 * and pushes a back stack entry named with that title. onCreate and onBackPressed read that name
 * back to restore the title. onCreate binds OpenVPNService, whose reference arrives later through
 * mConnection, and registers fragment result listeners. Child screens report toolbar elevation,
 * language, Wi-Fi auto-connect, kill switch and protocol changes through them. Those listeners
 * drive OpenVPNService for non-Wireguard protocols and ForegroundServiceSample for Wireguard.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;

import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.LogsFragment;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.StatusBarActivity;
import com.brinovio.BrinoVio.WireguardHelper;
import com.brinovio.BrinoVio.databinding.ActivitySettingsNewBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.SettingsHelper;
import com.brinovio.BrinoVio.model.ConnectionStateMonitor;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.screen.connect.viewmodel.ConnectViewModel;
import com.brinovio.BrinoVio.utils.ErrorsUtils;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import de.blinkt.openvpn.core.ForegroundServiceSample;
import de.blinkt.openvpn.core.OpenVPNService;

import java.util.List;

public class SettingsActivity extends StatusBarActivity implements SettingsNavigator {

    /**
     * Request keys for fragment results; each key also names the bundle entry carrying the value.
     * REQUEST_KEY_BULLET_SHIELD has no listener of its own and is read from the kill switch
     * bundle.
     */
    public static final String REQUEST_KEY_TOOLBAR_ELEVATION = "request_key_toolbar_elevation";
    public static final String REQUEST_WIFI_AUTO_CONNECT = "request_wifi_auto_connect";
    public static final String REQUEST_KEY_BULLET_SHIELD = "request_key_bullet_shield";
    public static final String REQUEST_KEY_KILL_SWITCH = "request_key_kill_switch";
    public static final String REQUEST_PROTOCOL = "request_protocol";
    private ActivitySettingsNewBinding binding;
    /**
     * Null until the bound service connects and again after it disconnects, so every use below
     * checks it first.
     */
    protected OpenVPNService mService;
    private ConnectViewModel viewModel;


    @Override
    protected ViewBinding initViewBinding() {
        // The binding field is assigned only here, so binding.toolbar in onCreate relies on this
        // having already run.
        return binding = ActivitySettingsNewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isToolbarIncluded() {
        return true;
    }

    /**
     * Hold the kill switch and bullet shield flags from the latest kill switch or protocol result.
     */
    private boolean isBulletShieldEnabled, isKillSwitchEnabled;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Also published to ApplicationController so code outside this activity can reach the
            // same service.
            mService = ((OpenVPNService.LocalBinder) service).getService();
            ApplicationController.getInstance().mService = mService;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the local reference is cleared; the copy in ApplicationController is left as it
            // was.
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(SettingsActivity.this, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the service if needed; binding completes asynchronously, so
        // mService is still null when onCreate returns.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation; after recreation the fragment manager restores the existing back
        // stack and container.
        if (savedInstanceState == null)
            showSettingsMainMenu();

        // With more than one entry the top entry's name is the current screen's title; for
        // example, a restored stack of main menu then tools shows the tools title, while a lone
        // main menu entry shows the settings title.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportActionBar().setTitle(getSupportFragmentManager().
                    getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.title_settings));

        // After a language change the toolbar is reset to the settings title.
        getSupportFragmentManager().setFragmentResultListener("language_change", this,
                (requestKey, bundle) -> {
                    getSupportActionBar().setTitle(getResources().getString(R.string.title_settings));
                });

        // True flattens the app bar to zero elevation; false restores the R.dimen.elevation size
        // in pixels.
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY_TOOLBAR_ELEVATION, this,
                (requestKey, bundle) -> binding.appBarLayout.setElevation(bundle.getBoolean(REQUEST_KEY_TOOLBAR_ELEVATION) ? 0f : getResources().getDimensionPixelSize(R.dimen.elevation)));
        getSupportFragmentManager().setFragmentResultListener(REQUEST_WIFI_AUTO_CONNECT, this,
                ((requestKey, bundle) -> {
                    boolean isEnabled = bundle.getBoolean(REQUEST_WIFI_AUTO_CONNECT);
                    // Nothing is done when turned off or while a connection attempt is in progress.
                    if (isEnabled && !ApplicationController.getInstance().connectionIsBusy) {
                        if (!ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.Wireguard)) {
                            ConnectionStateMonitor connectionStateMonitor = new ConnectionStateMonitor();
                            connectionStateMonitor.enable(getApplicationContext());
                        } else {
                            // Created only here, on the first Wireguard auto-connect request.
                            viewModel = ViewModel.getViewModel(this, ConnectViewModel.class);
                            viewModel.loadWireguardConfig(new BaseFragment.OnWgConfigFetchListener() {
                                @Override
                                public void onSuccess(List<WireguardResponse> wgResponse) {
                                    // Connects using the first config returned; a refused fetch
                                    // (null) or an empty list connects nothing.
                                    if (wgResponse != null && !wgResponse.isEmpty())
                                        WireguardHelper.setConfigAndConnect(wgResponse.get(0));
                                }

                                @Override
                                public void onError(Throwable err) {
                                    // Fetch failures are reported to the user on this activity
                                    // instead of being thrown.
                                    ErrorsUtils.showNetworkErrorMessage(SettingsActivity.this, err);
                                }
                            });
                        }
                    }
                }));
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY_KILL_SWITCH, this,
                ((requestKey, bundle) -> {
                    // Both flags come from the same bundle, so the sender must put the bullet
                    // shield value alongside the kill switch value.
                    isKillSwitchEnabled = bundle.getBoolean(REQUEST_KEY_KILL_SWITCH);
                    isBulletShieldEnabled = bundle.getBoolean(REQUEST_KEY_BULLET_SHIELD);
                    if (!ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.Wireguard)) {
                        if (SettingsHelper.isInternetAccessDisabled()) {
                            // Since && binds tighter than ||, this unlocks only when the toggle
                            // matching the active lock type is now off; with a kill switch lock
                            // and the kill switch turned off it unlocks, but with a bullet shield
                            // lock and only the kill switch off the internet stays locked.
                            boolean shouldUnlockInternet = (SettingsHelper.getLockType() == SettingsHelper.LockType.KILL_SWITCH && !isKillSwitchEnabled)
                                    || SettingsHelper.getLockType() == SettingsHelper.LockType.BULLET_SHIELD && !isBulletShieldEnabled;
                            if (mService != null && shouldUnlockInternet) {
                                mService.stopForeground();
                                SettingsHelper.unlockInternetAccess();
                            }
                        } else {
                            // With nothing locked, turning bullet shield on activates it through
                            // the service, but only on devices below API 29 (Q).
                            if (mService != null && isBulletShieldEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                mService.activateBulletShield();
                            }
                        }
                    } else {
                        // On Wireguard the OpenVPN service's foreground state is stopped first;
                        // then ForegroundServiceSample is started with code 70 when both toggles
                        // are on, or stopped for codes 80 and 70 with access unlocked otherwise.
                        if (mService != null) mService.stopForeground();
                        if (isKillSwitchEnabled && isBulletShieldEnabled) {
                            ForegroundServiceSample.start(getApplicationContext(), 70);
                        } else {
                            ForegroundServiceSample.stop(getApplicationContext(), 80);
                            ForegroundServiceSample.stop(getApplicationContext(), 70);
                            SettingsHelper.unlockInternetAccess();
                            if (ApplicationController.getInstance().connectionIsBusy) {
                                // While a connection attempt is busy, code 10 is started again
                                // after the stops above.
                                ForegroundServiceSample.start(getApplicationContext(), 10);
                            }
                        }
                    }

                }));

        getSupportFragmentManager().setFragmentResultListener(REQUEST_PROTOCOL, this,
                ((requestKey, bundle) -> {
                    // Unlike the kill switch listener, flags here come from stored preferences,
                    // defaulting to false, because the bundle only carries the protocol string.
                    isKillSwitchEnabled = PreferenceManager.getSharedPreferences().getBoolean("pref_key_kill_switch", false);
                    isBulletShieldEnabled = PreferenceManager.getSharedPreferences().getBoolean("pref_key_bullet_shield", false);
                    String protocol = bundle.getString(REQUEST_PROTOCOL);
                    // The bundle must hold the protocol string; a null would throw here. The
                    // comparison uses the enum's string form.
                    if (!protocol.equals(VPNProtocol.Wireguard.toString())) {
                        ForegroundServiceSample.stop(getApplicationContext(), 80);
                        ForegroundServiceSample.stop(getApplicationContext(), 70);
                        // Outside Wireguard, bullet shield is reactivated through the service only
                        // when both toggles are on, the service is bound and no connection attempt
                        // is busy.
                        if (mService != null && isKillSwitchEnabled && isBulletShieldEnabled && !ApplicationController.getInstance().connectionIsBusy) {
                            mService.activateBulletShield();
                        }
                    } else {
                        if (mService != null) mService.stopForeground();
                        // On Wireguard: kill switch alone starts code 80, both toggles start code
                        // 70, and any other combination or a busy connection starts nothing.
                        if (isKillSwitchEnabled && !isBulletShieldEnabled && !ApplicationController.getInstance().connectionIsBusy) {
                            ForegroundServiceSample.start(getApplicationContext(), 80);
                        } else if (isKillSwitchEnabled && isBulletShieldEnabled && !ApplicationController.getInstance().connectionIsBusy) {
                            ForegroundServiceSample.start(getApplicationContext(), 70);
                        }

                    }

                }));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mConnection);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow runs the same path as back, so titles are restored the same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each show method follows this pattern; the back stack entry name equals the title text,
     * which onCreate and onBackPressed read back.
     */
    @Override
    public void showSettingsMainMenu() {
        getSupportActionBar().setTitle(getResources().getString(R.string.title_settings));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new MainSettingsFragment())
                .addToBackStack(getResources().getString(R.string.title_settings))
                .commit();
    }

    @Override
    public void showTools() {
        getSupportActionBar().setTitle(getResources().getString(R.string.tools));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new ToolsFragment())
                .addToBackStack(getResources().getString(R.string.tools))
                .commit();
    }

    @Override
    public void showConnectionSettings() {
        getSupportActionBar().setTitle(getResources().getString(R.string.connection));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new ConnectionSettingsFragment())
                .addToBackStack(getResources().getString(R.string.connection))
                .commit();

    }

    @Override
    public void showDiagnostic() {
        // Uses the resource-id overload of setTitle; the entry name is resolved from the same
        // string.
        getSupportActionBar().setTitle(R.string.title_settings_diagnostic);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new LogsFragment())
                .addToBackStack(getString(R.string.title_settings_diagnostic))
                .commit();
    }

    @Override
    public void showSupport() {
        getSupportActionBar().setTitle(R.string.title_settings_help);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new HelpFragment())
                .addToBackStack(getString(R.string.title_settings_help))
                .commit();
    }

    @Override
    public void showContactSupport() {
        getSupportActionBar().setTitle(R.string.title_settings_contact_support);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new ContactSupportFragment())
                .addToBackStack(getString(R.string.title_settings_contact_support))
                .commit();
    }

    @Override
    public void showSplitTunneling() {
        getSupportActionBar().setTitle(getString(R.string.title_settings_split_tunneling));
        // A separate split tunneling fragment is used when ApplicationController reports
        // isDirectToTV.
        if(ApplicationController.getInstance().isDirectToTV()){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flSettingsContainer, new SplitTunnelingFragmentFire())
                    .addToBackStack(getString(R.string.title_settings_split_tunneling))
                    .commit();
        }else{
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flSettingsContainer, new SplitTunnelingFragment())
                    .addToBackStack(getString(R.string.title_settings_split_tunneling))
                    .commit();
        }

    }

    @Override
    public void chooseVPNProtocol() {
        getSupportActionBar().setTitle(getString(R.string.title_settings_vpn_protocol));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new VPNProtocolSettingsFragment())
                .addToBackStack(getString(R.string.title_settings_vpn_protocol))
                .commit();
    }

    @Override
    public void chooseAppTheme() {
        getSupportActionBar().setTitle(getString(R.string.title_settings_app_theme));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new ThemeSettingsFragment())
                .addToBackStack(getString(R.string.title_settings_app_theme))
                .commit();
    }

    @Override
    public void showLanguages() {
        getSupportActionBar().setTitle(getString(R.string.choose_language));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContainer, new LanguageFragment())
                .addToBackStack(getString(R.string.choose_language))
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Pops one screen first; the main menu is itself a back stack entry, so backing out of it
        // leaves the count at zero.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // With no entries left the activity finishes with the from_right/from_left transition;
            // for example, main menu then tools pops to one entry and shows the settings title,
            // and one more back exits.
            super.onBackPressed();
            overridePendingTransition(R.anim.from_right, R.anim.from_left);
        } else {
            // The screen now shown gets its own title, the name of its back stack entry.
            getSupportActionBar().setTitle(getSupportFragmentManager().
                    getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        }

    }

}
