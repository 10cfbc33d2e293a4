package com.valmerix.activity;

/** A payment status check of the older plans screen, kept to be repeated by PaymentRetryTask. */
public final class PaymentStatusCheck {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String orderId;
    public final String transactionId;
    public final String paymentMethod;
    public final boolean isRetry;

    public PaymentStatusCheck(SubscriptionPaymentActivity_Depricated activity, String orderId, String transactionId,
                              String paymentMethod, boolean isRetry) {
        this.activity = activity;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.paymentMethod = paymentMethod;
        this.isRetry = isRetry;
    }
}
