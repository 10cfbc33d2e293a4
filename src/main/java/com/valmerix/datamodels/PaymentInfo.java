package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** The server's answer to starting a payment. */
public class PaymentInfo {
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("message")
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }
}
