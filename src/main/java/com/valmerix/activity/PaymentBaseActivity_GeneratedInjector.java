package com.valmerix.activity;

/**
 * The member injector that PaymentContextListener casts the activity component to.
 */
public interface PaymentBaseActivity_GeneratedInjector {
    void injectPaymentBaseActivity(PaymentBaseActivity activity);
}
