/*
 * Click handler on the payment options screen. It logs an analytics event, then reveals the
 * international other-options layout and hides the button that revealed it.
 */
package com.valmerix.activity;

import android.view.View;

public final class OtherPaymentClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public OtherPaymentClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionActivity activity = this.activity;
        activity.firebaseAnalytics.logEvent("Sub_intnational_pay_otherOpt_click", null);
        activity.binding.layoutInternational.otherOptionsLayout.setVisibility(View.VISIBLE);
        activity.binding.layoutInternational.otherOptionButton.setVisibility(View.GONE);
    }

}
