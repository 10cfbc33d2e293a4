/*
 * Selects the five-minute option of the challenge-duration popup. It logs an analytics event, sets
 * the fragment's lastScrollY to 10, marks llFiveMinutes selected and radioTwo checked, and clears
 * the other two rows and radio buttons so only one option looks chosen.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class ChallengeDurationClickListener implements View.OnClickListener
{
    public final LearnFragment fragment;
    public final ChallengeDurationBinding binding;

    @Override
    public final void onClick(View view)
    {
        fragment.analytics.logEvent("Popup_7D_Chllnge_5min_click", null);
        fragment.lastScrollY = 10;
        binding.optionThree.setSelected(false);
        binding.llFiveMinutes.setSelected(true);
        binding.optionOne.setSelected(false);
        binding.radioThree.setChecked(false);
        binding.radioTwo.setChecked(true);
        binding.radioOne.setChecked(false);
    }

    public ChallengeDurationClickListener(final LearnFragment fragment, final ChallengeDurationBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
