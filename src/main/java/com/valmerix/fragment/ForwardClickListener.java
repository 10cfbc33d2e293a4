/*
 * Forwards a click to optionThree of a challenge-duration popup, so tapping this view acts exactly
 * like tapping that option and runs whatever listener it has.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class ForwardClickListener implements View.OnClickListener {
    public final ChallengeDurationBinding binding;

    public ForwardClickListener(ChallengeDurationBinding challengeDurationBinding) {
        this.binding = challengeDurationBinding;
    }

    @Override
    public final void onClick(View view) {
        binding.optionThree.callOnClick();
    }
}
