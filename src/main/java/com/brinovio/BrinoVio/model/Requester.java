/*
 * Who a help-desk ticket comes from: the setters fill locale, name and email, and Gson writes the
 * locale under the key locale_id.
 */
package com.brinovio.BrinoVio.model;

import com.google.gson.annotations.SerializedName;

public class Requester {

    @SerializedName("locale_id")
    private int localeId;
    private String name;
    private String email;

    public void setLocaleId(int localeId) {
        this.localeId = localeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
