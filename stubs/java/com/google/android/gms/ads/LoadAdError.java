// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads-api, not served). This is
// not the real library: the error every ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
