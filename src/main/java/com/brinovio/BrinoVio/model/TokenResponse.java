package com.brinovio.BrinoVio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Public token, good only for signing up.
 */
public class TokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Null when the reply has no "access_token" key.
     */
    public String getAccessToken() {
        return accessToken;
    }
}
