/*
 * Holds the views of the all-contents tab of a chapter after the caller has looked them up. Four
 * of its sections are nested bindings and the rest are plain views. The constructor only assigns
 * its arguments, and getRoot returns the RelativeLayout root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The all-contents tab of the older chapter screen (layout fragment_sub_course), built by
 * SubCourseFragment from the views it looked up.
 */
public final class FragmentSubCourseBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CardView cardPersonalPractice;
    /**
     * Nested bindings for the dynamic test, difficulty, practice and title sections. Each one's
     * inner views are reached through that binding's own fields.
     */
    public final DynamicTestBinding dynamicTest;
    public final EasyMediumHardBinding easyMediumHard;
    public final NestedScrollView scrollView;
    public final PracticeReviseBinding2 practiceRevise;
    public final TitleBinding title;

    /**
     * The parameter order must match the caller's argument order. Each parameter has a distinct
     * type, so a swapped argument is caught at compile time.
     */
    public FragmentSubCourseBinding(RelativeLayout rootView, CardView cardPersonalPractice, DynamicTestBinding dynamicTest,
            EasyMediumHardBinding easyMediumHard, NestedScrollView scrollView, PracticeReviseBinding2 practiceRevise, TitleBinding title) {
        this.rootView = rootView;
        this.cardPersonalPractice = cardPersonalPractice;
        this.dynamicTest = dynamicTest;
        this.easyMediumHard = easyMediumHard;
        this.scrollView = scrollView;
        this.practiceRevise = practiceRevise;
        this.title = title;
    }

    /**
     * Narrows the return type to RelativeLayout, which an override allows.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
