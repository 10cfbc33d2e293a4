package com.valmerix.activity;

import android.view.View;

/**
 * Every click applies the stored gift code (source "0000"), then dismisses the sheet.
 */
public final class PaymentDialogClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final String contact;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    public PaymentDialogClickListener(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity_Depricated, String contact, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.activity = subscriptionPaymentActivity_Depricated;
        this.contact = contact;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        int i = SubscriptionPaymentActivity_Depricated.PHONEPE_REQUEST_CODE;
        // The code is applied before the sheet is dismissed. The clicked view is not used.
        this.activity.applyReferralCode(this.contact, "0000");
        this.sheet.dismiss();
    }
}
