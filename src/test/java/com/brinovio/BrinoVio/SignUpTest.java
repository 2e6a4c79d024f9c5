/*
 * Robolectric tests for the sign-up form against a shared stub server that already holds one
 * account, used to provoke the duplicate-email refusal. The fill helper launches a fresh sign-up
 * screen, types an email and password, presses the button and returns the screen for checks. The
 * success test starts from Welcome, hands the sign-up result back by hand and expects Welcome to
 * open the connect screen; the others check the validation toasts, the server's refusal and that
 * the loading overlay is hidden after a failure.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.signup.SignUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubApiServer;

/**
 * Sign up for the free trial from Welcome, and the sign-up form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("taken@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SignUpActivity fill(String email, String password) {
        // Each call launches a new screen, so consecutive calls in one test never share field
        // contents.
        SignUpActivity signUp = TestUtil.launch(SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.eEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.etPassword)).setText(password);
        signUp.findViewById(R.id.btnSignUp).performClick();
        return signUp;
    }

    @Test
    public void signUpCreatesTheTrialAccountAndOpensTheConnectScreen() {
        WelcomeActivity welcome = TestUtil.launch(WelcomeActivity.class, TestUtil.startApp());
        welcome.findViewById(R.id.btnSignUp).performClick();
        // Welcome starts sign-up for a result, so the intent is taken from the for-result record
        // and reused to deliver that result.
        Intent signUpIntent = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(SignUpActivity.class.getName(), signUpIntent.getComponent().getClassName());

        SignUpActivity signUp = fill("new@example.com", "secret1");
        // A successful sign-up ends with the form finishing itself with RESULT_OK.
        TestUtil.waitFor(signUp::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("secret1", server.accounts().get("new@example.com"));
        // The server has stored the new account's password, and one order is expected to follow
        // shortly.
        TestUtil.waitFor(() -> server.orders().size() == 1);
        assertTrue(ApplicationController.getInstance().getSignedIn());
        // The result is handed to Welcome through receiveResult; Welcome reacts by starting the
        // connect screen.
        shadowOf(welcome).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        assertEquals(ConnectActivity.class.getName(), TestUtil.nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void formChecksAndTheServersRefusal() {
        TestUtil.startApp();
        // Empty fields and a three-letter password are each refused with their own toast.
        fill("", "");
        TestUtil.waitFor(() -> string(R.string.empty_username_password_sign_up).equals(ShadowToast.getTextOfLatestToast()));
        fill("short@example.com", "abc");
        TestUtil.waitFor(() -> string(R.string.password_should_be_six_symbols).equals(ShadowToast.getTextOfLatestToast()));

        SignUpActivity signUp = fill("taken@example.com", "secret2");
        TestUtil.waitFor(() -> "An account with this email already exists".equals(ShadowToast.getTextOfLatestToast()));
        // The existing account keeps its original password, the form stays open and the overlay is
        // GONE after the refusal.
        assertEquals("secret1", server.accounts().get("taken@example.com"));
        assertTrue(!signUp.isFinishing());
        assertEquals(View.GONE, signUp.findViewById(R.id.relativeLayoutgif).getVisibility());
    }

    @Test
    public void aFailedRequestHidesTheLoadingOverlay() {
        TestUtil.startApp();
        server.setRefusing(true);
        try {
            SignUpActivity signUp = fill("down@example.com", "secret1");
            // The button being enabled again marks the end of the failed request.
            TestUtil.waitFor(() -> signUp.findViewById(R.id.btnSignUp).isEnabled());
            assertEquals(View.GONE, signUp.findViewById(R.id.relativeLayoutgif).getVisibility());
        } finally {
            server.setRefusing(false);
        }
    }
}
