/*
 * Inflates layout activity_test_detail_table without a parent. It then builds a StatsRowBinding
 * from the stats container and its four value texts, and pairs it with the ViewPager.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

/**
 * Binding of layout activity_test_detail_table, written by hand because its stats row is the kept
 * StatsRowBinding (average marks, attempted count, accuracy, total marks).
 */
public final class ActivityTestDetailTableBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    private final LinearLayout root;
    public final StatsRowBinding statsRow;
    public final ViewPager viewPager;

    public ActivityTestDetailTableBinding(LinearLayout root, StatsRowBinding statsRow, ViewPager viewPager) {
        this.root = root;
        this.statsRow = statsRow;
        this.viewPager = viewPager;
    }

    public static ActivityTestDetailTableBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not applied until the view is
        // added to a container.
        View view = inflater.inflate(R.layout.activity_test_detail_table, null, false);
        StatsRowBinding statsRow = new StatsRowBinding(view.findViewById(R.id.llStatsRow), view.findViewById(R.id.tvAverageMarks),
                view.findViewById(R.id.tvAttemptedCount), view.findViewById(R.id.tvAccuracy), view.findViewById(R.id.tvTotalMarks));
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. A view
        // with one of the looked-up ids absent comes through as null without any error.
        return new ActivityTestDetailTableBinding((LinearLayout) view, statsRow, view.findViewById(R.id.viewPager));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
