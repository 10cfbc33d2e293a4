/*
 * Runs another payment status check on the activity held by a PaymentStatusCheck, with its order
 * id, transaction id, payment method and retry flag.
 */
package com.valmerix.activity;

public final class PaymentRetryTask implements Runnable {
    public final PaymentStatusCheck task;

    public PaymentRetryTask(PaymentStatusCheck paymentStatusCheck) {
        task = paymentStatusCheck;
    }

    @Override
    public final void run() {
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated = task.activity;
        // The step count rises before each check.
        subscriptionPaymentActivity_Depricated.paymentStep++;
        subscriptionPaymentActivity_Depricated.checkPaymentStatus(task.orderId, task.transactionId, task.paymentMethod, task.isRetry);
    }
}
