// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads-api, not served). This is
// not the real library: a request carries nothing, because no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
