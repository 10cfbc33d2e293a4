/*
 * Opens RecommendedCourseActivity from DocVideoFragment when the attached view is clicked.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.RecommendedCourseActivity;

public final class RecommendedCourseClickListener implements View.OnClickListener
{
    public final DocVideoFragment fragment;

    @Override
    public final void onClick(View view)
    {
        // Reads the static DocVideoFragment.selectedFilter. Values 0, 1 and 2 each start
        // RecommendedCourseActivity from the fragment, and any other value returns without doing
        // anything.
        switch(DocVideoFragment.selectedFilter)
        {
            case 1:
            {
                fragment.startActivity(new Intent(fragment.getActivity(), RecommendedCourseActivity.class));
                return;
            }
            case 2:
            {
                fragment.startActivity(new Intent(fragment.getActivity(), RecommendedCourseActivity.class));
                return;
            }
            case 0:
            {
                fragment.startActivity(new Intent(fragment.getActivity(), RecommendedCourseActivity.class));
                return;
            }
        }

    }

    public RecommendedCourseClickListener(final DocVideoFragment fragment) {
        this.fragment = fragment;
    }
}
