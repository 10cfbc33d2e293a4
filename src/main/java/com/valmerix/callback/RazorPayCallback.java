package com.valmerix.callback;

import com.razorpay.Razorpay;

public interface RazorPayCallback {
    void onOrderCreated(Razorpay razorpay, String orderId, String amount, String checkSum, String razorKey, String amount2, String currency);

    void onPaymentInitiated(Razorpay razorpay, String orderId, String razorKey, String amount, String amountPaid);

    void onPaymentResult(String paymentId, String amountPaid, boolean isSuccess);

    void onPaymentError(int code, String description);

    void onPaymentSuccess(String paymentID);
}
