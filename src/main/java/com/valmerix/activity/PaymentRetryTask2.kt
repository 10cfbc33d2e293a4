/*
 * Runnable that retries one transaction verification. When run, it raises the fragment's
 * currentStep and calls verifyTransactionDetails again with the same arguments.
 * TransactionStatusObserver posts it with a 6000 ms delay.
 */
package com.valmerix.activity

/***
 * Runnable implementation to retry Payment verification
 */

class PaymentRetryTask2(

    val fragment: PlansPurchaseFragment,

    val transactionId: String?,

    val orderFinalAmount: String,

    val isPaymentDoneAtApp: String,

    val shouldRetry: Boolean

) : Runnable {

    override fun run() {

        fragment.currentStep++

        fragment.verifyTransactionDetails(

            transactionId,

            orderFinalAmount,

            isPaymentDoneAtApp,

            shouldRetry

        )

    }

}
