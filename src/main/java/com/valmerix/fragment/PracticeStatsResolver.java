/*
 * Handles the practice-count reply for a TestFragment and picks which prompt to show. A count
 * above 1 builds a bottom sheet whose tvCreateInfinity opens the payment flow through
 * DynamicTestClickListener. A count of 1 or less calls showDynamicDialog instead. Either branch
 * needs the fragment to be added and its activity to be set.
 */
package com.valmerix.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.constant.Constants;
import com.valmerix.databinding.BottomSheetBinding4;
import com.valmerix.datamodels.PracticeStatsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PracticeStatsResolver extends ResponseResolver<PracticeStatsResponse> {
    public final TestFragment fragment;

    public PracticeStatsResolver(TestFragment testFragment, FragmentActivity fragmentActivity, String str) {
        super(fragmentActivity, false, false, "quizResultPracticeStats", str);
        this.fragment = testFragment;
    }

    @Override
    public final void onError(APIError aPIError) {
        aPIError.getMessage();
    }

    @Override
    public void success(PracticeStatsResponse practiceStatsResponse) {
        // The count is also written to the static Constants.selectedPosition before any check, so
        // it is stored even when nothing is shown.
        int attempts = Constants.selectedPosition = practiceStatsResponse.getPracticeCount();
        TestFragment testFragment = this.fragment;
        // Example: a count of 2 gets the sheet, while a count of 1 or 0 gets the dynamic dialog.
        if (attempts > 1) {
            if (testFragment.isAdded() && testFragment.activity != null) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(testFragment.activity);
                BottomSheetBinding4 inflate = BottomSheetBinding4.inflate(testFragment.getLayoutInflater());
                ((TextView) inflate.tvCreateInfinity).setOnClickListener(new DynamicTestClickListener(testFragment));
                bottomSheetDialog.setContentView((LinearLayout) inflate.rootLayout);
                // The view event is logged and the sheet shown only while the activity is neither
                // finishing nor destroyed.
                if (!testFragment.activity.isFinishing() && !testFragment.activity.isDestroyed()) {
                    testFragment.analytics.logEvent("PrctRev_create_infinity_view", null);
                    bottomSheetDialog.show();
                }
            }
        } else if (testFragment.isAdded() && testFragment.activity != null) {
            testFragment.showDynamicDialog();
        }
    }
}
