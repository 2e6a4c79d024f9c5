// Robolectric stand-in for the VPN interface of android.net.VpnService.Builder: under Robolectric
// the address methods fail and establish() returns null. This shadow accepts the settings and
// hands out one end of a pipe as the interface.
package stub;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The interface is "up" while the descriptor establish() returned is open; the applications given
 * to the builder that established it can be read back.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    private static ParcelFileDescriptor established;
    /** Kept so the pipe stays whole while the interface is up. */
    private static ParcelFileDescriptor otherEnd;
    private static List<String> establishedDisallowed = new ArrayList<>();
    private static List<String> establishedAllowed = new ArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;
    private final List<String> disallowed = new ArrayList<>();
    private final List<String> allowed = new ArrayList<>();

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder;
    }

    /**
     * Android throws UnsupportedOperationException once allowed and disallowed applications are
     * mixed, and NameNotFoundException for a package that is not installed. This stub records any
     * name.
     */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowed.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowed.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        synchronized (ShadowVpnServiceBuilder.class) {
            established = pipe[0];
            otherEnd = pipe[1];
            establishedDisallowed = new ArrayList<>(disallowed);
            establishedAllowed = new ArrayList<>(allowed);
        }
        return pipe[0];
    }

    /** True while the descriptor of the last establish() is open. */
    public static synchronized boolean isEstablished() {
        return established != null && established.getFileDescriptor().valid();
    }

    public static synchronized List<String> getDisallowedApplications() {
        return new ArrayList<>(establishedDisallowed);
    }

    public static synchronized List<String> getAllowedApplications() {
        return new ArrayList<>(establishedAllowed);
    }

    @Resetter
    public static synchronized void reset() {
        established = null;
        otherEnd = null;
        establishedDisallowed = new ArrayList<>();
        establishedAllowed = new ArrayList<>();
    }
}
