/*
 * Callback that receives a SubscriptionPaymentBaseClass instance through its single accept method.
 */
package com.valmerix.activity;

public interface PaymentCallback {
    void accept(SubscriptionPaymentBaseClass baseClass);
}
