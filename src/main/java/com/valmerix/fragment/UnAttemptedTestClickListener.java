/*
 * Forwards any click on the view it is attached to into a click on the fragment's actionButton,
 * which runs that button's own listener.
 */
package com.valmerix.fragment;

import android.view.View;

public final class UnAttemptedTestClickListener implements View.OnClickListener {
    public final UnAttemptedTestFragment fragment;

    public UnAttemptedTestClickListener(UnAttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.binding.actionButton.performClick();
    }
}
