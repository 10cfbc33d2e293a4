package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.StringRes;
import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.constant.Constants;
import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Receives the per-level question counts for the dynamic test sheet. It stores the counts, hides
 * levels with too few questions, and sets up timer, mode and level controls.
 */
public final class CommonResponseSubscriber implements Observer {
    public final DynamicTestBottomSheet fragment;

    public CommonResponseSubscriber(DynamicTestBottomSheet dynamicTestBottomSheet) {
        this.fragment = dynamicTestBottomSheet;
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
        // The error message is read and discarded; the sheet keeps its previous state.
        th.getLocalizedMessage();
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(Object obj) {
        CommonResponse response = (CommonResponse) obj;
        int easy = response.easy;
        DynamicTestBottomSheet fragment = this.fragment;
        fragment.easyCount = easy;
        fragment.hardCount = response.hard;
        fragment.mediumCount = response.medium;
        // Example: easy 3, medium 4, hard 6 gives totalCount 13.
        fragment.totalCount = easy + fragment.hardCount + fragment.mediumCount;
        // Nothing is set up while the sheet is detached or when fewer than 5 questions exist in
        // total.
        if (fragment.isAdded() && fragment.totalCount >= 5) {
            // Levels with fewer than 5 questions are not offered
            if (fragment.easyCount < 5) {
                if (fragment.mediumCount < 5) {
                    if (fragment.hardCount < 5) {
                        fragment.questionLevel = 0;
                    } else {
                        fragment.questionLevel = 3;
                    }
                } else {
                    fragment.questionLevel = 2;
                }
                fragment.binding.easyOption.setVisibility(View.GONE);
            } else {
                fragment.questionLevel = 1;
            }
            if (fragment.hardCount < 5) {
                fragment.binding.hardOption.setVisibility(View.GONE);
            }
            if (fragment.mediumCount < 5) {
                fragment.binding.mediumOption.setVisibility(View.GONE);
            }
            fragment.updateLevelOptions();
            fragment.updateQuestionCountOptions();
            // The timer list is cleared before refilling, so repeated responses do not add
            // duplicate entries.
            ArrayList list = fragment.timerOptions;
            list.clear();
            list.add("No timer");
            list.add("60 sec");
            list.add("90 sec");
            list.add("120 sec");
            try {
                if (fragment.isAdded() && !fragment.requireActivity().isFinishing()
                        && !fragment.requireActivity().isDestroyed()) {
                    // Adapter and layout manager are created only once; later responses reuse them
                    // with the refreshed list. Orientation 0 is horizontal.
                    if (fragment.timerAdapter == null) {
                        FragmentActivity activity = fragment.requireActivity();
                        com.payu.india.Payu.a listener = new com.payu.india.Payu.a(fragment, 4);
                        fragment.timerAdapter = new DynamicTestAdapter(activity, listener, list, true);
                        RecyclerView recyclerView = fragment.binding.timerRecycler;
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireActivity(), 0, false));
                        fragment.binding.timerRecycler.setAdapter(fragment.timerAdapter);
                    }
                    int selected = fragment.selectedPosition;
                    // selectPosition(0) runs only when selectedPosition changed since the previous
                    // response; the current value is then remembered.
                    if (fragment.previousPosition != selected) {
                        fragment.selectPosition(0);
                    }
                    fragment.previousPosition = selected;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The free-tests row shows only for unsubscribed users and when freePracticeTestCount
            // is not -1.
            if (Constants.freePracticeTestCount != -1 && !fragment.isSubscribed) {
                fragment.binding.freeTestsLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.freeTestsLayout.setVisibility(View.GONE);
            }
            fragment.binding.practiceModeOption.setOnClickListener(new PracticeModeClickListener(fragment));
            fragment.binding.testModeOption.setOnClickListener(new TestModeClickListener(fragment));
            fragment.binding.practiceModeOption.setSelected(true);
            fragment.binding.easyOption.setSelected(true);
            // Counts of zero or below use the separate zero-tests string.
            if (Constants.freePracticeTestCount > 0) {
                fragment.binding.freeTestsText.setText(
                        Constants.freePracticeTestCount + fragment.getString(StringRes.free_practice_tests));
            } else {
                fragment.binding.freeTestsText.setText(fragment.getString(StringRes.free_0_practice_tests));
            }
            fragment.binding.freeTestsLayout.setOnClickListener(new FreeTestsClickListener(fragment));
            fragment.questionLevel = 1;
            fragment.binding.easyOption.setOnClickListener(new EasyLevelClickListener(fragment));
            fragment.binding.mediumOption.setOnClickListener(new MediumLevelClickListener(fragment));
            fragment.binding.hardOption.setOnClickListener(new HardLevelClickListener(fragment));
            fragment.binding.mixedLevelOption.setOnClickListener(new MixedLevelClickListener(fragment));
            fragment.binding.closeButton.setOnClickListener(new DynamicTestCloseClickListener(fragment));
            fragment.binding.cancelButton.setOnClickListener(new DynamicTestCancelClickListener(fragment));
            fragment.binding.startTestButton.setOnClickListener(new DynamicTestStartClickListener(fragment));
        }
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onSubscribe(Disposable disposable) {
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onComplete() {
    }
}
