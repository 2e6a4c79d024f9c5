/*
 * Starts the stub server and stops it at once before the test, so nothing answers at its address;
 * the single test checks that the splash then shows a retry toast, opens Welcome and finishes
 * itself.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinovio.BrinoVio.screen.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Start while the API server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashServerDownTest {

    @BeforeClass
    public static void startAndStopServer() throws Exception {
        StubServerSetup.start().stop();
    }

    @Test
    public void splashSaysTryAgainLaterAndOpensWelcome() {
        SplashActivity splash = TestUtil.launch(SplashActivity.class);
        assertEquals(WelcomeActivity.class.getName(), TestUtil.waitForStarted(splash).getComponent().getClassName());

        assertTrue(ShadowToast.showedToast("Please try again later"));
        assertTrue(splash.isFinishing());
    }
}
