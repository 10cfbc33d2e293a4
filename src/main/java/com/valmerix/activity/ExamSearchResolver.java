/*
 * Handles the reply to the "GetExamWithText_search" request for JoinNewCourseActivity. It shows
 * the matching exams or, when nothing matches, an empty-state layout with hints. A non-empty list
 * replaces the activity's examResults and, when an exam adapter exists, becomes that adapter's
 * data. Errors are ignored, so the previous results stay on screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.valmerix.adapter.ExamSearchAdapter;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class ExamSearchResolver extends ResponseResolver<ArrayList<ExamSearchModel>> {
    public final JoinNewCourseActivity activity;
    /**
     * The search text that produced these results; it is inserted in bold into the
     * search-in-category prompt.
     */
    public final String query;

    public ExamSearchResolver(JoinNewCourseActivity joinNewCourseActivity, Activity activity, String requestText, String query) {
        super(activity, "GetExamWithText_search", requestText);
        this.activity = joinNewCourseActivity;
        this.query = query;
    }

    @Override
    public final void onError(APIError error) {
    }

    @Override
    public final void success(ArrayList<ExamSearchModel> arrayList) {
        if (arrayList.size() > 0) {
            JoinNewCourseActivity joinNewCourseActivity = this.activity;
            joinNewCourseActivity.binding.searchEmptyLayout.container.setVisibility(8);
            arrayList.size();
            // The old list is cleared before the field is pointed at the new one, so any other
            // holder of the old list instance also sees it emptied.
            joinNewCourseActivity.examResults.clear();
            joinNewCourseActivity.examResults = arrayList;
            ExamSearchAdapter examSearchAdapter = joinNewCourseActivity.examAdapter;
            // With no adapter yet, the results are only stored on the activity.
            if (examSearchAdapter != null) {
                examSearchAdapter.exams = arrayList;
                examSearchAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        JoinNewCourseActivity joinNewCourseActivity2 = this.activity;
        if (joinNewCourseActivity2.examAdapter != null) {
            joinNewCourseActivity2.examResults.clear();
            joinNewCourseActivity2.examAdapter.notifyDataSetChanged();
        }
        joinNewCourseActivity2.binding.searchEmptyLayout.container.setVisibility(0);
        // The hint needs more than four categories but names only the first four. With categories
        // A to E it reads "Try typing your Exam name e.g. A, B, C, D, etc", with the lead phrase
        // in bold.
        if (joinNewCourseActivity2.categories != null && joinNewCourseActivity2.categories.size() > 4) {
            StringBuilder sb = new StringBuilder();
            sb.append("<b>Try typing your Exam name </b>");
            sb.append("e.g. ");
            for (int i = 0; i < 4; i++) {
                sb.append(joinNewCourseActivity2.categories.get(i).getCategoryName() + ", ");
            }
            sb.append("etc ");
            // HtmlCompat with flag 0 (legacy mode) is used from API 24 on; older systems fall back
            // to the single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= 24) {
                joinNewCourseActivity2.binding.searchEmptyLayout.hintText.setText(androidx.core.text.HtmlCompat.fromHtml(sb.toString(), 0));
            } else {
                joinNewCourseActivity2.binding.searchEmptyLayout.hintText.setText(Html.fromHtml(sb.toString()));
            }
        }
        // A missing catId defaults to "0", which counts as no category chosen and skips the
        // prompt.
        if (!joinNewCourseActivity2.preferences.getString("catId", "0").equalsIgnoreCase("0")) {
            ((TextView) joinNewCourseActivity2.binding.searchEmptyLayout.searchInCategoryText).setVisibility(8);
            ((TextView) joinNewCourseActivity2.binding.searchEmptyLayout.searchInCategoryText).setText(Html.fromHtml("Search '<b>" + this.query + "</b>' in " + joinNewCourseActivity2.preferences.getString("catName", " ") + " study material"));
            TextView textView = (TextView) joinNewCourseActivity2.binding.searchEmptyLayout.searchInCategoryText;
            // Paint flag 8 is the underline flag, added to the existing flags.
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }
    }
}
