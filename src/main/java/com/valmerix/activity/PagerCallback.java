/*
 * Adapter callbacks for the quiz pager, which the test activity uses by simulating clicks on its
 * own buttons and scheduling its runnables. A question change triggers the Next button, unless it
 * is the last question. A submit triggers the submit button. A timer turned on auto-submits
 * question types 5 and 55, and a reset queues the next-question runnable.
 */
package com.valmerix.activity;

import com.valmerix.adapter.QuizPagerAdapter;

public final class PagerCallback implements QuizPagerAdapter.QuizListener {
    public final DynamicTestResolver parent;

    public PagerCallback(DynamicTestResolver parent) {
        this.parent = parent;
    }

    @Override
    public void onQuestionChanged(int questionNo) {
        // Skips -1 and the last index; for example, with 10 questions, 8 advances and 9 does
        // nothing.
        if (questionNo == -1 || questionNo >= this.parent.activity.questions.size() - 1) {
            return;
        }
        this.parent.activity.binding.tvNext.performClick();
    }

    @Override
    public void onSubmit() {
        this.parent.activity.binding.tvSubmitTest.performClick();
    }

    @Override
    public void onQuestionShown() {
    }

    /**
     * Only question types 5 and 55 are auto-submitted when timing turns on; every other type waits
     * for the user.
     */
    @Override
    public void onTimerToggled(boolean timedOn) {
        if (timedOn) {
            TestActivity testActivity = this.parent.activity;
            if (testActivity.questions.get(testActivity.questionPager.getCurrentItem()).getQuestionType() == 5) {
                TestActivity.autoSubmitAnswer(this.parent.activity);
            } else {
                TestActivity testActivity2 = this.parent.activity;
                if (testActivity2.questions.get(testActivity2.questionPager.getCurrentItem()).getQuestionType() == 55) {
                    TestActivity.autoSubmitAnswer(this.parent.activity);
                }
            }
        }
    }

    @Override
    public void onReset() {
        // The next question appears 3000 ms later, through the activity's handler.
        this.parent.activity.handler.postDelayed(this.parent.activity.nextQuestionRunnable, 3000L);
    }
}
