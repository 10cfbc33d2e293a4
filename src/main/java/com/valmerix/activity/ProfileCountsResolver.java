/*
 * Fills the counts row on a profile screen from the GetOtherProfileBasicCounts_Teacher response. A
 * non-null response shows the counts container and hides its loader. Then, for each of five
 * counters (courses, tests, documents, videos, followers), it shows the value and its block only
 * when the count is present and non-zero, and hides the block otherwise. A null response or an
 * error leaves the loader and container untouched.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.ProfileBasicCounts;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ProfileCountsResolver extends ResponseResolver<ProfileBasicCounts> {
    public final NewProfileActivity activity;

    /**
     * profileActivity receives the results and webActivity goes to the base class; both are
     * NewProfileActivity and may be the same object.
     */
    public ProfileCountsResolver(NewProfileActivity profileActivity, NewProfileActivity webActivity, String requestText) {
        super(webActivity, true, "GetOtherProfileBasicCounts_Teacher", requestText);
        this.activity = profileActivity;
    }

    @Override
    public final void onError(APIError aPIError) {
    }

    @Override
    public void success(ProfileBasicCounts counts) {
        if (counts != null) {
            final NewProfileActivity ref = this.activity;
            // Every block is set to VISIBLE or GONE on each call, so a reload with new counts also
            // hides blocks that were shown before.
            ref.binding.llCounts.setVisibility(View.VISIBLE);
            ref.binding.countsLoader.setVisibility(View.GONE);
            // Null and zero both hide the block: a course count of 0 hides llCourseCount, while 7
            // sets the text to "7" and shows it.
            if (counts.getCourseCount() != null && counts.getCourseCount().intValue() != 0) {
                ref.binding.tvCourseCount.setText(String.valueOf(counts.getCourseCount()));
                ref.binding.llCourseCount.setVisibility(View.VISIBLE);
            } else {
                ref.binding.llCourseCount.setVisibility(View.GONE);
            }
            if (counts.getTestCount() != null && counts.getTestCount().intValue() != 0) {
                ref.binding.tvTestCount.setText(String.valueOf(counts.getTestCount()));
                ref.binding.llTestCount.setVisibility(View.VISIBLE);
            } else {
                ref.binding.llTestCount.setVisibility(View.GONE);
            }
            if (counts.getDocumentCount() != null && counts.getDocumentCount().intValue() != 0) {
                ref.binding.tvDocumentCount.setText(String.valueOf(counts.getDocumentCount()));
                ref.binding.llDocumentCount.setVisibility(View.VISIBLE);
            } else {
                ref.binding.llDocumentCount.setVisibility(View.GONE);
            }
            if (counts.getVideoCount() != null && counts.getVideoCount().intValue() != 0) {
                ref.binding.tvVideoCount.setText(String.valueOf(counts.getVideoCount()));
                ref.binding.llVideoCount.setVisibility(View.VISIBLE);
            } else {
                ref.binding.llVideoCount.setVisibility(View.GONE);
            }
            if (counts.getFollowerCount() != null && counts.getFollowerCount().intValue() != 0) {
                ref.binding.llFollowerCount.setVisibility(View.VISIBLE);
                ref.binding.tvFollowerCount.setText(String.valueOf(counts.getFollowerCount()));
            } else {
                ref.binding.llFollowerCount.setVisibility(View.GONE);
            }
        }
    }
}
