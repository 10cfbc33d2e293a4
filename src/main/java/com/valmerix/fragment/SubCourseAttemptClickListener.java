/*
 * Handles a tap on the practice-revise attempt button of a sub-course screen. Subscribers go
 * straight to a practice test. Other users see a bottom sheet with their remaining free attempts
 * while the used-attempt count is 2 or less, and are sent to the payment screen once it is higher.
 * The count sits in a one-element array passed in by the fragment. The start and instructions
 * listeners created here receive this listener, which gives them the same fragment and the same
 * array. Nothing happens while the fragment is detached.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.databinding.BottomSheetPracticeAttemptBinding;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SubCourseAttemptClickListener implements View.OnClickListener {
    public final SubCourseFragment fragment;
    /**
     * Single slot holding how many free attempts are already used. Because it is an array, code
     * holding this listener can change the count even though the field itself is final.
     */
    public final int[] attemptCounts;

    public SubCourseAttemptClickListener(SubCourseFragment fragment, int[] attemptCounts) {
        this.fragment = fragment;
        this.attemptCounts = attemptCounts;
    }

    @Override
    public final void onClick(View view) {
        // Every branch below uses fragment methods such as getLayoutInflater and startActivity,
        // which need the fragment attached to its activity.
        if (fragment.isAdded()) {
            FirebaseAnalytics.getInstance(fragment.activity).logEvent("SubCourse_allTab_PrctRev_atmpt", null);

            if (!fragment.hasActiveSubscription) {
                // Counts 0, 1 and 2 still allow a free attempt. At 3 or more the user goes to the
                // payment screen.
                if (attemptCounts[0] <= 2) {
                    BottomSheetPracticeAttemptBinding bottomSheetBinding = BottomSheetPracticeAttemptBinding.inflate(fragment.getLayoutInflater());
                    BottomSheetDialog attemptBottomSheet = new BottomSheetDialog(fragment.getActivity());
                    attemptBottomSheet.setContentView(bottomSheetBinding.getRoot());

                    // Remaining attempts are 3 minus the used count. For example, a count of 1
                    // gives "2 out of 3 free attempts left".
                    String attemptsText = (3 - attemptCounts[0]) + " out of 3 free attempts left";
                    bottomSheetBinding.attemptsLeftText.setText(attemptsText);

                    // The start listener receives this listener, and so the fragment and shared
                    // count, together with the sheet it was opened from.
                    bottomSheetBinding.startTestButton.setOnClickListener(new AttemptStartClickListener(this, attemptBottomSheet));

                    FirebaseAnalytics.getInstance(fragment.activity).logEvent("PrctRev_atmpt_instr_view", null);

                    bottomSheetBinding.instructionsButton.setOnClickListener(new AttemptInstructionsClickListener(this, attemptBottomSheet));

                    attemptBottomSheet.show();
                } else {
                    // The payment screen is opened only when the network is available. Otherwise a
                    // no-internet notice is shown and the method returns.
                    if (!CommonUtil.Companion.isNetworkAvailable(fragment.getActivity())) {
                        CommonUtil.Companion.showNoInternet(fragment.getActivity());
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", fragment.catId);
                    bundle.putString("catName", fragment.catName);
                    bundle.putInt("bundleId", fragment.bundleId);
                    bundle.putString("source", "Attempted Tests");
                    bundle.putString("loader", "Attempt Again \nFeature of Learnova Infinity Package");
                    bundle.putBoolean("loader_icon_Invisible", true);
                    Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            } else {
                // Subscribers skip the free-attempt limit. Because this branch runs only when
                // hasActiveSubscription is set, the subscription extra passed here is always true.
                Intent intent = new Intent(fragment.activity, TestActivity.class);
                intent.putExtra("ChapterIdPracticeTest", fragment.courseId);
                intent.putExtra("bundleId", fragment.bundleId);
                intent.putExtra("isActiveSubscriptionOfCourseID", fragment.hasActiveSubscription);
                intent.putExtra("ChapterNamePracticeTest", fragment.hierarchy);
                intent.putExtra("isFromPracticeTest", true);
                fragment.startActivity(intent);
            }
        }
    }
}
