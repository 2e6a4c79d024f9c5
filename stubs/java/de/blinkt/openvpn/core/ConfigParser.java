// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: it reads the directives of an .ovpn text that the stand-in VpnProfile carries.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

/**
 * Reads one directive per line ("remote host port", "proto udp", ...) and skips inline blocks
 * ({@code <ca>} ... {@code </ca>}; a block must be closed). Lines starting with # or ; are
 * comments. A config without a usable "remote" line is an error.
 */
public class ConfigParser {
    private static final int DEFAULT_PORT = 1194;

    private final Map<String, String[]> directives = new HashMap<>();
    private String remoteHost;
    private int remotePort;
    private String proto;

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String name = line.substring(1, line.length() - 1);
                skipBlock(lines, name);
                continue;
            }
            // Arguments are split on whitespace only. The library's parser also honours quotes and
            // backslash escapes, so a quoted argument with spaces is read differently here.
            String[] words = line.split("\\s+");
            // The first occurrence of a directive counts.
            if (!directives.containsKey(words[0])) {
                directives.put(words[0], words);
            }
        }
        readRemote();
    }

    /** The profile of the parsed config. */
    public VpnProfile convertProfile() throws ConfigParseError {
        if (remoteHost == null) {
            throw new ConfigParseError("no config parsed");
        }
        VpnProfile profile = new VpnProfile();
        profile.mRemoteHost = remoteHost;
        profile.mRemotePort = remotePort;
        profile.mProto = proto;
        return profile;
    }

    /** The profile carries no key material, so a block's lines are only skipped. */
    private static void skipBlock(BufferedReader lines, String name) throws IOException, ConfigParseError {
        String line;
        while ((line = lines.readLine()) != null) {
            if (line.trim().equals("</" + name + ">")) {
                return;
            }
        }
        throw new ConfigParseError("<" + name + "> is not closed");
    }

    /** "remote host [port [proto]]"; a "proto" directive gives the protocol otherwise (default udp). */
    private void readRemote() throws ConfigParseError {
        String[] remote = directives.get("remote");
        if (remote == null || remote.length < 2) {
            throw new ConfigParseError("no remote server");
        }
        remoteHost = remote[1];
        try {
            remotePort = remote.length > 2 ? Integer.parseInt(remote[2]) : DEFAULT_PORT;
        } catch (NumberFormatException e) {
            throw new ConfigParseError("bad port: " + remote[2]);
        }
        if (remotePort < 1 || remotePort > 65535) {
            throw new ConfigParseError("bad port: " + remotePort);
        }
        String[] protoDirective = directives.get("proto");
        String protoWord = remote.length > 3 ? remote[3] : protoDirective != null && protoDirective.length > 1 ? protoDirective[1] : "udp";
        if (protoWord.startsWith("tcp")) {
            proto = "tcp";
        } else if (protoWord.startsWith("udp")) {
            proto = "udp";
        } else {
            throw new ConfigParseError("bad proto: " + protoWord);
        }
    }
}
