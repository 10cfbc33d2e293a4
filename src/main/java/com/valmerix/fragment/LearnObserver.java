/*
 * LiveData observer shared by two fragments, with the branch set by type. Type 0 expects an
 * AnalysisFragment and passes the emitted list to setEnrolledBundles. Any other type expects a
 * LearnFragment and fills its up-next section from the emitted CourseDetailsObject. The fragment's
 * class must match the type, or the cast throws.
 */
package com.valmerix.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valmerix.databinding.LearnLayoutBinding;
import com.valmerix.datamodels.CourseDetailsObject;

import java.util.ArrayList;

public final class LearnObserver implements Observer {
    public final int type;
    public final Fragment fragment;

    public LearnObserver(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                AnalysisFragment.setEnrolledBundles((AnalysisFragment) this.fragment, arrayList);
                return;
            default:
                CourseDetailsObject courseDetailsObject = (CourseDetailsObject) obj;
                // A null course object is skipped, while type 0 passes a null list on unchecked.
                if (courseDetailsObject != null) {
                    LearnFragment learnFragment = (LearnFragment) this.fragment;
                    LearnLayoutBinding learnLayoutBinding = learnFragment.binding.upNext;
                    LearnFragment.populateCourseSection(learnFragment, courseDetailsObject, learnLayoutBinding.courseRecycler, learnLayoutBinding.title, learnLayoutBinding.subtitle, learnLayoutBinding.courseContainer);
                    return;
                }
                return;
        }
    }
}
