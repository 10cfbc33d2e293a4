/*
 * One Observer class serves two different host fragments, and its type field chooses which one.
 * Type 0 expects a CourseSubFragment and a list of ContentPreview, and refills its
 * continue-learning list with the previews for the selected course. Any other type expects a
 * LearnFragment and a list of courses, and picks a layout by how many courses there are. The type
 * has to match the host's class, or the casts throw ClassCastException.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valmerix.R;
import com.valmerix.activity.ViewClickListener;
import com.valmerix.datamodels.ContentPreview;

import java.util.ArrayList;
import java.util.List;

public final class FragmentObserver implements Observer {
    public final Fragment host;
    /**
     * Chooses the branch in onChanged: 0 for CourseSubFragment, any other value for LearnFragment.
     */
    public final int type;

    @Override
    public final void onChanged(Object v) {
        switch (type) {
            case 0: {
                List<ContentPreview> list = (List<ContentPreview>) v;
                CourseSubFragment fragment = (CourseSubFragment) host;
                fragment.getClass();
                // A null or empty list returns early, so continueCourses keeps its old contents
                // and no analytics event is logged.
                if (list == null || list.size() == 0) return;
                int previewSize = list.size();
                // The list is cleared and refilled, so it ends up holding only this update's
                // matches.
                fragment.continueCourses.clear();
                List<ContentPreview> c = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    // selectedCourseId must be non-null, because equals is called on it; previews
                    // for any other course are skipped.
                    if (fragment.selectedCourseId.equals(list.get(i).getCourseId())) {
                        c.add((ContentPreview) list.get(i));
                        ((ContentPreview) list.get(i)).getClass();
                        ((ContentPreview) list.get(i)).getClass();
                    }
                }

                fragment.continueCourses.addAll(c);
                fragment.analytics.logEvent("CourseScr_continue_where_you_left_view", null);
                // The continue section is shown only when at least one preview matched the
                // selected course.
                if (fragment.continueCourses.size()!=0) {
                    ((LinearLayout) fragment.binding.continueSection.container).setVisibility(View.VISIBLE);
                } else ((LinearLayout) fragment.binding.continueSection.container).setVisibility(View.GONE);

                int size = fragment.continueCourses.size();
                // The adapter is told to redraw after continueCourses has been refilled.
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                ArrayList courses = (ArrayList) v;
                LearnFragment fragment1 = (LearnFragment) host;
                // A null or empty update leaves the courses list and layouts as they were, but
                // loadEnrolledCourses below still runs.
                if (courses != null && courses.size() != 0) {
                    fragment1.courses.clear();
                    fragment1.courses.addAll(courses);
                    // Three bands by count: fewer than 3 shows the join-more prompt, 3 to 8 shows
                    // the footer without view-more, and 9 or more shows view-more.
                    if (fragment1.courses.size() < 3) {
                        int size = fragment1.courses.size();
                        fragment1.binding.lessCoursesLayout.setVisibility(View.VISIBLE);
                        fragment1.binding.ivLessCourses.setImageResource(R.drawable.ic_course_cleaning);
                        fragment1.binding.tvLessCourses.setText(R.string.less_courses);
                        fragment1.binding.btnJoinMoreCourses.setText(R.string.join_more_courses);
                        fragment1.binding.btnJoinMoreCourses.setOnClickListener(new ViewClickListener(fragment1, 7));
                    } else if (fragment1.courses.size() <= 8) {
                        int size = fragment1.courses.size();
                        fragment1.binding.viewMoreLayout.setVisibility(View.GONE);
                        fragment1.binding.coursesFooter.setVisibility(View.VISIBLE);
                    } else {
                        // The count excludes the first nine courses; for example, 12 courses give
                        // "View 3 more".
                        int i = fragment1.courses.size() - 9;
                        fragment1.binding.viewMoreLayout.setVisibility(View.VISIBLE);
                        fragment1.binding.tvViewMore.setText("View " + i + " more");
                        // Index 8 is the ninth course, the last one before the "more" cutoff, and
                        // it is marked as not fully visible.
                        fragment1.courses.get(8).setFullyVisible(false);
                        fragment1.binding.coursesFooter.setVisibility(View.GONE);
                    }
                    fragment1.binding.coursesSection.setVisibility(View.VISIBLE);
                }
                // Called on every update, including empty ones.
                fragment1.loadEnrolledCourses();
                break;
            }
        }
    }

    public FragmentObserver(Fragment fragment, int i) {
        this.type = i;
        this.host = fragment;
    }
}
