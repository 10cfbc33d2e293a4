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

    // A Paytm payment (K1): the ids, token and amount of the transaction the server opened.
    @SerializedName("txnId")
    private String txnId;
    @SerializedName("mid")
    private String mid;
    @SerializedName("amount")
    private String amount;
    @SerializedName("callbackUrl")
    private String callbackUrl;
    @SerializedName("PaytmResponse")
    private PaytmResponse paytmResponse;

    public String getTxnId() {
        return txnId;
    }

    public String getMid() {
        return mid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public PaytmResponse getPaytmResponse() {
        return paytmResponse;
    }

    /** Paytm's answer to opening the transaction, as the server passes it on. */
    public static class PaytmResponse {
        @SerializedName("body")
        private Body body;

        public Body getBody() {
            return body;
        }

        public static class Body {
            @SerializedName("txnToken")
            private String txnToken;

            public String getTxnToken() {
                return txnToken;
            }
        }
    }

    // A Razorpay order (K1): what the checkout needs to take the payment.
    @SerializedName("currency")
    private String currency;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("razorPayKey")
    private String razorPayKey;

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getRazorPayKey() {
        return razorPayKey;
    }
}
