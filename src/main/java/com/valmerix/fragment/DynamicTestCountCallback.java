/*
 * Receives the user's practice count and decides what the all-contents tab opens next. The count
 * goes into the shared Constants.selectedPosition first. Then, while the fragment is attached to
 * an activity, a low count opens the fragment's dynamic-test dialog. A higher count builds a
 * bottom sheet whose create-infinity button closes it and starts PaymentBaseActivity with the
 * category and a fixed source.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.BottomSheetBinding4;
import com.valmerix.datamodels.PracticeStatsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Answer of getUserDynamicTestCount for the all-contents tab: a free user who made more than one
 * dynamic test is offered the unlimited tests (payment screen); otherwise the dynamic-test sheet opens.
 */
public final class DynamicTestCountCallback extends ResponseResolver<PracticeStatsResponse> {
    public final SubCourseFragment fragment;

    public DynamicTestCountCallback(SubCourseFragment fragment, FragmentActivity activity, String requestText) {
        super(activity, false, false, "quizResultPracticeStats", requestText);
        this.fragment = fragment;
    }

    @Override
    public void onError(APIError error) {
    }

    @Override
    public void success(PracticeStatsResponse response) {
        // The count is stored before the attachment check, so it is kept even when the screen has
        // gone.
        int attempts = Constants.selectedPosition = response.getPracticeCount();
        if (!fragment.isAdded() || fragment.activity == null) {
            return;
        }
        // Example: 0 or 1 attempts open the dynamic-test dialog; 2 or more show the payment offer.
        if (attempts <= 1) {
            fragment.showDynamicTestDialog();
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.activity);
        BottomSheetBinding4 sheet = BottomSheetBinding4.inflate(fragment.getLayoutInflater());
        sheet.tvCreateInfinity.setOnClickListener(v -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("catId", fragment.catId);
            bundle.putString("catName", fragment.catName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "Dynamic Test Screen");
            fragment.startActivity(new Intent(fragment.activity, PaymentBaseActivity.class).putExtras(bundle));
        });
        dialog.setContentView(sheet.rootLayout);
        // Showing a dialog on a finishing or destroyed activity fails. So the sheet is built but
        // shown, and its view event logged, only while the activity is alive.
        if (!fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
            fragment.analytics.logEvent("PrctRev_create_infinity_view", null);
            dialog.show();
        }
    }
}
