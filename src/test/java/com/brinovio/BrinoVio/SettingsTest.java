/*
 * Robolectric tests for the settings screen, each reached the way a user does: sign in against a
 * shared stub server, open the connect screen, press its menu button and build SettingsActivity
 * from the intent that button starts. Static helpers wrap the repeated steps of picking a server,
 * reading the connection state and disconnecting, and every test that connects ends by
 * disconnecting so the tunnel is down for the next one. Switch states and protocol choices are
 * checked both on the views and in Prefs or the ApplicationController singleton. Two tests share
 * one setup that connects over OpenVPN TCP and then turns on VPN Shield.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.views.ConnectionStateView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.blinkt.openvpn.core.OpenVPNService;
import stub.ShadowGoBackend;
import stub.StubApiServer;

/**
 * The settings screen opened from the connect screen's menu: its rows, the connection switches,
 * the VPN protocol, the app theme, the language and the rating link.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static and set up once for the class; all tests sign in to its single account.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("ann@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        // Any view with this id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the connect screen. */
    static ConnectActivity connectScreen() {
        TestUtil.startApp();
        // The intent returned by signIn is passed to launch, so the connect screen starts exactly
        // as the sign-in flow would open it.
        return TestUtil.launch(ConnectActivity.class, TestUtil.signIn("ann@example.com", "secret1"));
    }

    /** The settings screen as the connect screen's menu button opens it. */
    static ActivityController<SettingsActivity> openSettings(ConnectActivity connect) {
        connect.findViewById(R.id.btnMenu).performClick();
        Intent intent = TestUtil.nextStarted(connect);
        // Confirms the menu button targets the settings screen before building an activity from
        // its intent.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume; returning the controller lets
        // callers see a recreated instance later through get.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click through this helper is followed by a wait whose condition already holds,
        // used as a settling step before the next assertion.
        TestUtil.waitFor(() -> true);
    }

    private static boolean checked(Activity activity, int id) {
        // Serves both switches and radio buttons, since both are CompoundButtons.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Picks the first recommended server in the connect screen's location list. */
    static void chooseServer(ConnectActivity connect) {
        connect.findViewById(R.id.btnLocation).performClick();
        // The recommended cities are loaded after the location button is pressed, so the
        // recommended tab is opened only once the controller holds some.
        TestUtil.waitFor(() -> !ApplicationController.getInstance().recommendedCities.isEmpty());
        connect.findViewById(R.id.recommend).performClick();
        RecyclerView list = connect.findViewById(R.id.recycler_recommend);
        // Rows exist only after the RecyclerView lays out, so the wait for a first child comes
        // before clicking it.
        TestUtil.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        TestUtil.waitFor(() -> true);
    }

    static boolean connected(ConnectActivity connect) {
        // Only the CONNECTED state counts; any other state of the view, including one still in
        // progress, reads as not connected.
        return ((ConnectionStateView) connect.findViewById(R.id.connectionStateView)).getState() == ConnectionStateView.State.CONNECTED;
    }

    /** Disconnects through the connect screen, so the next test starts with the tunnel down. */
    static void disconnect(ConnectActivity connect) {
        // The timer view is the control these tests use to end a connection.
        connect.findViewById(R.id.rlTimerView).performClick();
        TestUtil.waitFor(() -> !connected(connect));
    }

    @Test
    public void menuShowsItsRowsAndBackClosesIt() {
        SettingsActivity settings = openSettings(connectScreen()).get();

        assertEquals(string(R.string.title_settings), settings.getSupportActionBar().getTitle().toString());
        assertEquals("Connection", text(settings, R.id.tvConnection));
        assertEquals("Tools", text(settings, R.id.tvTools));
        assertEquals("Help", text(settings, R.id.tvSupportLabel));
        assertEquals("App Theme", text(settings, R.id.tvAppThemeLabel));
        assertEquals("Rate Our App", text(settings, R.id.tvRateOutApp));
        assertEquals("Languages", text(settings, R.id.tvLanguages));

        // Opening Tools changes the title; the first Up press returns to the menu and leaves the
        // screen open, and only the second finishes it.
        click(settings, R.id.rlTools);
        assertEquals(string(R.string.tools), settings.getSupportActionBar().getTitle().toString());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertFalse(settings.isFinishing());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void connectionSwitchesKeepTheirStateAndVpnShieldOpensTheSystemSettings() {
        SettingsActivity settings = openSettings(connectScreen()).get();
        click(settings, R.id.rlConnection);
        click(settings, R.id.rl_connect_server);
        click(settings, R.id.rlKillSwitch);
        // Back returns to the menu and the Connection page is reopened, so both switches must keep
        // their state across leaving the page.
        settings.onBackPressed();
        click(settings, R.id.rlConnection);

        assertTrue(checked(settings, R.id.sw_connect_server));
        assertTrue(checked(settings, R.id.swKillSwitch));
        // The auto-connect switch is stored in Prefs as the string "1".
        assertEquals("1", Prefs.getAutoConnectToggle());

        // With the default protocol both rows open the system VPN settings action directly, with
        // no dialog.
        click(settings, R.id.rlAlwaysOn);
        assertEquals("android.net.vpn.SETTINGS", TestUtil.nextStarted(settings).getAction());
        click(settings, R.id.rlBulletShield);
        assertEquals("android.net.vpn.SETTINGS", TestUtil.nextStarted(settings).getAction());
    }

    @Test
    public void alwaysOnWithOpenVpnAsksFirstAndSwitchesToWireGuard() {
        SettingsActivity settings = openSettings(connectScreen()).get();
        // OpenVPN TCP is saved before the row is clicked, which makes the app ask first in a
        // dialog.
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.TCP);
        click(settings, R.id.rlConnection);
        click(settings, R.id.rlAlwaysOn);

        // Confirming the dialog saves WireGuard and then opens the system VPN settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertEquals(VPNProtocol.Wireguard, ApplicationController.getInstance().getSavedProtocol());
        assertEquals("android.net.vpn.SETTINGS", TestUtil.nextStarted(settings).getAction());
    }

    /** Connected over OpenVPN TCP, the user turns VPN Shield on, which saves WireGuard. */
    private static ActivityController<ConnectActivity> vpnShieldWhileConnectedOverOpenVpn() {
        TestUtil.startApp();
        // The controller is returned rather than the activity so callers can resume or stop the
        // connect screen later.
        ActivityController<ConnectActivity> screen = Robolectric.buildActivity(ConnectActivity.class,
                TestUtil.signIn("ann@example.com", "secret1")).setup();
        ConnectActivity connect = screen.get();
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.TCP);
        chooseServer(connect);
        // ivTurnOn starts the tunnel; the wait ends once the state view reports CONNECTED.
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> connected(connect));

        SettingsActivity settings = openSettings(connect).get();
        // Pausing the connect screen stands for it going to the background while settings is in
        // front.
        screen.pause();
        click(settings, R.id.rlConnection);
        click(settings, R.id.rlBulletShield);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        // Settings is closed without resuming the connect screen; each caller decides how that
        // screen comes back.
        settings.finish();
        assertEquals(VPNProtocol.Wireguard, ApplicationController.getInstance().getSavedProtocol());
        return screen;
    }

    @Test
    public void vpnShieldWhileConnectedOverOpenVpnLeavesTheDisconnectEndingThatTunnel() {
        ActivityController<ConnectActivity> screen = vpnShieldWhileConnectedOverOpenVpn();
        ConnectActivity connect = screen.get();
        // Resuming after the protocol change must not drop the running OpenVPN tunnel: 300 ms
        // later it still shows connected.
        screen.resume();
        TestUtil.idleFor(300);
        assertTrue(connected(connect));

        disconnect(connect);
        assertEquals(string(R.string.not_connected), text(connect, R.id.tvStatusName));
        // Disconnecting must end the OpenVPN tunnel even though the saved protocol is now
        // WireGuard, leaving no running profile.
        assertNull(OpenVPNService.getRunningProfile());
    }

    @Test
    public void aConnectScreenOpenedAfterVpnShieldShowsTheOpenVpnTunnelAndEndsIt() {
        // The Go backend shadow is reset first, so getLastConfig reflects only this test.
        ShadowGoBackend.reset();
        // The first connect screen is stopped and a new one launched from the reopened app, which
        // must find the OpenVPN tunnel still up.
        vpnShieldWhileConnectedOverOpenVpn().stop();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, TestUtil.reopenApp());
        TestUtil.waitFor(() -> connected(connect));
        assertNotNull(OpenVPNService.getRunningProfile());

        disconnect(connect);
        assertNull(OpenVPNService.getRunningProfile());
        // No WireGuard config may have reached the backend at any point in this test.
        assertNull(ShadowGoBackend.getLastConfig());
    }

    @Test
    public void autoConnectMakesChoosingAServerConnect() {
        ConnectActivity connect = connectScreen();
        chooseServer(connect);
        // Without auto-connect, picking a server leaves the connection idle; 300 ms is given for
        // any attempt to start before checking.
        TestUtil.idleFor(300);
        assertFalse(ApplicationController.getInstance().connectionIsBusy);

        SettingsActivity settings = openSettings(connect).get();
        click(settings, R.id.rlConnection);
        // rl_connect_server is the auto-connect row; once it is on, the same pick must start a
        // connection by itself.
        click(settings, R.id.rl_connect_server);
        chooseServer(connect);
        TestUtil.waitFor(() -> connected(connect));
        disconnect(connect);
    }

    @Test
    public void theChosenProtocolIsUsedAndLockedWhileConnected() {
        ConnectActivity connect = connectScreen();
        SettingsActivity settings = openSettings(connect).get();
        click(settings, R.id.rlConnection);
        click(settings, R.id.rlVpnProtocol);
        click(settings, R.id.radioBtnTcp);
        // Choosing TCP saves it on the controller at once, before any connection.
        assertEquals(VPNProtocol.TCP, ApplicationController.getInstance().getSavedProtocol());

        chooseServer(connect);
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> connected(connect));
        // The OpenVPN profile built for the connection carries tcp as mProto, so the saved choice
        // was the one used.
        assertEquals("tcp", ApplicationController.getInstance().connectViewModel.getVpnProfile().mProto);

        settings = openSettings(connect).get();
        click(settings, R.id.rlConnection);
        click(settings, R.id.rlVpnProtocol);
        assertTrue(checked(settings, R.id.radioBtnTcp));
        // While connected the other two protocol buttons are disabled and a toast explains why,
        // while TCP stays checked.
        assertFalse(settings.findViewById(R.id.radioBtnUdp).isEnabled());
        assertFalse(settings.findViewById(R.id.radioBtnWg).isEnabled());
        TestUtil.waitFor(() -> "Please disconnect before choosing a new protocol".equals(ShadowToast.getTextOfLatestToast()));
        disconnect(connect);
    }

    private static boolean dark(Activity activity) {
        // The decor background must be a ColorDrawable for the cast to work; its colour is
        // compared with primary_dark.
        int color = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
        return color == activity.getColor(R.color.primary_dark);
    }

    @Test
    public void darkThemeRecreatesTheScreensAndStaysAfterARestart() {
        ActivityController<SettingsActivity> settings = openSettings(connectScreen());
        SettingsActivity light = settings.get();
        assertFalse(dark(light));
        click(light, R.id.rlAppTheme);
        click(light, R.id.rbtnDarkTheme);
        // Picking a theme recreates the activity, so the controller's get returns a new instance;
        // the wait ends when it does.
        TestUtil.waitFor(() -> settings.get() != light);
        assertTrue(dark(settings.get()));
        // A connect screen launched afterwards is dark too, so the theme is not limited to the
        // settings screen.
        assertTrue(dark(TestUtil.launch(ConnectActivity.class)));

        SettingsActivity darkSettings = settings.get();
        click(darkSettings, R.id.rbtnLightTheme);
        TestUtil.waitFor(() -> settings.get() != darkSettings);
        assertFalse(dark(settings.get()));
    }

    @Test
    public void arabicChangesTheLabelsAndLaysTheMenuOutRightToLeft() {
        SettingsActivity settings = openSettings(connectScreen()).get();
        click(settings, R.id.rlLanguages);
        RecyclerView languages = settings.findViewById(R.id.languages_recycler);
        // The language list has exactly two rows; the second is the one that sets Arabic, as the
        // Prefs check below shows.
        assertEquals(2, languages.getChildCount());
        languages.getChildAt(1).performClick();
        TestUtil.waitFor(() -> settings.findViewById(R.id.rootMenu) != null);

        // The choice is stored as the language code ar.
        assertEquals("ar", Prefs.getSelectedLanguage());
        assertEquals("الأدوات", text(settings, R.id.tvTools));
        assertEquals("اللغات", text(settings, R.id.tvLanguages));
        assertEquals(View.LAYOUT_DIRECTION_RTL, settings.findViewById(R.id.rootMenu).getLayoutDirection());
    }

    @Test
    public void rateOurAppOpensTheMarketOrElseTheWebPage() {
        SettingsActivity settings = openSettings(connectScreen()).get();
        click(settings, R.id.rlRateOurApp);
        // The first click opens the market URI for this package.
        assertEquals("market://details?id=" + settings.getPackageName(), TestUtil.nextStarted(settings).getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With a browser registered only for the web URL and Robolectric checking that started
        // activities resolve, the market link cannot open, so the second click must fall back to
        // the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.rlRateOurApp);
        assertEquals(web, TestUtil.nextStarted(settings).getDataString());
    }
}
