package com.brinovio.BrinoVio.model.password;

import com.google.gson.annotations.SerializedName;

/**
 * New password plus the profile fields sent with it; empty profile fields are left unchanged.
 */
public class ChangePasswordRequest {

    private String password;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    private String country;

    /**
     * The keys sent are "password", "firstname", "lastname" and "country". A field never set stays
     * null, and Gson leaves it out of the body.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
