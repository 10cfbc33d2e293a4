/*
 * Handles the question-count response for the dynamic test bottom sheet. It stores the easy,
 * medium and hard counts and their sum on the fragment. Setup runs only if the sheet is attached
 * and at least five questions exist in total. It then picks a starting difficulty, hides levels
 * with too few questions, refills the timer options and their adapter, sets the free-test banner
 * and attaches the click listeners. With fewer than five questions in total, none of this setup
 * happens and no listeners are attached; onSubscribe and onComplete are empty.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.constant.Constants;
import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public final class CommonResponseSubscriber implements Observer {
    /**
     * Sheet whose count fields, timer state and binding views this observer writes to directly.
     */
    public final DynamicTestBottomSheet fragment;

    public CommonResponseSubscriber(DynamicTestBottomSheet dynamicTestBottomSheet) {
        this.fragment = dynamicTestBottomSheet;
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
        // The message is read and discarded, so a failed request leaves the sheet's counts and
        // views as they were.
        th.getLocalizedMessage();
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(Object obj) {
        // The cast is unchecked: the stream must emit CommonResponse values, and any other type
        // throws ClassCastException here.
        CommonResponse response = (CommonResponse) obj;
        int easy = response.easy;
        DynamicTestBottomSheet fragment = this.fragment;
        fragment.easyQuestionCount = easy;
        fragment.hardQuestionCount = response.hard;
        fragment.mediumQuestionCount = response.medium;
        // Mixed is the sum of the three levels. For example, easy 3, medium 6 and hard 2 give 11,
        // which passes the five-question gate below.
        fragment.mixedQuestionCount = easy + fragment.hardQuestionCount + fragment.mediumQuestionCount;
        if (fragment.isAdded() && fragment.mixedQuestionCount >= 5) {
            // Levels with fewer than 5 questions are not offered
            if (fragment.easyQuestionCount < 5) {
                // Easy falls back to medium (2), then hard (3), then 0 when no single level has
                // five. With easy 3, medium 6 and hard 2, this picks 2 and the steps below hide
                // the easy and hard tabs.
                if (fragment.mediumQuestionCount < 5) {
                    if (fragment.hardQuestionCount < 5) {
                        fragment.selectedDifficulty = 0;
                    } else {
                        fragment.selectedDifficulty = 3;
                    }
                } else {
                    fragment.selectedDifficulty = 2;
                }
                fragment.binding.tabDifficultyEasy.setVisibility(View.GONE);
            } else {
                fragment.selectedDifficulty = 1;
            }
            if (fragment.hardQuestionCount < 5) {
                fragment.binding.tabDifficultyHard.setVisibility(View.GONE);
            }
            if (fragment.mediumQuestionCount < 5) {
                fragment.binding.tabDifficultyMedium.setVisibility(View.GONE);
            }
            fragment.updateDifficulty();
            fragment.buildQuestionCountOptions();
            // The list is cleared and refilled on each emission, so repeated responses do not pile
            // up duplicate timer labels.
            ArrayList list = fragment.timerValueList;
            list.clear();
            list.add("No timer");
            list.add("60 sec");
            list.add("90 sec");
            list.add("120 sec");
            try {
                if (fragment.isAdded() && !fragment.requireActivity().isFinishing()
                        && !fragment.requireActivity().isDestroyed()) {
                    // The adapter and its horizontal layout manager (orientation 0) are created
                    // only once; later emissions reuse that adapter over the same refilled list.
                    if (fragment.adapterTimerValue == null) {
                        FragmentActivity activity = fragment.requireActivity();
                        ItemClickCallback2 listener = (index, view) -> fragment.selectTimeOption(index);
                        fragment.adapterTimerValue = new DynamicTestAdapter(activity, listener, list, true);
                        RecyclerView recyclerView = fragment.binding.timerRecycler;
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireActivity(), 0, false));
                        fragment.binding.timerRecycler.setAdapter(fragment.adapterTimerValue);
                    }
                    // selected is read before selectTimeOption runs, so previousTimerOption
                    // records the option active when this emission arrived. When it differs from
                    // the last one, the choice is reset to index 0, No timer.
                    int selected = fragment.selectedTimerOption;
                    if (fragment.previousTimerOption != selected) {
                        fragment.selectTimeOption(0);
                    }
                    fragment.previousTimerOption = selected;
                }
            } catch (Exception e) {
                // A failure while building the timer row is only printed, and the banner and
                // listener setup below still run.
                e.printStackTrace();
            }
            // A count of -1 hides the free-test banner, and so does a subscribed user.
            if (Constants.freePracticeTestCount != -1 && !fragment.isSubscribed) {
                fragment.binding.freeTestsLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.freeTestsLayout.setVisibility(View.GONE);
            }
            fragment.binding.practiceModeOption.setOnClickListener(new PracticeModeClickListener(fragment));
            fragment.binding.testModeOption.setOnClickListener(new TestModeClickListener(fragment));
            fragment.binding.tabPractice.setOnClickListener(new DynamicTestTabClickListener(fragment));
            // Practice mode starts selected; the start listener adds isTestMode only when the
            // test-mode option is selected instead.
            fragment.binding.practiceModeOption.setSelected(true);
            // Easy is the default only where no level was chosen above; the chosen one stays shown and sent.
            if (fragment.selectedDifficulty == fragment.NO_SELECTION_VALUE) {
                fragment.binding.tabDifficultyEasy.setSelected(true);
                fragment.selectedDifficulty = 1;
            }
            // Zero or negative counts, including -1, fall through to the fixed zero-tests text.
            if (Constants.freePracticeTestCount > 0) {
                fragment.binding.freeTestsText.setText(
                        Constants.freePracticeTestCount + fragment.getString(R.string.free_practice_tests));
            } else {
                fragment.binding.freeTestsText.setText(fragment.getString(R.string.free_0_practice_tests));
            }
            // Each qualifying emission sets these listeners again, and each new one replaces the
            // previous listener on its view.
            fragment.binding.freeTestsLayout.setOnClickListener(new FreeTestsClickListener(fragment));
            fragment.binding.tabDifficultyEasy.setOnClickListener(new EasyLevelClickListener(fragment));
            fragment.binding.tabDifficultyMedium.setOnClickListener(new MediumLevelClickListener(fragment));
            fragment.binding.tabDifficultyHard.setOnClickListener(new HardLevelClickListener(fragment));
            fragment.binding.tabDifficultyMixed.setOnClickListener(new MixedLevelClickListener(fragment));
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
