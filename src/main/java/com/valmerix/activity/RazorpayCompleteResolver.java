/*
 * Handles the Razorpay completion response for HomeActivity. A 200 status closes the dialog,
 * clears the stored transaction id, fetches the payment details and runs PaymentUtil's success
 * handling. Any other status closes the dialog, shows the failure popup unless emoneyVisible is
 * set, and dismisses leftover progress. A null response does nothing.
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

import java.util.Objects;

public final class RazorpayCompleteResolver extends ResponseResolver<PaymentResponse> {
    public final HomeActivity activity;

    public RazorpayCompleteResolver(HomeActivity activity, Activity activity2, String analyticKey) {
        super(activity2, true, true, "Subscription_RazorPay_Complete", analyticKey);
        this.activity = activity;
    }

    @Override
    public void success(PaymentResponse data) {
        PaymentResponse response = data;
        Objects.toString(response);
        if (response != null) {
            Intent intent = new Intent();
            HomeActivity activity = this.activity;
            intent.putExtra("txnId", activity.transactionId);
            if (response.getStatusCode() == 200) {
                activity.dismissDialog();
                // Overwrites the saved payment_transactionId so the completed transaction is no
                // longer kept in preferences.
                activity.prefs.edit().putString("payment_transactionId", "").apply();
                // On Android 11 (API 30) and later the details are fetched at once. On older
                // versions a progress dialog shows first, and the fetch runs 5000 ms later through
                // a Handler on the current thread's looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.fetchPaymentDetails(activity.transactionId, activity.finalAmount);
                } else {
                    ProgressDialogHelper.showProgress(activity);
                    // The lambda reads transactionId and finalAmount when it runs, so it uses
                    // their values five seconds later, not those at posting time.
                    new Handler().postDelayed(() -> activity.fetchPaymentDetails(activity.transactionId, activity.finalAmount), 5000L);
                }
                PaymentUtil paymentUtil = new PaymentUtil(activity);
                paymentUtil.onPaymentSuccess();
                return;
            }
            activity.dismissDialog();
            if (!activity.emoneyVisible) {
                activity.showFailedPaymentPopup();
            }
            // Progress is dismissed only while it is showing and the activity is still alive.
            if (ProgressDialogHelper.isProgressShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
    }

    @Override
    public final void onError(APIError error) {
        // A failed call only closes the dialog; no failure popup is shown on this path.
        this.activity.dismissDialog();
    }

}
