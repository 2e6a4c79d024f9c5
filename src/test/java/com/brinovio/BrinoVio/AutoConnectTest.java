package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import de.blinkt.openvpn.core.OpenVPNService;
import stub.ShadowGoBackend;
import stub.StubApiServer;

/**
 * Auto-connect on untrusted Wi-Fi, turned on in an earlier run of the app or in this one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutoConnectTest.RestartedApp.class)
public class AutoConnectTest {
    /**
     * Shared by every test; one test switches it to refusing and restores it in a finally block.
     */
    private static StubApiServer server;

    /**
     * The app as it starts again after the user chose OpenVPN over TCP and turned auto-connect on.
     */
    public static class RestartedApp extends ApplicationController {
        @Override
        public void onCreate() {
            // commit() writes synchronously, so both values are already stored in the
            // package-named preferences when super.onCreate() runs.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
                    .putBoolean("AUTO_CONNECT_ON_TRUSTED_NETWORK_KEY", true)
                    .putString(PreferencesConstants.PREF_KEY_PROTOCOL, "TCP").commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        // Added once for the class, so every test signs in as this same account.
        server.addAccount("wifi@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The active network and the Wi-Fi info are set before the callbacks fire, so code run from
     * onAvailable sees the new SSID; only callbacks registered by that moment are notified.
     */
    private static void join(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        // A COMPLETED supplicant state makes the Wi-Fi info look associated rather than
        // mid-handshake.
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Each callback is given a Network with id 1.
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** Signs in, with a server chosen, and returns the connect screen. */
    private static ConnectActivity signIn() {
        TestUtil.startApp();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, TestUtil.signIn("wifi@example.com", "secret1"));
        // Saves Sydney as the chosen server; a null from getCityByCityName would fail here with a
        // NullPointerException.
        City city = ApplicationController.getInstance().getCityByCityName("Sydney");
        ApplicationController.getInstance().setSavedAddress(city.getAddress(), city.getDomain(), city);
        return connect;
    }

    /** Opens Menu and then Connection. */
    private static SettingsActivity openConnection(ConnectActivity connect) {
        connect.findViewById(R.id.btnMenu).performClick();
        // The intent Menu started is launched as SettingsActivity before Connection is opened on
        // it.
        SettingsActivity settings = TestUtil.launch(SettingsActivity.class, TestUtil.nextStarted(connect));
        settings.findViewById(R.id.rlConnection).performClick();
        TestUtil.idleFor(100);
        return settings;
    }

    /**
     * With both location permissions, no networks nearby and OpenVPN over UDP saved, the user
     * turns auto-connect on in Connection; returns that screen.
     */
    private static SettingsActivity turnTheSwitchOn(ConnectActivity connect) {
        // Permissions and an empty scan list are set before Connection opens, so the screen finds
        // them in place when the switch is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(Collections.emptyList());
        // UDP is saved so the same-run test can tell this choice from RestartedApp's TCP.
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.UDP);
        SettingsActivity settings = openConnection(connect);
        settings.findViewById(R.id.swAutoConnectOnUntrusted).performClick();
        TestUtil.idleFor(100);
        return settings;
    }

    private static boolean connected(ConnectActivity connect) {
        // Connected means the status label's text equals the app's connected string.
        return connect.getString(R.string.connected).equals(((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString());
    }

    @Test
    public void untrustedWifiConnectsByItselfAndTheTrustedOneDoesNot() {
        Context app = RuntimeEnvironment.getApplication();
        // Only fine location is granted here, with GPS on; the two scan results are what the
        // nearby-network list is expected to offer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "", 0, 2412),
                ShadowScanResult.newInstance("CafeNet", "00:00:00:00:00:02", "", 0, 2437)));
        ConnectActivity connect = signIn();
        SettingsActivity settings = openConnection(connect);
        settings.findViewById(R.id.ibArrowDown).performClick();
        TestUtil.idleFor(100);
        RecyclerView nearby = settings.findViewById(R.id.listTrustedWifi);
        assertEquals(2, nearby.getAdapter().getItemCount());
        // Rows are matched by their text so the adapter's order does not matter; clicking
        // HomeNet's button stores it as trusted.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = nearby.findViewHolderForAdapterPosition(i);
            if ("HomeNet".equals(((TextView) row.itemView.findViewById(R.id.text)).getText().toString())) {
                row.itemView.findViewById(R.id.button).performClick();
                break;
            }
        }
        assertEquals(Collections.singleton("HomeNet"), Prefs.getTrustedWifisList());
        settings.finish();

        join("HomeNet");
        // A second of idling with connectionIsBusy still false shows joining the trusted network
        // started nothing.
        TestUtil.idleFor(1000);
        assertFalse(ApplicationController.getInstance().connectionIsBusy);

        join("CafeNet");
        // On the untrusted network the app must first turn busy and then show connected; the two
        // are awaited in that order.
        TestUtil.waitFor(() -> ApplicationController.getInstance().connectionIsBusy);
        TestUtil.waitFor(() -> connected(connect));
    }

    @Test
    public void anUntrustedWifiWithNoServerChosenLeavesNoConnectingNotice() {
        // This test skips signIn(), so no server is saved before the untrusted network is joined.
        TestUtil.startApp();
        TestUtil.launch(ConnectActivity.class, TestUtil.signIn("wifi@example.com", "secret1"));
        join("CafeNet");
        TestUtil.idleFor(1000);
        String connecting = RuntimeEnvironment.getApplication().getString(R.string.message_service_connecting);
        // Passes when no posted notification carries the connecting text, whatever else is shown.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().stream().noneMatch(n -> connecting.equals(n.extras.getString(Notification.EXTRA_TEXT))));
    }

    @Test
    @Config(application = ApplicationController.class)
    public void turningTheSwitchOnConnectsOnAnUntrustedWifiInTheSameRun() {
        // Under a fresh ApplicationController auto-connect starts off, so a connection later can
        // only come from the switch turned on in this run.
        ConnectActivity connect = signIn();
        turnTheSwitchOn(connect).finish();

        join("CafeGuest");
        // The profile's "udp" protocol shows the connection used the protocol saved in this run.
        TestUtil.waitFor(() -> OpenVPNService.getRunningProfile() != null
                && "udp".equals(OpenVPNService.getRunningProfile().mProto) && connected(connect));
    }

    @Test
    @Config(application = ApplicationController.class)
    public void theCurrentNetworkAddedOnceTheSwitchIsOnIsTrusted() {
        ConnectActivity connect = signIn();
        // Joined before Connection opens, so with an empty scan list position 0 of the list is
        // expected to be this network.
        join("Kitchen-5G");
        SettingsActivity settings = turnTheSwitchOn(connect);
        settings.findViewById(R.id.ibArrowDown).performClick();
        TestUtil.idleFor(100);
        RecyclerView current = settings.findViewById(R.id.listTrustedWifi);
        current.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        assertEquals(Collections.singleton("Kitchen-5G"), Prefs.getTrustedWifisList());
        settings.finish();

        // Joining the network again once it is trusted must leave the connection idle.
        join("Kitchen-5G");
        TestUtil.idleFor(1000);
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
    }

    @Test
    public void wireGuardChosenAfterTheStartIsWhatAnUntrustedWifiConnectsWith() {
        // Runs under RestartedApp, which saved TCP, so the WireGuard choice made afterwards must
        // be what the untrusted network uses.
        ConnectActivity connect = signIn();
        SettingsActivity settings = openConnection(connect);
        settings.findViewById(R.id.rlVpnProtocol).performClick();
        TestUtil.idleFor(100);
        settings.findViewById(R.id.radioBtnWg).performClick();
        settings.finish();

        join("CafeNet");
        TestUtil.waitFor(() -> connected(connect));
        // A stored WireGuard config shows the connection went through the WireGuard backend.
        assertNotNull(ShadowGoBackend.getLastConfig());
        // Clicking the timer view disconnects; the test waits until the status no longer reads
        // connected.
        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> !connected(connect));
    }

    @Test
    public void refusingLocationShowsTheMessageAndAsksAgainUntilRefusedForGood() {
        // opening Connection with auto-connect on asks for the location it needs
        SettingsActivity settings = openConnection(signIn());

        // after a first refusal Android would explain the request; a second one is for good
        for (boolean explains : new boolean[]{true, false}) {
            // The rationale flag is set before the denial is delivered, so the screen's reaction
            // sees the value for this round.
            shadowOf(settings.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, explains);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
            Intent refused = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
            // The denial is delivered through Activity's dispatchRequestPermissionsResult with the
            // names and results extras, as a real permission dialog would.
            ReflectionHelpers.callInstanceMethod(Activity.class, settings, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, refused));
            TestUtil.idleFor(100);
            assertEquals("We need location permission for this feature", ShadowToast.getTextOfLatestToast());
            // A new request object is expected only while the rationale flag is true; after the
            // refusal for good the last request stays the same.
            assertEquals(explains, shadowOf(settings).getLastRequestedPermission() != asked);
        }
    }

    @Test
    @Config(application = ApplicationController.class)
    public void removingATrustedNetworkShowsTheRestAndWireGuardWithTheServerDownKeepsTheScreen() {
        ConnectActivity connect = signIn();
        // Two trusted networks are stored before Connection opens, so its trusted list shows both.
        Prefs.updateTrustedWifiList(new HashSet<>(Arrays.asList("Home", "Office")));
        SettingsActivity settings = turnTheSwitchOn(connect);
        RecyclerView trusted = settings.findViewById(R.id.listTrustedWifi1);
        // Clicking the first row's button removes that network; the list must stay shown with the
        // one left.
        trusted.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        TestUtil.idleFor(100);
        assertTrue(trusted.isShown());
        assertEquals(1, trusted.getAdapter().getItemCount());

        // the switch turned on again with WireGuard saved fetches its config, which is refused
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        // Reset in finally, so a failing click cannot leave the shared server refusing for later
        // tests.
        server.setRefusing(true);
        try {
            // The switch is on after turnTheSwitchOn, so the two clicks turn it off and then on
            // again.
            settings.findViewById(R.id.swAutoConnectOnUntrusted).performClick();
            settings.findViewById(R.id.swAutoConnectOnUntrusted).performClick();
            TestUtil.idleFor(500);
        } finally {
            server.setRefusing(false);
        }
        // After the refused config the app must not be left busy.
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
    }
}
