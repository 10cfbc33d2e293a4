/*
 * Payment hooks: order created with amount, currency and contact details, payment started, a
 * result per transaction and order, an error code with its description, and success with the
 * payment id.
 */
package com.valmerix.callback;

import com.razorpay.Razorpay;

public interface RazorPayCallback {
    void onOrderCreated(Razorpay razorpay, String amount, String currency, String email, String phone, String transactionId, String orderId);

    void onPaymentInitiated(Razorpay razorpay, String phone, String email, String transactionId, String orderId);

    void onPaymentResult(String transactionId, String orderId, boolean isSuccess);

    void onPaymentError(int code, String description);

    void onPaymentSuccess(String paymentID);
}
