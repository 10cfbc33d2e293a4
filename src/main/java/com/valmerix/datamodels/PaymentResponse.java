package com.valmerix.datamodels;

/** The server's answer to a completed gateway payment (razorPayCompletePaymentApi): 200 when it is recorded. */
public class PaymentResponse {
    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
