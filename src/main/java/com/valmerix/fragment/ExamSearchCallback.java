/*
 * Turns the exams found for a course search into BundleItem rows in the list the fragment hands
 * out. It then sets how many rows the exam adapter shows and gives the show-more toggle a listener
 * over those same items. The exam section stays hidden when there are no rows or the request
 * fails.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * The exams related to a course search: each becomes an offer row of the exams list, shown when
 * there is one. Five or fewer show whole; above five the first four show with the show-more toggle.
 */
public final class ExamSearchCallback extends ResponseResolver<ArrayList<ExamSearchModel>> {
    public final CourseSearchFragment fragment;

    public ExamSearchCallback(CourseSearchFragment fragment, Activity activity, String params) {
        super(activity, "GetExamWithText_courseSearch", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<ExamSearchModel> exams) {
        if (!fragment.isAdded()) {
            return;
        }
        ArrayList<BundleItem> items = fragment.getSubscriptionItems();
        items.clear();
        if (exams != null) {
            for (ExamSearchModel exam : exams) {
                // Each row keeps only the exam's id and title; its third value is null.
                items.add(new BundleItem(exam.getId(), exam.getTitle(), null));
            }
        }
        TextView toggle = fragment.binding.tvViewMore;
        // Example: 5 exams show all 5 and hide the toggle; 6 exams show 4 and show the toggle.
        fragment.examAdapter.visibleCount = items.size() <= 5 ? items.size() : 4;
        toggle.setVisibility(items.size() <= 5 ? View.GONE : View.VISIBLE);
        // Each answer resets the toggle to its view-more text and down arrow, so a new search
        // starts folded.
        toggle.setText(fragment.getString(R.string.view_more));
        toggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0);
        toggle.setOnClickListener(new ShowMoreToggleListener(fragment, items));
        fragment.examAdapter.notifyDataSetChanged();
        fragment.binding.llExams.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(APIError error) {
        if (fragment.isAdded()) {
            fragment.binding.llExams.setVisibility(View.GONE);
        }
    }
}
