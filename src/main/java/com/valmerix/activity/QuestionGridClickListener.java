/*
 * Handles a tap on a question number in TestActivity. It logs analytics events, saves the time
 * spent on the question being left, updates question status and jumps the pager to the tapped
 * question. It then hides llSec, places llMain above line and collapses the sliding panel if it is
 * open.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.util.SquareTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class QuestionGridClickListener implements View.OnClickListener {
    public final TextView numberView;
    public final TestActivity.QuestionNumberAdapter holder;

    public QuestionGridClickListener(TestActivity.QuestionNumberAdapter adapter, SquareTextView textView) {
        holder = adapter;
        numberView = textView;
    }

    @Override
    public final void onClick(View view) {
        TestActivity.QuestionNumberAdapter adapter = holder;
        boolean isListMode = adapter.isListMode;
        TestActivity testActivity = adapter.testActivity;
        if (isListMode) {
            testActivity.firebaseAnalytics.logEvent("TestScr_rbScr_list_ques_click", null);
        } else {
            testActivity.firebaseAnalytics.logEvent("TestScr_rbScr_grid_ques_click", null);
        }
        testActivity.firebaseAnalytics.logEvent("TestScr_optScr_ques_click", null);
        // Time is saved for the current pager item before the pager moves; a start of 10000 ms and
        // an end of 25000 ms give 15000 ms for the question being left.
        testActivity.questionEndTime = System.currentTimeMillis();
        long timeSpent = testActivity.questionEndTime - testActivity.questionStartTime;
        testActivity.saveTimeSpent(testActivity.questionPager.getCurrentItem(), timeSpent);
        testActivity.updateQuestionStatus();
        if (testActivity.needsRefresh) {
            testActivity.refreshQuestionView();
        }
        // Numbers shown are 1-based, so "7" opens item 6; text that is not an integer throws
        // NumberFormatException.
        testActivity.questionPager.setCurrentItem(Integer.parseInt(numberView.getText().toString()) - 1);
        // 8 is View.GONE, and rule 2 below is RelativeLayout.ABOVE.
        testActivity.binding.llSec.setVisibility(8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) testActivity.binding.llMain.getLayoutParams();
        layoutParams.addRule(2, R.id.line);
        testActivity.binding.llMain.setLayoutParams(layoutParams);
        if (testActivity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || testActivity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            testActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
}
