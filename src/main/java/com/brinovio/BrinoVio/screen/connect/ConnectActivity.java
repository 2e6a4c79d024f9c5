/*
 * Runs one VPN connection for either protocol. A tap on connect marks the attempt, asks for VPN
 * consent through startVpn and continues in onActivityResult. From there WireGuard fetches its
 * interface and hands the first one to WireguardHelper, while OpenVPN launches a built profile or
 * waits for the GET_TEMPLATE result to build one. Tunnel state returns through updateState for
 * OpenVPN and reportStatus for WireGuard, and both end in showState. connectionIsBusy on
 * ApplicationController is shared with the rest of the app, and the connect start time lives in
 * shared preferences.
 */
package com.brinovio.BrinoVio.screen.connect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.NotificationHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.PreferencesConstants;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.WireguardHelper;
import com.brinovio.BrinoVio.BaseActivity;
import com.brinovio.BrinoVio.Category;
import com.brinovio.BrinoVio.databinding.ActivityConnectNewBinding;
import com.brinovio.BrinoVio.databinding.ViewFilterBottomBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.jobs.ServersUpdateSyncJob;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.screen.account.AccountActivity;
import com.brinovio.BrinoVio.screen.connect.viewmodel.ConnectViewModel;
import com.brinovio.BrinoVio.screen.location.ServersFragment;
import com.brinovio.BrinoVio.screen.location.ServersFragmentFire;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.brinovio.BrinoVio.views.ConnectionStateView;
import com.brinovio.BrinoVio.views.adapter.BottomFilterAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: the selected location, the connect button with the connection state and its
 * timer, and the way to the location list, the settings and the account.
 */
public class ConnectActivity extends BaseActivity implements ConnectionStateView.InteractionsListener, VpnStatus.StateListener {

    /**
     * Handed to OnVPNPrepareListener by startVpn on both paths, so a consent result and the
     * no-consent shortcut reach onActivityResult under the same code.
     */
    public static final int REQUEST_CODE_VPN_PREPARE = 10015;
    private static final int REQUEST_CODE_WIREGUARD_PREPARE = 10014;

    private ActivityConnectNewBinding binding;
    private ConnectViewModel viewModel;
    /**
     * Non-null exactly while the location list is shown; back, search and filter act on it, and
     * its concrete type decides which fragment's methods are called.
     */
    private Fragment locationsFragment;
    /**
     * True from a tap on connect until the tunnel is up or the attempt failed; state reports of the
     * old tunnel that arrive meanwhile are ignored.
     */
    private boolean connecting;
    /**
     * True while an OpenVPN tunnel is up or coming up. WireGuard can be saved meanwhile (VPN Shield,
     * Always-On); this tunnel's states are still shown and the disconnect still ends it.
     */
    private boolean openVpnUp;
    /**
     * Starts from the launching intent's no_internet extra; while set, a disconnected state is
     * drawn as NO_INTERNET_CONNECTION, and the first connected state clears it.
     */
    private boolean noInternet;
    /**
     * Kept across openings of the filter sheet so the favourites row starts in its last chosen
     * state.
     */
    private boolean favouritesOnly;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Draws the elapsed time and reposts itself each second; showState removes it before every
     * redraw and onDestroy removes it for good, so only one loop runs.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Publishes the bound OpenVPNService on ApplicationController, where stopOpenVpn reads it, and
     * clears it when the service disconnects.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ApplicationController.getInstance().mService = ((OpenVPNService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ApplicationController.getInstance().mService = null;
        }
    };

    /**
     * Lets startVpn serve any caller: onPrepare receives the consent intent to launch for a
     * result, and onPrepared is called at once when consent is already given.
     */
    public interface OnVPNPrepareListener {
        void onPrepare(Intent intent, int requestCode);

        void onPrepared(int requestCode, int resultCode);
    }

    /**
     * Asks for the user's VPN consent when the system needs it; the caller then starts the tunnel
     * itself.
     */
    public static void startVpn(Context context, OnVPNPrepareListener listener) {
        // Android returns null when this app already holds VPN consent, so no dialog is needed.
        Intent intent = VpnService.prepare(context);
        if (intent != null) {
            listener.onPrepare(intent, REQUEST_CODE_VPN_PREPARE);
        } else {
            // Reported as RESULT_OK so the caller can treat the shortcut exactly like an accepted
            // dialog.
            listener.onPrepared(REQUEST_CODE_VPN_PREPARE, Activity.RESULT_OK);
        }
    }

    @Override
    protected ViewBinding initViewBinding() {
        binding = ActivityConnectNewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModel.getViewModel(this, ConnectViewModel.class);
        ApplicationController.getInstance().connectViewModel = viewModel;
        WireguardHelper.init(getApplicationContext(), this);

        binding.connectionStateView.setListener(this);
        binding.btnLocation.setOnClickListener(v -> showLocations());
        binding.btnMenu.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        binding.btnAccount.setOnClickListener(v -> startActivity(new Intent(this, AccountActivity.class)));

        boolean tv = ApplicationController.getInstance().isDirectToTV();
        binding.connectBtnFireTv.setVisibility(tv ? View.VISIBLE : View.GONE);
        // A single TV button toggles: connectionIsBusy, set by the connect flow and by showState,
        // decides whether a press disconnects or connects.
        binding.connectBtnFireTv.setOnClickListener(v -> {
            if (ApplicationController.getInstance().connectionIsBusy) {
                onDisconnectClicked();
            } else {
                onConnectClicked();
            }
        });

        // Continues an OpenVPN connect that had no template yet: the fetched template is turned
        // into a profile and launched, and any exception on the way fails the attempt.
        viewModel.getLiveData(ConnectViewModel.Task.GET_TEMPLATE).observe(this, result -> {
            try {
                viewModel.processOpenVPNTemplate(result);
                launchOpenVpn();
            } catch (Exception e) {
                LogController.getInstance().logEventFail("vpn_connect", e.toString());
                onConnectFailed();
            }
        });

        // The bundle is ignored; the key alone says a location was picked.
        getSupportFragmentManager().setFragmentResultListener("select_location", this, (key, bundle) -> onLocationSelected());

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the OpenVPN service if needed so its binder reaches
        // serviceConnection; this bind and the state listener below are both undone in onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        VpnStatus.addStateListener(this);

        // Refreshes the server list and the plan in the background.
        ServersUpdateSyncJob.scheduleJob();

        // Read before showState, which picks the disconnected look from it.
        noInternet = getIntent().getBooleanExtra("no_internet", false);
        showSelectedLocation();
        // Redraws whatever connectionIsBusy already holds, so a screen created during a connection
        // shows it as connected and starts the timer.
        showState(ApplicationController.getInstance().connectionIsBusy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For WireGuard the helper is given this instance again and asked to report its current
        // state.
        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {
            WireguardHelper.INSTANCE.setConnectActivity(this);
            WireguardHelper.reportState();
        }
        binding.connectionStateView.updateStrings();
    }

    @Override
    protected void onDestroy() {
        // Stopped first so the self-reposting timer does not outlive the activity and touch its
        // views.
        timerHandler.removeCallbacks(timerRunnable);
        VpnStatus.removeStateListener(this);
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open location list before leaving the screen.
        if (locationsFragment != null) {
            hideLocations();
        } else {
            super.onBackPressed();
        }
    }

    private void showLocations() {
        // TV gets its own list fragment; showSearchAndFilter, search and scrollBottom branch on
        // this type.
        locationsFragment = ApplicationController.getInstance().isDirectToTV() ? new ServersFragmentFire() : new ServersFragment();
        binding.containerNew.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerNew, locationsFragment).commit();
        showSearchAndFilter();
    }

    private void hideLocations() {
        if (locationsFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(locationsFragment).commit();
            locationsFragment = null;
        }
        binding.containerNew.setVisibility(View.GONE);
        // Clearing the menu removes the search field and filter that showSearchAndFilter added.
        binding.connectToolbar.getMenu().clear();
        binding.header.setVisibility(View.VISIBLE);
    }

    /**
     * While the list is open the toolbar holds its search field and, on phones, its filter.
     */
    private void showSearchAndFilter() {
        binding.header.setVisibility(View.GONE);
        Menu menu = binding.connectToolbar.getMenu();
        // Cleared first so opening the list again does not stack a second search field or filter.
        menu.clear();
        SearchView searchView = new SearchView(this);
        searchView.setQueryHint(getString(R.string.search_location));
        // Opening the search field scrolls the list to its end, through whichever fragment type is
        // shown.
        searchView.setOnSearchClickListener(v -> scrollBottom());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        menu.add(R.string.search_location).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Only the phone fragment gets the filter; the TV list has search alone.
        if (locationsFragment instanceof ServersFragment) {
            menu.add(R.string.filter_locations).setIcon(R.drawable.ic_filter)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    .setOnMenuItemClickListener(item -> {
                        showFilter((ServersFragment) locationsFragment);
                        return true;
                    });
        }
    }

    private void scrollBottom() {
        if (locationsFragment instanceof ServersFragment) {
            ((ServersFragment) locationsFragment).scrollBottom();
        } else if (locationsFragment instanceof ServersFragmentFire) {
            ((ServersFragmentFire) locationsFragment).scrollBottom();
        }
    }

    private void search(String text) {
        // Every query, empty or not, reaches filter, but only a non-empty one expands every group
        // and calls checkSearchResult.
        boolean searching = !text.isEmpty();
        if (locationsFragment instanceof ServersFragment) {
            ServersFragment fragment = (ServersFragment) locationsFragment;
            fragment.filter(text);
            if (searching) {
                fragment.expandAllServers();
                fragment.checkSearchResult();
            }
        } else if (locationsFragment instanceof ServersFragmentFire) {
            ServersFragmentFire fragment = (ServersFragmentFire) locationsFragment;
            fragment.filter(text);
            if (searching) {
                fragment.expandAllServers();
                fragment.checkSearchResult();
            }
        }
    }

    /**
     * The tags of the servers, with "All" first, and a favourites-only choice.
     */
    private void showFilter(ServersFragment fragment) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        ViewFilterBottomBinding filterBinding = ViewFilterBottomBinding.inflate(getLayoutInflater());
        List<Category> categories = ApplicationController.getInstance().categories;
        // A fresh row built from favouritesOnly each time the sheet opens; the listener tells it
        // apart from the tag rows by identity.
        Category favourites = new Category(getString(R.string.favourites_only), favouritesOnly, false);
        BottomFilterAdapter.OnBottomFilterClickListener listener = (position, category, isCategory) -> {
            if (category == favourites) {
                favouritesOnly = favourites.isEnabled();
                fragment.filterFavorite(!favouritesOnly);
            } else {
                fragment.filterCategory(categories);
            }
        };
        filterBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One list: the shared tag categories first, then the single favourites row, both
        // reporting to the same listener.
        filterBinding.recyclerView.setAdapter(new ConcatAdapter(
                new BottomFilterAdapter(this, categories, true, listener),
                new BottomFilterAdapter(this, Collections.singletonList(favourites), true, listener)));
        dialog.setContentView(filterBinding.getRoot());
        dialog.show();
    }

    private void showSelectedLocation() {
        String address = ApplicationController.getInstance().getSavedAddress();
        // An empty saved address means no location has been chosen, so the world icon stands in
        // for a flag.
        if (address.isEmpty()) {
            binding.locationBtnTextLabel.setText(R.string.select_location);
            binding.ivCountryFlag.setVisibility(View.GONE);
            binding.ivWorld.setVisibility(View.VISIBLE);
            return;
        }
        binding.locationBtnTextLabel.setText(Prefs.getSelectedServerName());
        // The flag is the drawable named z_ plus the lowercased saved country code, e.g. "DE"
        // looks up z_de; getIdentifier returns 0 when no such drawable exists, and the world icon
        // is shown instead.
        int flag = getResources().getIdentifier("z_" + Prefs.getCountryFlag().toLowerCase(Locale.ROOT), "drawable", getPackageName());
        if (flag != 0) {
            binding.ivCountryFlag.setImageResource(flag);
        }
        binding.ivCountryFlag.setVisibility(flag != 0 ? View.VISIBLE : View.GONE);
        binding.ivWorld.setVisibility(flag != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The list reports the choice only through the saved address: a switch during a live
     * connection reconnects to the new server, an idle choice connects when auto-connect is on.
     */
    private void onLocationSelected() {
        hideLocations();
        showSelectedLocation();
        // Read before anything changes the flag, because the reconnect branch below resets it.
        boolean wasLive = "connected".equals(Prefs.getStateFlag());
        // Picking the server already in use during a busy connection changes nothing.
        if (ApplicationController.getInstance().connectionIsBusy && Prefs.getSameServer()) {
            return;
        }
        // A live connection moves to the new server: unless WireGuard is saved, OpenVPN is stopped
        // first, and onConnectClicked then starts the new tunnel. A busy attempt not yet
        // "connected" matches neither branch, so a choice made while connecting only changes the
        // label.
        if (wasLive && ApplicationController.getInstance().connectionIsBusy) {
            Prefs.setStateFlag("disconnected");
            if (ApplicationController.getInstance().getSavedProtocol() != VPNProtocol.Wireguard) {
                stopOpenVpn();
            }
            onConnectClicked();
        } else if ("1".equals(Prefs.getAutoConnectToggle()) && !ApplicationController.getInstance().connectionIsBusy) {
            onConnectClicked();
        }
    }

    @Override
    public void onConnectClicked() {
        // No saved address means nothing to connect to, so the list is opened instead.
        if (ApplicationController.getInstance().getSavedAddress().isEmpty()) {
            ErrorHelper.show(R.string.select_location);
            showLocations();
            return;
        }
        // Both flags are set before the consent step, so stale reports of an old tunnel are
        // ignored and the TV button now disconnects.
        connecting = true;
        ApplicationController.getInstance().connectionIsBusy = true;
        binding.connectionStateView.updateState(ConnectionStateView.State.CONNECTING, "");
        startVpn(this, new OnVPNPrepareListener() {
            @Override
            public void onPrepare(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onPrepared(int requestCode, int resultCode) {
                // No dialog was needed: the result is fed straight into onActivityResult with no
                // data, so both paths share the handling below.
                onActivityResult(requestCode, resultCode, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_VPN_PREPARE && requestCode != REQUEST_CODE_WIREGUARD_PREPARE) {
            return;
        }
        // A refused or cancelled consent dialog ends the attempt.
        if (resultCode != RESULT_OK) {
            onConnectFailed();
            return;
        }
        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {
            viewModel.loadWireguardConfig(new BaseFragment.OnWgConfigFetchListener() {
                @Override
                public void onSuccess(List<WireguardResponse> wireguardResponse) {
                    // A missing or empty reply fails the attempt; only the first interface is
                    // used.
                    if (wireguardResponse == null || wireguardResponse.isEmpty()) {
                        onConnectFailed();
                        return;
                    }
                    WireguardHelper.setConfigAndConnect(wireguardResponse.get(0));
                }

                @Override
                public void onError(Throwable e) {
                    onConnectFailed();
                }
            });
        } else if (viewModel.loadVpnProfile()) {
            launchOpenVpn();
        } else if (viewModel.getTemplate() != null) {
            // A template was at hand but the profile could not be built from it.
            onConnectFailed();
        }
        // Otherwise the templates are being fetched: GET_TEMPLATE goes on from there.
    }

    private void launchOpenVpn() {
        // Only onConnectFailed and the tunnel's own state reports clear connecting, so this drops
        // a template that arrives after the attempt has already ended.
        if (!connecting) {
            return;
        }
        VPNLaunchHelper.startOpenVpn(viewModel.getVpnProfile(), this);
    }

    /**
     * Resets the busy state and shows the same internet-connection error for every cause,
     * including a refused consent or a failed config fetch.
     */
    public void onConnectFailed() {
        connecting = false;
        ApplicationController.getInstance().connectionIsBusy = false;
        binding.connectionStateView.updateState(ConnectionStateView.State.NO_CONNECTION, "");
        ErrorHelper.show(R.string.error_internet_connection);
    }

    @Override
    public void onDisconnectClicked() {
        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard && !openVpnUp) {
            WireguardHelper.disconnect(NotificationHelper.NOTIFICATION_ID_DISCONNECT);
        } else {
            stopOpenVpn();
        }
    }

    @Override
    public void onCancelConnectClicked() {
        // Cancel is handled as a disconnect; connecting stays set until the tunnel reports or the
        // attempt fails.
        onDisconnectClicked();
    }

    private void stopOpenVpn() {
        OpenVPNService service = ApplicationController.getInstance().mService;
        // Does nothing until the service is bound and has a management interface.
        if (service != null && service.getManagement() != null) {
            service.setForceDisconnect(true);
            service.getManagement().stopVPN(false);
        }
    }

    /**
     * WireGuard's state: 1 when the tunnel is up, 0 otherwise.
     */
    public void reportStatus(int status) {
        // WireGuard reports matter only while WireGuard is the saved protocol and no OpenVPN
        // tunnel is up or coming up.
        if (ApplicationController.getInstance().getSavedProtocol() != VPNProtocol.Wireguard || openVpnUp) {
            return;
        }
        if (status == 1) {
            connecting = false;
            showState(true);
        } else if (!connecting) {
            showState(false);
        }
    }

    @Override
    public void updateState(String state, VpnStatus.ConnectionStatus level) {
        // Connecting counts as up, so openVpnUp turns true as soon as an OpenVPN tunnel starts
        // coming up.
        boolean up = level == VpnStatus.ConnectionStatus.LEVEL_CONNECTED || level == VpnStatus.ConnectionStatus.LEVEL_CONNECTING;
        // With WireGuard saved and no OpenVPN tunnel, OpenVPN down reports are dropped so they do
        // not overwrite WireGuard's state; an up report still passes and takes over.
        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard && !openVpnUp && !up) {
            return;
        }
        openVpnUp = up;
        if (level == VpnStatus.ConnectionStatus.LEVEL_CONNECTED) {
            connecting = false;
            showState(true);
        } else if (level == VpnStatus.ConnectionStatus.LEVEL_CONNECTING) {
            binding.connectionStateView.updateState(ConnectionStateView.State.CONNECTING, "");
        } else {
            // Read before showState redraws, so the disconnect notification appears only when a
            // connected tunnel dropped, not when an attempt failed.
            boolean wasConnected = binding.connectionStateView.getState() == ConnectionStateView.State.CONNECTED;
            // Any other down level during an attempt, or a NOTCONNECTED after the view showed
            // connected, ends the attempt.
            if (connecting && !wasConnected && level == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {
                // The previous tunnel going down while the next one starts.
                return;
            }
            connecting = false;
            showState(false);
            if (wasConnected) {
                NotificationHelper.dismissibleNotification(NotificationHelper.NOTIFICATION_ID_DISCONNECT, this);
            }
        }
    }

    private void showState(boolean connected) {
        // Writes the shared busy flag to the final state, overriding the true set when the attempt
        // began.
        ApplicationController.getInstance().connectionIsBusy = connected;
        timerHandler.removeCallbacks(timerRunnable);
        if (connected) {
            noInternet = false;
            // The start time is written only when none is stored, so repeated connected reports,
            // as after recreation, keep the running duration; a disconnect removes it.
            if (PreferenceManager.getSharedPreferences().getLong(PreferencesConstants.PREF_KEY_DURATION_START, 0) == 0) {
                PreferenceManager.getSharedPreferences().edit().putLong(PreferencesConstants.PREF_KEY_DURATION_START, System.currentTimeMillis()).apply();
            }
            binding.connectionStateView.updateState(ConnectionStateView.State.CONNECTED, "");
            // Runs once now to draw the first value and schedule the next tick; the
            // removeCallbacks above keeps this to one loop.
            timerRunnable.run();
            LogController.getInstance().logEventSuccess("vpn_connect", ApplicationController.getInstance().getSavedAddress());
        } else {
            PreferenceManager.getSharedPreferences().edit().remove(PreferencesConstants.PREF_KEY_DURATION_START).apply();
            binding.connectionStateView.updateState(noInternet
                    ? ConnectionStateView.State.NO_INTERNET_CONNECTION : ConnectionStateView.State.NO_CONNECTION, "");
        }
        binding.connectBtnFireTv.setText(connected ? R.string.button_disconnect : R.string.button_connect);
    }

    private void updateTimer() {
        // Without a stored start the default is now, which shows 00:00.
        long start = PreferenceManager.getSharedPreferences().getLong(PreferencesConstants.PREF_KEY_DURATION_START, System.currentTimeMillis());
        // Clamped at zero in case the clock moved back past the stored start.
        long seconds = Math.max(0, (System.currentTimeMillis() - start) / 1000);
        // Hours appear only from one hour on: 3725 seconds shows "01:02:05", 125 seconds shows
        // "02:05".
        String timer = seconds >= 3600
                ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        binding.connectionStateView.updateDuration(timer);
    }
}
