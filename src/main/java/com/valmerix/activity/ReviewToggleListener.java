package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.R;

public final class ReviewToggleListener implements View.OnClickListener {
    public final TestActivity activity;

    public ReviewToggleListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Expands the panel: performs the toggle click, shows the open icon, hides the show-more icon, and
        // anchors the question area above R.id.line so the two do not overlap.
        TestActivity activity = this.activity;
        activity.binding.ivOpen.performClick();
        activity.binding.ivOpen.setVisibility(View.VISIBLE);
        activity.binding.ivShowMore.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.binding.llMain.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, R.id.line);
        // The params are set back so the new ABOVE rule takes effect in the next layout pass.
        activity.binding.llMain.setLayoutParams(params);
    }
}
