/*
 * Writes app events to a private text file framed in XML-like tags, and forwards analytics events
 * to Firebase Analytics. A single lazily created instance holds the FirebaseAnalytics handle.
 * Creating that instance truncates the log file and writes the header, so the log starts fresh on
 * the first getInstance call in a process. The logEvent and event-specific methods each build one
 * line of text and pass it to writeToLogFile, which adds a timestamp, wraps the line in log, date
 * and value tags, and appends it. readFromLogFile strips those tags out for display, while the
 * firebase methods build a Bundle and send it without touching the file.
 */
package com.brinovio.BrinoVio.logs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class LogController {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static LogController instance;
    private final FirebaseAnalytics mFirebaseAnalytics;

    private static final String LOG_TAG = LogController.class.getSimpleName();

    /**
     * Needs ApplicationController's instance to exist, because both the analytics handle and the
     * file context come from it.
     */
    private LogController(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationController.getInstance());

        // Truncates any earlier log, so entries written before this instance existed are lost.
        createFileInInternalStorageDir(ApplicationController.getInstance());
    }

    public static LogController getInstance() {
        if (instance == null) {
            instance = new LogController();
        }

        return instance;
    }

    /**
     * LogEvent.log chooses the controller method from the state; NEUTRAL writes a plain line and
     * makes no Firebase call.
     */
    public void log(LogEvent logEvent) {
        log(logEvent, LogEvent.NEUTRAL);
    }

    public void log(LogEvent logEvent, @LogEvent.State int state) {
        log(logEvent, state, null);
    }

    public void log(LogEvent logEvent, @LogEvent.State int state, String message) {
        logEvent.log(this, state, message);
    }

    public void logEvent(String text) {
        logEvent(text, null);
    }

    public void logEventWithMessage(String text, String message) {
        logEvent(text, message);
    }

    /**
     * Produces 'text : message', or just 'text' when message is null; for example, ('login',
     * 'timeout') writes 'login : timeout'.
     */
    public void logEvent(String text, String message) {
        String line = text +
                (message == null ? "" : " : " + message);
        writeToLogFile(line);
    }

    public void logEventSuccess(String text) {
        logEventSuccess(text, null);
    }
    /**
     * For example, ('sign_out', null) writes 'sign_out -> success', and ('sign_out', 'ok') writes
     * 'sign_out -> success : ok'.
     */
    public void logEventSuccess(String text, String message) {
        String line = text +
                " -> success" +
                (message == null ? "" : " : " + message);

        writeToLogFile(line);
    }

    public void logEventFail(String text) {
        logEventFail(text, null);
    }
    /**
     * For example, ('login', 'timeout') writes 'login -> fail : timeout'.
     */
    public void logEventFail(String text, String message) {
        String line = text +
                " -> fail" + (message == null ? "" : " : " + message);

        writeToLogFile(line);
    }

    public void logEventServerSelected(String event, String address) {
        String line = event +
                " " +
                FirebaseEvent.SERVER_SELECTED +
                " = " +
                address;

        writeToLogFile(line);
    }

    public void logEventServerFavouriteAdd(String address) {
        String line = FirebaseEvent.ADD_SERVER_TO_FAVOURITES +
                " address: " +
                address;

        writeToLogFile(line);
    }

    public void logEventServerFavouriteRemove(String address) {
        String line = FirebaseEvent.REMOVE_SERVER_FROM_FAVOURITES +
                " address: " +
                address;

        writeToLogFile(line);
    }

    /**
     * Reads the saved address when called, so the line names whichever server is saved at the
     * moment the error is logged.
     */
    public void logEventConnectionError(String event, String errorMessage) {
        String line = event +
                " server " +
                ApplicationController.getInstance().getSavedAddress() +
                " error: " +
                errorMessage;

        writeToLogFile(line);
    }

    public void logEventAttemptToReconnect(int attempt) {
        String line = "Try to reconnect " +
                attempt;

        writeToLogFile(line);
    }

    /**
     * Sends the user_login event with the value under login_result.
     */
    public void firebaseUserLoginLog(String value) {
        firebaseBaseLog(FirebaseEvent.EVENT_USER_LOGIN, FirebaseParam.PARAM_LOGIN_RESULT, value);
    }

    public void firebaseUserSignUpLog(String value) {
        firebaseBaseLog(FirebaseEvent.EVENT_USER_SIGNUP, FirebaseParam.PARAM_SIGNUP_RESULT, value);
    }

    public void firebaseServerSortCountryLog() {
        firebaseLog(FirebaseEvent.EVENT_SERVER_SORT_COUNTRY);
    }

    public void firebaseServerSortLoadLog() {
        firebaseLog(FirebaseEvent.EVENT_SERVER_SORT_LOAD);
    }

    public void firebaseServerFavouriteToggleLog(String address) {
        firebaseBaseLog(FirebaseEvent.EVENT_FAVOURITE_TOGGLE, FirebaseParam.SERVER, address);
    }

    public void firebaseSupportMessageLog(String value) {
        firebaseBaseLog(FirebaseEvent.EVENT_SUPPORT_MESSAGE, FirebaseParam.PARAM_SEND_RESULT, value);
    }

    public void firebaseServerSelect(String address) {
        firebaseBaseLog(FirebaseEvent.EVENT_SERVER_SELECT, FirebaseParam.SERVER, address);
    }

    /**
     * Sends the event with an empty bundle, so it carries no parameters.
     */
    public void firebaseLog(String event) {
        mFirebaseAnalytics.logEvent(event, new Bundle());
    }

    public void firebaseLog(String event, Bundle bundle) {
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Every one-parameter helper above goes through here, putting a single string parameter into a
     * new bundle.
     */
    public void firebaseBaseLog(String event, String param, String value) {
        final Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(param, value);
        mFirebaseAnalytics.logEvent(event, firebaseBundle);
    }

    public void firebaseLogServerSelect(String serverEvent, String serverName) {
        final Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseParam.SERVER, serverName);

        mFirebaseAnalytics.logEvent(serverEvent, firebaseBundle);
    }

    public void firebaseLogLocationViewSelect(String tabEvent, String tabType) {
        final Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseParam.LOCATIONS_TAB, tabType);

        mFirebaseAnalytics.logEvent(tabEvent, firebaseBundle);
    }

    public void firebaseLogVpnProtocolSelect(String vpnProtocolEvent, String vpnProtocol) {
        final Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseParam.PROTOCOL, vpnProtocol);

        mFirebaseAnalytics.logEvent(vpnProtocolEvent, firebaseBundle);
    }

    /**
     * Builds the same bundle as LogEvent's VPN-connect callback: the saved domain, the saved
     * protocol's text and the given result, sent as the vpn_connect event.
     */
    public void firebaseLogVpnConnect(String firebaseValue) {
        Bundle firebaseBundle = new Bundle();

        String server = ApplicationController.getInstance().getSavedDomain();
        String protocol = ApplicationController.getInstance().getSavedProtocol().toString();

        firebaseBundle.putString(FirebaseParam.SERVER, server);
        firebaseBundle.putString(FirebaseParam.PARAM_VPN_PROTOCOL, protocol);
        firebaseBundle.putString(FirebaseParam.CONNECT_RESULT, firebaseValue);

        mFirebaseAnalytics.logEvent(FirebaseEvent.VPN_CONNECT, firebaseBundle);
    }

    /**
     * Ignores its context argument and opens the file through ApplicationController's application
     * context. MODE_PRIVATE replaces any existing content, so each call clears the log, and
     * failures are only printed.
     */
    public void createFileInInternalStorageDir(Context context) {
        // Create or truncate the file and write the header
        try (FileOutputStream fos = ApplicationController.getInstance().getApplicationContext()
                .openFileOutput(Constants.FILE_NAME_BV, Context.MODE_PRIVATE)) {
            String initialData = LogsTags.TAG_HEADER + "\n"
                    + LogsTags.TAG_LOGS + "\n";
            fos.write(initialData.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeToLogFile(String text) {
        try {
            // ZonedDateTime.toString gives ISO text, which getDate parses and moves to the same
            // zone before it is formatted as yyyy-MM-dd HH:mm:ss.
            String date = formatDate("yyyy-MM-dd HH:mm:ss", ZonedDateTime.now(getZoneId()).toString());
            StringBuilder sb = new StringBuilder();
            // Each entry spans four lines: the log start tag, the dated line, the value line and
            // the log end tag. readFromLogFile depends on these exact tags to remove them.
            sb.append(LogsTags.TAG_LOG_START).append("\n")
                .append(LogsTags.TAG_DATE_START).append(date).append(LogsTags.TAG_DATE_END).append("\n")
                .append(LogsTags.TAG_VALUE_START).append(text).append(LogsTags.TAG_VALUE_END).append("\n")
                .append(LogsTags.TAG_LOG_END).append("\n");

            // Appends to the file. The stream is closed even if write throws.
            try (FileOutputStream fos = ApplicationController.getInstance().getApplicationContext().openFileOutput(Constants.FILE_NAME_BV, Context.MODE_APPEND)) {
                fos.write(sb.toString().getBytes());
                // A blank CRLF line separates one entry from the next.
                fos.write("\r\n".getBytes());
            }

            // Echoes the entry to logcat only after the file write has succeeded.
            Log.i(LOG_TAG, sb.toString());
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the entry is dropped and only this logcat line records
            // it.
            Log.e(LOG_TAG, "LogFile not found");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't write to file");
        }
    }

    /**
     * Falls back to a fixed region when the system default zone cannot be resolved; every
     * timestamp in the file uses the zone returned here.
     */
    private static ZoneId getZoneId() {
        try {
            return ZoneId.systemDefault();
        } catch (Exception e) {
            return ZoneId.of("Asia/Beirut");
        }
    }

    private ZonedDateTime getDate(String isoDate) {
        return ZonedDateTime.parse(isoDate).withZoneSameInstant(getZoneId());
    }

    private String formatDate(String pattern, String date) {
        return DateTimeFormatter.ofPattern(pattern).format(getDate(date));
    }

    /**
     * Returns 'No logs' when the file is absent or reading it fails.
     */
    public String readFromLogFile() {
        File filesDir = ApplicationController.getInstance().getApplicationContext().getFilesDir();
        File myFile = new File(filesDir, Constants.FILE_NAME_BV);

        if(myFile.exists()) {
            StringBuilder contentBuilder = new StringBuilder();
            try (FileInputStream fis = ApplicationController.getInstance().getApplicationContext().openFileInput(Constants.FILE_NAME_BV);
                 BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(fis)))) {
                String line;

                // readLine drops line breaks, so every line is joined into one string before the
                // tags are replaced.
                while ((line = br.readLine()) != null) {
                    contentBuilder.append(line);
                }

                String content = contentBuilder.toString();

                // replace removes the header and logs tags literally, and replaceAll treats the
                // other tags as regexes, which holds because they contain no special characters.
                // For example, '<log><date>D</date><value>sign_out</value></log>' becomes 'D
                // sign_out' followed by a newline.
                content = content
                        .replace(LogsTags.TAG_HEADER, "")
                        .replace(LogsTags.TAG_LOGS, "")
                        .replaceAll(LogsTags.TAG_LOG_START, "")
                        .replaceAll(LogsTags.TAG_LOG_END, "")
                        .replaceAll(LogsTags.TAG_DATE_START, "")
                        .replaceAll(LogsTags.TAG_DATE_END, " ")
                        .replaceAll(LogsTags.TAG_VALUE_START, "")
                        .replaceAll(LogsTags.TAG_VALUE_END, "\n");

                return content;
            } catch (IOException e) {
                Log.d(LOG_TAG, "Error when reading file " + e.getLocalizedMessage());
            }
        }

        return "No logs";
    }

    /**
     * Returns the file the writer uses, whether or not it exists yet.
     */
    public File getLogsFile() {
        File filesDir = ApplicationController.getInstance().getApplicationContext().getFilesDir();
        return new File(filesDir, Constants.FILE_NAME_BV);
    }
}
