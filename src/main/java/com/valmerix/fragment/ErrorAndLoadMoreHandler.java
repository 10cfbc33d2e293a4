/*
 * Error consumer for a search stream; it logs an analytics event and otherwise swallows the error.
 */
package com.valmerix.fragment;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.functions.Consumer;

// Handler for search errors
public final class ErrorAndLoadMoreHandler implements Consumer<Throwable> {
	public final Fragment fragment;

	public ErrorAndLoadMoreHandler(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Throwable throwable) throws Throwable {
		// The held fragment must be a SearchContentFragment, or this cast throws
		// ClassCastException.
		SearchContentFragment searchFragment = (SearchContentFragment) fragment;
		searchFragment.analytics.logEvent("Er_atmptTest",null);
	}
}
