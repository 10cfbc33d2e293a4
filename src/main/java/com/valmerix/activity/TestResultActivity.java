package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.R;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.databinding.ActivityTestResultBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.fragment.QuizSolutionFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * The result of a submitted test (extras courseId, subCourseId, quizId, quizName, quizGuid and the
 * rest its pages read): the score page and the solutions page, with a bottom bar to the course and
 * to the next content of the list the test was opened from.
 */
public class TestResultActivity extends BaseActivity {
    public ActivityTestResultBinding binding;
    /** The questions of the finished attempt with their answers; the score page reads them. */
    public static ArrayList<Question> attemptedQuestions;
    /** The solutions of a practice run; the solutions page shows them instead of asking the server. */
    public static ArrayList<Question> practiceSolutions;
    public FirebaseAnalytics analytics;
    public UserCacheManager userCache;
    public String courseId;
    public String sourceId;
    /** The contents the test was opened from, and the test's index in them. */
    public ArrayList<ContentPageList> contentList = new ArrayList<>();
    public int currentIndex = -1;
    public boolean isBottomBarHidden;
    /** Set when the result is not declared yet: the score page then keeps the bottom bar hidden. */
    public boolean hideScorecardTab;
    /** The page showing: 0 the score, 1 the solutions. */
    public int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        userCache = new UserCacheManager(this);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        courseId = extras.getString("courseId", "");
        sourceId = extras.getString("quizId", "");
        if (extras.containsKey("docsVideosList")) {
            contentList = new Gson().fromJson(extras.getString("docsVideosList"),
                    new TypeToken<ArrayList<ContentPageList>>() {}.getType());
            currentIndex = extras.getInt("position", -1);
        }
        binding.tvTitle.setText(extras.getString("quizName", ""));
        binding.backButton.setOnClickListener(new FinishClickListener(this));
        binding.shareButton.setOnClickListener(new ShareClickListener(this));
        binding.viewCourseButton.setOnClickListener(new ViewCourseClickListener(this));
        binding.nextContentButton.setOnClickListener(new NextContentClickListener(this));

        QuizScoreFragment.resultHost = new TestResultScoreListener(this);
        QuizScoreFragment.scoreCallback = () -> {
            hideScorecardTab = true;
            binding.bottomBarLayout.setVisibility(View.GONE);
        };
        QuizScoreFragment score = new QuizScoreFragment();
        score.setArguments(extras);
        QuizSolutionFragment solutions = new QuizSolutionFragment();
        solutions.setArguments(extras);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(score, getString(R.string.scorecard));
        adapter.addFragment(solutions, getString(R.string.solutions));
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Without the list the test came from, the course's next contents are asked for.
        if (contentList.isEmpty() && !TextUtils.isEmpty(courseId)) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(courseId, "CourseId");
            builder.add(sourceId, "ContentId");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().getCourseNextContent(params.getMap())
                    .enqueue(new CourseNextContentResolver(this, this, params.toString()));
        } else {
            binding.nextContentProgress.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        isBottomBarHidden = false;
        binding.bottomBarLayout.setVisibility(hideScorecardTab ? View.GONE : View.VISIBLE);
    }
}
