/*
 * Handles taps on the practice-and-revise attempt button of a TestFragment, reading that
 * fragment's public fields for ids, subscription state and preferences. Subscribed users go
 * straight to TestActivity in practice mode. Other users get three free attempts through a bottom
 * sheet. Its start button launches the same test and stores the next count under
 * practiceOpenCount. Once the count passes two, they are sent to the payment screen, or shown the
 * no-internet notice when offline.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.databinding.BottomSheetPracticeAttemptBinding;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PracticeAttemptClickListener implements View.OnClickListener {
  public final TestFragment fragment;
  /**
   * Single-element array holding the free-attempt count that the fragment read from preferences
   * when it built its view; this listener only reads it, and the start button writes the new count
   * to preferences instead.
   */
  public final int[] openCount;

    public PracticeAttemptClickListener(TestFragment fragment, int[] openCount) {
        this.fragment = fragment;
        this.openCount = openCount;
    }

    @Override
    public final void onClick(View view) {
        // Taps arriving after the fragment is detached are dropped, since everything below needs
        // its activity, inflater and preferences.
        if(!fragment.isAdded())
            return;
            FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(fragment.activity);
            firebaseAnalytics2.logEvent("SubCourse_testTab_PrctRev_atmpt", null);

            if (!fragment.hasSubscription) {
                // Counts 0, 1 and 2 still allow a free attempt; a count of 3 or more falls through
                // to the payment branch.
                if (openCount[0] <= 2) {

                BottomSheetPracticeAttemptBinding binding = BottomSheetPracticeAttemptBinding.inflate(fragment.getLayoutInflater());
                BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity());
                dialog.setContentView(binding.getRoot());
                // Remaining attempts are 3 minus the used count, e.g. a stored count of 1 shows "2
                // out of 3 free attempts left".
                binding.attemptsLeftText.setText((3 - openCount[0])+" out of 3 free attempts left");
                binding.startTestButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    Intent intent = new Intent(fragment.activity, TestActivity.class);
                    intent.putExtra("ChapterIdPracticeTest",fragment. courseId);
                    intent.putExtra("bundleId", fragment. bundleId);
                    intent.putExtra("isActiveSubscriptionOfCourseID",  fragment.hasSubscription);
                    intent.putExtra("ChapterNamePracticeTest",  fragment.hierarchy);
                    intent.putExtra("isFromPracticeTest", true);
                    fragment.startActivity(intent);
                    // The count is stored only when the test is actually started, so dismissing
                    // the sheet or opening the instructions does not use up an attempt.
                    fragment.prefs.edit().putInt("practiceOpenCount", openCount[0] + 1).apply();
                });
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(fragment.activity);
                firebaseAnalytics.logEvent("PrctRev_atmpt_instr_view", null);

                binding.instructionsButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    Intent intent = new Intent(fragment.activity, ContentDisplayActivity.class);
                    fragment.getActivity().startActivity(intent);
                });
                dialog.show();
            }
                else{
                    // Offline users only see the notice and the payment screen is not opened.
                    if (!CommonUtil.Companion.isNetworkAvailable(fragment.getActivity())) {
                        CommonUtil.Companion.showNoInternet(fragment.getActivity());
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", fragment.catId);
                    bundle.putString("catName", fragment.catName);
                    bundle.putInt("bundleId", fragment.bundleId);
                    bundle.putString("source", "Attempted Tests");
                    bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
                    bundle.putBoolean("loader_icon_Invisible", true);
                    Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            }
            else{
                // Same extras as the free-attempt start button, but no attempt count is read or
                // written for subscribed users.
                Intent intent = new Intent(fragment.activity, TestActivity.class);
                intent.putExtra("ChapterIdPracticeTest", fragment.courseId);
                intent.putExtra("bundleId", fragment.bundleId);
                intent.putExtra("isActiveSubscriptionOfCourseID", fragment.hasSubscription);
                intent.putExtra("ChapterNamePracticeTest", fragment.hierarchy);
                intent.putExtra("isFromPracticeTest", true);
                fragment.startActivity(intent);
            }
    }
}
