/*
 * Acts as the ScoreHost for QuizScoreFragment and holds the TestResultActivity; it overrides no
 * ScoreHost methods.
 */
package com.valmerix.activity;

import com.valmerix.fragment.QuizScoreFragment;

public final class TestResultScoreListener implements QuizScoreFragment.ScoreHost {
    public final TestResultActivity activity;

    public TestResultScoreListener(TestResultActivity activity1) {
        activity = activity1;
    }
}
