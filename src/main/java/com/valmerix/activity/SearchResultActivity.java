package com.valmerix.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.databinding.ActivitySearchResultBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * The results of a search or an asked question (extras query, conId, caseAskQ, courseId,
 * DemandType, isFromQuestion). A tabbed pager: page 0 all results, page 1 courses, page 2
 * documents and videos, page 3 tests. The pages read the search from the static fields, and the
 * section links switch pages through selectTab.
 */
public class SearchResultActivity extends BaseActivity {
    /** The searched text, or the asked question. */
    public static String queryText = "";
    public static long contentId;
    /** caseAskQ: 1 a question from the forum, 2 a question, 3 a request for content, 4 a question on a content. */
    public static int searchType;
    public static String courseId = "";
    /** 1 documents, 2 videos, 3 tests. */
    public static int demandType;
    public static ViewPager viewPager;

    public FirebaseAnalytics analytics;
    public ArrayList<Category> categories = new ArrayList<>();
    public boolean isFromQuestion;
    public ActivitySearchResultBinding binding;

    /** Shows page tab of the open results screen. */
    public static void selectTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        queryText = extras.getString("query", "");
        contentId = extras.getLong("conId", 0);
        searchType = extras.getInt("caseAskQ", 0);
        courseId = extras.getString("courseId", "");
        demandType = extras.getInt("DemandType", 0);
        isFromQuestion = extras.getBoolean("isFromQuestion", false);
        binding.tvQuery.setText(queryText);
        viewPager = binding.viewPager;
        viewPager.addOnPageChangeListener(new SearchTabChangeListener(this));
        binding.tabLayout.setupWithViewPager(viewPager);
        // the pages are built once the account's categories (their filter) are known
        CommonParams params = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(new UserCacheManager(this).getToken(), "token").build();
        RestClient.getApiService().getUserCategoryList(params.getMap())
                .enqueue(new CategoryListResolver(this, this, params.toString()));
    }

    /** Builds the pages anew for query, with the categories known so far as their filter. */
    public void refreshResults(String query) {
        queryText = query;
        FragmentAdapter pages = new FragmentAdapter(getSupportFragmentManager());
        // page 0: all results
        pages.addFragment(page(new com.valmerix.fragment.SearchResultFragment()), getString(R.string.search_tab_all));

        // page 1: courses (CourseSearchFragment)
        pages.addFragment(page(new com.valmerix.fragment.CourseSearchFragment()), getString(R.string.search_tab_courses));

        // page 2: documents and videos (SearchContentFragment)
        pages.addFragment(page(new com.valmerix.fragment.SearchContentFragment()), getString(R.string.search_tab_docs_videos));

        // page 3: tests
        viewPager.setAdapter(pages);
    }

    /** A page's arguments: the query, the category filter, whether a question was asked, the source. */
    public Fragment page(Fragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putString("query", queryText);
        arguments.putParcelableArrayList("categoryFilterList", categories);
        arguments.putBoolean("isFromQuestion", isFromQuestion);
        arguments.putString("sourceUrl", "search");
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager == binding.viewPager) {
            viewPager = null;
        }
    }
}
