/*
 * Holds the store screen's state for the observers that fill it. onAttach sets the preferences and
 * user cache from the context. onCreateView inflates the binding and wires the top-educators list
 * to topEducatorCourses. Observers then fill that list and the study-package row;
 * showStudyPackages must run after onCreateView, because it reads binding.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.databinding.FragmentStoreBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.GiftBannerItem;
import com.valmerix.payment.adapters.StudyPackageAdapter;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

// Placeholder: no first-commit file holds this screen's body; it holds only what its callers use
// (StudyPackagesObserver, TopEducatorsObserver, DialogCancelClickListener). Nothing opens it yet.
public class StoreFragment extends Fragment {
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    public FragmentStoreBinding binding;
    /**
     * The adapter is given this same list, so adding courses here and notifying the adapter
     * updates the rows without building a new adapter.
     */
    public final ArrayList<Course> topEducatorCourses = new ArrayList<>();
    public CourseListAdapter2 topEducatorsAdapter;
    public Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both need a Context, so they are set here, before any view exists.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        userCacheManager = new UserCacheManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStoreBinding.inflate(inflater, container, false);
        // A tap opens the course at that position through NavigationUtil with its id, image, title
        // and type. The position indexes topEducatorCourses directly.
        topEducatorsAdapter = new CourseListAdapter2(getActivity(), (position, view) -> {
            Course course = topEducatorCourses.get(position);
            NavigationUtil.openCourse(requireActivity(), course.getCourseId(), course.getImage(), course.getTitle(), course.getCourseType());
        }, topEducatorCourses);
        binding.rvTopEducators.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTopEducators.setAdapter(topEducatorsAdapter);
        return binding.getRoot();
    }

    /** Shows the study packages in a sideways row (the list StudyPackagesObserver has just saved). */
    @SuppressWarnings("unchecked")
    public static void showStudyPackages(StoreFragment fragment, ArrayList packages) {
        // The cast below is unchecked, so the caller must pass GiftBannerItem elements. The row
        // scrolls sideways and only becomes visible once packages arrive.
        fragment.binding.rvStudyPackages.setLayoutManager(
                new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fragment.binding.rvStudyPackages.setAdapter(new StudyPackageAdapter(fragment.requireActivity(), (ArrayList<GiftBannerItem>) packages));
        fragment.binding.rvStudyPackages.setVisibility(View.VISIBLE);
    }
}
