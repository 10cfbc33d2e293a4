package com.valmerix.activity;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.ChapterAdapter;
import com.valmerix.datamodels.SubCourseModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Handles the sub course list response by storing it on the TestCourseActivity and attaching a new
 * ChapterAdapter.
 */
public final class SubCourseListCallback extends ResponseResolver<ArrayList<SubCourseModel>> {
    public final TestCourseActivity activity;

    public SubCourseListCallback(TestCourseActivity activity, Activity mActivity, String countId){
        super(mActivity, true, true, "GetSubCourseListWithCourseId", countId);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<SubCourseModel> subCourseModels) {

        // The list is kept by reference, so the default entry added below also goes into the
        // adapter's list.
        activity.subCourses = subCourseModels;

        activity.chapterNames = new ArrayList<>();

        // An extra entry is appended after the fetched sub courses
        SubCourseModel subCourse = new SubCourseModel();
        subCourse.initDefaults();
        activity.subCourses.add(subCourse);

        ArrayList<SubCourseModel> subCoures = activity.subCourses;
        ChapterAdapter adapter = new ChapterAdapter();
        adapter.subCourses = subCoures;
        adapter.activity = activity;
        activity.adapter = adapter;
        activity.binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) activity.binding.recyclerView).setAdapter(activity.adapter);
    }

    /**
     * Errors are ignored, so the activity keeps whatever list and adapter it already had.
     */
    @Override
    public final void onError(APIError error) {
    }

}
