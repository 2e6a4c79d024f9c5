// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads-api, not served). This is
// not the real library: no ad service is rebuilt, so every load fails with "no fill".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * No instance ever exists: load() always reports onAdFailedToLoad on the main looper.
 */
public abstract class InterstitialAd {
    /**
     * Same value as AdRequest.ERROR_CODE_NO_FILL in the real library.
     */
    private static final int NO_FILL = 3;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(NO_FILL, "no fill")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
