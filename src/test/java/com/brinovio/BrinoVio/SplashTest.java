/*
 * Robolectric tests for how the splash screen picks its API host, using a shared stub server that
 * logs each request as a string such as "GET /ping". Tests count requests before and after a
 * launch rather than expecting totals, because the server and its log are shared by every test in
 * the class. Two tests make the routes name an unreachable address first and restore the list in a
 * finally block.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brinovio.BrinoVio.helper.LocaleHelper;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.screen.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stub.StubApiServer;

/**
 * Start: the splash resolves the API host and opens Welcome.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static int count(String request) {
        // Counts how often an exact request string appears in the server's log.
        return Collections.frequency(server.requests(), request);
    }

    @Test
    public void firstStartRoutesPingsAndOpensWelcome() throws Exception {
        int routes = count("GET /routes");
        SplashActivity splash = TestUtil.launch(SplashActivity.class);
        Intent next = TestUtil.waitForStarted(splash);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // A first start asks for routes once, pings, and caches the server's base URL as the API
        // host.
        assertEquals(routes + 1, count("GET /routes"));
        assertTrue(server.requests().contains("GET /ping"));
        assertEquals(server.baseUrl(), RoutingHelper.getCachedDomainRouteAPI());

        WelcomeActivity welcome = TestUtil.launch(WelcomeActivity.class, next);
        // Welcome's button labels are compared with LocaleHelper's key lookup rather than
        // resources.
        assertEquals(LocaleHelper.getStringKeyValue("button_sign_up"), ((TextView) welcome.findViewById(R.id.btnSignUp)).getText().toString());
        assertEquals(LocaleHelper.getStringKeyValue("signin_button"), ((TextView) welcome.findViewById(R.id.btnSignIn)).getText().toString());
    }

    @Test
    public void secondStartUsesTheCachedHostAndRefreshesRouting() {
        // A first launch makes sure a host is cached before the counts are taken.
        TestUtil.waitForStarted(TestUtil.launch(SplashActivity.class));
        int routes = count("GET /routes");
        int pings = count("GET /ping");

        SplashActivity splash = TestUtil.launch(SplashActivity.class);
        Intent next = TestUtil.waitForStarted(splash);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // the routes are asked for again only after the ping, in the background, and the API host
        // they name is pinged
        TestUtil.waitForRoutingRefresh();
        assertEquals(routes + 1, count("GET /routes"));
        assertEquals(pings + 2, count("GET /ping"));
        List<String> requests = server.requests();
        // Worked example: with r routes and p pings logged before, the second start ends at r+1
        // routes and p+2 pings, the last three requests being ping, routes, ping.
        assertEquals(List.of("GET /ping", "GET /routes", "GET /ping"), requests.subList(requests.size() - 3, requests.size()));
    }

    @Test
    public void anUnreachableFirstApiHostIsPassedOver() {
        // Port 1 on localhost is listed first; the cached host must end up being the stub server,
        // the second entry.
        server.setRoutesApi(List.of("http://127.0.0.1:1", server.baseUrl()));
        try {
            Intent next = TestUtil.waitForStarted(TestUtil.launch(SplashActivity.class));
            assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.baseUrl(), RoutingHelper.getCachedDomainRouteAPI());
        } finally {
            server.setRoutesApi(null);
        }
    }

    @Test
    public void whenNoRoutedHostAnswersTheRemoteConfigHostsAreTriedOffTheMainThread() throws Exception {
        server.setRoutesApi(List.of("http://127.0.0.1:1"));
        try {
            SplashActivity splash = TestUtil.launch(SplashActivity.class);
            // the main looper is not run until the host is found
            long end = System.currentTimeMillis() + 10_000;
            // Polls every 50 ms for up to 10 seconds; an empty cached host means none has been
            // found yet.
            while (RoutingHelper.getCachedDomainRouteAPI().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Once the only routed host fails, the remote-config fallback must have reached the
            // stub server.
            assertEquals(server.baseUrl(), RoutingHelper.getCachedDomainRouteAPI());
            assertEquals(WelcomeActivity.class.getName(), TestUtil.waitForStarted(splash).getComponent().getClassName());
        } finally {
            server.setRoutesApi(null);
        }
    }
}
