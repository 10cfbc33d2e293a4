package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Keeps the unattempted tests' chapter groups open: a tap on a group header does nothing. */
public final class DisableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
