/*
 * Handles the start button of the dynamic test sheet. While the host is alive, it dismisses the
 * sheet. Then, if a question count and difficulty are set, it launches TestActivity with the
 * chosen options and finishes the host. Last, it logs an analytics event and sends a local
 * dynamic_test_started broadcast.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.activity.TestActivity;

public final class DynamicTestStartClickListener implements View.OnClickListener {
    public final DynamicTestBottomSheet fragment;

    public DynamicTestStartClickListener(DynamicTestBottomSheet dynamicTestBottomSheet) {
        this.fragment = dynamicTestBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DynamicTestBottomSheet fragment = this.fragment;
        if (fragment.isAdded() && !fragment.requireActivity().isFinishing()
                && !fragment.requireActivity().isDestroyed()) {
            fragment.dismiss();
        }
        // With a count of 0 or a difficulty of -1, nothing is launched, although the sheet has
        // already been dismissed above.
        if (fragment.initialQuestionCount != 0 && fragment.selectedDifficulty != -1) {
            Intent intent = new Intent(fragment.requireActivity(), TestActivity.class);
            intent.putExtra("courseId", fragment.subject);
            intent.putExtra("subCourseId", fragment.fallbackChapterIds);
            intent.putExtra("chapterId", fragment.chapterIds);
            intent.putExtra("count", fragment.initialQuestionCount);
            intent.putExtra("name", fragment.topicId);
            intent.putExtra("contentId", fragment.testId);
            intent.putExtra("contentName", fragment.category);
            // isTestMode is put only in test mode, so in practice mode the extra is absent rather
            // than false.
            if (fragment.binding.testModeOption.isSelected()) {
                intent.putExtra("isTestMode", true);
            }
            intent.putExtra("questionTimeLimit", fragment.timeInterval);
            intent.putExtra("quesLevel", fragment.selectedDifficulty);
            fragment.requireActivity().startActivity(intent);
            // The host activity is finished right after starting the test, so it leaves the back
            // stack.
            fragment.requireActivity().finish();
            fragment.mFirebaseAnalytics.logEvent("DynamicTest_start_test_btn_click", null);
            LocalBroadcastManager.getInstance(fragment.requireActivity())
                    .sendBroadcast(new Intent("dynamic_test_started"));
        }
    }
}
