/*
 * Watches Wi-Fi and cellular networks through a ConnectivityManager callback and starts a VPN
 * connection when a network comes up while the auto-connect-on-trusted-network preference is on
 * and the active network is Wi-Fi whose SSID is not in the trusted set. enable(Context) must run
 * first: it stores the context that onAvailable later uses for every system service lookup, and it
 * registers this callback with the request built in the constructor. For the Wireguard protocol a
 * config is fetched through ConnectViewModel and applied asynchronously. Any other protocol goes
 * through WorkManager on Android 12 and up, and through AutoStartService on older versions. onLost
 * only raises a flag that onAvailable lowers.
 */
package com.brinovio.BrinoVio.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.AutoStartService;
import com.brinovio.BrinoVio.WireguardHelper;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.screen.connect.viewmodel.ConnectViewModel;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.brinovio.BrinoVio.workers.autoConnectOnTrustedWroker;

import java.util.List;
import java.util.Set;

public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    /**
     * Built once in the constructor; a network with either added transport matches, so Wi-Fi and
     * cellular both trigger callbacks.
     */
    final NetworkRequest networkRequest;
    /**
     * Instance field, not static; getInstance fills it lazily on whichever object it is called on.
     */
    private ConnectionStateMonitor instance;
    public final String TAG = ConnectionStateMonitor.class.getSimpleName();
    /**
     * Set by onLost and cleared by onAvailable when the preference is on; no decision in this
     * class reads it.
     */
    private boolean isLost = false;
    /**
     * Stored by enable before registration, so it is set by the time any callback can arrive.
     */
    Context context;
    AppCompatActivity activity;
    /**
     * Taken from ApplicationController at construction and replaced with a fresh lookup on each
     * Wireguard auto-connect.
     */
    ConnectViewModel viewModel;

    public ConnectionStateMonitor() {
        viewModel = ApplicationController.getInstance().connectViewModel;

        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

    }

    public synchronized ConnectionStateMonitor getInstance() {
        if (instance == null)
            instance = new ConnectionStateMonitor();
        return instance;
    }

    /**
     * A null context returns without registering anything. A failure from getSystemService or
     * registerNetworkCallback is printed and swallowed, which leaves the monitor unregistered with
     * no signal to the caller.
     */
    public void enable(Context context) {
        if (context == null)
            return;
        try {
            this.context = context;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            connectivityManager.registerNetworkCallback(networkRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onAvailable(Network network) {
        // When the preference is off, the callback does nothing at all, not even clearing isLost.
        if (Prefs.getAutoConnectOnTrustedNetworkEnabled()) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Stays empty unless the supplicant reports COMPLETED, so a half-joined Wi-Fi matches
            // no trusted name and counts as untrusted.
            String currentSsid ="";
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                // The platform returns the SSID wrapped in double quotes; stripping them lets
                // "\"HomeNet\"" compare equal to a stored HomeNet.
                currentSsid = wifiInfo.getSSID().replace("\"","");
            }
            Set<String> trustedList = Prefs.getTrustedWifisList();
            boolean found =false;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The decision uses the system's active network, not the network passed to this
            // callback, so a cellular-only arrival reports TYPE_MOBILE and is skipped.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if(activeNetwork != null && activeNetwork.getType()== ConnectivityManager.TYPE_WIFI){
                // Exact, case-sensitive match; an empty trusted set leaves found false, so every
                // Wi-Fi network triggers a connect.
                for(String trustedSsid:trustedList){
                    if(trustedSsid.equals(currentSsid)){
                        found = true;
                        break;
                    }
                }
                // Auto-connect only when the current Wi-Fi is not in the trusted list
                if(!found){
                    if (ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.Wireguard)) {
                        Log.d("trustedLogs", "protocol wireguard try to launch");

                        // Re-fetched here rather than relying on the instance taken in the
                        // constructor.
                        viewModel = ViewModel.getViewModel(ApplicationController.getInstance(), ConnectViewModel.class);
                        viewModel.loadWireguardConfig(new BaseFragment.OnWgConfigFetchListener() {
                            @Override
                            public void onSuccess(List<WireguardResponse> wgResponse) {
                                Log.d("trustedLogs", "protocol wireguard try to launch onSuccess");

                                // Only the first config in the returned list is applied.
                                WireguardHelper.setConfigAndConnect(wgResponse.get(0));
                            }

                            @Override
                            public void onError(Throwable err) {
                                // Failures are only logged; nothing retries until the next
                                // onAvailable.
                                Log.d("trustedLogs", "protocol wireguard try to launch oneroror " + err.getMessage());

                            }
                        });
                    } else {
                        // Used only by the pre-Android-12 branches below.
                        Intent intent = new Intent(context, AutoStartService.class);

                        // On Android 12 and up, the connect is handed to WorkManager as a one-time
                        // request tagged BACKUP_WORKER_TAG instead of starting the service
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                                    autoConnectOnTrustedWroker.class)
                                    .addTag("BACKUP_WORKER_TAG")
                                    .build();
                            if (context != null) {
                                WorkManager.getInstance(context).enqueue(workRequest);
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A service started this way must call startForeground soon after
                            // starting, or the system stops it.
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }
                    }
                }
            }

            if (isLost) {
                isLost = false;
            }
        }
    }

    /**
     * Returns whatever the view model's loadVpnProfile returns, using the current viewModel field.
     */
    private boolean loadVpnProfile() {
       return viewModel.loadVpnProfile();
    }

    /**
     * Only records the loss; no VPN action is taken here.
     */
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        isLost = true;
        Log.i(TAG, "onLost called");

    }
}
