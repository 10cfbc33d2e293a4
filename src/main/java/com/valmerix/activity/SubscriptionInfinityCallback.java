/*
 * Callback notified when a SubscriptionInfinityScreen is ready, receiving that screen.
 */
package com.valmerix.activity;

public interface SubscriptionInfinityCallback {
    void onSubscriptionInfinityReady(SubscriptionInfinityScreen screen);
}
