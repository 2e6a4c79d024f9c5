// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: a profile is the remote server and credentials that the stand-in OpenVPNService
// needs.
package de.blinkt.openvpn;

import java.util.HashSet;

/**
 * Filled by ConfigParser.convertProfile() (remote host, port and protocol) and by the app (name,
 * credentials, split-tunnelling apps).
 */
public class VpnProfile {
    public String mName;
    public String mUsername;
    public String mPassword;
    /** Host of the config's first "remote" line. */
    public String mRemoteHost;
    public int mRemotePort;
    /** "tcp" or "udp". */
    public String mProto;
    /** Package names for split tunnelling, read as mAllowedAppsVpnAreDisallowed says. */
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    /** True: the listed apps bypass the VPN. False: only the listed apps use it. */
    public boolean mAllowedAppsVpnAreDisallowed = true;
}
