/*
 * Handles the result of a transaction-status check made through
 * PlansPurchaseFragment.verifyTransactionDetails and decides whether to check again. The
 * fragment's currentStep serves as a shared attempt counter. On an error, it checks again at once
 * while currentStep is below 1; otherwise it hides the loading overlay and shows the failure
 * dialog. A timeout error also caches the transaction for later. A pending or failed status caches
 * the transaction and schedules PaymentRetryTask2 while currentStep is below 4. After that it
 * resets the counter and shows the status. Any other status is shown at once.
 */
package com.valmerix.activity

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.valmerix.datamodels.GiftInfo
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/***
 * Observer class to retry transaction verification
 */

class TransactionStatusObserver(

    val fragment: PlansPurchaseFragment,

    val transactionId: String?,

    val orderFinalAmount: String,

    val isPaymentDoneAtApp: String,

    val shouldRetry: Boolean

) : Observer<GiftInfo> {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {

        Log.e(fragment.logTag, "getTransactionDetailsAfterPayment complete")

    }

    override fun onError(e: Throwable) {

        // Example: an error at step 0 raises the step to 1 and checks again, and a second error at
        // step 1 shows the failure dialog. The error path does not reset currentStep.
        if (fragment.currentStep < 1) {

            fragment.currentStep++

            fragment.verifyTransactionDetails(

                transactionId, orderFinalAmount, isPaymentDoneAtApp, shouldRetry

            )

        } else {

            fragment.binding.loadingAnimation.cancelAnimation()

            fragment.binding.loadingOverlay.visibility = View.GONE

            fragment.showFailureDialogWithCheck(shouldRetry)

        }

        try {

            Log.e(fragment.logTag,"getTransactionDetailsAfterPayment error"+e.message.equals("timeout",true))

            // "timeout" is compared case-insensitively with the whole message; other errors are
            // not cached.
            if(e.message.equals("timeout",true)) {

               fragment.cacheTxnsForLater()

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

        Log.e(fragment.logTag, "getTransactionDetailsAfterPayment error" + e.message)

    }

    override fun onNext(transactionStatusModel: GiftInfo) {

        Log.e(fragment.logTag,

            "getTxnDetailsAfterPmntt success-message" + transactionStatusModel.status

        )

        Log.e(

            fragment.logTag,

            "getTxnDetailsAfterPmntt success" + transactionStatusModel.message

        )

        if (transactionStatusModel.status.equals("pending", true) ||

            transactionStatusModel.status.equals("fail", true)

        ) {

            fragment.cacheTxnsForLater()

            // Each posted task raises currentStep before checking again. Starting at 1, delayed
            // checks run at steps 2, 3 and 4, and a pending result at step 4 is shown.
            if (fragment.currentStep < 4) {

                // The handler uses the main looper, so the retry runs on the UI thread where the
                // fragment's views are updated.
                val handler = Handler(Looper.getMainLooper())

                val task = PaymentRetryTask2(

                    fragment,

                    transactionId,

                    orderFinalAmount,

                    isPaymentDoneAtApp,

                    shouldRetry

                )

                handler.postDelayed(task, 6000)

            } else {

                // Resetting to 1 lets a later verification start a fresh round of retries.
                fragment.currentStep = 1

                fragment.binding.loadingAnimation.cancelAnimation()

                fragment.binding.loadingOverlay.visibility = View.GONE

                fragment.showTransactionStatus(shouldRetry, transactionStatusModel)

            }

        } else {

            // Any other status is final: it is shown with no retry, and currentStep is left
            // unchanged.
            fragment.showTransactionStatus(shouldRetry, transactionStatusModel)

        }

    }

}
