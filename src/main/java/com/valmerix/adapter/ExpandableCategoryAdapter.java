/*
 * This adapter backs an ExpandableListView: category groups are the parents and each group's
 * categories are the children. Both are shown by name in item_explore_category rows. Only child
 * rows act on a tap. They send the child's position within its group, with the category's id and
 * name, to the listener. Group rows have no listener of their own, so a tap on a group is left to
 * the list view, which expands or collapses it.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.callback.CategorySelectCallback;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;

import java.util.List;

/** Category groups with their categories; a tapped category goes to the listener. */
public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {
    public final List<CategoryGroup> groups;
    public final Context context;
    public final CategorySelectCallback listener;

    public ExpandableCategoryAdapter(List<CategoryGroup> groups, Context context, CategorySelectCallback listener) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getCategories() must return a list for every group, or counting that group's children
        // throws.
        return groups.get(groupPosition).getCategories().size();
    }

    @Override
    public CategoryGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCategories().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups; the first child of every
        // group has id 0. hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than taken from convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_explore_category, parent, false);
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Category category = getChild(groupPosition, childPosition);
        View view = LayoutInflater.from(context).inflate(R.layout.item_explore_category, parent, false);
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(category.getCategoryName());
        // childPosition is the index inside its own group, not a flat index over all categories.
        // For example, the second category of any group arrives as 1.
        view.setOnClickListener(v -> listener.onCategorySelected(childPosition, category.getCategoryId(), category.getCategoryName()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
