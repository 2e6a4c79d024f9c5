/*
 * Shared constants; the log file name is chosen once, at class load, from ApplicationController's
 * isQamo result.
 */
package com.brinovio.BrinoVio;

public class Constants {

    public static final String FILE_NAME_BV = ApplicationController.getInstance().isQamo() ? "qamo_android_log.log" : "bv_android_log.log";
    public static final String STRINGS_FILE= "strings.json";

    public static final String FREE_TRIAL = "Free Trial";
    public static final String FREE_ACCOUNT = "Free Account";

}
