package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.GiftInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;

/**
 * Handles "GetTransactionDetailsAfterPayment" for UnAttemptedTestActivity: a gift shows the gift
 * sheet, any other paid purchase the success layout, and the other screens hear of it; a payment
 * the server did not take is recorded as failed.
 */
public final class TransactionDetailsResolver2 extends ResponseResolver<GiftInfo> {
    public final UnAttemptedTestActivity activity;

    public TransactionDetailsResolver2(UnAttemptedTestActivity activity, String params) {
        super(activity, true, true, "GetTransactionDetailsAfterPayment", params);
        this.activity = activity;
    }

    @Override
    public void onError(APIError error) {
        activity.dismissProgress();
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void success(GiftInfo data) {
        activity.dismissProgress();
        if (ProgressDialogHelper.isProgressShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            ProgressDialogHelper.dismissProgress();
        }
        if (data == null) {
            return;
        }
        if (!data.isPaymentSuccess()) {
            activity.handleTransactionResult("Transaction Failed");
            return;
        }
        if (data.getUserData() != null) {
            activity.userCacheManager.saveUser(data.getUserData());
        }
        new PaymentUtil(activity).onPaymentSuccess();
        if (data.getCode() != null && !data.getCode().isEmpty()) {
            UnAttemptedTestActivity.showGiftDialog(activity, data, data.getTitle());
        } else {
            activity.binding.paymentSuccess.successLayout.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("content_purchased"));
    }
}
