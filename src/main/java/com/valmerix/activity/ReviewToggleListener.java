package com.valmerix.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valmerix.Ids;

public final class ReviewToggleListener implements View.OnClickListener {
    public final TestActivity activity;

    public ReviewToggleListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Expands the panel: performs the toggle click, shows toggleView, hides collapsedView, and
        // anchors the content above Ids.line so the two do not overlap.
        TestActivity activity = this.activity;
        activity.binding.toggleView.performClick();
        activity.binding.toggleView.setVisibility(View.VISIBLE);
        activity.binding.collapsedView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.binding.contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, Ids.line);
        // The params are set back so the new ABOVE rule takes effect in the next layout pass.
        activity.binding.contentLayout.setLayoutParams(params);
    }
}
