/*
 * Forwards a click to the llFiveMinutes row with callOnClick, which runs its click listener
 * without the sound or accessibility event that performClick adds.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class ViewClickListener implements View.OnClickListener
{
    public final ChallengeDurationBinding binding;

    @Override
    public final void onClick(View view)
    {
        binding.llFiveMinutes.callOnClick();
    }

    public ViewClickListener(final ChallengeDurationBinding binding) {
        this.binding = binding;
    }
}
