package com.brinovio.BrinoVio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waiting as a user would: the main looper and the app's background threads run until a condition
 * holds.
 */
public final class TestUtil {
    private static OpenVPNService vpnService;

    private TestUtil() {
    }

    public static void waitFor(BooleanSupplier condition) {
        // 20 s of real time; a condition that never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Background threads post their results to the main looper, so the looper and started
            // services run before every check.
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // A real sleep: it lets background threads such as network calls to the stub make
                // progress, which idling the looper does not.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets everything run for a while, for checks that something does not happen.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last pass so work posted during the final sleep has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A first start: the splash resolves the API host and ends on Welcome (or the connect screen
     * when signed in); returns the intent it started.
     */
    public static Intent startApp() {
        // The VPN binding must be in place before the splash starts.
        hostVpnService();
        return waitForStarted(launch(SplashActivity.class));
    }

    /**
     * The app opened again from the launcher or the widget, in the same process; returns the
     * intent the splash started (after its 2 s wait while a tunnel is up).
     */
    public static Intent reopenApp() {
        Activity splash = launch(SplashActivity.class);
        // Advances the looper's clock 2 s with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitForStarted(splash);
    }

    /**
     * Waits for the end of the routing refresh that a start with a cached host runs in the
     * background, so that its thread writes into no later test's app.
     */
    public static void waitForRoutingRefresh() {
        waitFor(() -> LogController.getInstance().readFromLogFile().contains("isBackground=true -> success"));
    }

    /**
     * The host's part for the VPN: the user has already agreed to the app's VPN, and binding
     * OpenVPNService gives its binder, as Android does.
     */
    public static OpenVPNService hostVpnService() {
        // A null prepare result makes VpnService.prepare report that consent was already given.
        ShadowVpnService.setPrepareResult(null);
        // a fresh process has no OpenVPN connection up
        VpnStatus.updateStateString("DISCONNECTED", VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.onBind(new Intent(OpenVPNService.START_SERVICE)));
        // Kept so that start commands for OpenVPNService reach this bound instance rather than a
        // second one.
        vpnService = service;
        return service;
    }

    /**
     * Runs the services the app has started so far, as Android would; the bound OpenVPNService
     * gets its start command.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue, so services started during another service's start command also run in
        // this loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                if (cls == OpenVPNService.class && vpnService != null) {
                    vpnService.onStartCommand(intent, 0, 1);
                } else {
                    // Any other service gets a fresh instance for each start.
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Signs in through the sign-in screen and returns the intent of the screen it opened.
     */
    public static Intent signIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        return waitForStarted(login);
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The next activity the app started, from an activity or from the application context.
     */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Starts made from the application context are listed on the application, not the
        // activity.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the app starts an activity and returns its intent.
     */
    public static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // nextStarted consumes the intent, so it is kept from the call that found it.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView find(View view, String text) {
        // A hidden view's whole subtree is skipped, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or header that shows text. */
    public static void click(View list, String text) {
        View view = find(list, text);
        assertNotNull(text, view);
        // The label is often not what takes the tap; walks up to the nearest ancestor with a click
        // listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the tap's screen or dialog time to appear.
        idleFor(100);
    }
}
