/*
 * When run, calls verifyTransactionDetails on the fragment; couponCode must be non-null by then,
 * or the !! throws.
 */
package com.valmerix.activity

class PlanPurchaseTask(private val fragment: PlansPurchaseFragment, private val planId: String?, private val couponCode: String?) : Runnable {
    override fun run() {
        fragment.verifyTransactionDetails(planId, couponCode!!, "true", true)
    }
}
