/*
 * Gives the quiz a four-star score rating when its star is tapped.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.QuizScoreBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class QuizRating4Listener implements View.OnClickListener {
	public final QuizScoreFragment fragment;
	public final QuizScoreBinding binding;

	public QuizRating4Listener(QuizScoreBinding binding, QuizScoreFragment fragment, BottomSheetDialog bottomSheet) {
		this.fragment = fragment;
		this.binding = binding;
	}

	@Override
	public final void onClick(View view) {
		// The fragment's rating field is written first, and then updateRatingStars redraws the
		// stars in the given binding for the same value.
		fragment.rating = 4.0f;
		fragment.updateRatingStars(4.0f, binding);

	}
}
