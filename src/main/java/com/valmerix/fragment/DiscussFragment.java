/*
 * Builds a plain ListView in code and backs it with an ArrayAdapter over courseList, so rows
 * follow that list once the adapter is notified. The courses come from a DiscussTabViewModel
 * scoped to this fragment. Its enrolledCourses data is observed against the view's lifecycle
 * before it is requested with the "enrolled_courses" key, so the answer cannot arrive unobserved.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valmerix.datamodels.Course;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/**
 * The discuss page's course row (a plain page until its job comes; nothing opens it yet): the
 * enrolled courses kept on the device, filled once through DiscussListObserver.
 */
public class DiscussFragment extends Fragment {
    /**
     * The adapter holds this same list object, so it must be changed in place; the final field
     * keeps it from being replaced.
     */
    public final ArrayList<Course> courseList = new ArrayList<>();
    public ArrayAdapter<Course> courseAdapter;
    public String catId;
    public String catName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        courseAdapter = new ArrayAdapter<Course>(requireContext(), android.R.layout.simple_list_item_1, courseList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The stock ArrayAdapter would print each course's toString. Here the standard
                // row's TextView is reused and given the course title instead.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(courseList.get(position).getTitle());
                return view;
            }
        };
        listView.setAdapter(courseAdapter);
        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        viewModel.enrolledCourses.observe(getViewLifecycleOwner(), new DiscussListObserver(this, viewModel));
        viewModel.loadData("enrolled_courses");
        return listView;
    }
}
