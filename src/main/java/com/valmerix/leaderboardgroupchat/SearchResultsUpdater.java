/*
 * Applies search results to ClassAttachSearchActivity's views, as a Runnable that holds a
 * SearchTask and its result list. It stops the swipe indicator and the ProgressWheel, then either
 * lists the results or shows a no-results message. It changes views, so it must run on the main
 * thread.
 */
package com.valmerix.leaderboardgroupchat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.ClassMessageHost;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class SearchResultsUpdater implements Runnable {
    public final ClassAttachSearchActivity.SearchTask owner;
    public final ArrayList results;

    public SearchResultsUpdater(ClassAttachSearchActivity.SearchTask owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public final void run() {
        ClassAttachSearchActivity.SearchTask task = this.owner;
        ((SwipeRefreshLayout) task.activity.binding.swipeRefresh).setRefreshing(false);
        ClassAttachSearchActivity activity = task.activity;
        ((ProgressWheel) ((ExamSearchBinding) activity.binding.examSearch).popularRecycler).stopSpinning();
        ((ProgressWheel) ((ExamSearchBinding) activity.binding.examSearch).popularRecycler).setVisibility(View.GONE);
        // With results, for example 4 tests for the query algebra, numberText reads "Showing 4
        // tests for: algebra" with the query in bold. Each run also sets a new ClassMessageHost on
        // the recycler.
        if (this.results.size() != 0) {
            activity.binding.numberText.setText(CommonUtil.Companion.fromHtml("Showing " + this.results.size() + " tests for: <b>" + activity.searchQuery + "</b>"));
            activity.binding.numberText.setVisibility(View.VISIBLE);
            ((RelativeLayout) ((ExamSearchBinding) activity.binding.examSearch).categoryNameText).setVisibility(View.GONE);
            ClassMessageHost classMessage = new ClassMessageHost(activity, this.results, activity.classId, false);
            ((RecyclerView) activity.binding.resultsRecycler).setAdapter(classMessage);
            return;
        }
        activity.binding.numberText.setVisibility(View.GONE);
        // Detaching the adapter clears rows from an earlier search before the placeholder text
        // names the query.
        activity.binding.resultsRecycler.setAdapter(null);
        ((RelativeLayout) ((ExamSearchBinding) activity.binding.examSearch).categoryNameText).setVisibility(View.VISIBLE);
        ((ExamSearchBinding) activity.binding.examSearch).hintText.setText("No results found for this '" + activity.searchQuery + "'. You can try again with a different keyword.");
    }
}
