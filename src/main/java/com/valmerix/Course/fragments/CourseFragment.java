package com.valmerix.Course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.Course.SubCourseActivity;
import com.valmerix.databinding.ChapterContentsBinding;

/**
 * The chapter screen's "Docs" tab: its documents and videos (items of type 1).
 */
public class CourseFragment extends InjectableCourseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChapterContentsBinding binding = ChapterContentsBinding.inflate(inflater, container, false);
        SubCourseActivity activity = (SubCourseActivity) requireActivity();
        activity.viewModel.getCourseDetailsLiveData().observe(getViewLifecycleOwner(),
            details -> activity.showContents(binding.contentList, 1));
        return binding.getRoot();
    }
}
