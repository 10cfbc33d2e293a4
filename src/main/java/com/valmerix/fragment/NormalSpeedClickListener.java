/*
 * When clicked, sets the quiz score fragment's rating to 1 and redraws the stars on the stored
 * binding. DoubleSpeedClickListener does the same with 2.
 */
package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.valmerix.databinding.QuizScoreBinding;

public final class NormalSpeedClickListener implements View.OnClickListener {

    public final QuizScoreFragment fragment;
    public final QuizScoreBinding binding;

    public NormalSpeedClickListener(QuizScoreBinding quizScoreBinding, QuizScoreFragment quizScoreFragment, BottomSheetDialog dialog) {
        fragment = quizScoreFragment;
        binding = quizScoreBinding;
    }

    @Override
    public final void onClick(View v) {
        QuizScoreFragment fragment1 = fragment;
        fragment1.rating = 1.0f;
        fragment1.updateRatingStars(1.0f, binding);
    }
}
