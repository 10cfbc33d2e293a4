/*
 * A map from category name to its tests becomes an expandable list. The map's keys are copied into
 * groups once, at construction, and become the parents; each key's tests become its children.
 * Group rows show the name and child rows show the test name. Tapping a test starts TestActivity
 * with the test's quiz id, the course id and the test's chapter id. Rows are read only from the
 * map, never from the tests list.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A course's tests grouped by their category (chapter): one group per category, its tests below. */
public final class ExpandableTestAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final HashMap<String, ArrayList<Test>> testsByCategory;
    public final List<String> groups;
    public final ArrayList<Test> tests;
    public final String courseId;

    public ExpandableTestAdapter(Context context, HashMap<String, ArrayList<Test>> testsByCategory, ArrayList<Test> tests,
                                 String courseId) {
        this.context = context;
        this.testsByCategory = testsByCategory;
        // Group order follows the HashMap's iteration order, which is unspecified and need not
        // match insertion order or alphabetical order. Keys added to the map after construction
        // never appear as groups.
        this.groups = new ArrayList<>(testsByCategory.keySet());
        this.tests = tests;
        this.courseId = courseId;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key whose value is null counts as an empty group here. With zero children, getChild is
        // never asked for that key, so its missing list is never read.
        ArrayList<Test> group = testsByCategory.get(groups.get(groupPosition));
        return group == null ? 0 : group.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Test getChild(int groupPosition, int childPosition) {
        return testsByCategory.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from each test's own position value, not from childPosition.
        return getChild(groupPosition, childPosition).getPosition();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chapter_menu, parent, false));
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A reused child row gets its title and click listener set again below, so it never keeps
        // the previous test's tap target.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_included_course, parent, false);
        Test test = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvCourseTitle)).setText(test.getTestName());
        // a tapped test is taken
        view.setOnClickListener(v -> context.startActivity(new Intent(context, TestActivity.class)
                .putExtra("quizId", test.getTestId()).putExtra("courseId", courseId).putExtra("subCourseId", test.getChapterId())));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
