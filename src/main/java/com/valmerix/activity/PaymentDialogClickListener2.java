/*
 * Dialog button listener that simulates a tap on the activity's primary button through
 * performClick, reusing whatever listener that button has.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class PaymentDialogClickListener2 implements DialogInterface.OnClickListener {

    public final SubscriptionDetailsResolver owner;

    public PaymentDialogClickListener2(SubscriptionDetailsResolver owner1) {
        owner = owner1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.binding.primaryButton.performClick();
    }
}
