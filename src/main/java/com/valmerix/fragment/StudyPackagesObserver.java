/*
 * Observes study-package lists: each non-empty list is stamped with the current date in
 * preferences, saved as JSON through ConstraintSaver under StudyPackages, and shown through
 * StoreFragment.showStudyPackages. Null or empty lists, errors and completion do nothing.
 */
package com.valmerix.fragment;

import com.valmerix.sqlite.ConstraintSaver;
import com.valmerix.util.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class StudyPackagesObserver implements Observer {
    public final StoreFragment fragment;

    public StudyPackagesObserver(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object obj) {
        ArrayList datumSet = (ArrayList) obj;
        if (datumSet != null && datumSet.size() != 0) {
            fragment.preferences.edit().putString("study_package_api_hit", DateUtil.getCurrentDate()).apply();
            // requireContext throws IllegalStateException if the fragment is no longer attached.
            ConstraintSaver.save(fragment.requireContext(), "StudyPackages", new Gson().toJson(datumSet));
            StoreFragment.showStudyPackages(fragment, datumSet);
        }
    }
}
