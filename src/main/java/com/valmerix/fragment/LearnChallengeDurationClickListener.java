/*
 * Selects the 15-minute choice in a challenge-duration popup for LearnFragment. It logs the click,
 * stores 15 in the fragment's lastScrollY, and makes the third option the only selected and
 * checked one.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class LearnChallengeDurationClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final ChallengeDurationBinding binding;

    public LearnChallengeDurationClickListener(LearnFragment fragment, ChallengeDurationBinding challengeDurationBinding) {
        this.fragment = fragment;
        this.binding = challengeDurationBinding;
    }

    @Override
    public final void onClick(View view) {
        LearnFragment learnFragment = fragment;
        learnFragment.analytics.logEvent("Popup_7D_Chllnge_15min_click", null);
        // The chosen minutes go into lastScrollY, so 15 here is a duration.
        learnFragment.lastScrollY = 15;
        // All three rows and radios are set explicitly, so the choice stays exclusive whatever was
        // picked before.
        binding.optionOne.setSelected(false);
        binding.llFiveMinutes.setSelected(false);
        binding.optionThree.setSelected(true);
        binding.radioOne.setChecked(false);
        binding.radioTwo.setChecked(false);
        binding.radioThree.setChecked(true);
    }
}
