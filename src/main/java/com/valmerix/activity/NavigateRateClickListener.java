/*
 * Dialog button listener that forwards the press to the activity's secondary button by calling
 * performClick, so that button's own listener handles it.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class NavigateRateClickListener implements DialogInterface.OnClickListener {
    public final SubscriptionDetailsResolver owner;

    public NavigateRateClickListener(SubscriptionDetailsResolver owner1) {
        owner = owner1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.binding.secondaryButton.performClick();
    }
}
