/*
 * Handles a click on one option of a challenge-duration popup: it logs an analytics event, stores
 * 5 as the home activity's challengeDay, and makes this option the only selected and checked one
 * of the three.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class ChallengeTimeClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final ChallengeDurationBinding binding;
    
    public ChallengeTimeClickListener(HomeActivity activity, ChallengeDurationBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.firebaseAnalytics.logEvent("Popup_7D_Chllnge_5min_click",null);
        this.activity.challengeDay = 5;
        ChallengeDurationBinding binding = this.binding;
        // Both the highlighted rows and the radio buttons are set explicitly, so exactly one
        // option shows as chosen.
        binding.optionOne.setSelected(true);
        binding.llFiveMinutes.setSelected(false);
        binding.optionThree.setSelected(false);
        binding.radioOne.setChecked(true);
        binding.radioTwo.setChecked(false);
        binding.radioThree.setChecked(false);
    }
}
