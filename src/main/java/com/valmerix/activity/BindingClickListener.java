/*
 * Forwards a click on the view it is attached to onto the binding's actionView, so that view's own
 * listener does the work.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.ChallengeDurationBinding;

public final class BindingClickListener implements View.OnClickListener {
    public final ChallengeDurationBinding binding;

    public BindingClickListener(ChallengeDurationBinding challengeDurationBinding) {
        this.binding = challengeDurationBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // callOnClick runs only the attached OnClickListener, with no click sound or accessibility
        // event, and returns false if actionView has no listener.
        this.binding.actionView.callOnClick();
    }
}
