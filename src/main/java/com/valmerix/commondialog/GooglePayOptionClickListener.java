/*
 * Handles a tap on the Google Pay choice of PaymentOptionsDialogFragment. It shows the shared
 * progress dialog, records the choice on the fragment, and then either warns that a phone number
 * is needed or starts a payment. Which payment call runs depends on whether the app package is
 * installed and on gpayGateway. Analytics logging and dismissal of the dialog fragment run on
 * every path.
 */
package com.valmerix.commondialog;

import android.os.Bundle;
import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ToastUtil;

public final class GooglePayOptionClickListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public GooglePayOptionClickListener(PaymentOptionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialogFragment dialogFragment = fragment;
        ProgressDialogHelper.showProgress(dialogFragment.requireActivity());
        dialogFragment.paymentMethod = 1;
        dialogFragment.paymentOption = "Google pay";
        if (!dialogFragment.needsPhoneNumber()) {
            if (!CommonUtil.Companion.isAppInstalled(dialogFragment.requireActivity(), "com.google.android.apps.nbu.paisa.user")) {
                // When the app is not installed, the payment is retried through the gateway code
                // stored for this option.
                dialogFragment.retryPayment(dialogFragment.gpayGateway);
            } else {
                if (dialogFragment.gpayGateway == 8) {
                    dialogFragment.startPayment(3);
                } else {
                    dialogFragment.startGpayPayment(3);
                }
            }
        } else {
            ToastUtil.show(dialogFragment.requireActivity(), "Please enter phone number associated with Google Pay to proceed to next step");
        }
        Bundle bundle = new Bundle();
        bundle.putString("OptionName", dialogFragment.paymentOption);
        dialogFragment.firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundle);
        dialogFragment.dismissSafely();
    }
}
