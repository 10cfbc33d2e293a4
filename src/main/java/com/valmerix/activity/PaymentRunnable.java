/*
 * Runnable used by the countdown task of SubscriptionPaymentBaseClass. It reaches the outer
 * activity through the task and asks it to update the timer toward the task's target.
 */
package com.valmerix.activity;

public final class PaymentRunnable implements Runnable {
    public final SubscriptionPaymentBaseClass.CountdownTask this$0;

    public PaymentRunnable(SubscriptionPaymentBaseClass.CountdownTask task) {
        this.this$0 = task;
    }

    @Override
    public final void run() {
        SubscriptionPaymentBaseClass.CountdownTask task = this.this$0;
        SubscriptionPaymentBaseClass activity = task.this$0;
        activity.formatter.format(activity.remainingTime);
        // Goes through the task's outer activity, so the timer that changes is the one on the
        // screen that owns the task.
        task.this$0.updateTimer(task.val$target);
    }
}
