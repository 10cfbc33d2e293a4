/*
 * Callback notified when a PlansPurchaseFragment is ready, receiving that fragment.
 */
package com.valmerix.activity;

public interface PlansPurchaseCallback {
    void onPlansPurchaseReady(PlansPurchaseFragment fragment);
}
