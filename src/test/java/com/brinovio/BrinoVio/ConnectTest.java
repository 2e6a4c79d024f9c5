/*
 * Tests connecting and disconnecting through ConnectActivity with OpenVPN over TCP and UDP and
 * with WireGuard, against a local API server shared by the class. Before each test the server is
 * set to accept again, the app is started and signed in, and the screen is built through an
 * ActivityController so that a test can pause, stop and restart it. A connection counts as made
 * when the status label reads connected and ApplicationController.connectionIsBusy is set. The
 * server actually used is read from OpenVPNService's running profile for OpenVPN and from
 * ShadowGoBackend's last config for WireGuard. Disconnects go either through the timer view, which
 * must also raise the disconnect notification, or through the first action of the first
 * notification that has actions.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.wireguard.config.Config;
import com.wireguard.config.Peer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import stub.ShadowGoBackend;
import stub.StubApiServer;

/**
 * Connect and disconnect with OpenVPN over TCP and UDP and with WireGuard.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private static StubApiServer server;
    /**
     * The controller is kept beside its activity so tests can drive the lifecycle of the same
     * screen.
     */
    private ActivityController<ConnectActivity> screen;
    private ConnectActivity connect;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("cid@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // Resets refusal, which connectWithoutAServerOrWithTheServerDownFails turns on, so each
        // test starts with a server that accepts.
        server.setRefusing(false);
        TestUtil.startApp();
        screen = Robolectric.buildActivity(ConnectActivity.class, TestUtil.signIn("cid@example.com", "secret1")).setup();
        connect = screen.get();
    }

    private static City city(String name) {
        return ApplicationController.getInstance().getCityByCityName(name);
    }

    private static void choose(City city) {
        // Saves the city's address, domain and the city itself as the server that the turn-on
        // button connects to.
        ApplicationController.getInstance().setSavedAddress(city.getAddress(), city.getDomain(), city);
    }

    private String status() {
        return ((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void connectAndWait() {
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> string(R.string.connected).equals(status()));
        // After the label says connected, the busy flag must also be set.
        assertTrue(ApplicationController.getInstance().connectionIsBusy);
    }

    private static Notification notification(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(id);
    }

    private void disconnectAndWait() {
        connect.findViewById(R.id.rlTimerView).performClick();
        // The condition also waits for the disconnect notification, so the text assertion below
        // finds one to read.
        TestUtil.waitFor(() -> string(R.string.not_connected).equals(status())
                && notification(NotificationHelper.NOTIFICATION_ID_DISCONNECT) != null);
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
        assertEquals("VPN has disconnected.", notification(NotificationHelper.NOTIFICATION_ID_DISCONNECT)
                .extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void openVpnTcpConnectsToTheChosenServerAndTheTimerDisconnects() throws Exception {
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.TCP);
        City berlin = city("Berlin");
        choose(berlin);

        connectAndWait();
        VpnProfile profile = OpenVPNService.getRunningProfile();
        assertEquals(berlin.getAddress(), profile.mRemoteHost);
        // The port comes from the city's TCP port string, so it must parse to the profile's
        // integer port.
        assertEquals(Integer.parseInt(berlin.getOpenVpnTcpPort()), profile.mRemotePort);
        assertEquals("tcp", profile.mProto);
        assertEquals("cid@example.com", profile.mUsername);
        String started = ((TextView) connect.findViewById(R.id.tvDuration)).getText().toString();
        // A real second and a second of looper time both pass, so the duration label has moved on
        // from its first value whichever clock the timer reads.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(started, ((TextView) connect.findViewById(R.id.tvDuration)).getText().toString());

        disconnectAndWait();
    }

    @Test
    public void openVpnUdpDisconnectsFromTheNotification() throws Exception {
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.UDP);
        City london = city("London");
        choose(london);

        connectAndWait();
        VpnProfile profile = OpenVPNService.getRunningProfile();
        assertEquals(london.getAddress(), profile.mRemoteHost);
        assertEquals(Integer.parseInt(london.getOpenVpnUdpPort()), profile.mRemotePort);
        assertEquals("udp", profile.mProto);

        disconnectFromTheNotification();
    }

    private void disconnectFromTheNotification() throws PendingIntent.CanceledException {
        // Takes the first notification that carries actions as the VPN's; its first action is the
        // one that disconnects.
        Notification vpn = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().stream().filter(n -> n.actions != null).findFirst().get();
        vpn.actions[0].actionIntent.send();
        TestUtil.waitFor(() -> string(R.string.not_connected).equals(status()));
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
    }

    @Test
    public void wireGuardConnectsWithTheServersPeerAndDisconnects() throws Exception {
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        City frankfurt = city("Frankfurt");
        choose(frankfurt);

        connectAndWait();
        Config config = ShadowGoBackend.getLastConfig();
        Peer peer = config.getPeers().get(0);
        // The peer endpoint is built from the city's domain and WireGuard port, as in
        // frankfurt.example:51820, not from its address.
        assertEquals(frankfurt.getDomain() + ":" + frankfurt.getWgPort(), peer.getEndpoint().get().toString());
        assertEquals(frankfurt.getWgPublicKey(), peer.getPublicKey().toBase64());
        // The tunnel's own interface address must begin with 10.8.
        assertTrue(config.getInterface().getAddresses().iterator().next().toString().startsWith("10.8."));
        disconnectAndWait();

        // Lets a second of looper time pass before tapping turn-on again, which is longer than the
        // button's debounce interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        connectAndWait();
        disconnectFromTheNotification();
    }

    /**
     * Connected, the user picks another server from the list: the switch dialog, then a reconnect.
     */
    private void switchServerWhileConnected(VPNProtocol protocol) {
        ApplicationController.getInstance().setSavedProtocol(protocol);
        choose(city("Berlin"));
        connectAndWait();
        switchTo("London");
    }

    /** Picks another recommended server while connected, continues, and waits for its tunnel. */
    private void switchTo(String name) {
        connect.findViewById(R.id.btnLocation).performClick();
        TestUtil.idleFor(100);
        View list = connect.findViewById(R.id.containerNew);
        TestUtil.click(list, "Recommended");
        TestUtil.click(list, name);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> city(name).getAddress().equals(ApplicationController.getInstance().getSavedAddress())
                && string(R.string.connected).equals(status()));
        // Choosing a city hides the list.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void openVpnSwitchesServerWhileConnected() {
        switchServerWhileConnected(VPNProtocol.UDP);
        assertEquals(city("London").getAddress(), OpenVPNService.getRunningProfile().mRemoteHost);
    }

    @Test
    public void wireGuardSwitchesServerWhileConnected() {
        switchServerWhileConnected(VPNProtocol.Wireguard);
        City london = city("London");
        assertEquals(london.getDomain() + ":" + london.getWgPort(),
                ShadowGoBackend.getLastConfig().getPeers().get(0).getEndpoint().get().toString());
    }

    @Test
    public void aScreenComeBackToFollowsTheWireGuardTunnelItSwitchesTo() {
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        choose(city("London"));
        connectAndWait();
        // the widget opens the splash, which opens a second connect screen; Back closes it
        screen.pause().stop();
        Robolectric.buildActivity(ConnectActivity.class, TestUtil.reopenApp())
                .setup().pause().stop().destroy();
        // The first screen returns to the foreground after the second one is destroyed, and the
        // switch made from it must reach the new WireGuard tunnel.
        screen.restart().resume();

        switchTo("Frankfurt");
        City frankfurt = city("Frankfurt");
        assertEquals(frankfurt.getDomain() + ":" + frankfurt.getWgPort(),
                ShadowGoBackend.getLastConfig().getPeers().get(0).getEndpoint().get().toString());
        disconnectAndWait();
    }

    @Test
    public void connectWithoutAServerOrWithTheServerDownFails() {
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        // No city has been saved since this sign-in, so the tap gives only the select-location
        // toast and no connection.
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.idleFor(100);
        assertEquals(string(R.string.select_location), ShadowToast.getTextOfLatestToast());
        assertFalse(ApplicationController.getInstance().connectionIsBusy);

        choose(city("Frankfurt"));
        // With the server refusing, the second attempt ends with the internet-connection error
        // toast and the screen stays not connected.
        server.setRefusing(true);
        // a user's second tap comes later than the button's debounce interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> string(R.string.error_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.not_connected), status());
        assertFalse(ApplicationController.getInstance().connectionIsBusy);
    }
}
