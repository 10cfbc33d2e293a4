package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.contentLearn.TestDetailObserver;
import com.valmerix.databinding.ActivityTestDetailTableBinding;
import com.valmerix.datamodels.ClassTestDetails;

// Placeholder: no first-commit file holds this screen's body; it holds only what its callers use.
/** A class test's stats and leaderboard tabs, filled by TestDetailObserver when the details arrive. */
public class TestDetailTableActivity extends BaseActivity {
    public ActivityTestDetailTableBinding binding;
    public TestDetailTableViewModel viewModel;
    public ClassTestDetails testDetails;
    public String[] tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestDetailTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        tabTitles = getResources().getStringArray(R.array.test_detail_tabs);
        viewModel = new ViewModelProvider(this).get(TestDetailTableViewModel.class);
        viewModel.testDetailsData.observe(this, new TestDetailObserver(this, 1));
    }
}
