/*
 * Collapses every other group of the plans screen's feature list whenever one group expands, so at
 * most one feature description stays open.
 */
package com.valmerix.activity;

import android.widget.ExpandableListView;

/** Keeps one feature description open at a time on the older plans screen. */
public final class SubscriptionGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public SubscriptionGroupExpandListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ExpandableListView list = activity.binding.infinitySection.elvFeatures;
        // The group count comes from the list's adapter, and the group just expanded is skipped.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (i != groupPosition) {
                list.collapseGroup(i);
            }
        }
    }
}
