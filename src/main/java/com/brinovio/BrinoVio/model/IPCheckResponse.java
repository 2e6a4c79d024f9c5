package com.brinovio.BrinoVio.model;

/**
 * The caller's public address as the API host sees it, with its country.
 */
public class IPCheckResponse {

    private String ip;
    private String country;
    /**
     * No SerializedName here, unlike clientId in AccountResponse, so the field name itself is the
     * key.
     */
    private String countryCode;

    /**
     * Fields are only set by deserialisation, so any getter may return null.
     */
    public String getIp() {
        return ip;
    }

    /**
     * Country name in English.
     */
    public String getCountry() {
        return country;
    }

    /**
     * Two-letter ISO code, upper case; empty when the country is unknown.
     */
    public String getCountryCode() {
        return countryCode;
    }
}
