/*
 * Robolectric tests of the change-password form on the Account screen, run against a stub API
 * server that is started once for the class and stopped after it. Each test registers its own
 * e-mail address with the password secret1, signs in through TestUtil and reaches Account by
 * clicking the connect screen's account button, so no two tests share an account. The checks read
 * the drawable each strength bar was created from, the latest toast, and the password the stub
 * server now holds.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brinovio.BrinoVio.screen.account.AccountActivity;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.StubApiServer;

/**
 * Account → change password: the strength bars, the form's checks and the change on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class; each test adds its own account to it.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in as a fresh account and opens Account from the connect screen's button. */
    private static AccountActivity openAccount(String email) {
        // The account must exist on the stub server before signing in, or the sign-in intent would
        // not lead to the connect screen.
        server.addAccount(email, "secret1");
        TestUtil.startApp();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, TestUtil.signIn(email, "secret1"));
        connect.findViewById(R.id.btnAccount).performClick();
        // Checks that the click started AccountActivity before launching it, so a wrong navigation
        // fails here rather than later.
        Intent intent = TestUtil.nextStarted(connect);
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        return TestUtil.launch(AccountActivity.class, intent);
    }

    private static String submit(AccountActivity account, String password, String confirm) {
        ((EditText) account.findViewById(R.id.passwordNew)).setText(password);
        ((EditText) account.findViewById(R.id.passwordConfirm)).setText(confirm);
        account.findViewById(R.id.buttonChangePassword).performClick();
        // Gives the click's handlers 300 ms to run; the toast read is the latest one overall, so
        // it can be left over from an earlier submit.
        TestUtil.idleFor(300);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int bar(AccountActivity account, int id) {
        View view = account.findViewById(id);
        // A bar's colour is identified by the drawable resource its background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void strengthBarsFollowTheLength() {
        AccountActivity account = openAccount("bars@example.com");
        EditText password = account.findViewById(R.id.passwordNew);

        // Lengths 3, 8 and 12 give one red bar with the second grey, a yellow third bar with the
        // fourth grey, and a green fourth bar.
        password.setText("abc");
        assertEquals(R.drawable.bg_red_rectangle_round, bar(account, R.id.ivLvl1));
        assertEquals(R.drawable.bg_grey_rectangle_round, bar(account, R.id.ivLvl2));
        password.setText("abcdefgh");
        assertEquals(R.drawable.bg_yellow_rectangle_round, bar(account, R.id.ivLvl3));
        assertEquals(R.drawable.bg_grey_rectangle_round, bar(account, R.id.ivLvl4));
        password.setText("abcdefghijkl");
        assertEquals(R.drawable.bg_green_rectangle_round_unfocused, bar(account, R.id.ivLvl4));
    }

    @Test
    public void differentEmptyOrTooShortEntriesAreRefused() {
        AccountActivity account = openAccount("checks@example.com");

        assertEquals("Passwords don't match", submit(account, "secret2", "secret3"));
        assertEquals("Both fields are required", submit(account, "", ""));
        // The server wants 6 characters: its refusal is shown and the user can try again.
        submit(account, "abc", "abc");
        ArrayList<View> shown = new ArrayList<>();
        // The refusal comes back from the server later, so this polls until some view in the
        // window shows the failure text.
        TestUtil.waitFor(() -> {
            account.getWindow().getDecorView().findViewsWithText(shown,
                    account.getString(R.string.message_account_password_change_failed), View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        // An enabled button, an unchanged stored password and a screen that is not finishing
        // together show the refused attempt left the form usable.
        assertTrue(account.findViewById(R.id.buttonChangePassword).isEnabled());
        assertEquals("secret1", server.accounts().get("checks@example.com"));
        assertFalse(account.isFinishing());
    }

    @Test
    public void validPairChangesThePasswordAndClosesTheScreen() {
        AccountActivity account = openAccount("change@example.com");

        submit(account, "newsecret", "newsecret");
        // Finishing is treated as the sign the change went through; the stored password is checked
        // only after it.
        TestUtil.waitFor(account::isFinishing);

        assertEquals("newsecret", server.accounts().get("change@example.com"));
        // Signing in with the new password must lead to the connect screen.
        Intent next = TestUtil.signIn("change@example.com", "newsecret");
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
    }
}
