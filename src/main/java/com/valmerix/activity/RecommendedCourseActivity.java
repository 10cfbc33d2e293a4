/*
 * Builds a one-tab screen for recommended courses. It restores the user's categories of interest
 * from default preferences, sets up the toolbar with a back arrow, and puts a
 * RecommendedCourseFragment in the container on first creation.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.R;
import com.valmerix.databinding.ActivityRecommendedCourseBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.RecommendedCourseFragment;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

/**
 * Recommended courses (F14): RecommendedCourseFragment under a tab titled with the selected
 * category. The user's categories come from default prefs "CAT_ARRAYLIST" (saved by the Learn
 * tab's course grid before it opens this screen).
 */
public class RecommendedCourseActivity extends BaseActivity {
    public ActivityRecommendedCourseBinding binding;
    /**
     * Stays null when the preference is missing or empty, so any reader must handle null.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categoriesOfInterest;
    public String selectedCategoryName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        binding = ActivityRecommendedCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs.getString("CAT_ARRAYLIST", "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass carries the full generic type, so Gson builds
            // UserCategoriesOfInterest items rather than plain maps.
            categoriesOfInterest = new Gson().fromJson(json, new TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {
            }.getType());
        }
        binding.toolbar.tvTitle.setText(R.string.recommended_courses);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.courses));
        // After a recreation the fragment manager restores the old fragment itself; replacing it
        // again would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new RecommendedCourseFragment())
                    .commit();
        }
    }
}
