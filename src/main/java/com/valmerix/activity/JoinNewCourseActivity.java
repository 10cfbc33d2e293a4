package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.valmerix.R;
import com.valmerix.adapter.CountryAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.Category;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.util.CommonUtil;

import java.util.List;

/** Where a signed-in user picks the exams to prepare for: hosts ExploreCourseFragment with the intent's extras. */
public class JoinNewCourseActivity extends Hilt_JoinNewCourseActivity {
    // Request code of the country picker sheet (ResultObserver type 0).
    public static int requestCode;
    // The country picked in the sheet; the sheet marks it as selected.
    public String isoCode;
    // Set when the country list failed to load; the sheet is then not shown.
    public boolean loadFailed;
    // The adapter of the country sheet while it is open.
    public CountryAdapter countryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            ExploreCourseFragment fragment = new ExploreCourseFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /** A tapped category (the search screen's popular searches) opens its join screen, JoinNewCourseActivity2. */
    public static final class CourseJoinListener implements ItemClickCallback2 {
        public final Activity activity;
        public final List<Category> categories;

        public CourseJoinListener(Activity activity, List<Category> categories) {
            this.activity = activity;
            this.categories = categories;
        }

        @Override
        public void onItemClick(int position, View view) {
            Category category = categories.get(position);
            activity.startActivity(new Intent(activity, JoinNewCourseActivity2.class).putExtra("catId", category.getCategoryId())
                    .putExtra("catName", category.getCategoryName()).putExtra("imageUrl", category.getCategoryImage()));
        }
    }
}
