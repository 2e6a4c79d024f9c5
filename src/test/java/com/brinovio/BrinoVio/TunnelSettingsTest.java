/*
 * Checks that split tunnelling and the kill switch, set in settings, reach the tunnels started for
 * both WireGuard and OpenVPN. Before each test the app starts, signs in and saves Amsterdam as the
 * server, so every test begins on a fresh connect screen. Connections are made with the connect
 * screen's button. The results are read from ShadowGoBackend's last config for WireGuard and from
 * OpenVPNService's running profile for OpenVPN. Packages installed into Robolectric's package
 * manager give the app list known entries.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.helper.SettingsHelper;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.wireguard.config.Interface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import stub.ShadowGoBackend;
import stub.StubApiServer;

/**
 * Split tunnelling and the kill switch, from the settings to the tunnel.
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelSettingsTest {
    private static StubApiServer server;
    /**
     * Set again before each test by signIn and used by every helper that taps the connect screen.
     */
    private ConnectActivity connect;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("tess@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        TestUtil.startApp();
        connect = TestUtil.launch(ConnectActivity.class, TestUtil.signIn("tess@example.com", "secret1"));
        City city = ApplicationController.getInstance().getCityByCityName("Amsterdam");
        ApplicationController.getInstance().setSavedAddress(city.getAddress(), city.getDomain(), city);
    }

    private static void install(String packageName, String... permissions) {
        // A minimal package record. requestedPermissions decides whether the app list shows the
        // package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens Menu, Connection and the row given by its id, returning the settings screen.
     */
    private SettingsActivity openConnectionRow(int row) {
        // The menu button starts Settings, which is launched from the intent it started.
        connect.findViewById(R.id.btnMenu).performClick();
        SettingsActivity settings = TestUtil.launch(SettingsActivity.class, TestUtil.nextStarted(connect));
        settings.findViewById(R.id.rlConnection).performClick();
        TestUtil.idleFor(100);
        // Zero means only the Connection section is opened.
        if (row != 0) {
            settings.findViewById(row).performClick();
            TestUtil.idleFor(100);
        }
        return settings;
    }

    private void connectAndWait(VPNProtocol protocol) {
        ApplicationController.getInstance().setSavedProtocol(protocol);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        connect.findViewById(R.id.ivTurnOn).performClick();
        // Waits for both the busy flag and the status text reading connected, so the tunnel's
        // settings are in place before they are read.
        TestUtil.waitFor(() -> ApplicationController.getInstance().connectionIsBusy
                && connect.getString(R.string.connected).equals(((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString()));
    }

    private void disconnectAndWait() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the timer view disconnects. The wait ends once the busy flag clears.
        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> !ApplicationController.getInstance().connectionIsBusy);
    }

    @Test
    public void splitTunnellingTakesTheTickedAppsOutOfBothTunnelsOrOnlyThemInInvertedMode() {
        install("com.example.mail", Manifest.permission.INTERNET);
        install("com.example.maps", Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION);
        install("com.example.notes", Manifest.permission.VIBRATE);

        SettingsActivity settings = openConnectionRow(R.id.rlSplitTunneling);
        ((SwitchCompat) settings.findViewById(R.id.swSplitTunneling)).setChecked(true);
        TestUtil.idleFor(300);
        RecyclerView apps = settings.findViewById(R.id.recyclerView);
        // Two rows: of the three packages, the one that requests only VIBRATE is expected to be
        // left out.
        assertEquals(2, apps.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Ticks each listed app by tapping its row's container.
            apps.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container).performClick();
        }
        // The screen is closed and reopened to check that the ticks were saved, not just shown.
        settings.finish();

        settings = openConnectionRow(R.id.rlSplitTunneling);
        apps = settings.findViewById(R.id.recyclerView);
        TestUtil.idleFor(300);
        assertTrue(((SwitchCompat) apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switchApp)).isChecked());
        Set<String> ticked = new HashSet<>(Arrays.asList("com.example.mail", "com.example.maps"));

        connectAndWait(VPNProtocol.Wireguard);
        // In normal mode, WireGuard excludes the ticked apps.
        assertEquals(ticked, ShadowGoBackend.getLastConfig().getInterface().getExcludedApplications());
        disconnectAndWait();

        connectAndWait(VPNProtocol.TCP);
        VpnProfile profile = OpenVPNService.getRunningProfile();
        // OpenVPN gets the same set as its app list, marked as disallowed, so the ticked apps stay
        // out of the tunnel.
        assertEquals(ticked, profile.mAllowedAppsVpn);
        assertTrue(profile.mAllowedAppsVpnAreDisallowed);
        disconnectAndWait();

        ((SwitchCompat) settings.findViewById(R.id.swInvertedMode)).setChecked(true);
        connectAndWait(VPNProtocol.Wireguard);
        Interface tunnel = ShadowGoBackend.getLastConfig().getInterface();
        assertEquals(ticked, tunnel.getIncludedApplications());
        assertTrue(tunnel.getExcludedApplications().isEmpty());
    }

    /** Disconnects with the kill switch on, then unlocks through the lock notification's action. */
    private void lockAfterDisconnectAndUnlock(VPNProtocol protocol) throws Exception {
        connectAndWait(protocol);
        disconnectAndWait();
        // With the kill switch on, a disconnect is expected to block internet access.
        TestUtil.waitFor(SettingsHelper::isInternetAccessDisabled);
        // The lock notification's one action is fired through its PendingIntent.
        lockNotification().actions[0].actionIntent.send();
        TestUtil.waitFor(() -> !SettingsHelper.isInternetAccessDisabled());
        // Unlocking must not start a connection again.
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
    }

    /** The notification that shows internet access blocked, or null. */
    private static Notification lockNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The lock notification is picked as the first notification with exactly one action.
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> n.actions != null && n.actions.length == 1).findFirst().orElse(null);
    }

    @Test
    public void killSwitchLocksAfterADisconnectAndItsNotificationUnlocks() throws Exception {
        SettingsActivity settings = openConnectionRow(R.id.rlKillSwitch);
        // Opening the row alone is expected to leave the kill switch preference set.
        assertTrue(PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.PREF_KEY_KILL_SWITCH, false));
        settings.finish();

        lockAfterDisconnectAndUnlock(VPNProtocol.Wireguard);
        // OpenVPN's action ends the lock's notification too
        lockAfterDisconnectAndUnlock(VPNProtocol.TCP);
        // After the OpenVPN unlock, no notification with a single action is left.
        assertNull(lockNotification());
    }
}
