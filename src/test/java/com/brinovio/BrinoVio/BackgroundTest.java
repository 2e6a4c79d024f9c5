/*
 * Tests the background behaviour of the signed-in app under Robolectric against a local API server
 * that is started once for the class and holds one account. The first test changes the server's
 * cities and the account's plan after sign-in. It then advances the main looper in 50 ms steps
 * until ApplicationController shows both changes. The WireGuard tests connect to Frankfurt, then
 * call onLost and onAvailable directly on each NetworkChangeMonitor found among the shadow
 * ConnectivityManager's callbacks, and read the status label and notification 20 after the looper
 * passes the 8 s mark. The last test clicks the widget's button and checks which activity it
 * starts.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.model.NetworkChangeMonitor;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.screen.splash.SplashActivity;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.widgets.connectWidgetProvider;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import de.blinkt.openvpn.core.NotificationActivity;
import stub.StubApiServer;

/**
 * The server-list job, the network monitor of a WireGuard connection and the home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Shared by every test in the class: created once before the first test and stopped after the
     * last.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        // The only account here; every sign-in in this class uses these credentials.
        server.addAccount("bg@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app, signs in and launches ConnectActivity with the intent that sign-in returns.
     */
    private static ConnectActivity signIn() {
        TestUtil.startApp();
        return TestUtil.launch(ConnectActivity.class, TestUtil.signIn("bg@example.com", "secret1"));
    }

    /**
     * Reads the status label, which the tests compare with R.string.connected or
     * R.string.not_connected.
     */
    private static String status(ConnectActivity connect) {
        return ((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString();
    }

    @Test
    public void afterSignInTheScheduledJobRefreshesTheServersAndThePlan() {
        TestUtil.startApp();
        Intent signedIn = TestUtil.signIn("bg@example.com", "secret1");
        // Checks the state before the server changes, so the later wait can only pass through a
        // refresh.
        assertEquals("Free Trial", ApplicationController.getInstance().getAccountInfoPlan());
        assertNull(ApplicationController.getInstance().getCityByCityName("Lisbon"));
        server.addServer("PT", "Lisbon", "pt-lis-01.vpn.brinovio.example", "198.51.100.90");
        // the account buys a plan elsewhere
        server.addPurchase("bought-elsewhere", 5);
        // Posts the receipt with the stored login token, and blockingGet waits for the reply, so
        // the purchase is recorded on the server before the connect screen starts.
        DataRepository.getDataRepository().postReceipt(LoginUtil.getToken(app()), "monthly", "bought-elsewhere", "GPA.1").blockingGet();

        TestUtil.launch(ConnectActivity.class, signedIn);
        // the job is due 1 s after it was scheduled: the main looper's clock runs as time passes
        TestUtil.waitFor(() -> {
            // Each poll moves the looper clock on by 50 ms, so the job's 1 s due time is reached
            // after about twenty polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ApplicationController.getInstance().getCityByCityName("Lisbon") != null
                    && "BrinoVio VPN 1 Month".equals(ApplicationController.getInstance().getAccountInfoPlan());
        });
    }

    /**
     * Keeps only the NetworkChangeMonitor callbacks among those registered with the shadow
     * ConnectivityManager; the list is empty until a connection registers one.
     */
    private static List<NetworkChangeMonitor> monitors() {
        return shadowOf(app().getSystemService(ConnectivityManager.class)).getNetworkCallbacks().stream()
                .filter(c -> c instanceof NetworkChangeMonitor).map(c -> (NetworkChangeMonitor) c).collect(Collectors.toList());
    }

    private static ConnectActivity connectWireGuard() {
        ConnectActivity connect = signIn();
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        City city = ApplicationController.getInstance().getCityByCityName("Frankfurt");
        ApplicationController.getInstance().setSavedAddress(city.getAddress(), city.getDomain(), city);
        connect.findViewById(R.id.ivTurnOn).performClick();
        // The wait also needs a registered monitor, so the onLost and onAvailable calls in the
        // tests have a receiver.
        TestUtil.waitFor(() -> app().getString(R.string.connected).equals(status(connect)) && !monitors().isEmpty());
        return connect;
    }

    @Test
    public void networkLostFor8SecondsDisconnectsWireGuardWithANoticeThatOpensTheApp() throws Exception {
        ConnectActivity connect = connectWireGuard();
        // Network 1 is reported lost, and no other network is available.
        monitors().forEach(m -> m.onLost(ShadowNetwork.newInstance(1)));
        // Moves looper time on by the full 8 s with no network back, which reaches the disconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        TestUtil.waitFor(() -> app().getString(R.string.not_connected).equals(status(connect))
                && shadowOf(manager).getNotification(20) != null);
        Notification lost = shadowOf(manager).getNotification(20);
        assertEquals("You have lost internet connection.", lost.extras.getString(Notification.EXTRA_TEXT));
        // Sending the notification's content intent records a started NotificationActivity, which
        // is then launched to see where it leads.
        lost.contentIntent.send();
        Intent notice = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        NotificationActivity activity = TestUtil.launch(NotificationActivity.class, notice);
        assertEquals(SplashActivity.class.getName(), TestUtil.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void networkBackWithin8SecondsKeepsWireGuardConnected() {
        ConnectActivity connect = connectWireGuard();
        monitors().forEach(m -> m.onLost(ShadowNetwork.newInstance(1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A different network (id 2) comes back after 5 s, before the 8 s limit.
        monitors().forEach(m -> m.onAvailable(ShadowNetwork.newInstance(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestUtil.idleFor(500);

        assertEquals(app().getString(R.string.connected), status(connect));
        // The busy flag still set shows that the tunnel is still held, and not only that the label
        // is unchanged.
        assertTrue(ApplicationController.getInstance().connectionIsBusy);
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(20));

        // Ends the connection that the test opened and waits until the label reports it.
        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> app().getString(R.string.not_connected).equals(status(connect)));
    }

    @Test
    public void wifiLostWhileCellularStaysUpKeepsWireGuardConnected() {
        ConnectActivity connect = connectWireGuard();
        monitors().forEach(m -> {
            // Network 1 and network 2 are both available, and then only network 1 is lost, so one
            // network stays up throughout.
            m.onAvailable(ShadowNetwork.newInstance(1));
            m.onAvailable(ShadowNetwork.newInstance(2));
            m.onLost(ShadowNetwork.newInstance(1));
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        TestUtil.idleFor(500);
        assertEquals(app().getString(R.string.connected), status(connect));

        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> app().getString(R.string.not_connected).equals(status(connect)));
    }

    @Test
    public void afterAManualDisconnectANetworkLossGivesNoNotice() {
        ConnectActivity connect = connectWireGuard();
        // Disconnects by hand first, so the network loss below comes with no tunnel up.
        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> app().getString(R.string.not_connected).equals(status(connect)));

        monitors().forEach(m -> m.onLost(ShadowNetwork.newInstance(1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        TestUtil.idleFor(300);
        // No notification 20 appears after 8 s, so the lost-connection notice follows only a loss
        // during a live connection.
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(20));
    }

    @Test
    public void theWidgetButtonOpensTheAppAtTheSplash() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        // The shadow AppWidgetManager creates the widget from connectWidgetProvider with the
        // connect_widget layout, and getViewFor returns its inflated view, whose button can be
        // clicked like any view.
        int id = shadowOf(manager).createWidget(connectWidgetProvider.class, R.layout.connect_widget);
        View widget = shadowOf(manager).getViewFor(id);
        widget.findViewById(R.id.ibTurnOn).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
