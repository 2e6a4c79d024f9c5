/*
 * Exercises Settings' Tools and Help sections, and the sign-in screen's support form, against the
 * stub API server. That server holds one account and one extra server entry, Local, at the
 * loopback address. Screens are reached through SettingsTest's helpers, and every tap is followed
 * by a TestUtil wait so posted work and started services run before checks. For the DNS leak test,
 * the cases are set up by what is saved and whether the server answers: Frankfurt saved gives a
 * leak verdict, Local while connecting gives none, and a refusing server gives the failure
 * verdict. The support tests read the tickets and uploads the server recorded.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.settings.IPCheckActivity;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stub.StubApiServer;

/**
 * Settings' tools (DNS leak test, IP address check) and help (diagnostic log, contact support,
 * version), and support and diagnostic from the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsAndHelpTest {
    /**
     * Shared by the class. Its ticket list grows across tests, so the support tests count tickets
     * before sending and index from that count.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("ann@example.com", "secret1");
        server.addServer("DE", "Local", "local.vpn.brinovio.example", "127.0.0.1");
    }

    @AfterClass
    public static void stopServer() {
        // Refusal is switched off before stopping, whatever state the last test left it in.
        server.setRefusing(false);
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * id must name a TextView on the activity, or the cast or getText call throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SettingsActivity settings(int row) {
        // Each call builds a fresh connect screen and settings screen, then opens the section
        // given by row.
        SettingsActivity settings = SettingsTest.openSettings(SettingsTest.connectScreen()).get();
        settings.findViewById(row).performClick();
        // With a condition that always holds, waitFor idles the main looper once, runs started
        // services and returns. That settles the opened section's views before the caller looks
        // them up.
        TestUtil.waitFor(() -> true);
        return settings;
    }

    /** Waits for the dialog that follows the progress dialog and returns its message. */
    private static String dnsVerdict() {
        // A one-element holder the lambda writes to, so the matched dialog can be used after the
        // wait.
        Dialog[] shown = new Dialog[1];
        // Skips the progress dialog shown while the check runs and waits for the first other
        // dialog that is showing.
        TestUtil.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null
                && !(shown[0] instanceof ProgressDialog) && shown[0].isShowing());
        AlertDialog verdict = (AlertDialog) shown[0];
        assertEquals(string(R.string.dns_leak_test), shadowOf(verdict).getTitle().toString());
        // Clicking OK dismisses the verdict, so a later call cannot match this same dialog as
        // still showing.
        verdict.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message is read after dismissal; the shadow still holds it.
        return shadowOf(verdict).getMessage().toString();
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void dnsLeakTestComparesThePublicAddressWithTheServersAndFailsWithTheServerDown() {
        ConnectActivity connect = SettingsTest.connectScreen();
        // Frankfurt is saved first, and with it the test expects the leak verdict.
        City frankfurt = ApplicationController.getInstance().getCityByCityName("Frankfurt");
        ApplicationController.getInstance().setSavedAddress(frankfurt.getAddress(), frankfurt.getDomain(), frankfurt);
        SettingsActivity settings = SettingsTest.openSettings(connect).get();
        settings.findViewById(R.id.rlTools).performClick();
        TestUtil.waitFor(() -> true);
        settings.findViewById(R.id.rlDnsLeakTest).performClick();
        // The progress dialog appears at once on the tap, before any answer from the server.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(string(R.string.you_may_have_dns_leaks), dnsVerdict());

        // connected to a server at the address the API host sees
        City local = ApplicationController.getInstance().getCityByCityName("Local");
        ApplicationController.getInstance().setSavedAddress(local.getAddress(), local.getDomain(), local);
        // Tapping turn-on with Local saved. The test waits only for connectionIsBusy, not for a
        // full connection, before rerunning the check.
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> ApplicationController.getInstance().connectionIsBusy);
        settings.findViewById(R.id.rlDnsLeakTest).performClick();
        assertEquals(string(R.string.no_dns_leaks), dnsVerdict());
        // Disconnects so the failure case runs without a tunnel up.
        ApplicationController.getInstance().disconnectIfConnected();

        // With the server refusing, the check cannot get an answer and shows the failed verdict.
        server.setRefusing(true);
        try {
            settings.findViewById(R.id.rlDnsLeakTest).performClick();
            assertEquals(string(R.string.dns_leak_failed), dnsVerdict());
        } finally {
            server.setRefusing(false);
        }
    }

    @Test
    public void ipCheckShowsTheAddressTheServerSawAndOfflineSaysSo() {
        SettingsActivity settings = settings(R.id.rlTools);
        settings.findViewById(R.id.rlIpAddressCheck).performClick();
        Intent intent = TestUtil.nextStarted(settings);
        assertEquals(IPCheckActivity.class.getName(), intent.getComponent().getClassName());
        IPCheckActivity check = TestUtil.launch(IPCheckActivity.class, intent);
        // Polls until the result view shows the loopback address the stub saw.
        TestUtil.waitFor(() -> "127.0.0.1".equals(text(check, R.id.tv_ip_result)));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection, so the second tap on IP check is
        // expected to show the connection error toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        settings.findViewById(R.id.rlIpAddressCheck).performClick();
        TestUtil.waitFor(() -> string(R.string.error_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void diagnosticShowsTheLoggedEvents() {
        ConnectActivity connect = SettingsTest.connectScreen();
        SettingsTest.chooseServer(connect);
        // Connecting first puts a vpn_connect entry into the log the diagnostic shows.
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> SettingsTest.connected(connect));

        SettingsActivity settings = SettingsTest.openSettings(connect).get();
        settings.findViewById(R.id.rlSupport).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals("Version 2.3.4", text(settings, R.id.version));
        settings.findViewById(R.id.rlDiagnostic).performClick();
        // The logs view exists only after Diagnostic is tapped, so the test polls for it.
        TestUtil.waitFor(() -> settings.findViewById(R.id.logs) != null);

        String logs = text(settings, R.id.logs);
        assertTrue(logs, logs.contains("domain_route -> success"));
        assertTrue(logs, logs.contains("login_result -> success"));
        assertTrue(logs, logs.contains("vpn_connect -> success"));
        // Disconnects so no tunnel is left up for the next test.
        SettingsTest.disconnect(connect);
    }

    private static String latestDialogText(int id) {
        // Reads a view from the most recent dialog. It throws if the dialog lacks that id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void contactSupportSendsTheTicketWithTheAppLog() {
        SettingsActivity settings = settings(R.id.rlSupport);
        settings.findViewById(R.id.rlContactSupport).performClick();
        TestUtil.waitFor(() -> settings.findViewById(R.id.buttonSend) != null);

        // The ticket count before sending marks where this test's ticket will land in the shared
        // list.
        int before = server.tickets().size();
        fill(settings.getWindow().getDecorView(), R.id.etMessage, "The tunnel drops");
        settings.findViewById(R.id.buttonSend).performClick();
        // With the subject empty, sending is expected to show the complete-the-form message.
        assertEquals(string(R.string.complete_the_form_before_sending_your_message), latestDialogText(android.R.id.message));
        // Idles for 300 ms to give a wrongly sent request time to reach the server before the
        // count is checked as unchanged.
        TestUtil.idleFor(300);
        assertEquals(before, server.tickets().size());

        fill(settings.getWindow().getDecorView(), R.id.etSubject, "Drops");
        settings.findViewById(R.id.buttonSend).performClick();
        // With the subject filled, exactly one new ticket is expected.
        TestUtil.waitFor(() -> server.tickets().size() == before + 1);
        Map<String, Object> ticket = server.tickets().get(before);
        // Only the start of the stored subject is checked, so anything after the typed text
        // passes.
        assertTrue(ticket.get("subject").toString().startsWith("Drops"));
        assertEquals("The tunnel drops", ticket.get("body"));
        // The ticket lists upload tokens. The first token maps to that upload's entries, and the
        // first entry's bytes are read as the app log.
        String token = ((List<?>) ticket.get("uploads")).get(0).toString();
        String log = new String(server.uploads().get(token).values().iterator().next());
        assertTrue(log, log.contains("login_result -> success"));
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && string(R.string.message_support_send_success).equals(latestDialogText(android.R.id.message)));
    }

    @Test
    public void aPickedScreenshotKeepsTheSupportFormAndARefusedUploadLetsTheUserSendAgain() throws Exception {
        // The controller is kept so the test can drive the activity's lifecycle while the picker
        // covers it.
        ActivityController<SettingsActivity> screen = SettingsTest.openSettings(SettingsTest.connectScreen());
        SettingsActivity settings = screen.get();
        settings.findViewById(R.id.rlSupport).performClick();
        TestUtil.waitFor(() -> true);
        settings.findViewById(R.id.rlContactSupport).performClick();
        TestUtil.waitFor(() -> settings.findViewById(R.id.buttonSend) != null);

        File shot = new File(settings.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        settings.findViewById(R.id.containerAttachImage).performClick();
        screen.pause().stop(); // the picker covers the form
        // Delivers RESULT_OK, with the file's URI, to the request the attach tap started, as a
        // picker would.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The form returns to the front, and the image list being shown proves the pick survived
        // the stop and restart.
        screen.restart().resume();
        TestUtil.waitFor(() -> true);
        assertTrue(settings.findViewById(R.id.listImages).isShown());

        // the screenshot and the app log: the first upload is refused
        fill(settings.getWindow().getDecorView(), R.id.etSubject, "Drops");
        fill(settings.getWindow().getDecorView(), R.id.etMessage, "See the picture");
        server.setRefusing(true);
        try {
            settings.findViewById(R.id.buttonSend).performClick();
            // While the server refuses, sending fails. The Send button becoming enabled again
            // shows the user can retry.
            TestUtil.waitFor(() -> settings.findViewById(R.id.buttonSend).isEnabled());
        } finally {
            server.setRefusing(false);
        }
    }

    @Test
    public void theSignInScreenSendsSupportWithTheEmailAndShowsTheDiagnostic() {
        // The app is started first so the splash resolves the API host before the sign-in screen
        // is used.
        TestUtil.startApp();
        LoginActivity login = TestUtil.launch(LoginActivity.class);
        login.findViewById(R.id.tvContactSupport).performClick();
        TestUtil.waitFor(() -> true);
        // The support form is the fragment in contentView. requireView throws if no view is there.
        View form = login.getSupportFragmentManager().findFragmentById(R.id.contentView).requireView();
        // Signed out, the form asks for an email, which is sent as the ticket's requester.
        assertEquals(View.VISIBLE, form.findViewById(R.id.etEmail).getVisibility());

        int before = server.tickets().size();
        fill(form, R.id.etEmail, "bob@example.com");
        fill(form, R.id.etSubject, "Cannot sign in");
        fill(form, R.id.etMessage, "Help please");
        form.findViewById(R.id.buttonSend).performClick();
        TestUtil.waitFor(() -> server.tickets().size() == before + 1);
        assertEquals("bob@example.com", server.tickets().get(before).get("requester_email"));

        form.findViewById(R.id.showDiagnostic).performClick();
        TestUtil.waitFor(() -> login.findViewById(R.id.logs) != null);
        assertTrue(text(login, R.id.logs).contains("domain_route -> success"));
        // Back from the diagnostic is expected to return to the form, shown by its Send button
        // being visible.
        login.onBackPressed();
        TestUtil.waitFor(() -> true);
        assertTrue(login.findViewById(R.id.buttonSend).isShown());
    }
}
