/*
 * Serves two fragments through one object, and which one depends on the method called. As an
 * RxJava error consumer it records an analytics event on an AttemptedTestFragment; as an item
 * click callback it opens the tapped course from a SearchContentFragment's list. The fragment
 * passed in must match the cast in whichever method runs, or a ClassCastException is thrown.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import com.valmerix.callback.ApiCallback;

import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Course;
import com.valmerix.util.NavigationUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each method casts fragment differently: accept to AttemptedTestFragment, onItemClick to
 * SearchContentFragment.
 */
public final class AttemptedTestCallback implements Consumer<Throwable>, ItemClickCallback2 {
    public final Fragment fragment;

    public AttemptedTestCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        ((AttemptedTestFragment) this.fragment).analytics.logEvent("Er_atmptTest", null);
    }

    @Override
    public void onItemClick(int position, View view) {
        SearchContentFragment contentFragment = (SearchContentFragment) this.fragment;
        // position must be within courses.
        Course course = contentFragment.courses.get(position);
        NavigationUtil.openCourse(contentFragment.getActivity(), course.getCourseId());
    }
}
