/*
 * RxJava observer for the forum filter list response on ForumActivity1. onNext replaces the
 * activity's filterOptions and filterLabels with the returned filters, selects the first one,
 * refreshes the filter adapter and loads attempted questions for that filter from page 0. An empty
 * list stops and hides the shimmer, shows the empty-state view and hides the content row; a null
 * list changes nothing. onError stops the shimmer and hides the content row, while onComplete and
 * onSubscribe do nothing.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.FilterAdapter;
import com.valmerix.datamodels.QuizItem;
import com.valmerix.datamodels.ForumFilterResponse;
import com.valmerix.util.CommonUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ForumRxObserver implements Observer {
    public final ForumActivity1 activity;

    public ForumRxObserver(ForumActivity1 activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onError(Throwable th) {
        ((ShimmerFrameLayout) activity.binding.imR4).stopShimmer();
        ((LinearLayout) activity.binding.llLikeApp).setVisibility(8);
    }

    @Override
    public final void onNext(Object obj) {
        ForumFilterResponse response = (ForumFilterResponse) obj;
        if (response.getFilters() != null) {
            if (response.getFilters().size() != 0) {
                activity.filterOptions.clear();
                activity.filterOptions.addAll(response.getFilters());
                activity.filterLabels.clear();
                // filterLabels is rebuilt in the same order as filterOptions, so index i in both
                // lists refers to the same filter.
                for (int i = 0; i < response.getFilters().size(); i++) {
                    QuizItem filter = (QuizItem) response.getFilters().get(i);
                    activity.filterLabels.add(filter.getName());
                }
                // Selection goes back to the first filter on every reload, in both the activity
                // and the adapter.
                activity.selectedFilterIndex = 0;
                FilterAdapter filterAdapter = activity.filterAdapter;
                filterAdapter.selectedPosition = 0;
                filterAdapter.notifyDataSetChanged();
                RecyclerView.Adapter fVar = activity.filterAdapter;
                if (fVar != null) {
                    fVar.notifyDataSetChanged();
                }
                // quizId and pageNumber must be set before loadAttemptedQuestions runs; for
                // example, a first filter with id 42 gives quizId "42" and page 0.
                activity.quizId = String.valueOf(((QuizItem) response.getFilters().get(0)).getId());
                activity.pageNumber = 0;
                activity.loadAttemptedQuestions();
                ((LinearLayout) activity.binding.llLikeApp).setVisibility(View.VISIBLE);
                return;
            }
            ((ShimmerFrameLayout) activity.binding.imR4).stopShimmer();
            ((ShimmerFrameLayout) activity.binding.imR4).setVisibility(8);
            ((TextView) activity.binding.ivStars).setVisibility(View.VISIBLE);
            ((LinearLayout) activity.binding.llLikeApp).setVisibility(8);
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
