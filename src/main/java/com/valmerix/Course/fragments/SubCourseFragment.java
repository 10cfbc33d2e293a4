package com.valmerix.Course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.Course.SubCourseActivity;
import com.valmerix.databinding.ChapterContentsBinding;

/**
 * The chapter screen's "Tests" tab: its tests (items of type 2).
 */
public class SubCourseFragment extends InjectableSubCourseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChapterContentsBinding binding = ChapterContentsBinding.inflate(inflater, container, false);
        SubCourseActivity activity = (SubCourseActivity) requireActivity();
        activity.viewModel.getCourseDetailsLiveData().observe(getViewLifecycleOwner(),
            details -> activity.showContents(binding.contentList, 2));
        return binding.getRoot();
    }
}
