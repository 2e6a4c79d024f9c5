/*
 * Gson reads the access_token and refresh_token keys of the oauth/token reply into two fields,
 * which only the getters expose.
 */
package com.brinovio.BrinoVio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens granted for an email and password.
 */
public class LoginResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
