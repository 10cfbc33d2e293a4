/*
 * An RxJava error callback for ExploreCourseFragment that logs the Er_atmptTest analytics event
 * for any error. The throwable itself is not reported.
 */
package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public final ExploreCourseFragment fragment;

    public ErrorLogConsumer(ExploreCourseFragment exploreCourseFragment) {
        fragment = exploreCourseFragment;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        Throwable error = (Throwable) obj;
        fragment.analytics.logEvent("Er_atmptTest", null);
    }
}
