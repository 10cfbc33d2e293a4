package com.valmerix.activity;

import android.view.View;

/**
 * Every click starts a payment with the stored contact and the fixed second argument, then
 * dismisses the sheet.
 */
public final class PaymentDialogClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String contact;
    public final com.google.android.material.bottomsheet.h sheet;

    public PaymentDialogClickListener(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated, String contact, com.google.android.material.bottomsheet.h sheet) {
        this.activity = subscriptionPaymentActivity_Depricated;
        this.contact = contact;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        int i = SubscriptionPaymentActivity_Depricated.PHONEPE_REQUEST_CODE;
        // The payment starts before the sheet is dismissed. The clicked view is not used.
        this.activity.startPayment(this.contact, "0000");
        this.sheet.dismiss();
    }
}
