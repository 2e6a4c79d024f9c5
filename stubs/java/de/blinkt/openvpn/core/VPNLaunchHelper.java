// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: it hands the profile to the stand-in OpenVPNService.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    /** Taken by OpenVPNService.onStartCommand. */
    static volatile VpnProfile pendingProfile;

    public static void startOpenVpn(VpnProfile profile, Context context) {
        pendingProfile = profile;
        context.startService(new Intent(context, OpenVPNService.class));
    }
}
