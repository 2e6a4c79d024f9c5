package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
    public void splashSaysTryAgainLaterAndStays() {
        SplashActivity splash = TestUtil.launch(SplashActivity.class);
        TestUtil.waitFor(() -> "Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        TestUtil.idleFor(500);

        assertNull(TestUtil.nextStarted(splash));
        assertFalse(splash.isFinishing());
    }
}
