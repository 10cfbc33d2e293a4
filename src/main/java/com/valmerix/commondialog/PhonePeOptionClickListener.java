/*
 * Handles a tap on the PhonePe choice of PaymentOptionsDialogFragment. It logs three analytics
 * events, records the option name, and then either warns that a phone number is needed or starts a
 * payment chosen by app installation and phonePeGateway. Unlike the Google Pay handler, it shows
 * no progress dialog and leaves paymentMethod unchanged. The fragment is dismissed on every path.
 */
package com.valmerix.commondialog;

import android.os.Bundle;
import android.view.View;


import com.valmerix.util.CommonUtil;
import com.valmerix.util.ToastUtil;

public final class PhonePeOptionClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PhonePeOptionClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialogFragment dialogFragment = fragment;
        dialogFragment.firebaseAnalytics.logEvent("Learn_FailPop_PhonePe", null); Bundle bundle = new Bundle();
        dialogFragment.paymentOption = "Phonepe";
        bundle.putString("OptionName", "Phonepe");
        dialogFragment.firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundle);
        dialogFragment.firebaseAnalytics.logEvent("PayScr_PhonePe", null);

        if (!dialogFragment.needsPhoneNumber()) {
            if (!CommonUtil.Companion.isAppInstalled(dialogFragment.requireActivity(), "com.phonepe.app")) {
                dialogFragment.retryPayment(dialogFragment.phonePeGateway);
            } else {
                // Any exception from either start call falls back to startPayment(4), so a failing
                // PhonePe launch still takes the generic payment path.
                try {
                    if (dialogFragment.phonePeGateway == 8) {
                        dialogFragment.startPayment(4);
                    } else {
                        dialogFragment.startPhonePePayment();
                    }
                } catch (Exception e) {
                    dialogFragment.startPayment(4);
                }
            }
        } else {
            ToastUtil.show(dialogFragment.requireActivity(), "Please enter phone number associated with PhonePe to proceed to next step");
        }
        dialogFragment.dismissSafely();
    }
}
