package com.valmerix.activity;

/** One step of the older plans screen's price animation: shows the current value, then steps on. */
public final class TimeoutTask implements Runnable {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final boolean isReachingAnimation;

    public TimeoutTask(SubscriptionPaymentActivity_Depricated activity, boolean isReachingAnimation) {
        this.activity = activity;
        this.isReachingAnimation = isReachingAnimation;
    }

    @Override
    public void run() {
        activity.displayPrice(activity.animatedValue);
        activity.tickAnimation(isReachingAnimation);
    }
}
