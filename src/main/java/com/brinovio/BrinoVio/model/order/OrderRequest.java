package com.brinovio.BrinoVio.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * An order for one product; the reply echoes the order with the account's client id.
 */
public class OrderRequest {

    private String clientid;
    private int pid;
    private PaymentMethods paymentmethod;

    /**
     * PAYPAL is written as "paypal" in the JSON. A new constant needs its own SerializedName, or
     * Gson sends the constant's name.
     */
    public enum PaymentMethods {
        @SerializedName("paypal")
        PAYPAL
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPaymentMethod(PaymentMethods paymentMethod) {
        this.paymentmethod = paymentMethod;
    }
}
