/*
 * Tracks which Wi-Fi and cellular networks are up and tears down the Wireguard tunnel once none
 * has been up for 8 seconds. enable(Context) stores the context and registers this callback.
 * onAvailable adds the network to the set and clears isLost. onLost removes the network, sets
 * isLost only when the set is empty, and posts a delayed check that disconnects only if isLost is
 * still true when it runs. The tile tag preference switches onAvailable between starting
 * AutoStartService and just logging the active network.
 */
package com.brinovio.BrinoVio.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.brinovio.BrinoVio.AutoStartService;
import com.brinovio.BrinoVio.NotificationHelper;
import com.brinovio.BrinoVio.WireguardHelper;
import com.brinovio.BrinoVio.utils.Prefs;

import java.util.HashSet;
import java.util.Set;

public class NetworkChangeMonitor extends ConnectivityManager.NetworkCallback {

    final NetworkRequest networkRequest;
    /**
     * Instance field, not static; getInstance fills it lazily on whichever object it is called on.
     */
    private NetworkChangeMonitor instance;
    public final String TAG = NetworkChangeMonitor.class.getSimpleName();
    /**
     * Shared between the callbacks and the delayed runnable; the runnable reads it 8 seconds after
     * the onLost that posted it.
     */
    private boolean isLost = false;
    /** The Wi-Fi and cellular networks that are up, as this callback has seen them. */
    private final Set<Network> networks = new HashSet<>();
    /**
     * Stored by enable before registration; onAvailable uses it to start the service or look up
     * ConnectivityManager.
     */
    Context context;

    public NetworkChangeMonitor() {
        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    public synchronized NetworkChangeMonitor getInstance() {
        if (instance == null)
            instance = new NetworkChangeMonitor();

        return instance;
    }

    /**
     * A null context returns without registering; failures are printed and swallowed, which leaves
     * the monitor inactive.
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
        // Added before the branch so that both paths keep the set current; the same Network added
        // twice is stored once.
        networks.add(network);
        // When the tile tag pref equals "tag", every available network starts AutoStartService in
        // the foreground and cancels the pending disconnect check.
        if (Prefs.getTileTag().equals("tag")) {
            isLost = false;
            Intent tileIntent = new Intent(context, AutoStartService.class);
            ContextCompat.startForegroundService(context, tileIntent);
        } else {
            Log.i(TAG, "onAvailable called " + network.toString());
            // In this branch the active network is only logged; it does not change any state.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                System.out.println("activeNetwork " + activeNetwork.toString());
            }
            // Clearing the flag here cancels the effect of any delayed check already posted by
            // onLost.
            if (isLost) {
                isLost = false;
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Removing a network that was never added leaves the set unchanged.
        networks.remove(network);
        // Lost only when no other network is still up, e.g. cellular when Wi-Fi drops.
        isLost = networks.isEmpty();
        Log.i(TAG, "onLost called");
        // Disconnect only if the network is still lost after the delay
        Handler handler = new Handler();
        // Each onLost posts its own check. Example: Wi-Fi drops while cellular is up, so isLost is
        // false and the check does nothing. If both drop and Wi-Fi returns 3 s later, onAvailable
        // clears the flag before the 8 s check runs, so nothing is disconnected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLost) {
                    // Passes the internet-lost notification id so the disconnect can be reported
                    // as a loss of connectivity.
                    WireguardHelper.disconnect(NotificationHelper.NOTIFICATION_ID_INTERNET_LOST);
                }
            }
        }, 8000);
    }
}
