package com.brinovio.BrinoVio.testTools.testDNSleaks;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.model.IPCheckResponse;

import retrofit2.Response;

/**
 * Loads the public address the app's API host sees for this device; null on failure.
 */
public class IPv4PublicAsyncTaskLoader extends AsyncTaskLoader<String> {

    private static final String LOG_TAG = IPv4PublicAsyncTaskLoader.class.getSimpleName();

    public IPv4PublicAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // AsyncTaskLoader does not load on its own. Every start, including a return to the screen,
        // asks the host again instead of reusing a cached result.
        forceLoad();
    }

    @Nullable
    @Override
    public String loadInBackground() {
        return fetchPublicIp();
    }

    /**
     * Asks the API host's ip endpoint synchronously and returns the trimmed address, or null when
     * the host is unknown, unreachable or answers without one.
     */
    @Nullable
    public static String fetchPublicIp() {
        try {
            // Retrofit needs a base URL that ends in '/'. execute() blocks, so this may only be
            // called off the main thread, as both loaders do.
            Response<IPCheckResponse> response = RetrofitClass.getInstance(RoutingHelper.getCachedDomainRouteAPI() + "/")
                    .getIPCheckInterface().checkIP().execute();
            if (response.isSuccessful() && response.body() != null && response.body().getIp() != null) {
                return response.body().getIp().trim();
            }
            // A non-2xx answer, or a body without an ip, ends here with the HTTP code logged.
            Log.d(LOG_TAG, "ip check failed: " + response.code());
        } catch (Exception e) {
            // An empty cached host makes Retrofit reject the base URL, which lands here too.
            Log.d(LOG_TAG, "ip check failed: " + e.getMessage());
        }
        return null;
    }
}
