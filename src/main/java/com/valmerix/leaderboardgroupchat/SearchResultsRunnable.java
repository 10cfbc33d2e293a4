/*
 * Renders the content-search results one second after SearchContentResolver receives them, working
 * through the resolver's activity. It ends the refresh and spinner, then shows either a count line
 * with a ClassContentAdapter or a no-results hint.
 */
package com.valmerix.leaderboardgroupchat;

import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.ClassContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class SearchResultsRunnable implements Runnable {
	public final SearchContentResolver resolver;
	public final ArrayList<Content> results;

	/**
	 * Takes the raw list from the resolver's success callback as it stands.
	 */
	public SearchResultsRunnable(SearchContentResolver resolver, ArrayList results) {

		this.resolver = resolver;
		this.results = results;
	}

	@Override
	public final void run() {
		SearchContentResolver searchResolver = resolver;
		searchResolver.activity.binding.swipeRefresh.setRefreshing(false);
		ClassAttachSearchActivity activity = searchResolver.activity;
		((ProgressWheel) activity.binding.examSearch.popularRecycler).stopSpinning();
		activity.binding.examSearch.popularRecycler.setVisibility(View.GONE);
		ArrayList<Content> contents = results;
		// For example, 5 items give "Showing 5 docs/videos for: <b>query</b>". On an empty list
		// only the hint and category text change, and the adapter and count line from a previous
		// refresh stay in place.
		if (contents.size() != 0) {
			activity.binding.numberText.setText(CommonUtil.Companion.fromHtml("Showing " + contents.size() + " docs/videos for: <b>"+activity.searchQuery+"</b>"));
			activity.binding.numberText.setVisibility(View.VISIBLE);
			ClassContentAdapter answersAdapter = new ClassContentAdapter(activity, contents, activity.classId);
			activity.binding.resultsRecycler.setAdapter(answersAdapter);

			activity.binding.examSearch.categoryNameText.setVisibility(View.GONE);
		} else {
			activity.binding.examSearch.categoryNameText.setVisibility(View.VISIBLE);
			activity.binding.examSearch.hintText.setText(R.string.no_results_found);
		}
	}
}
