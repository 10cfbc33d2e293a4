/*
 * Opens the payment screen once subscription details arrive. The progress dialog is dismissed, and
 * the extras for PaymentBaseActivity are built from the DiscussFragment's category id and name,
 * the response's bundle id and the course id given at construction. onError has an empty body, so
 * a failed call changes nothing here.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SubscriptionDetailsResolver extends ResponseResolver<SubscriptionPaymentData> {
    public final DiscussFragment parentFragment;
    public final String courseId;

    public SubscriptionDetailsResolver(DiscussFragment parentFragment, FragmentActivity activity,
                                       String cacheKey, String courseId) {
        super(activity, "GetSubscriptionDetails", cacheKey);
        this.parentFragment = parentFragment;
        this.courseId = courseId;
    }

    @Override
    public final void onError(APIError error) {

    }


    @Override
    public void success(SubscriptionPaymentData response) {
        ProgressDialogHelper.dismissProgress();
        Bundle args = new Bundle();
        args.putString("catId", parentFragment.catId);
        args.putString("catName", parentFragment.catName);
        // A null from getBundleId() gives bundleId 0. Any other value must be integer text, or parseInt
        // throws NumberFormatException.
        args.putInt("bundleId", response.getBundleId() != null ? Integer.parseInt(response.getBundleId()) : 0);
        args.putString("courseId", courseId);
        // requireActivity throws IllegalStateException if the parent fragment is no longer
        // attached when the response arrives.
        Intent intent = new Intent(parentFragment.requireActivity(), PaymentBaseActivity.class);
        intent.putExtras(args);
        parentFragment.startActivity(intent);
    }

}
