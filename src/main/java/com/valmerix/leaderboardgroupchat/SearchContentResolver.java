/*
 * Handles the reply to the type-1 content search and writes straight into
 * ClassAttachSearchActivity's binding. An error ends the loading state at once; a success hides
 * the search icon and hands rendering to SearchResultsRunnable after one second.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ProgressWheel;

import java.util.ArrayList;

public final class SearchContentResolver extends ResponseResolver<ArrayList<Content>> {
	public final ClassAttachSearchActivity activity;

	/**
	 * The first argument is the screen whose views are updated and the second goes to the base
	 * resolver; ClassAttachSearchActivity passes itself for both.
	 */
	public SearchContentResolver(ClassAttachSearchActivity activity, Activity activity2, String requestText) {
		super(activity2, "Search_Content", requestText);
		this.activity = activity;
	}

	@Override
	public final void onError(APIError aPIError) {
		ClassAttachSearchActivity activity = this.activity;
		activity.binding.swipeRefresh.setRefreshing(false);
		((ProgressWheel) activity.binding.examSearch.popularRecycler).stopSpinning();
		activity.binding.examSearch.popularRecycler.setVisibility(View.GONE);
		// With no connection the search icon is shown and the hint is left unchanged; other errors
		// replace the hint with the error message.
		if (aPIError.isNoInternet()) {
			activity.binding.examSearch.searchIcon.setVisibility(View.VISIBLE);
		} else {
			activity.binding.examSearch.hintText.setText(aPIError.getMessage());
			activity.binding.examSearch.searchIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void success(ArrayList<Content> paramArrayList) {
		this.activity.binding.examSearch.searchIcon.setVisibility(View.GONE);
		new Handler()
				.postDelayed(new SearchResultsRunnable(this, paramArrayList), 1000L);
	}
}
