/*
 * Holds the account profile that Gson fills from JSON; it has only getters, so its values come
 * solely from deserialization.
 */
package com.brinovio.BrinoVio.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account's profile.
 */
public class AccountResponse {

    /**
     * Read from the JSON key client_id; the other fields use their own names as keys, and a key
     * absent from the JSON leaves 0 or null.
     */
    @SerializedName("client_id")
    private int clientId;
    private String email;
    private String firstname;
    private String lastname;
    private String country;

    /**
     * The client id of the account.
     */
    public int getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCountry() {
        return country;
    }
}
