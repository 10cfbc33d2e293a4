/*
 * Forwards the tap to optionOne through callOnClick, so whichever click listener optionOne has
 * runs as though it had been tapped.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class TabClickListener implements View.OnClickListener {
    public final ChallengeDurationBinding binding;

    public TabClickListener(ChallengeDurationBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        binding.optionOne.callOnClick();
    }
}
