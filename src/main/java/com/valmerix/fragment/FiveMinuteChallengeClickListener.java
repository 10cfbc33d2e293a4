/*
 * Handles a tap on a duration option: it logs an analytics event, stores 5 in the fragment's
 * lastScrollY, and marks optionOne and radioOne as selected while clearing the other two options
 * and radios.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class FiveMinuteChallengeClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final ChallengeDurationBinding binding;

    public FiveMinuteChallengeClickListener(LearnFragment fragment, ChallengeDurationBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        LearnFragment learnFragment = this.fragment;
        learnFragment.analytics.logEvent("Popup_7D_Chllnge_5min_click", null);
        learnFragment.lastScrollY = 5;
        // Exactly one option and one radio end up selected, which keeps the three choices
        // exclusive.
        binding.optionOne.setSelected(true);
        binding.llFiveMinutes.setSelected(false);
        binding.optionThree.setSelected(false);
        binding.radioOne.setChecked(true);
        binding.radioTwo.setChecked(false);
        binding.radioThree.setChecked(false);
    }
}
