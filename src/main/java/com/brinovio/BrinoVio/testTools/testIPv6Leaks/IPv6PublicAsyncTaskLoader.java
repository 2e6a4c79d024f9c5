package com.brinovio.BrinoVio.testTools.testIPv6Leaks;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.brinovio.BrinoVio.testTools.testDNSleaks.IPv4PublicAsyncTaskLoader;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Loads the public IPv6 address the API host sees; null when the answer is not an IPv6 address or
 * the lookup fails.
 */
public class IPv6PublicAsyncTaskLoader extends AsyncTaskLoader<String> {

    public IPv6PublicAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Nullable
    @Override
    public String loadInBackground() {
        // This is the same request as the IPv4 check. The address family the device uses to reach
        // the API host decides what comes back, so on an IPv4 path the result is null.
        String ip = IPv4PublicAsyncTaskLoader.fetchPublicIp();
        // Only a literal with ':' is parsed, so no name lookup happens; an IPv4-mapped literal
        // parses to an Inet4Address and is not counted.
        try {
            return ip != null && ip.contains(":") && InetAddress.getByName(ip) instanceof Inet6Address ? ip : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
