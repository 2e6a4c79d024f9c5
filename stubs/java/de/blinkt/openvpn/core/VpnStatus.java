// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: a log kept in memory and the connection state of the stand-in OpenVPNService.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State listeners are called on the main looper, in the order the states were reported.
 */
public class VpnStatus {
    private static final String TAG = "VpnStatus";
    private static final int MAX_LOG_LINES = 500;
    private static final ArrayDeque<String> LOG = new ArrayDeque<>();
    private static final List<StateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String lastState = "DISCONNECTED";
    private static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public enum ConnectionStatus {
        LEVEL_CONNECTING, LEVEL_CONNECTED, LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED
    }

    public interface StateListener {
        void updateState(String state, ConnectionStatus level);
    }

    public static void logInfo(String message) {
        synchronized (LOG) {
            LOG.addLast(message);
            if (LOG.size() > MAX_LOG_LINES) {
                LOG.removeFirst();
            }
        }
        Log.i(TAG, message);
    }

    /** The last logged lines, oldest first (for tests). */
    public static List<String> getLog() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The listener is also told the current state. */
    public static void addStateListener(StateListener listener) {
        LISTENERS.add(listener);
        String state = lastState;
        ConnectionStatus level = lastLevel;
        // The library calls a new listener with the last state at once, on the calling thread.
        // Here that call is posted to the main looper.
        MAIN.post(() -> listener.updateState(state, level));
    }

    public static void removeStateListener(StateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void updateStateString(String state, ConnectionStatus level) {
        lastState = state;
        lastLevel = level;
        Log.i(TAG, state + " " + level);
        MAIN.post(() -> {
            for (StateListener listener : LISTENERS) {
                listener.updateState(state, level);
            }
        });
    }

    public static ConnectionStatus getLastLevel() {
        return lastLevel;
    }
}
