/*
 * Click handler that finishes the deprecated subscription payment activity and dismisses its
 * current dialog; it serves as the buy-later dialog's negative button.
 */
package com.valmerix.activity;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public DialogDismissListener(SubscriptionPaymentActivity_Depricated activity){this.activity=activity;}
    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.dialog.dismiss();
    }
}
