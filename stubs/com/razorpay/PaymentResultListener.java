package com.razorpay;

/**
 * Stand-in for Razorpay's checkout result listener (Razorpay's SDK is not served here): the
 * screen that opened a payment is told whether it succeeded or failed.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
