/*
 * Picks the 15-minute option in the challenge duration popup. It logs the click, stores 15 as the
 * challenge day value, and marks only the third option and its radio button as selected.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class ChallengeDurationClickListener implements View.OnClickListener {
    public final HomeActivity home;
    public final ChallengeDurationBinding binding;

    public ChallengeDurationClickListener(HomeActivity home, ChallengeDurationBinding binding) {
        this.home = home;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        home.firebaseAnalytics.logEvent("Popup_7D_Chllnge_15min_click", null);
        home.challengeDay = 15;
        binding.optionOne.setSelected(false);
        binding.llFiveMinutes.setSelected(false);
        binding.optionThree.setSelected(true);
        // The other two radio buttons are cleared explicitly so that only one stays checked.
        binding.radioOne.setChecked(false);
        binding.radioTwo.setChecked(false);
        binding.radioThree.setChecked(true);
    }
}
