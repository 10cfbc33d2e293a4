package com.valmerix.activity;

/** The "offer applied" popup of a subscription payment screen. */
public final class SubscriptionOfferPopup {
    public final SubscriptionPaymentBaseClass activity;

    public SubscriptionOfferPopup(SubscriptionPaymentBaseClass activity) {
        this.activity = activity;
    }
}
