/*
 * Drives the app under Robolectric with the television qualifier against one stub API server that
 * both tests share, started with a single account before them and stopped after them. The first
 * test goes from the TV splash to the welcome screen, signs in to reach the connect screen, opens
 * the location list and toggles the Fire TV connect button. The second test stops the splash
 * before it starts anything and checks that it still reaches the connect screen once resumed.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.location.ServersFragmentFire;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.screen.splash.SplashTVActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.StubApiServer;

/**
 * The app on a TV: the leanback splash, the Fire TV connect button and the TV location list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvTest {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("tv@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Resolves the string through Robolectric's application, so the expected button labels follow
     * the television resources.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aNewTvUserSignsInAndTheFireTvButtonConnectsAndDisconnects() {
        TestUtil.hostVpnService();
        Intent welcome = TestUtil.waitForStarted(TestUtil.launch(SplashTVActivity.class));
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // the TV splash does no routing: the sign-in goes to the host that the setting names
        assertEquals(ConnectActivity.class.getName(),
                TestUtil.signIn("tv@example.com", "secret1").getComponent().getClassName());
        // The stub records each request as "METHOD path", so this checks that sign-in posted to
        // the token endpoint.
        assertTrue(server.requests().contains("POST /oauth/token"));
        // Empties the shared city list; the Frankfurt lookup below needs a non-null city, so the
        // list must be filled again before that line.
        ApplicationController.getInstance().allCities.clear();

        Intent next = TestUtil.waitForStarted(TestUtil.launch(SplashTVActivity.class));
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);

        connect.findViewById(R.id.btnLocation).performClick();
        TestUtil.idleFor(100);
        // After 100 ms of idling, the location button has put ServersFragmentFire into
        // containerNew.
        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.containerNew) instanceof ServersFragmentFire);
        connect.onBackPressed();

        // The protocol and server are saved directly instead of being picked in the list, so the
        // button connects to Frankfurt over WireGuard.
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        City city = ApplicationController.getInstance().getCityByCityName("Frankfurt");
        ApplicationController.getInstance().setSavedAddress(city.getAddress(), city.getDomain(), city);
        TextView button = connect.findViewById(R.id.connectBtnFireTv);
        button.performClick();
        // Connected means the connection is busy and the button reads the disconnect label; the
        // wait at 80 checks the reverse.
        TestUtil.waitFor(() -> ApplicationController.getInstance().connectionIsBusy
                && string(R.string.button_disconnect).equals(button.getText().toString()));
        button.performClick();
        TestUtil.waitFor(() -> !ApplicationController.getInstance().connectionIsBusy
                && string(R.string.button_connect).equals(button.getText().toString()));
    }

    @Test
    public void aTvStartLeftAndReopenedBeforeTheAnswersStillSignsIn() {
        TestUtil.hostVpnService();
        TestUtil.signIn("tv@example.com", "secret1");
        ActivityController<SplashTVActivity> splash = Robolectric.buildActivity(SplashTVActivity.class).create().start().resume();
        // Stopped before anything is started; the 500 ms idle and the null check show that nothing
        // starts while the splash is stopped.
        splash.pause().stop();
        TestUtil.idleFor(500);
        assertNull(TestUtil.nextStarted(splash.get()));
        splash.restart().start().resume();

        Intent next = TestUtil.waitForStarted(splash.get());
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
    }
}
