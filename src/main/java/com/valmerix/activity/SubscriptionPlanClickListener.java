package com.valmerix.activity;

import android.view.View;

import com.valmerix.adapter.PlanAdapter;

/** A plan tapped in the older plans screen's plan list becomes the selected plan. */
public final class SubscriptionPlanClickListener implements PlanAdapter.OnPlanClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionPlanClickListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onPlanClick(View view, int position) {
        if (activity.plans != null && position >= 0 && position < activity.plans.size()) {
            activity.selectPlan(position, true);
        }
    }
}
