/*
 * Handles the server's confirmation of a completed subscription payment on the recommended test
 * screen. On status 200 it reads the stored amount and currency and logs the purchase to analytics
 * and the event logger. It then completes the purchase and runs the shared payment success
 * handling. Other statuses only close the loading views.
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

public final class PaymentCompleteResolver extends ResponseResolver<PaymentResponse> {
    public final RecommendedTestActivity activity;

    public PaymentCompleteResolver(RecommendedTestActivity activity, Activity act, String cp) {
        super(act, true, true, "Subscription_RazorPay_Complete", cp);
        this.activity = activity;
    }

    @Override public void onError(APIError error) { activity.dismissLoading(); }

    @Override
    public void success(PaymentResponse response) {
        RecommendedTestActivity act = activity;
        // The stored transaction id is cleared before the null check, so it is emptied even when
        // the body is null.
        act.prefs.edit().putString("payment_transactionId", "").apply();
        if (response == null) return;
        final Intent i = new Intent().putExtra("txnId", act.transactionId);
        if (response.getStatusCode() == 200) {
            act.dismissLoading();
            act.finalAmount = act.prefs.getString("payment_final_amount", "");
            act.currencyType = act.prefs.getString("payment_currency_type", "");
            // The stored amount must parse as a double and the currency must be a valid ISO code;
            // otherwise these calls throw.
            act.analytics.logPurchase(BigDecimal.valueOf(Double.parseDouble(act.finalAmount)),
                    Currency.getInstance(act.currencyType.toUpperCase()), act.itemName);
            act.eventLogger.logEvent("purchase", act.purchaseBundle);
            if (Build.VERSION.SDK_INT >= 30) {
                act.completePurchase(act.transactionId, act.finalAmount);
            } else {
                // Below API level 30, a progress dialog is shown and completion runs 5000 ms later
                // on the current thread's looper.
                ProgressDialogHelper.showProgress(act);
                new Handler().postDelayed(() -> act.completePurchase(act.transactionId, act.finalAmount), 5000);
            }
            new PaymentUtil(act).onPaymentSuccess();
        } else {
            act.dismissLoading();
            if (ProgressDialogHelper.isProgressShowing() && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
    }
}
