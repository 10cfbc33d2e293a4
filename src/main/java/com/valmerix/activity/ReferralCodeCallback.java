package com.valmerix.activity;

/** The answer to a referral code entered on the subscription payment screen. */
public final class ReferralCodeCallback {
    public final SubscriptionPaymentActivity_Depricated activity;

    public ReferralCodeCallback(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }
}
