package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** A tap on a feature of the older plans screen opens or closes its description. */
public final class SubscriptionGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionGroupClickListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        return true;
    }
}
