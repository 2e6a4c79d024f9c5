// Robolectric stand-in for the native tunnel of the WireGuard library (com.wireguard.android:tunnel):
// GoBackend loads the wg-go library and starts its VpnService, neither of which works under
// Robolectric. This shadow keeps the tunnel states in memory instead.
package stub;

import android.content.Context;

import com.wireguard.android.backend.BackendException;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * States are kept per tunnel name and shared by all GoBackend instances, like the device's one
 * VPN. Bringing a tunnel UP needs a Config; every change is reported to tunnel.onStateChange.
 */
@Implements(GoBackend.class)
public class ShadowGoBackend {
    private static final Map<String, Tunnel.State> STATES = new HashMap<>();
    private static Config lastConfig;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        Tunnel.State current = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = current == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        // The real GoBackend brings down the tunnel that is up before another comes up, so only
        // one runs. Here several names can be UP at once.
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            synchronized (STATES) {
                lastConfig = config;
                STATES.put(tunnel.getName(), Tunnel.State.UP);
            }
        } else {
            synchronized (STATES) {
                STATES.remove(tunnel.getName());
            }
        }
        if (state != current) {
            tunnel.onStateChange(state);
        }
        return state;
    }

    @Implementation
    protected Tunnel.State getState(Tunnel tunnel) {
        synchronized (STATES) {
            Tunnel.State state = tunnel == null ? null : STATES.get(tunnel.getName());
            return state == null ? Tunnel.State.DOWN : state;
        }
    }

    @Implementation
    protected Set<String> getRunningTunnelNames() {
        synchronized (STATES) {
            return new HashSet<>(STATES.keySet());
        }
    }

    /** The Config of the last setState(..., UP, config), or null. */
    public static Config getLastConfig() {
        synchronized (STATES) {
            return lastConfig;
        }
    }

    @Resetter
    public static void reset() {
        synchronized (STATES) {
            STATES.clear();
            lastConfig = null;
        }
    }
}
