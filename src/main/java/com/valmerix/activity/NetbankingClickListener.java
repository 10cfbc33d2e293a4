/*
 * Pays an order by net banking with the bank code typed into the options screen's manual-entry
 * field. It uses the contact, email and order id fixed when the listener was made.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * The options screen's manual entry: Proceed pays the order by net banking with the bank code typed
 * in.
 */
public final class NetbankingClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;
    public final String contact;
    public final String email;
    public final String orderId;

    public NetbankingClickListener(PaymentOptionActivity activity, String contact, String email, String orderId) {
        this.activity = activity;
        this.contact = contact;
        this.email = email;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        String bank = activity.binding.manualPayLayout.etInput.getText().toString().trim();
        // Blank or whitespace-only input does nothing: no message and no payment call.
        if (TextUtils.isEmpty(bank)) {
            return;
        }
        PaymentOptionActivity.payWithMethod(activity, contact, email, "netbanking", "bank", bank, orderId);
    }
}
