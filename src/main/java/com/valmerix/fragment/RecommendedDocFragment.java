/*
 * Builds a recommendations screen of documents, videos, tests and courses shown inside the
 * RecommendedDocActivity pager. onCreateView inflates the layout once and keeps the binding for
 * later view recreations. It fills the not-viewed-course, recommended-content and subscription-ad
 * sections, then setSmallCard and setDocsData wire the shortcut cards and test lists. Every remote
 * section follows one cache rule: a date key and a JSON key in the default SharedPreferences
 * decide between rendering cached JSON and calling the API. The fetch handlers written in this
 * class store both keys. onResume applies the same rule to trending content, buy-together bundles
 * and top courses, so those sections are re-evaluated each time the screen resumes.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SwitchItemClickListener;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.adapter.CategoryAdapter2;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.CourseListAdapter2;
import com.valmerix.adapter.CourseListAdapter5;
import com.valmerix.adapter.DocHorizontalAdapterSecondary;
import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.constant.Constants;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.AdBannerBinding;
import com.valmerix.databinding.InfinityOldAdBinding;
import com.valmerix.databinding.RecommendedDocBinding;
import com.valmerix.databinding.WeakTopicsBinding;
import com.valmerix.datamodels.BundleListResponse;
import com.valmerix.datamodels.BundleListResponse.BundleItem;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.LearnDataModel;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DateUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Implements View.OnClickListener so the viewed and saved shortcut cards share one handler,
 * onClick, which moves the host activity's pager.
 */
public class RecommendedDocFragment extends Fragment implements View.OnClickListener{

    /**
     * Both lists start empty in onCreateView. popularTests is shown in the rvRecommendedTests list
     * and recommendedTests in the rvPopularTests list, so the field names are the reverse of the
     * sections they feed.
     */
    public ArrayList<Test> popularTests, recommendedTests;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Created only on the first onCreateView and reused afterwards, so every later onCreateView
     * returns the same root view with the listeners and adapters already attached.
     */
    public RecommendedDocBinding binding;
    /**
     * These final lists are handed to the weak-topics adapters in setDocsData. They must stay the
     * same instances so that the adapters keep seeing any changes made to them.
     */
    public final ArrayList<LearnDataModel.DocItem> docItems = new ArrayList<>();
    public final ArrayList<LearnDataModel.DocItem> docItemsSecondary = new ArrayList<>();
    public CategoryAdapter2 docAdapter;
    public DocHorizontalAdapterSecondary docAdapterSecondary;
    public  SharedPreferences preferences;
    public ArrayList<Course> enrolledCourses;
    public CourseListAdapter2 topCoursesAdapter;
    public ArrayList<Content> recommendedContents, trendingContents;
    /**
     * showTopCourses clears and refills this one instance. The view-more click reads it by index
     * and uses its size as the adapter's visible count.
     */
    public final ArrayList<Course> topCourses = new ArrayList<>();
    /**
     * Holds BundleItem objects and is shared with buyTogetherAdapter. showBuyTogether clears and
     * refills it instead of replacing it, and the view-all click uses its size.
     */
    public final ArrayList buyTogetherItems = new ArrayList<>();
    public BuyTogetherAdapter buyTogetherAdapter;

    public RecommendedDocFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (binding == null) {
            // This block runs only while binding is null. Its listeners and parsed data therefore
            // survive the fragment's view being destroyed and created again.
            binding = inflateBinding();
            firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            userCacheManager = new UserCacheManager(getActivity());
            popularTests = new ArrayList<>();
            recommendedTests = new ArrayList<>();
            Gson gson = new Gson();
            binding.nScrollView.scrollTo(0, 0);
            String swadhyayTestsStr = gson.toJson(new ArrayList<>());
            String pyqTestsStr = gson.toJson(new ArrayList<>());
            // The host must be a RecommendedDocActivity, or this cast throws. Gson returns null
            // for a null JSON string, and the null case is handled in the recommendation check
            // below.
            recommendedContents = gson.fromJson(((RecommendedDocActivity)requireActivity()).recommendedContentJson, new TypeToken<ArrayList<Content>>() {}.getType());
            // pyqTestsStr is the JSON of an empty list, so trendingContents starts empty and
            // onResume takes its cache-or-fetch path for trending content.
            trendingContents = gson.fromJson(pyqTestsStr, new TypeToken<ArrayList<Content>>() {}.getType());
            // Turning off nested scrolling lets these lists scroll together with the enclosing
            // NestedScrollView instead of scrolling on their own.
            binding.rvRecommendedContent.setNestedScrollingEnabled(false);
            binding.rvTrendingContent.setNestedScrollingEnabled(false);
            binding.rvCourseNotViwed.setNestedScrollingEnabled(false);

            preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
            // Cached JSON list of enrolled courses that have not been opened yet. When the key is
            // empty, the section stays hidden.
            String  notAccessedCoursesList = preferences.getString(Constants.notAccessedCoursesListKey,"");
            enrolledCourses = new ArrayList<>();
            if(!TextUtils.isEmpty(notAccessedCoursesList)){
               enrolledCourses =   gson.fromJson(notAccessedCoursesList,new TypeToken<List<Course>>() {}.getType());
               enrolledCourses.size();
                if(enrolledCourses.size() > 0){
                    binding.llCourseNotViewed.setVisibility(View.VISIBLE);
                    binding.rvCourseNotViwed.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    // The click lambda indexes the enrolledCourses field by adapter position and
                    // opens that course through NavigationUtil by its id.
                    CourseListAdapter5 courseListAdapter = new CourseListAdapter5(requireActivity(),enrolledCourses,"",(position, v) -> NavigationUtil.openCourse(requireActivity(), enrolledCourses.get(position).getCourseId()));
                    binding.rvCourseNotViwed.setAdapter(courseListAdapter);
                }else{
                    binding.llCourseNotViewed.setVisibility(View.GONE);
                }
            }else{
                binding.llCourseNotViewed.setVisibility(View.GONE);
            }

            // When the host activity passed no content, a network call is made in three cases: no
            // stored date, a stored date that DateUtil.isOutdated rejects, or a fresh date with no
            // stored response. Otherwise the cached RecommendationResponse is rendered.
            if (recommendedContents == null || recommendedContents.size() == 0) {
                    if(preferences.getString("RECOMENDATION_API_DATE", "").isEmpty()){
                        fetchRecommendations();
                    }else if (!TextUtils.isEmpty(preferences.getString("RECOMENDATION_API_DATE", "")) &&
                            DateUtil.isOutdated(preferences.getString("RECOMENDATION_API_DATE", ""))){
                            fetchRecommendations();
                    } else{
                        if(preferences.getString("RECOMMENDED_API_RESPONSE", "").isEmpty()){
                            fetchRecommendations();
                        }else{
                            // showRecommendations also appends the cached tests to popularTests.
                            // This happens before setDocsData runs at the end of onCreateView, so
                            // the recommended-tests list can be filled on the first pass.
                            showRecommendations(new Gson().fromJson(preferences.getString("RECOMMENDED_API_RESPONSE", ""), RecommendationResponse.class));
                        }
                    }

            } else {
                binding.llRecommendedContent.setVisibility(View.VISIBLE);
                binding.rvRecommendedContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // The list is copied into an effectively final local so the anonymous click
                // callback can capture it.
                ArrayList<Content> finalRecommendedContents = recommendedContents;
                if (getActivity() != null) {
                RecommendedDocFragment.this.binding.rvRecommendedContent.setAdapter(new ContentAdapter3(getActivity(), new ItemClickCallback2() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // Content type "t" or "p", matched case-insensitively, opens
                        // DocViewerActivity. Any other type opens ContentDisplayActivity. Both
                        // receive conId, contentType and the Learn click source.
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);
                        Content item = finalRecommendedContents.get(position);
                        Intent intent;
                        if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(getActivity(), DocViewerActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContentDisplayActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getConId());
                        bundle.putString("contentType", item.getContentType());
                        bundle.putString("click_src_name", "Learn");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }, recommendedContents));
                }
            }

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // catId and catName default to "0", so the ad check below fails on them only when an
            // empty string has been stored.
            String catId = sharedPref.getString("catId", "0");
            String catName = sharedPref.getString("catName", "0");
            // The ad card is shown only when a non-empty category is stored, user data exists, and
            // the user is not subscribed. In every other case both ad layouts are hidden in the
            // final else branch.
            if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName) && (userCacheManager.getUserData()!=null && !userCacheManager.getUserData().isSubscribed())) {

                if(!TextUtils.isEmpty(catName)){
                    int message_index = sharedPref.getInt("message_index",0);
                    // A stored message_index of 2 or 5 selects the old-style ad layout and hides
                    // the new banner. Any other value, including the default 0, shows the new
                    // banner and hides the old one.
                    if (message_index != 2 && message_index != 5) {
                        ((LinearLayout) binding.infinityOld.oldRoot).setVisibility(View.GONE);
                        ((LinearLayout) binding.llInfinityBanner.container).setVisibility(View.VISIBLE);
                        String infinity_ad_text = CommonUtil.AD_TEXT_KEY;
                        // showInfinityAdCard fills the banner views for the stored category. The
                        // title it sets is then read back for the impression event.
                        CommonUtil.Companion.showInfinityAdCard(getActivity(), binding.llInfinityBanner.cardView, binding.llInfinityBanner.contentLayout, binding.llInfinityBanner.tvTitle, binding.llInfinityBanner.tvSubtitle, binding.llInfinityBanner.badgeView, binding.llInfinityBanner.ivBanner, binding.llInfinityBanner.tvButton, binding.llInfinityBanner.tvDescription, catName);
                        Bundle bundle = new Bundle();
                        bundle.putString("Ad_Text", binding.llInfinityBanner.tvTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v",bundle);
                    }else{
                        ((LinearLayout) binding.llInfinityBanner.container).setVisibility(View.GONE);
                        String infinity_ad_text = CommonUtil.AD_TEXT_KEY;
                        // Same filling step, applied to the old-style ad views. Its title goes
                        // into the Ad_Text_old impression event.
                        CommonUtil.Companion.showInfinityAdCard(getActivity(), binding.infinityOld.oldAdCard, binding.infinityOld.oldAdContainer, binding.infinityOld.oldAdTitle, binding.infinityOld.oldAdSubtitle, binding.infinityOld.oldAdLabel, binding.infinityOld.oldAdImage, binding.infinityOld.oldAdFooter, binding.infinityOld.oldAdCaption, catName);
                        Bundle bundle = new Bundle();
                        bundle.putString("Ad_Text_old", binding.infinityOld.oldAdTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v_o",bundle);
                    }

                }else {
                    binding.llInfinityBanner.tvTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                ((CardView) binding.llInfinityBanner.cardView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String infinity_ad_text = CommonUtil.AD_TEXT_KEY;
                        // Logs the payment source before the payment screen starts, using the same
                        // source string that is passed in the bundle.
                        CommonUtil.Companion.logPaymentSource(getActivity(), "LearnTab Header Document");

                        Intent intent;
                        intent = new Intent(getActivity(), PaymentBaseActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "LearnTab Header Document");
                        // Reads the title at click time, so the payment screen receives whatever
                        // text showInfinityAdCard placed in the banner.
                        bundle.putString("ad_text", binding.llInfinityBanner.tvTitle.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        Bundle bundle1= new Bundle();
                        bundle1.putString("Ad_Text",binding.llInfinityBanner.tvTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c",bundle1);
                    }
                });

                ((CardView) binding.infinityOld.oldAdCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String infinity_ad_text = CommonUtil.AD_TEXT_KEY;
                        CommonUtil.Companion.logPaymentSource(getActivity(), "LearnTab Header Document");

                        Intent intent;
                        intent = new Intent(getActivity(), PaymentBaseActivity.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "LearnTab Header Document");
                        // The old-layout click passes its title under ad_text_old, and the event
                        // afterwards uses the _c_o suffix. This keeps the two ad layouts apart in
                        // analytics.
                        bundle.putString("ad_text_old", binding.infinityOld.oldAdTitle.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        Bundle bundle1= new Bundle();
                        bundle1.putString("Ad_Text",binding.infinityOld.oldAdTitle.getText().toString());
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c_o",bundle1);
                    }
                });
            } else {
                ((LinearLayout) binding.llInfinityBanner.container).setVisibility(View.GONE);
                ((LinearLayout) binding.infinityOld.oldRoot).setVisibility(View.GONE);
            }

            // Both cards are dispatched by view id in this fragment's onClick.
            binding.cvViewedVideoDocs.setOnClickListener(this);
            binding.cvSavedVideoDocs.setOnClickListener(this);
        }

        // These two calls run on every onCreateView, including reuse of an existing binding.
        // Adapters and listeners are therefore rebuilt each time the view is created.
        setSmallCard();
        setDocsData();

        return binding.root;
    }

    // Inflates the layout and fails with the id's name when a required child view is missing.
    private RecommendedDocBinding inflateBinding() {
        // Inflated without a parent; the fragment framework attaches the returned root itself.
        View view = getLayoutInflater().inflate(R.layout.fragment_recommended_doc, null, false);
        findRequiredView(view, R.id.cvAttemptedTest);
        CardView cvDynamicTestOthers = findRequiredView(view, R.id.cvDynamicTestOthers);
        CardView cvMarkedForReview = findRequiredView(view, R.id.cvMarkedForReview);
        findRequiredView(view, R.id.cvOtherOptions);
        CardView cvSavedVideoDocs = findRequiredView(view, R.id.cvSavedVideoDocs);
        CardView cvUnAttemptedTest = findRequiredView(view, R.id.cvUnAttemptedTest);
        CardView cvViewMore1 = findRequiredView(view, R.id.cvViewMore1);
        CardView cvViewedVideoDocs = findRequiredView(view, R.id.cvViewedVideoDocs);
        // The included ad, banner and weak-topics layouts are bound from their container views, so
        // their children are reached through nested bindings.
        InfinityOldAdBinding infinityOld = InfinityOldAdBinding.bind(findRequiredView(view, R.id.infinityOld));
        LinearLayout llBuyTogether = findRequiredView(view, R.id.llBuyTogether);
        LinearLayout llCourseNotViewed = findRequiredView(view, R.id.llCourseNotViewed);
        AdBannerBinding llInfinityBanner = AdBannerBinding.bind(findRequiredView(view, R.id.llInfinityBanner));
        LinearLayout llNoData = findRequiredView(view, R.id.llNoData);
        LinearLayout llParent = findRequiredView(view, R.id.llParent);
        LinearLayout llPopularTests = findRequiredView(view, R.id.llPopularTests);
        LinearLayout llRecommendedContent = findRequiredView(view, R.id.llRecommendedContent);
        LinearLayout llRecommendedTests = findRequiredView(view, R.id.llRecommendedTests);
        LinearLayout llTopCourses = findRequiredView(view, R.id.llTopCourses);
        LinearLayout llTrendingContent = findRequiredView(view, R.id.llTrendingContent);
        WeakTopicsBinding llWeakTopics = WeakTopicsBinding.bind(findRequiredView(view, R.id.llWeakTopics));
        RelativeLayout root = (RelativeLayout) view;
        NestedScrollView nScrollView = findRequiredView(view, R.id.nScrollView);
        RecyclerView rvBuyTogether = findRequiredView(view, R.id.rvBuyTogether);
        findRequiredView(view, R.id.rvContent);
        RecyclerView rvCourseNotViwed = findRequiredView(view, R.id.rvCourseNotViwed);
        RecyclerView rvPopularTests = findRequiredView(view, R.id.rvPopularTests);
        RecyclerView rvRecommendedContent = findRequiredView(view, R.id.rvRecommendedContent);
        RecyclerView rvRecommendedTests = findRequiredView(view, R.id.rvRecommendedTests);
        RecyclerView rvTopCourses = findRequiredView(view, R.id.rvTopCourses);
        RecyclerView rvTrendingContent = findRequiredView(view, R.id.rvTrendingContent);
        findRequiredView(view, R.id.tvAttemptedTest);
        findRequiredView(view, R.id.tvCourseNotViewed);
        findRequiredView(view, R.id.tvDynamicTestOthers);
        findRequiredView(view, R.id.tvMarkedForReview);
        findRequiredView(view, R.id.tvNoData);
        TextView tvPopularTest = findRequiredView(view, R.id.tvPopularTest);
        findRequiredView(view, R.id.tvRecommendedDoc);
        findRequiredView(view, R.id.tvRecommendedTest);
        findRequiredView(view, R.id.tvSavedVideoDocs);
        findRequiredView(view, R.id.tvTopCoursesLabel);
        findRequiredView(view, R.id.tvTrendingContent);
        findRequiredView(view, R.id.tvUnAttemptedTest);
        TextView tvViewMore1 = findRequiredView(view, R.id.tvViewMore1);
        TextView tvViewallBuyTogether = findRequiredView(view, R.id.tvViewallBuyTogether);
        findRequiredView(view, R.id.tvViewedVideoDocs);
        // The constructor argument order must match RecommendedDocBinding's constructor. Swapping
        // two views of the same type would compile but bind the wrong widgets.
        return new RecommendedDocBinding(root, cvDynamicTestOthers, cvMarkedForReview, cvSavedVideoDocs,
                cvUnAttemptedTest, cvViewMore1, cvViewedVideoDocs, infinityOld, llBuyTogether, llCourseNotViewed,
                llInfinityBanner, llNoData, llParent, llPopularTests, llRecommendedContent, llRecommendedTests,
                llTopCourses, llTrendingContent, llWeakTopics, nScrollView, rvBuyTogether, rvCourseNotViwed,
                rvPopularTests, rvRecommendedContent, rvRecommendedTests, rvTopCourses, rvTrendingContent,
                tvPopularTest, tvViewMore1, tvViewallBuyTogether);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findRequiredView(View root, int id) {
        // findChildViewById searches below the given root for the id and returns null when nothing
        // matches.
        View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // The message carries the full resource name of the missing id, which identifies the
            // layout entry to check.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The unchecked cast trusts the caller's target type, so a mismatch surfaces as a
        // ClassCastException at the assignment site.
        return (T) child;
    }

    private void setSmallCard(){
        // After starting the test-creation screen, a fade transition is applied only while the
        // fragment is still attached to an activity.
        binding.cvDynamicTestOthers.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_createOwnTest",null);
            startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
            if(getActivity() != null){
                getActivity().overridePendingTransition(R.animator.fade_in, R.animator.fade_out);
            }
        });

        binding.cvMarkedForReview.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_mark_for_review",null);
            startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
        });

        binding.cvUnAttemptedTest.setOnClickListener(v -> {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_unattempted_tests",null);
            // Moves the host's pager to page 1 instead of starting a new activity.
            if(getActivity() != null){
                ((RecommendedTestActivity)getActivity()).viewPager.setCurrentItem(1);
            }
        });
    }
    private void setDocsData(){
        // Both weak-topic adapters are bound to the final lists, so filling those lists and
        // notifying the adapters updates the horizontal rows.
        docAdapter = new CategoryAdapter2(getActivity(), docItems, 4);
        docAdapterSecondary = new DocHorizontalAdapterSecondary(getActivity(), docItemsSecondary, 4);
        ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setAdapter(docAdapter);
        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);
        ((RecyclerView) binding.llWeakTopics.rvPopularItems).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setNestedScrollingEnabled(false);
        // The adapter is built and attached once more. The adapter kept in docAdapter is the one
        // that stays on rvRecommendedItems.
        docAdapter = new CategoryAdapter2(getActivity(), docItems, 4);
        ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) binding.llWeakTopics.rvPopularItems).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) binding.llWeakTopics.rvRecommendedItems).setAdapter(docAdapter);
        ((RecyclerView) binding.llWeakTopics.rvPopularItems).setAdapter(docAdapterSecondary);
       
        // popularTests has entries only when showRecommendations added cached tests earlier in
        // onCreateView. In that case the recommended-tests section is shown and clicks open tests
        // with the "Recommended Tests" source.
        if (popularTests.size() != 0) {
            binding.llRecommendedTests.setVisibility(View.VISIBLE);
            binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvRecommendedTests.setAdapter(new RecommendedTestsAdapter(getActivity(), popularTests, (position, v) -> NavigationUtil.openTest(getActivity(), popularTests.get(position).getTestId(), popularTests.get(position).getCourseId(), 0, "Recommended Tests")));

        }

        // When recommendedTests is empty, the popular-tests section is filled from the
        // old-recommendations cache or fetch. The same date, outdated-date and missing-response
        // checks as the other sections decide which.
        if (recommendedTests.size() != 0) {
            binding.llPopularTests.setVisibility(View.VISIBLE);
            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvPopularTests.setAdapter(new RecommendedTestsAdapter(getActivity(), recommendedTests, (position, v) -> NavigationUtil.openTest(getActivity(), recommendedTests.get(position).getTestId(), recommendedTests.get(position).getCourseId(), 0, "Popular Tests")));
        }else{
            if (preferences.getString("RECOMENDATION_OLD_API_DATE", "").isEmpty()) {
                fetchOldRecommendations();
            } else {
                if (!TextUtils.isEmpty(preferences.getString("RECOMENDATION_OLD_API_DATE", ""))
                        && DateUtil.isOutdated(preferences.getString("RECOMENDATION_OLD_API_DATE", ""))) {
                    fetchOldRecommendations();
                } else {

                    if (preferences.getString("RECOMMENDED_OLD_API_RESPONSE", "").isEmpty()) {
                        fetchOldRecommendations();
                    } else {

                        // The cached JSON is parsed back into a RecommendationResponse, and
                        // showOldRecommendations decides whether the section is visible.
                        showOldRecommendations(new Gson().fromJson(
                                preferences.getString("RECOMMENDED_OLD_API_RESPONSE", ""), RecommendationResponse.class));
                    }
                }

            }
        }
        binding.tvViewallBuyTogether.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    binding.tvViewallBuyTogether.setVisibility(View.GONE);
                    // Raising visibleCount to the full list size and notifying the adapter shows
                    // every bundle. The try block catches the failure raised when this is clicked
                    // before showBuyTogether has created the adapter.
                    buyTogetherAdapter.visibleCount =   buyTogetherItems.size();
                    buyTogetherAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        binding.cvViewMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cvViewMore1.setVisibility(View.GONE);
               // showTopCourses turns off the divider on the fifth course and shows this card only
               // when there are more than five courses. Expanding the list restores that divider
               // and shows all of them.
               topCourses.get(4).setShowDivider(true);
                topCoursesAdapter.visibleCourseCount =  topCourses.size();
                topCoursesAdapter.notifyDataSetChanged();
            }
        });


        // The popular-tests header text depends on the cached subscription state.
        if(userCacheManager.isSubscribed() == true){
            binding.tvPopularTest.setText("Popular Tests on LearnPoint");
        }else{
            binding.tvPopularTest.setText("Free Tests on LearnPoint");
        }
    }
    /**
     * Shows the tests of an old-style recommendation response in the popular-tests section, or
     * hides the section when the list is null or empty. Clicks open the chosen test with the
     * "Popular Tests" source.
     */
    public final void showOldRecommendations(RecommendationResponse resp) {

        if(resp.getTests()!= null && resp.getTests().size() != 0) {
            binding.llPopularTests.setVisibility(View.VISIBLE);
            binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvPopularTests.setAdapter(new RecommendedTestsAdapter(getActivity(), resp.getTests(), (position, v) -> NavigationUtil.openTest(getActivity(), resp.getTests().get(position).getTestId(), resp.getTests().get(position).getCourseId(), 0, "Popular Tests")));
        }else{
            binding.llPopularTests.setVisibility(View.GONE);
        }
    }
    /**
     * Renders a RecommendationResponse. Contents fill the recommended-content list; when there are
     * none, the no-data view is shown and llParent is hidden. Tests are appended to popularTests
     * and shown in the recommended-tests list.
     */
    public final void showRecommendations(RecommendationResponse resp) {

        if (resp.getContents() != null && resp.getContents().size() != 0) {
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            binding.rvRecommendedContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            if (getActivity() != null) {
                // The click handler reads the response's contents list by adapter position, so it
                // always matches the list handed to the adapter. Unlike the onCreateView version,
                // it passes no click source.
                binding.rvRecommendedContent.setAdapter(new ContentAdapter3(getActivity(), new ItemClickCallback2() {
                    @Override
                    public void onItemClick(int position, View view) {
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recommend_click",null);
                        Content item = resp.getContents().get(position);
                        Intent intent;
                        if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(getActivity(), DocViewerActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContentDisplayActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getConId());
                        bundle.putString("contentType", item.getContentType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, resp.getContents()));
            }
        } else {
            binding.llRecommendedContent.setVisibility(View.GONE);
            binding.llNoData.setVisibility(View.VISIBLE);
            binding.llParent.setVisibility(View.GONE);
        }
        Objects.toString(resp.getTests());
        // This runs after the content branch, so tests make llRecommendedContent visible even when
        // contents were empty. llNoData and llParent keep the state set above.
        if (resp.getTests() != null && resp.getTests().size() != 0) {
            // The tests are appended without clearing the list, so each call adds them to whatever
            // popularTests already holds.
            popularTests.addAll(resp.getTests());
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            binding.llRecommendedTests.setVisibility(View.VISIBLE);
            binding.rvRecommendedTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvRecommendedTests.setAdapter(new RecommendedTestsAdapter(getActivity(), resp.getTests(),
                    (position, v) -> NavigationUtil.openTest(getActivity(), resp.getTests().get(position).getTestId(), resp.getTests().get(position).getCourseId(), 0, "Recommended Tests")));
        }
    }
    /**
     * Requests buy-together bundles for the stored category with RxJava. The request runs on the
     * io scheduler and results are delivered on the Android main thread, so onNext can touch
     * views.
     */
    public final void getBuyTogethr(){
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY","apiKey");
        builder.add(userCacheManager.getToken(),"token");
        builder.add(preferences.getString("catId","0"),"catId");
        CommonParams params = new CommonParams(builder);
        params.toString();
        RestClient.getRxApiService().getBuyTogethrContent(params.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BundleListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BundleListResponse resp) {
                        Gson gson = new Gson();
                        // The response and today's date are stored before the isAdded check. The
                        // cache is therefore refreshed even when the fragment has been detached
                        // and nothing is rendered.
                        preferences.edit().putString("BUNDLE_BUY_TOGETHER",gson.toJson(resp)).apply();
                        preferences.edit().putString("BUNDLE_BUY_TOGETHER_DATE", DateUtil.getCurrentDate()).apply();
                        if (resp != null && isAdded() ) {
                            showBuyTogether(resp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave the buy-together section in whatever state it already had.
                        e.getMessage().toString();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Sends the top-classes request through Retrofit's asynchronous enqueue. Handling of the
     * result is left to TopClassesCallback, which receives this fragment and the request
     * parameters.
     */
    public final void getTopCourse(){
        CommonParams.Builder builder1 = new CommonParams.Builder();
        builder1.add("YOUR_API_KEY","apiKey");
        builder1.add(userCacheManager.getToken(), "token");
        CommonParams params = new CommonParams(builder1);
        RestClient.getApiService().getTopClasses(params.getMap())
                .enqueue(new TopClassesCallback(this, getActivity(), params.toString()));
    }
    /**
     * Rebuilds the buy-together section from a bundle response. It gives each item a cycling
     * color, creates a new adapter over the shared list, and caps the initial display at five rows
     * behind a view-all link.
     */
    public final void showBuyTogether(BundleListResponse bundles)  {

    if(buyTogetherItems != null){
        // The list is cleared first, so repeated calls from onResume or a new fetch replace the
        // items instead of adding to them.
        buyTogetherItems.clear();
    }

        ArrayList colorList = new ArrayList<>();
        colorList.add(R.color.infinityColor1);
        colorList.add(R.color.infinityColor2);
        colorList.add(R.color.infinityColor3);

       if(bundles != null){
           if( bundles.getData() != null && bundles.getData().size() != 0){
                binding.rvBuyTogether.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                // i cycles 0, 1, 2, 0, and so on; it is reset once it passes 2. For five bundles,
                // the colors assigned are infinityColor1, 2, 3, 1, 2.
                int i = 0;
               for(BundleItem item : bundles.getData()){
                   if(i > 2){
                       i = 0;
                   }
                   item.setColor((Integer) colorList.get(i));
                   buyTogetherItems.add(item);
                   i = i+1;
               }
               FragmentActivity activity = requireActivity();
               BuyTogetherAdapter.OnBundleClick buyTogetherCallback = bundle -> {
                   Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                   intent.putExtra("catId", preferences.getString("catId", "0"));
                   intent.putExtra("catName", preferences.getString("catName", "0"));
                   // bundleId is parsed with Integer.parseInt, so a non-numeric id throws
                   // NumberFormatException when the bundle is clicked.
                   intent.putExtra("bundleId", Integer.parseInt(bundle.getBundleId()));
                   startActivity(intent);
               };
               buyTogetherAdapter = new BuyTogetherAdapter(activity, buyTogetherItems, buyTogetherCallback);
                // With more than five items, only five are shown and the view-all link appears.
                // For example, eight bundles show five rows, and clicking the link raises
                // visibleCount to eight.
                if(buyTogetherItems.size() > 5){
                    binding.tvViewallBuyTogether.setVisibility(View.VISIBLE);
                    buyTogetherAdapter.visibleCount =   5;
                }else {
                    binding.tvViewallBuyTogether.setVisibility(View.GONE);
                    buyTogetherAdapter.visibleCount =   buyTogetherItems.size();

                }
                binding.rvBuyTogether.setAdapter(buyTogetherAdapter);

                if(buyTogetherItems.size() == 0){
                    binding.llBuyTogether.setVisibility(View.GONE);
                }

           }else {
               binding.llBuyTogether.setVisibility(View.GONE);
           }
       }else {
           binding.llBuyTogether.setVisibility(View.GONE);
       }
    }
    /**
     * Renders top courses: all of them when there are five or fewer, otherwise the first five plus
     * a "View N more" card. It also tallies course counts per category name.
     */
    public final void showTopCourses(ArrayList<Course> courses){

        if(courses.size() != 0){
            HashMap<String, Integer> map = new HashMap<>();
            ArrayList<String> catName =  new ArrayList();
            Iterator courseIterator = courses.iterator();
            while(courseIterator.hasNext()){

                Course item = (Course)courseIterator.next();
                // A course counts only when it has a non-empty category name and category id. The
                // tally is keyed by name, so two ids sharing one name are counted together.
                if(!TextUtils.isEmpty(item.getCategoryName()) && !catName.contains(item.getCategoryName())){
                    catName.add(item.getCategoryName());
                }
                if(!TextUtils.isEmpty(item.getCategoryName()) && !TextUtils.isEmpty(item.getCategoryId())){
                    Integer temp = map.get(item.getCategoryName());
                    if (map.get(item.getCategoryName()) == null) {
                        temp = 0;
                    }
                    map.put(item.getCategoryName(), temp+1);
                }
            }
            // The highest count wins. Because the comparison is strictly greater, a tie keeps
            // whichever entry the HashMap iterates first. For example, tallies A=2 and B=1 select
            // A.
            Map.Entry<String, Integer> maxEntry = null;
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                    maxEntry = entry;
                }
            }
            String mostViewedCategory = null;
            if (maxEntry != null) {
                // Only the part of the category name before the first plus sign is kept;
                // "Maths+Science" becomes "Maths".
                mostViewedCategory = maxEntry.getKey().split("\\+")[0];
            }

            // courseList is the same object as topCourses, so clearing and refilling it updates
            // the list read by the view-more click.
            ArrayList<Course> courseList = topCourses;

            if(courseList != null ){
                courseList.clear();
            }
            courseList.addAll(courses);

            topCoursesAdapter = new CourseListAdapter2(getActivity(),new MultiPurposeFragmentCallback(this,4),courseList);

            // Example: with 8 courses, item_count stays 5, the fifth course loses its divider, and
            // the card reads "View 3 more". With 4 courses, all 4 show and the card is hidden.
            int item_count = 5;
              if(courses.size() <= 5){
                  item_count = courses.size();
                  binding.cvViewMore1.setVisibility(View.GONE);
              }else{
                  int size = courses.size() - 5;
                  // courses and topCourses hold the same Course objects, so this divider change is
                  // the one the view-more click later undoes through topCourses.get(4).
                  courses.get(4).setShowDivider(false);
                  binding.tvViewMore1.setText(String.format(Locale.ROOT, "View %d more", size));
                  binding.cvViewMore1.setVisibility(View.VISIBLE);
              }
            topCoursesAdapter.visibleCourseCount = item_count;

            binding.rvTopCourses.setNestedScrollingEnabled(false);
            binding.rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvTopCourses.setAdapter(topCoursesAdapter);
            binding.llTopCourses.setVisibility(View.VISIBLE);

        }else {
            binding.cvViewMore1.setVisibility(View.GONE);
            binding.llTopCourses.setVisibility(View.GONE);
        }

    }
    /**
     * Fetches trending content. On success it renders the list first and then stores the list and
     * today's date. On error it hides the trending section.
     */
    public final void fetchTrendingContent(){

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        final CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getTrendingContent(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(),"TrendingContent", params.toString()) {
                    @Override
                    public void success(final ArrayList<Content> trendingCont) {

                        showTrendingContent(trendingCont);
                        preferences.edit().putString("TRENDING_CONTENT_API_RESPONSE", new Gson().toJson(trendingCont)).apply();
                        preferences.edit().putString("TRENDING_CONTENT_API_DATE", DateUtil.getCurrentDate()).apply();
                    }

                    @Override
                    public void onError(APIError error) {
                        binding.llTrendingContent.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Shows the trending-content list, or hides the section when the list is null or empty. Clicks
     * route content types "t" and "p" to DocViewerActivity and every other type to
     * ContentDisplayActivity.
     */
    public final void showTrendingContent(ArrayList<Content> contents){

        if(contents != null && contents.size() != 0){
            binding.llTrendingContent.setVisibility(View.VISIBLE);
            binding.rvTrendingContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            if (getActivity() != null) {
                RecommendedDocFragment.this.binding.rvTrendingContent.setAdapter(new ContentAdapter3(getActivity(), new ItemClickCallback2() {
                    @Override
                    public void onItemClick(int position, View view) {
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_popular",null);
                        Content item = contents.get(position);
                        Intent intent;
                        if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(getActivity(), DocViewerActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContentDisplayActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getConId());
                        bundle.putString("contentType", item.getContentType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, contents));
            }
        }else{
            binding.llTrendingContent.setVisibility(View.GONE);
        }

    }
    /**
     * Fetches old-style recommendations. On success it stores the response and date and renders
     * them through showOldRecommendations. Errors leave the popular-tests section unchanged.
     */
    public final void fetchOldRecommendations(){

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        Bundle bundle=new Bundle();
        bundle.putString("apiname","apiCallForOldRecommendations");
        bundle.putString("params",params.getMap().toString());

        RestClient.getApiService().getOldRecommendations(params.getMap())
                .enqueue(new ResponseResolver<RecommendationResponse>(getActivity(),"Recommendations_Old", params.toString()) {
                    @Override
                    public void success(RecommendationResponse resp) {
                        preferences.edit().putString("RECOMMENDED_OLD_API_RESPONSE", new Gson().toJson(resp)).apply();
                        preferences.edit().putString("RECOMENDATION_OLD_API_DATE", DateUtil.getCurrentDate()).apply();
                        showOldRecommendations(resp);

                    }

                    @Override
                    public void onError(APIError error) {

                    }
                });
    }

    /**
     * Requests recommendations. The response is handled by RecommendationsResolver, which receives
     * this fragment and the request parameters.
     */
    public final void fetchRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);

        RestClient.getApiService().getRecommendations(params.getMap()).enqueue(new RecommendationsResolver(this,getActivity(), params.toString()));

    }


    @Override
    public final void onClick(View view) {

        if(view.getId()== R.id.cvViewedVideoDocs){
            firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed",null);
            if (getActivity() != null) {
            ((RecommendedDocActivity)getActivity()).binding.viewPager.setCurrentItem(3);
            }
        }

            if(view.getId() == R.id.cvSavedVideoDocs){
                firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_saved",null);
                if (getActivity() != null) {
                ((RecommendedDocActivity)getActivity()).binding.viewPager.setCurrentItem(4);
                }
            }

    }
    @Override
    public final void onResume() {
        super.onResume();
        // A non-empty trendingContents field is rendered directly. When it is empty, the stored
        // date and response decide between showing the cached list and fetching a new one.
        if (trendingContents == null || trendingContents.size() == 0) {
            if(preferences.getString("TRENDING_CONTENT_API_DATE", "").isEmpty()){
                fetchTrendingContent();
            }else{
                if (!TextUtils.isEmpty(preferences.getString("TRENDING_CONTENT_API_DATE", "")) &&
                        DateUtil.isOutdated(preferences.getString("TRENDING_CONTENT_API_DATE", ""))){
                    fetchTrendingContent();
                }else{
                if (preferences.getString("TRENDING_CONTENT_API_RESPONSE", "").isEmpty()){
                    fetchTrendingContent();
                }else{
                    ArrayList<Content> contentList = new ArrayList<>();
                    String response = preferences.getString("TRENDING_CONTENT_API_RESPONSE", "");
                    // The cached JSON is parsed back into a list of Content and rendered through
                    // showTrendingContent.
                    contentList = new Gson().fromJson(response, new TypeToken<ArrayList<Content>>() {}.getType());
                    showTrendingContent(contentList);
                 }
                }
            }
        } else {
            binding.llTrendingContent.setVisibility(View.VISIBLE);
            binding.rvTrendingContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            if (getActivity() != null) {
                // Unlike showTrendingContent, clicks from this list also pass the Learn click
                // source to the opened screen.
                RecommendedDocFragment.this.binding.rvTrendingContent.setAdapter(new ContentAdapter3(getActivity(), new ItemClickCallback2() {
                    @Override
                    public void onItemClick(int position, View view) {
                        firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_popular",null);
                        Content item = trendingContents.get(position);
                        Intent intent;
                        if (item.getContentType().equalsIgnoreCase("t") || item.getContentType().equalsIgnoreCase("p")) {
                            intent = new Intent(getActivity(), DocViewerActivity.class);
                        } else {
                            intent = new Intent(getActivity(), ContentDisplayActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", item.getConId());
                        bundle.putString("contentType", item.getContentType());
                        bundle.putString("click_src_name", "Learn");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, trendingContents));
            }
        }
        // Bundles are fetched when no date is stored, when the stored date is outdated, or when no
        // response is stored. Otherwise the cached bundle JSON is rendered.
        if(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "").isEmpty()){
            getBuyTogethr();
        }else {
            if (!TextUtils.isEmpty(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", "")) &&
                    DateUtil.isOutdated(preferences.getString("BUNDLE_BUY_TOGETHER_DATE", ""))){
                getBuyTogethr();
            } else{
                if (preferences.getString("BUNDLE_BUY_TOGETHER", "").isEmpty()) {
                    getBuyTogethr();
                } else {
                    String response = preferences.getString("BUNDLE_BUY_TOGETHER", "");
                    BundleListResponse saveItem = new Gson().fromJson(response, BundleListResponse.class);
                    showBuyTogether(saveItem);
                }
            }
        }
        // Whether top courses are stale is decided by the buy-together date key. TOP_CLASSES_DATA
        // is checked only once that date counts as fresh, and it then chooses between rendering
        // the cache and fetching.
        if(preferences.getString("BUNDLE_BUY_TOGETHER_DATE","").isEmpty()){
            getTopCourse();
        }else {
            if (!TextUtils.isEmpty(preferences.getString("BUNDLE_BUY_TOGETHER_DATE","")) &&
                    DateUtil.isOutdated(preferences.getString("BUNDLE_BUY_TOGETHER_DATE",""))){
                getTopCourse();
            }else{
                if (preferences.getString("TOP_CLASSES_DATA","").isEmpty()) {
                    getTopCourse();
                } else {

                    String response = preferences.getString("TOP_CLASSES_DATA", "");
                    ArrayList<Course>  list = new ArrayList<>();
                    // The cached JSON must be a list of Course objects. It is passed to
                    // showTopCourses, which reads its size first.
                    list = new Gson().fromJson(response, new TypeToken<ArrayList<Course>>() {}.getType());
                    showTopCourses(list);
                }
            }
        }
    }
}
