/*
 * Predicate that accepts a Course only when its count is above zero; any object that is not a
 * Course throws ClassCastException.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Course;

import java.util.function.Predicate;

public final class PositiveCoursePredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((Course) obj).getCount() > 0;
    }
}
