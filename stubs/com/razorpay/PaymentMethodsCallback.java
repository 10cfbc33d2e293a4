package com.razorpay;

/** Stand-in for Razorpay's checkout SDK (not served here): the answer of getPaymentMethods. */
public interface PaymentMethodsCallback {
    void onPaymentMethodsReceived(String methodsJson);

    void onError(String error);
}
