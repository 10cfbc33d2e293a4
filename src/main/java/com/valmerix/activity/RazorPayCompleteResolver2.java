/*
 * Handles the server's answer to the "Subscription_RazorPay_Complete" request for
 * UnAttemptedTestActivity. Every successful call first clears the stored payment transaction id. A
 * status code of 200 then logs the purchase to the Facebook and Firebase loggers, fetches the
 * transaction details and reports success through PaymentUtil. Any other status only takes down
 * the progress indicators, and a request error just dismisses the activity's progress.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;

import java.math.BigDecimal;
import java.util.Currency;

public final class RazorPayCompleteResolver2 extends ResponseResolver<PaymentResponse> {
    public final UnAttemptedTestActivity activity;

    public RazorPayCompleteResolver2(UnAttemptedTestActivity unAttemptedTestActivity, Activity activity, String str) {
        super(activity, true, true, "Subscription_RazorPay_Complete", str);
        this.activity = unAttemptedTestActivity;
    }

    @Override
    public final void onError(APIError error) {
        this.activity.dismissProgress();
    }

    @Override
    public void success(PaymentResponse paymentResponse) {
        UnAttemptedTestActivity unAttemptedTestActivity = this.activity;
        // The id is emptied before the status is checked, so it is cleared for both 200 and
        // non-200 replies.
        unAttemptedTestActivity.preferences.edit().putString("payment_transactionId", "").apply();
        // A null body skips everything below, including the progress dismissal.
        if (paymentResponse != null) {
            Intent intent = new Intent();
            intent.putExtra("txnId", unAttemptedTestActivity.transactionId);
            if (paymentResponse.getStatusCode() == 200) {
                unAttemptedTestActivity.dismissProgress();
                unAttemptedTestActivity.finalAmount = unAttemptedTestActivity.preferences.getString("payment_final_amount", "");
                unAttemptedTestActivity.currencyType = unAttemptedTestActivity.preferences.getString("payment_currency_type", "");
                // Requires payment_final_amount to hold a number and payment_currency_type a valid
                // ISO 4217 code; otherwise parseDouble or Currency.getInstance throws.
                unAttemptedTestActivity.appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(unAttemptedTestActivity.finalAmount)), Currency.getInstance(unAttemptedTestActivity.currencyType.toUpperCase()), unAttemptedTestActivity.fbParams);
                unAttemptedTestActivity.firebaseAnalytics.logEvent("purchase", unAttemptedTestActivity.analyticsParams);
                // API 30 and above fetch transaction details at once. Older versions show progress
                // and fetch them after 3000 ms.
                if (Build.VERSION.SDK_INT >= 30) {
                    unAttemptedTestActivity.fetchTransactionDetails(unAttemptedTestActivity.transactionId, unAttemptedTestActivity.finalAmount);
                } else {
                    ProgressDialogHelper.showProgress(unAttemptedTestActivity);
                    new Handler().postDelayed(() -> unAttemptedTestActivity.fetchTransactionDetails(
                            unAttemptedTestActivity.transactionId, unAttemptedTestActivity.finalAmount), 3000L);
                }
                // Runs straight after scheduling, so on systems below API 30 it runs before the
                // delayed fetch.
                new PaymentUtil(unAttemptedTestActivity).onPaymentSuccess();
                return;
            }
            unAttemptedTestActivity.dismissProgress();
            // The shared helper's dialog is closed only if it is still showing and the activity is
            // neither finishing nor destroyed.
            if (!ProgressDialogHelper.isProgressShowing() || unAttemptedTestActivity.isFinishing() || unAttemptedTestActivity.isDestroyed()) {
                return;
            }
            ProgressDialogHelper.dismissProgress();
        }
    }
}
