package com.brinovio.BrinoVio.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Wi-Fi lookups used by the connection settings.
 */
public class WifiUtils {

    /**
     * The value WifiInfo reports when the name is not known (not connected, or no location
     * permission).
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Holds only static helpers; never instantiated.
     */
    private WifiUtils() {
    }

    /**
     * Returns the SSID of the connected Wi-Fi without the quotes Android wraps it in, or "" when
     * there is none or it is not known.
     */
    public static String getConnectedWifiName(FragmentActivity activity) {
        // A null activity gives the same "" as having no network.
        if (activity == null) return "";
        // The application context keeps the manager from holding on to the activity.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        // The unknown marker is reported without quotes, so it is checked before the quotes are
        // stripped.
        if (ssid == null || ssid.equals(UNKNOWN_SSID)) return "";
        // UTF-8 names come wrapped in quotes, while other names come as bare hex and are returned
        // unchanged. The length check keeps a lone '"' from being cut to an invalid range.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
