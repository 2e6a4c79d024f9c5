/*
 * Holds the banner ad unit identifier as one shared constant.
 */
package com.brinovio.BrinoVio.helper;

public class AdsHelper {
    public static final String BANNER_AD_UNIT_ID =  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
