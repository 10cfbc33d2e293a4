/*
 * Receives the explore categories and stores the fetch time in preferences. It then caches the
 * whole response as JSON through ConstraintSaver and hands it to
 * ExploreCourseFragment.handleCategoryResponse for display.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.sqlite.ConstraintSaver;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

// Observer for Explore Categories
public final class ExploreCategoriesObserver implements Observer<ExploreCategories> {

    public final ExploreCourseFragment fragment;

    public ExploreCategoriesObserver(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onSubscribe(Disposable disposable) {}

    @Override
    public final void onNext(ExploreCategories exploreCategories) {
        // Ignores results that arrive after the fragment is detached, because requireActivity
        // would throw there.
        if (!fragment.isAdded())
            return;

        // Local time to the minute, stored under the call-date key.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = df.format(new Date());
        fragment.preferences.edit().putString("EXPLORESCREENCATEGORY_API_CALL_DATE", formattedDate).apply();
        ConstraintSaver.save(fragment.requireActivity(),
                "ExploreScreenCategories", new Gson().toJson(exploreCategories));
        ExploreCourseFragment.handleCategoryResponse(fragment, exploreCategories);
    }

    /**
     * Errors are dropped, so the stored date and the cache keep their previous values.
     */
    @Override public final void onError(Throwable e) {}
    @Override public final void onComplete() {}
}
