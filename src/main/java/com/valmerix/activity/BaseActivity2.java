package com.valmerix.activity;

/**
 * Base of the older plans screen (SubscriptionPaymentActivity_Depricated). It is a
 * SubscriptionPaymentBaseClass, the type that screen's helpers (offer popup, referral resolver,
 * coupon dialogs) are written against, with its analytics and shared dialogs.
 */
public class BaseActivity2 extends SubscriptionPaymentBaseClass {
}
