/*
 * Returning true consumes the group click, so ExpandableListView does not expand or collapse a
 * group when its header is tapped.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

public final class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }
}
