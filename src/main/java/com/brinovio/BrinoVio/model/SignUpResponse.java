package com.brinovio.BrinoVio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-up outcome: result is "success" or "error"; email echoes the registered address.
 */
public class SignUpResponse {

    private String result;
    private String email;
    @SerializedName("message")
    private String errorMessage;

    public String getResult() {
        return result;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Read from the JSON key "message". It is null when the reply has no such key, so check it
     * before showing it.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
