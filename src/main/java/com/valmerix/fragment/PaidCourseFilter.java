/*
 * Predicate that keeps only Course objects whose paid count is above zero; any other type fails
 * the cast.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Course;

import java.util.function.Predicate;

public final class PaidCourseFilter implements Predicate<Object> {
    @Override
    public final boolean test(Object obj) {
        return ((Course) obj).getPaidCount() > 0;
    }
}
