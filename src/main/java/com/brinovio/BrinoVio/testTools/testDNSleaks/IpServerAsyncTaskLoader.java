package com.brinovio.BrinoVio.testTools.testDNSleaks;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads the address the API host sees for the DNS test, to be compared with the public IPv4
 * address; null on failure.
 */
public class IpServerAsyncTaskLoader extends AsyncTaskLoader<String> {

    public IpServerAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Nullable
    @Override
    public String loadInBackground() {
        return IPv4PublicAsyncTaskLoader.fetchPublicIp();
    }
}
