/*
 * Reacts to a tap on a pricing plan. For a position inside the stored plans list it records the
 * selection on SubscriptionPaymentBaseClass and copies the plan items passed with the click into
 * the activity's planItems. It then asks the activity to redraw through updatePlans, using the
 * list held here.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.valmerix.adapter.PlanAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ViewMorePlansModel;

import java.util.ArrayList;
import java.util.List;

public final class PlanSelectListener implements PlanAdapter.PlanItemListener {
    public final SubscriptionPaymentBaseClass activity;
    public final List plans;

    public PlanSelectListener(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass, List list) {
        this.activity = subscriptionPaymentBaseClass;
        this.plans = list;
    }

    @Override
    public final void onPricingPlanClick(LinearLayout linearLayout, int position, List list, boolean topPlan) {
        // Out-of-range positions, including -1, are ignored and leave the current selection
        // unchanged.
        if (position > -1 && position < this.plans.size()) {
            SubscriptionPaymentBaseClass subscriptionPaymentBaseClass = this.activity;
            subscriptionPaymentBaseClass.selectedPlanIndex = position;
            subscriptionPaymentBaseClass.planSelected = true;
            if (!TextUtils.isEmpty(((ViewMorePlansModel.PlanItem) this.plans.get(position)).getLabel())) {
                if (subscriptionPaymentBaseClass.courses == null || subscriptionPaymentBaseClass.courses.size() != 1) {
                    ArrayList<Course> arrayList = subscriptionPaymentBaseClass.courses;
                    if (arrayList != null) {
                        arrayList.size();
                    }
                }
            }
            ArrayList arrayList2 = subscriptionPaymentBaseClass.planItems;
            if (arrayList2 != null) {
                // Clear then addAll replaces planItems' contents in place; a null planItems skips
                // the copy.
                arrayList2.clear();
                subscriptionPaymentBaseClass.planItems.addAll(list);
                subscriptionPaymentBaseClass.planItems.size();
                list.size();
            }
            // updatePlans receives the list given to the constructor, not the list passed with the
            // click.
            subscriptionPaymentBaseClass.updatePlans(this.plans);
        }
    }
}
