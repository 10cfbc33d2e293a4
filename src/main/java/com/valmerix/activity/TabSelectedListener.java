/*
 * Switches the question-number list between list layout (tab 0) and grid layout (tab 1). It
 * rebuilds the activity's QuestionNumberAdapter with a layout flag and swaps in the matching
 * layout manager. It records the choice in isGridView, which ScrollTouchToggleListener reads, and
 * logs a tab analytics event. When the test has section questions, the section adapter is marked
 * for refresh instead of being replaced.
 */
package com.valmerix.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final TestActivity activity;
    public final GridLayoutManager gridManager;
    public final LinearLayoutManager linearManager;

    public TabSelectedListener(GridLayoutManager gridLayoutManager, LinearLayoutManager linearLayoutManager, TestActivity testActivity) {
        this.activity = testActivity;
        this.linearManager = linearLayoutManager;
        this.gridManager = gridLayoutManager;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Any tab other than 0 or 1 is ignored.
        int i = tab.getPosition();
        if (i != 0) {
            if (i != 1) {
                return;
            }
            // Grid variant: the second argument is false, and the range covers every question,
            // from 0 to size.
            this.activity.questionNumberAdapter = this.activity.new QuestionNumberAdapter(this.activity.questions, false, false, 0, this.activity.questions.size());
            this.activity.questionRecyclerView.setLayoutManager(this.gridManager);
            this.activity.isGridView = true;
            this.activity.firebaseAnalytics.logEvent("TestScr_rbScr_grid_tab_click", null);
            // Without sections the fresh adapter is attached directly; with sections it is stored
            // but not attached.
            if (this.activity.sectionQuestions == null || this.activity.sectionQuestions.isEmpty()) {
                this.activity.questionRecyclerView.setAdapter(this.activity.questionNumberAdapter);
                return;
            }
            TestActivity.SectionAdapter sectionAdapter = this.activity.sectionAdapter;
            // needsRefresh makes the section adapter redraw its rows with the new layout on
            // notifyDataSetChanged.
            sectionAdapter.needsRefresh = true;
            sectionAdapter.notifyDataSetChanged();
            return;
        }
        // List variant: the second argument is true, and the range covers every question.
        this.activity.questionNumberAdapter = this.activity.new QuestionNumberAdapter(this.activity.questions, true, false, 0, this.activity.questions.size());
        this.activity.questionRecyclerView.setLayoutManager(this.linearManager);
        this.activity.isGridView = false;
        this.activity.firebaseAnalytics.logEvent("TestScr_rbScr_list_tab_click", null);
        // The same section check as for the grid tab applies.
        if (this.activity.sectionQuestions == null || this.activity.sectionQuestions.isEmpty()) {
            this.activity.questionRecyclerView.setAdapter(this.activity.questionNumberAdapter);
            return;
        }
        TestActivity.SectionAdapter sectionAdapter2 = this.activity.sectionAdapter;
        sectionAdapter2.needsRefresh = true;
        sectionAdapter2.notifyDataSetChanged();
    }
}
