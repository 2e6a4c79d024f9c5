/*
 * Robolectric tests that drive the sign-in screen against one stub API server shared by the whole
 * class, started once before the tests and stopped after them, holding a single account whose
 * email and password the tests type in. Most tests call TestUtil.startApp first and then check the
 * screen opened next, the signed-in state, toasts or views. Tests that make the server refuse
 * requests switch it back in a finally block, so a failing assertion cannot leave later tests with
 * a refusing server. The last test signs in to save a token, then launches the splash three times
 * under different network conditions.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.splash.SplashActivity;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.StubApiServer;

/**
 * Sign in, its checks, the links of the sign-in screen and the automatic sign-in at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static and set up once in startServer, so every test sees the same server and must undo any
     * change it makes to it.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        // The only account these tests use; the wrong-password case depends on its password being
        // exactly secret1.
        server.addAccount("ann@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Resolves a string resource through the Robolectric application, so assertions compare
     * against the text the app itself would show.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signInOpensTheConnectScreen() {
        TestUtil.startApp();
        // signIn returns the intent the sign-in flow starts next; the test inspects that intent
        // instead of a screen.
        Intent next = TestUtil.signIn("ann@example.com", "secret1");

        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ApplicationController.getInstance().getSignedIn());
        assertEquals("Free Trial", ApplicationController.getInstance().getAccountInfoPlan());
        // The connect screen is launched with the very intent sign-in produced, so any extras it
        // carries reach it.
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        assertEquals(string(R.string.select_location), ((TextView) connect.findViewById(R.id.locationBtnTextLabel)).getText().toString());
        assertEquals(string(R.string.not_connected), ((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString());
        // Each logged analytics event is a pair of name (first) and parameter bundle (second); the
        // check needs a user_login event whose login_result is success.
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.first.equals("user_login")
                && "success".equals(e.second.getString("login_result"))));
    }

    @Test
    public void aClosedSignInScreenAndTheAppsOwnModelStayOffTheLifecycleCallbacks() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The private viewModel field is read by reflection before teardown, so the reference is
        // still held after the screen is destroyed.
        ViewModel<?> model = ReflectionHelpers.getField(login.get(), "viewModel");
        login.pause().stop().destroy();
        // the application the models were made with
        List<?> callbacks = ReflectionHelpers.getField(model.getApplication(), "mActivityLifecycleCallbacks");
        // Both checks read the application's internal lifecycle-callback list: neither the
        // destroyed screen's model nor the controller's connectViewModel may be registered in it.
        assertFalse(callbacks.contains(model));
        assertFalse(callbacks.contains(ApplicationController.getInstance().connectViewModel));
    }

    @Test
    public void wrongInputIsRefusedWithItsMessage() {
        TestUtil.startApp();
        LoginActivity login = TestUtil.launch(LoginActivity.class);
        EditText email = login.findViewById(R.id.etEmail);
        EditText password = login.findViewById(R.id.etPassword);

        email.setText("ann@example.com");
        password.setText("wrong-password");
        login.findViewById(R.id.btnSignIn).performClick();
        // The wrong-password answer arrives asynchronously, so the test waits for the toast rather
        // than asserting right after the click.
        TestUtil.waitFor(() -> string(R.string.message_login_email_password_invalid).equals(ShadowToast.getTextOfLatestToast()));

        // The email is still filled in, so an empty password alone must trigger the empty-fields
        // message.
        password.setText("");
        login.findViewById(R.id.btnSignIn).performClick();
        TestUtil.waitFor(() -> string(R.string.empty_username_password_sign_up).equals(ShadowToast.getTextOfLatestToast()));

        email.setText("not-an-email");
        password.setText("secret1");
        login.findViewById(R.id.btnSignIn).performClick();
        // A malformed email is refused as an error on the EditText itself, not as a toast.
        assertEquals(string(R.string.invalid_email_address), email.getError().toString());
        // 300 ms of idling gives any request or navigation time to happen before checking that no
        // screen was started.
        TestUtil.idleFor(300);
        assertNull(TestUtil.nextStarted(login));
    }

    @Test
    public void aServerErrorHidesTheLoadingOverlay() {
        TestUtil.startApp();
        server.setRefusing(true);
        try {
            LoginActivity login = TestUtil.launch(LoginActivity.class);
            ((EditText) login.findViewById(R.id.etEmail)).setText("ann@example.com");
            ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
            login.findViewById(R.id.btnSignIn).performClick();
            // The button becoming enabled again marks the end of the failed request; only then is
            // the overlay checked.
            TestUtil.waitFor(() -> login.findViewById(R.id.btnSignIn).isEnabled());
            // This screen hides its overlay as INVISIBLE, while the sign-up form uses GONE.
            assertEquals(View.INVISIBLE, login.findViewById(R.id.relativeLayoutgif).getVisibility());
        } finally {
            server.setRefusing(false);
        }
    }

    @Test
    public void forgotPasswordOpensTheResetPageAndTheCheckShowsThePassword() {
        TestUtil.startApp();
        LoginActivity login = TestUtil.launch(LoginActivity.class);

        login.findViewById(R.id.tvForgotPassword).performClick();
        Intent browser = TestUtil.nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The reset link is expected as the stub server's base URL followed by /account/pwreset.
        assertEquals(server.baseUrl() + "/account/pwreset", browser.getDataString());

        EditText password = login.findViewById(R.id.etPassword);
        CheckBox show = login.findViewById(R.id.passCheck);
        show.setChecked(true);
        // A checked box removes the transformation so the password shows as plain text; unchecking
        // puts a PasswordTransformationMethod back.
        assertNull(password.getTransformationMethod());
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void nextStartSignsInWithTheSavedTokenAndOfflineShowsNoInternetOrTheFetchError() {
        TestUtil.startApp();
        // This sign-in only serves to save a token; its returned intent is not used.
        TestUtil.signIn("ann@example.com", "secret1");

        Intent next = TestUtil.waitForStarted(TestUtil.launch(SplashActivity.class));
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        // Lets the background routing refresh finish so it cannot overlap the offline launch that
        // follows.
        TestUtil.waitForRoutingRefresh();

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the splash still opens a screen, now carrying the no_internet
        // extra.
        shadowOf(cm).setActiveNetworkInfo(null);
        next = TestUtil.waitForStarted(TestUtil.launch(SplashActivity.class));
        assertTrue(next.getBooleanExtra("no_internet", false));
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        // Offline, the status label reads notProtectedLabel instead of the not_connected text seen
        // after an online sign-in.
        assertEquals(string(R.string.notProtectedLabel), ((TextView) connect.findViewById(R.id.tvStatusName)).getText().toString());

        // offline and the API not answering: the account fetch fails with its toast
        server.setRefusing(true);
        try {
            next = TestUtil.waitForStarted(TestUtil.launch(SplashActivity.class));
        } finally {
            server.setRefusing(false);
        }
        // With the network still absent and the server refusing, the start falls back to Welcome
        // and shows the fetch error toast.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Error while fetching user info"));
    }
}
