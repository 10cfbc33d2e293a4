/*
 * When clicked, sets the quiz score fragment's rating to 2 and redraws its stars on the binding
 * given at construction. NormalSpeedClickListener does the same with 1.
 */
package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.valmerix.databinding.QuizScoreBinding;

public final class DoubleSpeedClickListener implements View.OnClickListener {

    public final QuizScoreFragment fragment;
    public final QuizScoreBinding binding;

    public DoubleSpeedClickListener(QuizScoreBinding quizScoreBinding, QuizScoreFragment quizScoreFragment, BottomSheetDialog dialog) {
        this.fragment = quizScoreFragment;
        this.binding = quizScoreBinding;
    }

    @Override
    public final void onClick(View view) {
        QuizScoreFragment fragment1 = fragment;
        fragment1.rating = 2.0f;
        // The field and the drawn stars get the same value, so both show 2.
        fragment1.updateRatingStars(2.0f, binding);
    }
}
