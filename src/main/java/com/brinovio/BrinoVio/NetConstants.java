/*
 * Shared network constants: two base URLs, relative endpoint paths that resolve against a base
 * URL, and the form field names for email and password.
 */
package com.brinovio.BrinoVio;

public class NetConstants {

    public static final String BASE_URL = "https://brinovio.com/";
    public static final String BASE_URL_V2 = "https://brinovio.zendesk.com/api/v2/";
    public static final String CUSTOM_LOGIN = "account/customlogin.php";
    public static final String ACCOUNT_CHECKOUT = "account/checkout.php";
    public static final String DOWNLOAD_CERT = "account/download/BrinoVio-OpenVPN.tmpl";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
}
