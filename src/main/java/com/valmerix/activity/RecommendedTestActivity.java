package com.valmerix.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.databinding.ActivityRecommendedTestBinding;
import com.valmerix.fragment.RecommendationsFragment;
import com.valmerix.fragment.UnAttemptedTestFragment;

/**
 * Tests recommended to the learner; opened from the Learn tab and the profile. Page 0 is
 * RecommendationsFragment, page 1 the unattempted tests (its "Unattempted" card switches to it).
 */
public class RecommendedTestActivity extends Hilt_RecommendedTestActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRecommendedTestBinding binding = ActivityRecommendedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.viewPager;
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new RecommendationsFragment());
        adapter.titles.add(getString(R.string.rectests_for_you));
        adapter.fragments.add(new UnAttemptedTestFragment());
        adapter.titles.add(getString(R.string.unattempted_tests));
        viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(viewPager);
    }

    /** The screen's action button: back to the screen that opened it. */
    public void onActionClick() {
        finish();
    }
}
