package com.brinovio.BrinoVio.testTools.testDNSleaks;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.brinovio.BrinoVio.ApplicationController;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Loads the address of the VPN server in use (the saved server), to be compared with the public
 * IPv4 address the API host sees; null on failure.
 */
public class IpServerAsyncTaskLoader extends AsyncTaskLoader<String> {

    public IpServerAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Each start runs the lookup again.
        forceLoad();
    }

    @Nullable
    @Override
    public String loadInBackground() {
        String address = ApplicationController.getInstance().getSavedAddress();
        // With no server saved there is nothing to resolve, so no lookup is made.
        if (address.isEmpty()) {
            return null;
        }
        try {
            // A host name is resolved through DNS, which blocks. A literal address comes back in
            // its normalized form.
            return InetAddress.getByName(address).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
