package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.ActivityTestResultBinding;
import com.valmerix.datamodels.Question;

import java.util.ArrayList;

/**
 * The result of a submitted test (extras courseId, subCourseId, quizId, quizName, quizGuid,
 * isShowInfo), its score and analysis on pages. Later issues fill it in.
 */
public class TestResultActivity extends BaseActivity {
    public ActivityTestResultBinding binding;
    /** The questions of the finished attempt with their answers; the score page reads them. */
    public static ArrayList<Question> attemptedQuestions;
    public boolean isBottomBarHidden;
    /** The page showing: 0 the score, 1 the solutions. */
    public int currentTab;

    public void showBottomBar() {
        isBottomBarHidden = false;
        binding.bottomBarLayout.setVisibility(View.VISIBLE);
    }
}
