package com.valmerix.activity;

import android.view.View;

/** The older plans screen's renew button (kind 3): brings the plans into view to pick one again. */
public final class ActivityClickListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final int kind;

    public ActivityClickListener(SubscriptionPaymentActivity_Depricated activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("Sub_renew_click", null);
        activity.binding.plansLayout.plansContainer.setVisibility(View.VISIBLE);
        activity.scrollView.smoothScrollTo(0, activity.binding.plansLayout.getRoot().getTop());
    }
}
