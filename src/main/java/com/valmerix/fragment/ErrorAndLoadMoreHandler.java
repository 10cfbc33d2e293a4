package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

import com.valmerix.callback.ApiCallback;

import io.reactivex.rxjava3.functions.Consumer;

// Combined handler for error and load more events
public final class ErrorAndLoadMoreHandler implements Consumer<Throwable>, ApiCallback {
	/**
	 * Each callback casts this to a different fragment type, so it must be built with the type
	 * that matches the role it serves.
	 */
	public final Fragment fragment;

	public ErrorAndLoadMoreHandler(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Throwable throwable) throws Throwable {
		SearchContentFragment searchFragment = (SearchContentFragment) fragment;
		searchFragment.analytics.logEvent("Er_atmptTest",null);
	}

	@Override
	public void onLoadMore() {
		final ContentListFragment contentFragment = (ContentListFragment) fragment;
		try{
			// A trailing null is appended only if the list doesn't already end in one, so repeated
			// calls add at most one.
			if(contentFragment.questionList!=null&&contentFragment.questionList.get(contentFragment.questionList.size()-1)!=null)
				contentFragment.questionList.add(null);
			contentFragment.loadData();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
