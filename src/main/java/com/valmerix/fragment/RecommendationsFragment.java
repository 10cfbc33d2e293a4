/*
 * Builds the recommended-tests screen: it inflates and checks its layout, wires adapters for the
 * weak-topic carousels, sets click handlers for the header cards and starts three network
 * requests. loadRecommendations and loadOldRecommendations build the same token and apiKey
 * parameters, log an analytics event naming the call, and enqueue a Retrofit call whose resolver
 * receives this fragment, the activity and the parameter string. onCreateView does all setup only
 * while binding is null, so later view creations reuse the same root view and state. Only the
 * popular-tests title is refreshed each time. The third request runs through RxJava and reports
 * failures through ErrorConsumer.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.MultiActionClickListener5;
import com.valmerix.adapter.CategoryAdapter2;
import com.valmerix.adapter.DocHorizontalAdapterSecondary;
import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.databinding.FragmentRecommendedTestBinding;
import com.valmerix.databinding.InfinityBannerBinding;
import com.valmerix.databinding.PlaceholderBinding;
import com.valmerix.databinding.WeakTopicsBinding;
import com.valmerix.datamodels.LearnDataModel;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class RecommendationsFragment extends Fragment
{
    /**
     * Captured once in onCreateView; the header click handlers and the request resolvers use this
     * reference.
     */
    public FragmentActivity activity;
    /**
     * Null until the first onCreateView; once it is set, the setup block there is skipped on later
     * calls.
     */
    public FragmentRecommendedTestBinding binding;
    public DocHorizontalAdapterSecondary recommendedTestsAdapter;
    public CategoryAdapter2 popularTestsAdapter;
    /**
     * Backing lists handed to popularTestsAdapter and recommendedTestsAdapter; onCreateView
     * replaces these initial lists before the adapters are created.
     */
    public ArrayList<LearnDataModel.DocItem> popularTestItems = new ArrayList<>(), recommendedTestItems = new ArrayList<>();
    public FirebaseAnalytics analytics;

    /**
     * Lists shown in rvRecommendedTests and rvPopularTests; onCreateView uses their sizes to
     * decide whether to show each section or fetch its data.
     */
    public ArrayList<Test> recommendedTests, popularTests;
    public UserCacheManager userCacheManager;

    /**
     * Sends the token and apiKey as request parameters. The analytics event has the same name as
     * the other loads and differs only in its apiname value.
     */
    public final void loadOldRecommendations()
    {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        Bundle bundleGoal1 = new Bundle();
        bundleGoal1.putString("apiname", "apiCallForOldRecommendations");
        analytics.logEvent("RecommendedTestFragment", bundleGoal1);

        // The call is asynchronous, so this method returns before any result arrives; the resolver
        // also gets the parameter string.
        RestClient.getApiService().getOldRecommendations(commonParams.getMap()).enqueue(new RecommendationsResolver2(this, activity, commonParams.toString()));
    }

    /**
     * Same request setup as loadOldRecommendations, but it calls getRecommendations with
     * RecommendationsResponseResolver; the placeholder's retry button also calls this.
     */
    public final void loadRecommendations()
    {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);

        Bundle bundleGoal1 = new Bundle();
        bundleGoal1.putString("apiname", "apiCallForRecommendations");
        analytics.logEvent("RecommendedTestFragment", bundleGoal1);

        RestClient.getApiService().getRecommendations(commonParams.getMap()).enqueue(new RecommendationsResponseResolver(this, activity, commonParams.toString()));
    }

    /**
     * Inflates the layout without a parent, then looks up each required view by ID. It returns the
     * binding only if every view is found; otherwise it throws and names the missing view.
     */
    private FragmentRecommendedTestBinding inflateBinding()
    {
        View view = getLayoutInflater().inflate(R.layout.fragment_recommended_test, null, false);
        // look up every view of the layout, stopping at the first one that is missing
        int id = R.id.cvAttemptedTest;
        // A labeled block: any break skips the return and falls through to the throw. At that
        // point id still holds the ID being looked up, so the message names the view that was not
        // found.
        missing:
        {
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.cvDynamicTestOthers;
            CardView cvDynamicTestOthers = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvDynamicTestOthers == null) break missing;
            id = R.id.cvMarkedForReview;
            CardView cvMarkedForReview = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvMarkedForReview == null) break missing;
            id = R.id.cvOtherOptions;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.cvUnAttemptedTest;
            CardView cvUnAttemptedTest = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvUnAttemptedTest == null) break missing;
            id = R.id.llContentLayout;
            LinearLayout llContentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llContentLayout == null) break missing;
            id = R.id.llInfinityBanner;
            View infinityBannerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (infinityBannerView == null) break missing;
            // Included layouts are wrapped in their own bindings so their children can be reached
            // as fields, for example llWeakTopics.rvPopularItems.
            InfinityBannerBinding llInfinityBanner = InfinityBannerBinding.bind(infinityBannerView);
            id = R.id.llNoData;
            LinearLayout llNoData = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llNoData == null) break missing;
            id = R.id.llPlaceHolder;
            View placeHolderView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (placeHolderView == null) break missing;
            PlaceholderBinding llPlaceHolder = PlaceholderBinding.bind(placeHolderView);
            id = R.id.llPopularTests;
            LinearLayout llPopularTests = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llPopularTests == null) break missing;
            id = R.id.llRecommendedTests;
            LinearLayout llRecommendedTests = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llRecommendedTests == null) break missing;
            id = R.id.llWeakTopics;
            View weakTopicsView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (weakTopicsView == null) break missing;
            WeakTopicsBinding llWeakTopics = WeakTopicsBinding.bind(weakTopicsView);
            id = R.id.lrShimmerLayout;
            LinearLayout lrShimmerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (lrShimmerLayout == null) break missing;
            id = R.id.rvPopularTests;
            RecyclerView rvPopularTests = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvPopularTests == null) break missing;
            id = R.id.rvRecommendedTests;
            RecyclerView rvRecommendedTests = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvRecommendedTests == null) break missing;
            // These text views are only checked for presence and are not passed into the binding,
            // as with cvAttemptedTest and cvOtherOptions above.
            id = R.id.tvAttemptedTest;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvDynamicTestOthers;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvMarkedForReview;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvNoData;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvPopularTest;
            TextView tvPopularTest = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvPopularTest == null) break missing;
            id = R.id.tvQuotes;
            TextView tvQuotes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvQuotes == null) break missing;
            id = R.id.tvRecommendedTest;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.tvUnAttemptedTest;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missing;
            // The root must be a RelativeLayout; the cast fails if the layout's root is another
            // type.
            return new FragmentRecommendedTestBinding((RelativeLayout) view, cvDynamicTestOthers, cvMarkedForReview,
                    cvUnAttemptedTest, llContentLayout, llInfinityBanner, llNoData, llPlaceHolder, llPopularTests,
                    llRecommendedTests, llWeakTopics, lrShimmerLayout, rvPopularTests, rvRecommendedTests,
                    tvPopularTest, tvQuotes);
        }
        // getResourceName turns the integer ID into a readable package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A fragment's view can be created more than once. Keeping the binding means the same root
        // view is returned and no request or listener is set up again.
        if(binding==null) {
            binding = inflateBinding();
            recommendedTests = new ArrayList<>();
            popularTests = new ArrayList<>();
            activity = getActivity();
            // getInstance needs a context, so this must come after activity is captured just
            // above.
            analytics = FirebaseAnalytics.getInstance(activity);
            popularTestItems = new ArrayList<>();
            recommendedTestItems = new ArrayList<>();
            // The default shared preferences supply catId and catName for the banner check below.
            SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());

            binding.tvQuotes.setText(CommonUtil.Companion.getRandomQuote(activity));
            popularTestsAdapter = new CategoryAdapter2(activity, popularTestItems, 4);
            recommendedTestsAdapter = new DocHorizontalAdapterSecondary(activity, recommendedTestItems, 4);
            binding.llWeakTopics.rvPopularItems.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) binding.llWeakTopics.rvPopularItems).setAdapter(popularTestsAdapter);
            // Must be created before loadRecommendations, loadOldRecommendations and the
            // showDynamicTest request below, because all of them read the token from it.
            userCacheManager = new UserCacheManager(activity);
            // With nested scrolling off, these lists scroll with the enclosing layout instead of
            // on their own.
            binding.rvRecommendedTests.setNestedScrollingEnabled(false);
            binding.rvPopularTests.setNestedScrollingEnabled(false);
            ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setNestedScrollingEnabled(false);
            ((RecyclerView) binding.llWeakTopics.rvPopularItems).setNestedScrollingEnabled(false);

            popularTestsAdapter = new CategoryAdapter2(activity, popularTestItems, 4);
            ((RecyclerView) binding.llWeakTopics.rvPopularItems).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) binding.llWeakTopics.rvPopularItems).setAdapter(popularTestsAdapter);
            ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setAdapter(recommendedTestsAdapter);

            // Retry hides the placeholder and reloads only the new recommendations; the
            // old-recommendations request is not repeated.
            binding.llPlaceHolder.retryLayout.setOnClickListener(v -> {
                binding.llPlaceHolder.container.setVisibility(View.GONE);
                loadRecommendations();
            });

            // Opens DynamicPopularTestActivity and, when the activity is present, applies a fade
            // transition to that launch.
            binding.cvDynamicTestOthers.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);
                    Intent intent = new Intent(activity, DynamicPopularTestActivity.class);
                    startActivity(intent);
                    if (activity != null)
                        activity.overridePendingTransition(R.animator.fade_in, R.animator.fade_out);
                }
            });
            binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
                    startActivity(new Intent(activity, MarkedForReviewActivity.class));
                }
            });
            // Switches the host's pager to page index 1. The hosting activity must be a
            // RecommendedTestActivity, otherwise the cast throws ClassCastException.
            binding.cvUnAttemptedTest.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    analytics.logEvent("LearnScr_headerTestScr_unattempted_tests", null);
                    if (activity != null)
                        ((RecommendedTestActivity) activity).viewPager.setCurrentItem(1);
                }
            });


            // If tests are already held, the section is shown with its adapter; otherwise the data
            // is requested from the server.
            if(recommendedTests.size()!=0)
            {
                binding.llRecommendedTests.setVisibility(View.VISIBLE);
                binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(activity));
                // Taps on recommended tests go to CallbackListener with code 2.
                binding.rvRecommendedTests.setAdapter(new RecommendedTestsAdapter(activity, recommendedTests, new CallbackListener(this, 2)));
            }
            else
            {
                loadRecommendations();
            }
            if(popularTests.size()!=0)
            {
                binding.llPopularTests.setVisibility(View.VISIBLE);
                binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(activity));
                // A tap at position pos opens that test by its test ID and course ID, passing 0
                // and the source label "Popular Tests".
                binding.rvPopularTests.setAdapter(new RecommendedTestsAdapter(activity, popularTests, (pos, v) -> NavigationUtil.openTest(activity, popularTests.get(pos).getTestId(), popularTests.get(pos).getCourseId(), 0, "Popular Tests")));
            }
            else
            {
                loadOldRecommendations();
            }
            // Missing keys default to "0", which is non-empty, so the TextUtils checks pass even
            // when nothing is stored. The branch then depends on user data being present and the
            // user not being an infinity user.
            String catId = preferences.getString("catId", "0");
            String catName = preferences.getString("catName", "0");
            // In both branches llBanner ends up GONE; the condition decides only whether cvBanner
            // gets a MultiActionClickListener5 carrying catId and catName.
            if(!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) &&
                userCacheManager.getUserData()!=null && !userCacheManager.getUserData().isInfinity()) {
                ((LinearLayout) binding.llInfinityBanner.llBanner).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(catName)) {
                    preferences.getInt("message_index", 0);
                }
                else {
                    binding.llInfinityBanner.tvTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                ((CardView) binding.llInfinityBanner.cvBanner).setOnClickListener(new MultiActionClickListener5(this, catId, catName, 3));
            }
            else
            {
                ((LinearLayout) binding.llInfinityBanner.llBanner).setVisibility(View.GONE);
            }

            // Parameters for showDynamicTest are built the same way as in the load methods. The
            // analytics bundle here also carries the user ID as text.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(builder);

            Bundle bundleGoal1 = new Bundle();
            bundleGoal1.putString("apiname", "apiCallToShowHideDynamicTestButton");
            bundleGoal1.putString("useridd", "" + userCacheManager.getUserId());
            analytics.logEvent("RecommendedTestFragment", bundleGoal1);

            // The request runs on the IO scheduler and delivers to ResultConsumer with code 1 on
            // the main thread. A failure is logged by ErrorConsumer and then replaced with an
            // empty stream, so the subscriber receives neither an error nor an item.
            RestClient.getRxApiService().showDynamicTest(commonParams.getMap()).doOnError(new ErrorConsumer(this)).onErrorResumeNext(t -> io.reactivex.rxjava3.core.Observable.empty()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 1));
        }
        // Runs on every view creation, outside the setup guard, so the title follows the current
        // subscription state in userCacheManager.
        if(userCacheManager.isSubscribed())
            binding.tvPopularTest.setText("Popular Tests on LearnSpace");
        else
            binding.tvPopularTest.setText("Free Tests on LearnSpace");
        // rootView is the RelativeLayout passed first into the binding constructor.
        return binding.rootView;
    }
};
