package com.valmerix.activity;

/**
 * Hilt injection entry point for SubscriptionPaymentActivity_Depricated; ContextInjector casts the
 * generated component to this type.
 */
public interface SubscriptionPaymentActivityInjector {
    void injectSubscriptionPaymentActivity(SubscriptionPaymentActivity_Depricated activity);
}
