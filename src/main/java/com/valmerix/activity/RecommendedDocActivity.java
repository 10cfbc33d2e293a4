package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmerix.databinding.ActivityRecommendedDocBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * Documents and videos of the learner's courses (extras "viewed", "recommended", "enrolled_course",
 * "recommended_content"): a pager whose page 0 is the recommended docs and videos
 * (RecommendedDocFragment) and page 1 all the documents of the enrolled courses (AllDocsOfCourses),
 * where "viewed" opens it.
 */
public class RecommendedDocActivity extends BaseActivity {
    public ActivityRecommendedDocBinding binding;
    /** The user's enrolled courses as JSON (extra "enrolled_course"), none when not handed on. */
    public String enrolledCoursesJson = "[]";
    /** The user's exam categories (default prefs "CAT_ARRAYLIST"); empty when none are saved. */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categoriesOfInterest = new ArrayList<>();
    /** The recommended contents as JSON (extra "recommended_content"); null leaves the page to fetch them. */
    public String recommendedContentJson;
    /** The recommended contents that RecommendationsResolver last received. */
    public ArrayList<Content> recommendations;
    public SharedPreferences preferences;
    /** A bundle being bought here, added to the profile UserInfoResponseHandler saves; none by default. */
    public String bundleId = "";
    public UserCacheManager userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("enrolled_course") != null) {
            enrolledCoursesJson = getIntent().getStringExtra("enrolled_course");
        }
        recommendedContentJson = getIntent().getStringExtra("recommended_content");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userInfo = new UserCacheManager(this);
        String json = preferences.getString("CAT_ARRAYLIST", "");
        if (!TextUtils.isEmpty(json)) {
            categoriesOfInterest = new Gson().fromJson(json, new TypeToken<ArrayList<CourseDictionary.UserCategoriesOfInterest>>() {
            }.getType());
        }
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendedDocBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvBack.setOnClickListener(new ActionClickListener4(this, 1));
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new RecommendedDocFragment() : new AllDocsOfCourses();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        if (getIntent().getBooleanExtra("viewed", false)) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    /** The screen's back button. */
    public void handleBackClick() {
        finish();
    }

    /** Opens the plans of the exam category catId (named catName). */
    public void openPlan(String catName, String catId) {
        Intent intent = new Intent(this, PaymentBaseActivity.class);
        intent.putExtra("catId", catId);
        intent.putExtra("catName", catName);
        intent.putExtra("source", "Recommended Screen");
        startActivity(intent);
    }
}
