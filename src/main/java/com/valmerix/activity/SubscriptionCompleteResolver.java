/*
 * Handles the response to the Subscription_RazorPay_Complete request. It clears the stored
 * transaction id and hides progress. On status 200 it logs the purchase to both analytics loggers,
 * then finishes the purchase on the activity, either at once or after a delay. Other statuses
 * dismiss any shared progress dialog.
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

public final class SubscriptionCompleteResolver extends ResponseResolver<PaymentResponse> {
    public final SubCourseActivity__ activity;

    public SubscriptionCompleteResolver(SubCourseActivity__ subCourseActivity__, Activity activity, String params) {
        super(activity, false, true, "Subscription_RazorPay_Complete", params);
        this.activity = subCourseActivity__;
    }

    @Override
    public final void onError(APIError error) {
        // On error only progress is hidden, and the stored transaction id is kept.
        this.activity.hideProgress();
    }

    @Override
    public void success(PaymentResponse paymentResponse) {
        SubCourseActivity__ subCourseActivity__ = this.activity;
        // Cleared before the null check, so even a null response removes the saved id.
        subCourseActivity__.preferences.edit().putString("payment_transactionId", "").apply();
        subCourseActivity__.hideProgress();
        if (paymentResponse != null) {
            new Intent().putExtra("txnId", subCourseActivity__.transactionId);
            if (paymentResponse.getStatusCode() == 200) {
                subCourseActivity__.hideProgress();
                // payment_final_amount must hold a number, because parseDouble throws on anything
                // else, including the "" default.
                subCourseActivity__.finalAmount = subCourseActivity__.preferences.getString("payment_final_amount", "");
                subCourseActivity__.currencyType = subCourseActivity__.preferences.getString("payment_currency_type", "");
                // The currency code is upper-cased for Currency.getInstance, so a stored "inr"
                // becomes "INR".
                subCourseActivity__.eventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(subCourseActivity__.finalAmount)), Currency.getInstance(subCourseActivity__.currencyType.toUpperCase()), subCourseActivity__.purchaseParams);
                subCourseActivity__.firebaseAnalytics.logEvent("purchase", subCourseActivity__.purchaseBundle);
                // On API 30 and above the purchase completes at once. Below that, a Handler on the
                // current thread's looper runs it after 5000 ms.
                if (Build.VERSION.SDK_INT >= 30) {
                    subCourseActivity__.completePurchase(subCourseActivity__.transactionId);
                } else {
                    new Handler().postDelayed(() -> subCourseActivity__.completePurchase(subCourseActivity__.transactionId), 5000L);
                }
                new PaymentUtil(subCourseActivity__.activityContext).onPaymentSuccess();
                return;
            }
            subCourseActivity__.hideProgress();
            // The shared progress dialog is dismissed only while the activity is neither finishing
            // nor destroyed.
            if (ProgressDialogHelper.isProgressShowing() && !subCourseActivity__.isFinishing() && !subCourseActivity__.isDestroyed()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
    }
}
