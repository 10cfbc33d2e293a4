/*
 * Feeds an expandable list with a plan's feature groups. Each group row shows the group's title in
 * item_chapter_menu and has exactly one child row, which holds the group's description in the
 * platform's simple_list_item_1 layout. visibleCount starts at the full list size and caps the
 * group count, so lowering it hides features from the end without changing the list itself.
 * expandAll is stored for the owning screen, and nothing in this adapter reads it.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.SubscriptionPaymentData;

import java.util.List;

/** The plan's features: a title each that opens to its description; the first visibleCount show. */
public final class FeatureListAdapter extends BaseExpandableListAdapter {
    private final List<SubscriptionPaymentData.FeatureGroup> features;
    private final Context context;
    public final boolean expandAll;
    /**
     * Can be set from outside. A value above features.size() does no harm because getGroupCount
     * clamps it: visibleCount 10 with 4 features gives 4 groups.
     */
    public int visibleCount;

    public FeatureListAdapter(List<SubscriptionPaymentData.FeatureGroup> features, boolean expandAll, Context context) {
        this.features = features;
        this.expandAll = expandAll;
        this.context = context;
        this.visibleCount = features.size();
    }

    @Override
    public int getGroupCount() {
        // The min keeps getGroup's index inside the list. With 6 features and visibleCount 3, only
        // positions 0 to 2 are ever asked for.
        return Math.min(visibleCount, features.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, its description, so getChild ignores childPosition.
        return 1;
    }

    @Override
    public SubscriptionPaymentData.FeatureGroup getGroup(int groupPosition) {
        return features.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return features.get(groupPosition).getDescription();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, because each group has a single child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is offered. Both the recycled view and the freshly inflated
        // root are cast to TextView, so item_chapter_menu's root must be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chapter_menu, parent, false));
        view.setText(getGroup(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Description rows are display-only, so tapping one does nothing.
        return false;
    }
}
