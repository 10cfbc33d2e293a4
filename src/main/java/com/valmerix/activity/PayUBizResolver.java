/*
 * Handles the card-payment setup reply for the payment options screen. A non-empty message is
 * shown to the user and ends the flow. Otherwise the resolver sets the activity's payable amount
 * and payment method, logs the choice and starts direct payment.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.payment.PaymentInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ActivityUtil;
import com.valmerix.util.CommonUtil;

public final class PayUBizResolver extends ResponseResolver<PaymentInfo> {
    public final PaymentOptionActivity activity;
    public PayUBizResolver(PaymentOptionActivity activity,Activity act,String str){
        super(act,true,true, "Subscription_PayUBiz",str);
        this.activity = activity;
    }
    @Override
    public final void onError(APIError error) {}
    @Override
    public void success(PaymentInfo paymentInfo) {
        if (!TextUtils.isEmpty(paymentInfo.getMessage()))
            ActivityUtil.showMessage(activity, paymentInfo.getMessage());
        else {
            activity.payableAmount = activity.subscriptionDetails.getPayableAmount();
            activity.paymentMethod = "Pay via Card";
            activity.firebaseAnalytics.logEvent("PayScr_DebitCredit", null);
            // Only a default gateway whose card gateway id is 8 adds the isPaymentDataValid check
            // before payment; a null gateway or any other id starts payment at once.
            if (activity.defaultPaymentGateway != null && activity.defaultPaymentGateway.getCardGatewayId() == 8) {
                String test = CommonUtil.AD_TEXT_KEY;
                if (CommonUtil.Companion.isPaymentDataValid(activity.planDetails, activity.subscriptionDetails, activity)) {
                    PaymentOptionActivity.initiateDirectPayment(activity, 0);
                }
            } else
                PaymentOptionActivity.initiateDirectPayment(activity, 0);
        }
    }
}
