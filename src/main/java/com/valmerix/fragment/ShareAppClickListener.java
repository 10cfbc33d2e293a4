/*
 * Forwards a click to HomeActivity's tvShareApp view through performClick, so that view's own
 * listener does the sharing. The fragment's context must be a HomeActivity.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;

public final class ShareAppClickListener implements View.OnClickListener {
    public final AnalysisFragment fragment;

    @Override
    public final void onClick(final View view) {
        ((HomeActivity) fragment.getContext()).findViewById(R.id.tvShareApp).performClick();
    }

    public ShareAppClickListener(final AnalysisFragment fragment) {
        this.fragment = fragment;
    }
}
