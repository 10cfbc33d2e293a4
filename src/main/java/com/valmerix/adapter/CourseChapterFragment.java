package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.valmerix.datamodels.SubCourseModel;

import java.util.ArrayList;

// Placeholder: no first-commit file holds this screen's body; it holds only what its callers use.
/**
 * A course's chapters on the discuss-a-question pages (chapterWiseTestsFragment); a tapped chapter
 * opens the discussion of its tests (CourseTestClickListener).
 */
public class CourseChapterFragment extends Fragment {
    /** The host, a DiscusQuestionsActivity. */
    public Activity activity;
    /** The course whose chapters are listed. */
    public String courseId;
    public final ArrayList<SubCourseModel> courses = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
}
