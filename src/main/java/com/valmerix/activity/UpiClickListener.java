/*
 * Starts a UPI payment from the payment options screen. It logs the click and records "UPI" as the
 * method, then starts payment type 2. When needsValidation is set, it first checks the amount and
 * currency.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

public final class UpiClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public UpiClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.disableButtonClick(view);
        activity.firebaseAnalytics.logEvent("Sub_intnational_pay_UPI_click", null);
        activity.paymentMethod = "UPI";
        if (activity.needsValidation) {
            // If validation fails nothing starts and the tap simply ends.
            if (CommonUtil.Companion.isValidForPayment(activity.paymentAmount, activity.paymentCurrency, activity))
                PaymentOptionActivity.initiatePayment(activity, 2);
        } else
            PaymentOptionActivity.initiateDirectPayment(activity, 2);
    }
}
