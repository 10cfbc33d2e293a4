/*
 * Click handler that toggles the test-name text between three and five visible lines and resets it
 * to the quiz description each time.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.StartQuiz;

public final class ToggleMaxLinesListener implements View.OnClickListener {
  public final TestModeChooseActivity activity;
  public final StartQuiz quiz;

    public ToggleMaxLinesListener(TestModeChooseActivity activity, StartQuiz quiz) {
    this.activity = activity;
    this.quiz = quiz;
  }

  @Override
  public void onClick(View view) {
        // Only a limit of exactly 3 expands to 5; any other limit, including 5, collapses back to
        // 3.
        if (activity.binding.tvTestName.getMaxLines() == 3) {
            activity.binding.tvTestName.setMaxLines(5);
            activity.binding.tvTestName.setText(quiz.getDescription());
            return;
        }
        activity.binding.tvTestName.setMaxLines(3);
        activity.binding.tvTestName.setText(quiz.getDescription());
    }
}
