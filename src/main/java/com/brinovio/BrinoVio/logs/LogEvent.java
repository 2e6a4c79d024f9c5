/*
 * Links each loggable event to its log-file text and its Firebase event name, and routes a log
 * call to LogController according to a bit-flag state. log writes one file line (plain, success or
 * fail) and sends a Firebase event only when the LOG_ANALYTIC bit is set. A LogOverrider may first
 * rewrite the file text. The Firebase bundle comes from a FirebaseCallback if one is set;
 * otherwise it uses a fixed key or the log text. VPN_CONNECT and VPN_DISCONNECT append the saved
 * address and protocol to their text when logged.
 */
package com.brinovio.BrinoVio.logs;

import android.os.Bundle;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;

/**
 * Each constant pairs the text written to the log file with a Firebase event name.
 */
public enum LogEvent {
    LOGIN(FirebaseParam.PARAM_LOGIN_RESULT, FirebaseEvent.EVENT_USER_LOGIN),
    /**
     * Shares the user_login event with LOGIN but names no key, so its result goes under the key
     * auto_login_result.
     */
    AUTO_LOGIN("auto_login_result", FirebaseEvent.EVENT_USER_LOGIN),
    SIGN_OUT(FirebaseEvent.SIGN_OUT, FirebaseEvent.EVENT_USER_SIGNOUT),

    CONNECT_AUTO_ON(FirebaseEvent.AUTOMATIC_CONNECTION_ON, FirebaseEvent.EVENT_CONNECT_OPTION_AUTO_ON),
    CONNECT_AUTO_OFF(FirebaseEvent.AUTOMATIC_CONNECTION_OFF, FirebaseEvent.EVENT_CONNECT_OPTION_AUTO_OFF),

    CONNECT_START_ON(FirebaseEvent.CONNECT_ON_STARTUP_ON, FirebaseEvent.EVENT_CONNECT_OPTION_STARTUP_ON),
    CONNECT_START_OFF(FirebaseEvent.CONNECT_ON_STARTUP_OFF, FirebaseEvent.EVENT_CONNECT_OPTION_STARTUP_OFF),

    KILL_SWITCH_ON(FirebaseEvent.KILL_SWITCH_ON, FirebaseEvent.EVENT_KILL_SWITCH_ON),
    KILL_SWITCH_OFF(FirebaseEvent.KILL_SWITCH_OFF, FirebaseEvent.EVENT_KILL_SWITCH_OFF),


    BULLET_SHIELD_ON(FirebaseEvent.BULLET_SHIELD_ON, FirebaseEvent.EVENT_BULLET_SHIELD_ON),
    BULLET_SHIELD_OFF(FirebaseEvent.BULLET_SHIELD_OFF, FirebaseEvent.EVENT_BULLET_SHIELD_OFF),

    VPN_TRY_CONNECT("vpn_try_connect", "vpn_try_connect"),
    /**
     * The overrider makes the file line read 'vpn_disconnect_success server <address> port
     * <protocol>'. That whole text becomes the Firebase key on success or fail.
     */
    VPN_DISCONNECT(FirebaseEvent.VPN_DISCONNECT_SUCCESS, FirebaseEvent.VPN_DISCONNECT_SUCCESS, null, LogOverriderProvider.connectOverrider),
    VPN_CONNECT(FirebaseEvent.VPN_CONNECT_SUCCESS, FirebaseEvent.VPN_CONNECT_SUCCESS, null, LogOverriderProvider.connectOverrider),
    /**
     * Names an explicit key, so on success Firebase receives {server: 'success'} rather than a
     * bundle keyed by this text.
     */
    ADD_FAVORITE(FirebaseEvent.ADD_SERVER_TO_FAVOURITES + " address: ",
            FirebaseEvent.EVENT_FAVOURITE_ADD, FirebaseParam.SERVER),

    /**
     * Uses the same texts as VPN_CONNECT, but its callback builds a bundle with server, protocol
     * and result instead of a single key.
     */
    FIREBASE_VPN_CONNECT(FirebaseEvent.VPN_CONNECT_SUCCESS,
            FirebaseEvent.VPN_CONNECT_SUCCESS,
            null,
            FirebaseBundleProvider.getVPNConnectCallback());

    /**
     * These are bit flags: adding LOG_ANALYTIC to NEUTRAL, SUCCESS or FAIL also sends the event to
     * Firebase, so LOG_ANALYTIC + SUCCESS = 18.
     */
    public static final int NEUTRAL = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 4;
    public static final int LOG_ANALYTIC = 16;

    final private String event;
    private final String firebaseEvent;
    /**
     * Optional bundle key; when it is null, the log text (after any override) is used as the key.
     */
    final private String firebaseKeyEvent;

    private final LogOverrider overrider;
    /** Not required */
    private final FirebaseCallback firebaseCallback;

    LogEvent(final String event, final String firebaseEvent) {
        this(event, firebaseEvent, null, null, null);
    }
    LogEvent(final String event, final String firebaseEvent, final String key) {
        this(event, firebaseEvent, key, null, null);
    }
    LogEvent(final String event, final String firebaseEvent, final String key, final LogOverrider callback) {
        this(event, firebaseEvent, key, callback, null);
    }
    LogEvent(final String event, final String firebaseEvent, final String key, final FirebaseCallback callback) {
        this(event, firebaseEvent, key, null, callback);
    }
    LogEvent(final String event, final String firebaseEvent, final String firebaseKeyEvent,
             final LogOverrider overrider,
             final FirebaseCallback firebaseCallback) {
        this.event = event;
        this.firebaseEvent = firebaseEvent;
        this.firebaseKeyEvent = firebaseKeyEvent;
        this.overrider = overrider;
        this.firebaseCallback = firebaseCallback;
    }

    public void log(LogController logController, @State int state) {
        log(logController, state, null);
    }
    /**
     * errorMessage only reaches the file line and is never sent to Firebase.
     */
    public void log(LogController logController, @State int state, String errorMessage) {
        String logMessage = event;

        String firebaseState = null;

        // The overridden text is also used as the Firebase bundle key in the success and fail
        // paths, unless the constant names a key.
        if (overrider != null) {
            logMessage = overrider.override(event);
        }

        // A state outside the five handled values writes nothing to the file. SUCCESS + FAIL = 6
        // is such a state, and a bare LOG_ANALYTIC (16) sends the event with no result.
        switch (state) {
            case NEUTRAL: {
                logController.logEvent(logMessage, errorMessage); firebaseState = null; break;
            }
            case SUCCESS: {
                logController.logEventSuccess(logMessage, errorMessage); firebaseState = "success"; break;
            }
            case FAIL:
            case LOG_ANALYTIC + FAIL: {
                logController.logEventFail(logMessage, errorMessage); firebaseState = "fail"; break;
            }
            case LOG_ANALYTIC + NEUTRAL: {
                logController.logEvent(logMessage, errorMessage); firebaseState = null; break;
            }
            case LOG_ANALYTIC + SUCCESS: {
                logController.logEventSuccess(logMessage, errorMessage); firebaseState = "success"; break;
            }
        }

        // Firebase is reached only when LOG_ANALYTIC is set; a firebaseCallback, where one
        // exists, builds the bundle.
        if ((state & LOG_ANALYTIC) == LOG_ANALYTIC) {
            if (firebaseCallback != null) {
                // For neutral states the callback receives null as the result value.
                logController.firebaseLog(firebaseEvent, firebaseCallback.toBundle(firebaseState));
            } else if (firebaseState == null) {
                logController.firebaseLog(firebaseEvent);
            } else {
                // For example, LOGIN with LOG_ANALYTIC + FAIL sends user_login with {login_result:
                // 'fail'}.
                logController.firebaseBaseLog(firebaseEvent, firebaseKeyEvent != null ? firebaseKeyEvent : logMessage, firebaseState);
            }
        }
    }

    /**
     * A marker for state arguments; it declares no members and performs no check.
     */
    public @interface State {}

    public interface LogOverrider {
        String override(String event);
    }

    private static class LogOverriderProvider {
        /**
         * Reads the saved address and protocol each time it runs, so the text reflects the
         * settings at log time.
         */
        protected static LogOverrider connectOverrider = event -> event +
                        " server " +
                        ApplicationController.getInstance().getSavedAddress() +
                        " port " +
                        ApplicationController.getInstance().getSavedProtocol().toString()
        ;
    }

    private static class FirebaseBundleProvider {
        protected static FirebaseCallback getVPNConnectCallback() {
            // Puts the same three keys as LogController.firebaseLogVpnConnect: server,
            // vpn_protocol and vpn_connect_result.
            return firebaseValue -> {
                Bundle firebaseBundle = new Bundle();

                String server = ApplicationController.getInstance().getSavedDomain();
                VPNProtocol protocol = ApplicationController.getInstance().getSavedProtocol();

                firebaseBundle.putString(FirebaseParam.SERVER, server);
                firebaseBundle.putString(FirebaseParam.PARAM_VPN_PROTOCOL, protocol.toString());
                firebaseBundle.putString(FirebaseParam.CONNECT_RESULT, firebaseValue);

                return firebaseBundle;
            };
        }
    }

    private interface FirebaseCallback {
        Bundle toBundle(String firebaseValue);
    }
}
