/*
 * Builds a test-practice screen whose host activity is cast to RecommendedDocActivity throughout.
 * The first onCreateView binds the layout once and loads enrolled courses from the host's JSON, or
 * requests them over the network when that leaves the list empty. It also sets up the course list,
 * ad cards and attempted-test list. Every later call reuses that binding but rebinds the click
 * listeners, reloads cached weak topics and questions from preferences, and reapplies the first
 * category of interest. Choosing a category narrows allCourses into filteredCourses, which the
 * course adapter shows. Attempted tests are paged in through the view-more button with an RxJava
 * request whose results go to ResultObserver.
 */
package com.valmerix.fragment;

import androidx.viewbinding.ViewBindings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.EnrolledCoursesCallback;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PracticeReviseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.ResultObserver;
import com.valmerix.adapter.ActionClickListener;
import com.valmerix.adapter.AttemptedTestAdapter;
import com.valmerix.adapter.CategoryAdapter2;
import com.valmerix.adapter.CategoryAdapter4;
import com.valmerix.adapter.CourseListAdapter5;
import com.valmerix.adapter.DocHorizontalAdapterSecondary;
import com.valmerix.callback.ActionCallback;
import com.valmerix.databinding.AdBannerBinding;
import com.valmerix.databinding.BottomSheetBinding2;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.FragmentUnattemptedTestBinding;
import com.valmerix.databinding.InfinityOldAdBinding;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.databinding.ReattemptTestBinding;
import com.valmerix.databinding.WeakTopicsBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.LearnDataModel;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;

public class UnAttemptedTestFragment extends Fragment {
    /**
     * Courses of the selected category. The field is reassigned by filterCoursesByCategory and the
     * same list is pushed into courseAdapter.courses, so the course click handler, which reads
     * this field at click time, indexes the list the adapter shows.
     */
    public List<Course> filteredCourses = new ArrayList();
    public FirebaseAnalytics analytics;
    /**
     * Starts empty. It is replaced only when the host's JSON parses to a non-empty list, and an
     * empty list here is what triggers the enrolled-courses network request.
     */
    public List<Course> allCourses = new ArrayList();
    public CategoryAdapter2 weakTopicAdapter = null;
    public DocHorizontalAdapterSecondary weakQuestionAdapter = null;
    public ArrayList weakTopics;
    /**
     * Final list shared with testAdapter. The test click handlers and showTestOptions index into
     * it by adapter position, and the view-more handler sizes its notifications from it.
     */
    public final ArrayList<Test> attemptedTests = new ArrayList<>();
    /**
     * Captured once, when the binding is first built, as the inverse of userCache.isSubscribed().
     * showTestOptions reads it to strip the view-answer icon.
     */
    public boolean isFreeUser;
    public AlertDialog dialog;

    public ArrayList weakQuestions;
    public FragmentActivity hostActivity;
    public FragmentUnattemptedTestBinding binding;
    public boolean isSubscribed;
    public String selectedCourseId;
    public String selectedCourseName;
    public CourseListAdapter5 courseAdapter;
    public UserCacheManager userCache;
    public HashMap<String, ArrayList<Test>> testsByCourse;
    public LinearLayoutManager layoutManager;
    /**
     * Time of the last course-row tap, from SystemClock.elapsedRealtime(), used to ignore repeated
     * taps.
     */
    public long lastClickTime = 0;
    public SharedPreferences preferences;
    public AlertDialog loadingDialog = null;
    /**
     * Static, so every instance shares it. "TESTACTIVITY" skips reading courses from the host, and
     * only "DOCSCREEN" lets the attempted and unattempted tabs stay visible in hideEmptyViews.
     */
    public static String sourceScreen = "";

    public int loadedCount = 0;
    public static ActionCallback testCallback;
    // 0: learn screen, 1: profile, 3: discussion screen
    public final int sourceType = 1;
    public AttemptedTestAdapter testAdapter;
    public final ArrayList pendingList = new ArrayList();
    public int totalPages;
    /**
     * Zero-based counter that is incremented before each view-more request, so the first request
     * sends page 1.
     */
    public int currentPage = 0;
    /**
     * While true, view-more fetches another page. Once false, the button hides itself instead.
     */
    public boolean hasMorePages = true;
    public int scrollOffset;
    public int unusedCount;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree and the adapters are created only once. Later calls reuse them and skip
        // straight to the listener and data setup below.
        if (binding == null) {
            // Inflated with no parent and without attaching, because the root is handed back to
            // the framework. It is cast to RelativeLayout when the binding is built.
            View view = getLayoutInflater().inflate(R.layout.fragment_unattempted_test, null, false);
            // Each lookup throws a NullPointerException naming the id if the layout lacks that
            // child, so a renamed or removed view fails here rather than later.
            CardView cvAddExam = (CardView) findRequiredView(view, R.id.cvAddExam);
            CardView cvDynamicTestOthers = (CardView) findRequiredView(view, R.id.cvDynamicTestOthers);
            CardView cvMarkedForReview = (CardView) findRequiredView(view, R.id.cvMarkedForReview);
            CardView cvOtherOptions = (CardView) findRequiredView(view, R.id.cvOtherOptions);
            CardView cvPracticeNdRevise = (CardView) findRequiredView(view, R.id.cvPracticeNdRevise);
            RecyclerView elvTests = (RecyclerView) findRequiredView(view, R.id.elvTests);
            ImageView freeTag = (ImageView) findRequiredView(view, R.id.freeTag);
            InfinityOldAdBinding infinityOld = InfinityOldAdBinding.bind(findRequiredView(view, R.id.infinityOld));
            ImageView ivAddExam = (ImageView) findRequiredView(view, R.id.ivAddExam);
            AdBannerBinding llInfinityBanner = AdBannerBinding.bind(findRequiredView(view, R.id.llInfinityBanner));
            ExamSearchBinding llPlaceHolder = ExamSearchBinding.bind(findRequiredView(view, R.id.llPlaceHolder));
            WeakTopicsBinding llWeakTopics = WeakTopicsBinding.bind(findRequiredView(view, R.id.llWeakTopics));
            LinearLayout lrMainContent = (LinearLayout) findRequiredView(view, R.id.lrMainContent);
            LinearLayout lrShimmerLayout = (LinearLayout) findRequiredView(view, R.id.lrShimmerLayout);
            RecyclerView lvCourses = (RecyclerView) findRequiredView(view, R.id.lvCourses);
            RecyclerView mRecyclerView = (RecyclerView) findRequiredView(view, R.id.mRecyclerView);
            NoDataOptionsBinding nodataView = NoDataOptionsBinding.bind(findRequiredView(view, R.id.nodataView));
            NestedScrollView nsvScroller = (NestedScrollView) findRequiredView(view, R.id.nsvScroller);
            ReattemptTestBinding reattemptTest = ReattemptTestBinding.bind(findRequiredView(view, R.id.reattempt_test));
            RelativeLayout rlAttempted = (RelativeLayout) findRequiredView(view, R.id.rlAttempted);
            RecyclerView rvCourseCategories = (RecyclerView) findRequiredView(view, R.id.rvCourseCategories);
            TextView tvAddExam = (TextView) findRequiredView(view, R.id.tvAddExam);
            TextView tvAddExamTitle = (TextView) findRequiredView(view, R.id.tvAddExamTitle);
            TextView tvAttempted = (TextView) findRequiredView(view, R.id.tvAttempted);
            // these views are required by the layout but not kept in the binding
            findRequiredView(view, R.id.tvChapterMenu);
            findRequiredView(view, R.id.tvDynamicTestOthers);
            findRequiredView(view, R.id.tvMarkedForReview);
            findRequiredView(view, R.id.tvPracticeNdRevise);
            TextView tvQuotes = (TextView) findRequiredView(view, R.id.tvQuotes);
            TextView tvUnattempted = (TextView) findRequiredView(view, R.id.tvUnattempted);
            TextView tvVIewMore = (TextView) findRequiredView(view, R.id.tvVIewMore);
            View vTop = findRequiredView(view, R.id.vTop);
            View view2 = findRequiredView(view, R.id.view2);
            // Arguments go in the order the binding's constructor declares. Swapping two views of
            // the same type would compile but wire the wrong view.
            binding = new FragmentUnattemptedTestBinding((RelativeLayout) view, cvAddExam, cvDynamicTestOthers,
                    cvMarkedForReview, cvOtherOptions, cvPracticeNdRevise, elvTests, freeTag, infinityOld, ivAddExam,
                    llInfinityBanner, llPlaceHolder, llWeakTopics, lrMainContent, lrShimmerLayout, lvCourses,
                    mRecyclerView, nodataView, nsvScroller, reattemptTest, rlAttempted, rvCourseCategories, tvAddExam,
                    tvAddExamTitle, tvAttempted, tvQuotes, tvUnattempted, tvVIewMore, vTop, view2);

            if (getActivity() != null)
                hostActivity = getActivity();

            // Every context-dependent object here uses hostActivity, which stays null if the
            // fragment is not attached.
            analytics = FirebaseAnalytics.getInstance(hostActivity);
            testsByCourse = new HashMap<>();

            layoutManager = new LinearLayoutManager(hostActivity);
            userCache = new UserCacheManager(hostActivity);
            ArrayList<String> testIds = new ArrayList<>();
            preferences = PreferenceManager.getDefaultSharedPreferences(hostActivity);
            isFreeUser = !userCache.isSubscribed();
            String cDictionary = "";
            // Courses come from the host's enrolledCoursesJson unless the screen was opened from
            // the test activity. If the host is not a RecommendedDocActivity, the cast fails, the
            // error is printed and cDictionary stays empty.
            if (!Objects.equals(sourceScreen, "TESTACTIVITY")) {
                try {
                    cDictionary = ((RecommendedDocActivity) hostActivity).enrolledCoursesJson;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Gson gives null for an empty string, so the null check below covers both the skipped
            // read and a failed cast.
            List<Course> tempList = new Gson().fromJson(cDictionary, new TypeToken<List<Course>>() {
            }.getType());

            if (tempList != null && tempList.size() > 0) {
                // Courses pass through filterPaidCourses, which keeps them only where the stream
                // API exists.
                allCourses = filterPaidCourses(tempList);
            }
            // With no courses available locally, enrolled courses are requested with progress
            // included, and the callback receives this fragment so it can deliver the result.
            if (allCourses.size() == 0) {
                // The builder takes the value first and the key second, here and in the page
                // request below.
                CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
                builder.add(userCache.getUserId(), "UserId");
                builder.add(1, "ShowCourseProgress");
                CommonParams params = new CommonParams(builder.add(userCache.getToken(), "token"));
                Call<CourseDictionary> call = RestClient.getApiService()
                        .getEnrolledCourses(params.getMap());
                call.enqueue(new EnrolledCoursesCallback(this, getActivity(), params.toString(), params));
            }
            courseAdapter = new CourseListAdapter5(getActivity(), filteredCourses, requireActivity().getResources().getString(R.string.select_a_course_to_practice_revise), (position, v) -> {
                // lastClickTime is updated even for an ignored tap, so steady tapping keeps
                // extending the block. For taps at 0, 800 and 1600 ms, only the first opens the
                // course, because each later tap is 800 ms after the previous one.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // ignore clicks that come within a second of the previous one
                if (elapsedRealtime - lastClickTime > 1000) {
                    // The chosen course id, title and image are saved under the practiceRevise
                    // keys before PracticeReviseActivity is opened with the id and name as extras.
                    preferences.edit().putString("practiceReviseCourseId", filteredCourses.get(position).getCourseId()).apply();
                    preferences.edit().putString("practiceReviseCourseName", filteredCourses.get(position).getTitle()).apply();
                    preferences.edit().putString("practiceReviseCourseImage", filteredCourses.get(position).getImage()).apply();

                    Intent intent = new Intent(requireActivity(), PracticeReviseActivity.class);
                    intent.putExtra("courseId", filteredCourses.get(position).getCourseId());
                    intent.putExtra("courseName", filteredCourses.get(position).getTitle());
                    startActivity(intent);
                }
                lastClickTime = elapsedRealtime;
            });
            // At this point filteredCourses is still the initial empty list. The real count is set
            // once a category is applied further down.
            courseAdapter.displayCount = filteredCourses.size();
            // Only the eighth parsed course (index 7) is highlighted, and only when at least eight
            // were parsed.
            if (tempList != null && tempList.size() > 7)
                tempList.get(7).setHighlighted(true);
            binding.tvQuotes.setText(CommonUtil.Companion.getRandomQuote(hostActivity));
            binding.lvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.lvCourses.setAdapter(courseAdapter);
            binding.llPlaceHolder.getRoot().setOnClickListener(new com.valmerix.activity.ViewClickListener(this, 11));

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
            // Both keys default to "0", which is not empty. The emptiness checks therefore fail
            // only when an empty string was stored, so the ad block mostly hinges on user data
            // being present and unsubscribed.
            String examId = sharedPrefs.getString("catId", "0");
            String examName = sharedPrefs.getString("catName", "0");

            if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(examName) && userCache.getUserData() != null && !userCache.getUserData().isSubscribed()) {
                if (!TextUtils.isEmpty(examName)) {
                    // A message_index of 2 or 5 shows the old-style ad card and hides the banner.
                    // Any other value does the reverse. Both paths log the same event and differ
                    // only in the bundle key holding the ad text.
                    int i = sharedPrefs.getInt("message_index", 0);

                    if (i == 2 || i == 5) {
                        InfinityOldAdBinding oldAdBinding = binding.infinityOld;
                        ((LinearLayout) binding.llInfinityBanner.container).setVisibility(View.GONE);
                        CommonUtil.Companion.showInfinityAdCard(hostActivity, (CardView) oldAdBinding.oldAdCard, (LinearLayout) oldAdBinding.oldAdContainer,
                                oldAdBinding.oldAdTitle, oldAdBinding.oldAdSubtitle, oldAdBinding.oldAdLabel,
                                oldAdBinding.oldAdImage, oldAdBinding.oldAdFooter, oldAdBinding.oldAdCaption,
                                examName);
                        Bundle b = new Bundle();
                        b.putString("Ad_Text_old", oldAdBinding.oldAdTitle.getText().toString());
                        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", b);
                    } else {
                        AdBannerBinding bannerBinding = binding.llInfinityBanner;
                        ((LinearLayout) binding.infinityOld.oldRoot).setVisibility(View.GONE);
                        CommonUtil.Companion.showInfinityAdCard(hostActivity, (CardView) bannerBinding.cardView, (LinearLayout) bannerBinding.contentLayout,
                                bannerBinding.tvTitle, bannerBinding.tvSubtitle, bannerBinding.badgeView,
                                bannerBinding.ivBanner, bannerBinding.tvButton, bannerBinding.tvDescription,
                                examName);
                        Bundle b = new Bundle();
                        b.putString("Ad_Text", bannerBinding.tvTitle.getText().toString());
                        analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_view", b);
                    }
                } else {
                    binding.llInfinityBanner.tvTitle.setText(R.string.all_that_you_need_to_study);
                    binding.llInfinityBanner.tvSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }

                ((CardView) binding.llInfinityBanner.cardView).setOnClickListener(new ActionClickListener(this, examId, examName, 2));
                ((CardView) binding.infinityOld.oldAdCard).setOnClickListener(new com.valmerix.Course.MultiActionClickListener5(this, examId, examName, 5));
            } else {
                ((LinearLayout) binding.infinityOld.oldRoot).setVisibility(View.GONE);
                ((LinearLayout) binding.llInfinityBanner.container).setVisibility(View.GONE);
            }

            binding.mRecyclerView.setLayoutManager(layoutManager);
            binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter shares attemptedTests and starts with the fragment's layout manager. The
            // click switch picks a behaviour from sourceType.
            testAdapter = new AttemptedTestAdapter(getActivity(), attemptedTests, 0, new AttemptedTestAdapter.AttemptedTestClickListener() {
                @Override
                public void onTestClick(int position) {
                    // Cases 0 and 1 both open the options sheet and differ only in the analytics
                    // event. Case 3 hands the test's course, test, chapter and name to the
                    // discussion destination.
                    switch (sourceType) {
                        case 0: {
                            showTestOptions(UnAttemptedTestFragment.this, position);
                            if (getActivity() != null)
                                FirebaseAnalytics.getInstance(requireActivity()).logEvent("LearnScr_headerTestScr_attempted_click", null);
                            break;
                        }
                        case 1: {
                            showTestOptions(UnAttemptedTestFragment.this, position);
                            FirebaseAnalytics.getInstance(requireActivity()).logEvent("MyProfile_TestsTab_test_click", null);
                            break;
                        }
                        case 3: {
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_TestQues_Test_click", null);
                            Bundle b = new Bundle();
                            b.putString("courseId", attemptedTests.get(position).getCourseId());
                            b.putString("testId", attemptedTests.get(position).getTestId());
                            b.putString("chapterid", attemptedTests.get(position).getChapterId());
                            b.putString("testName", attemptedTests.get(position).getTestName());

                            // This needs the fragment's view to sit inside a navigation host and
                            // the context to be a DiscusQuestionsActivity, since that cast is not
                            // guarded.
                            Navigation.findNavController(requireView()).navigate(R.id.testDiscussionFragment, b);
                            ((DiscusQuestionsActivity) requireContext()).setToolbarTitle("Discuss your tests", null);
                            break;
                        }
                    }
                }
            });
            binding.mRecyclerView.setAdapter(testAdapter);
            binding.mRecyclerView.addOnScrollListener(new TestListScrollListener(this));
            // A one-element array lets the scroll listener keep and update the previously seen
            // first visible item between callbacks.
            int[] previousFirstVisibleItem = {0};
            binding.nsvScroller.setOnScrollChangeListener(new TestsScrollChangeListener(this, previousFirstVisibleItem));
        }
        // Everything from here runs on every onCreateView, so listeners and data are rebound onto
        // the retained views.
        hideEmptyViews();
        // The unattempted tab starts selected and the attempted panel starts hidden, whatever was
        // shown before.
        binding.tvUnattempted.setSelected(true);
        binding.rlAttempted.setVisibility(View.GONE);
        binding.tvAttempted.setSelected(false);
        binding.tvUnattempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // Switching back restores the main content and the other-options card that the
                // attempted tab hides.
                binding.tvUnattempted.setSelected(true);
                binding.tvAttempted.setSelected(false);
                binding.lrMainContent.setVisibility(View.VISIBLE);
                binding.rlAttempted.setVisibility(View.GONE);
                binding.cvOtherOptions.setVisibility(View.VISIBLE);
                analytics.logEvent("LearnScr_headerTest_unatmpt", null);
            }
        });
        binding.tvAttempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                binding.tvUnattempted.setSelected(false);
                binding.tvAttempted.setSelected(true);
                binding.lrMainContent.setVisibility(View.GONE);
                binding.rlAttempted.setVisibility(View.VISIBLE);
                // Subscribers never see the upgrade prompt. Other users see it, and the vTop
                // divider is hidden to make room.
                if (userCache.getUserData().isSubscribed()) {
                    ((ConstraintLayout) binding.reattemptTest.upgradeLayout).setVisibility(View.GONE);
                } else {
                    binding.vTop.setVisibility(View.GONE);
                    ((ConstraintLayout) binding.reattemptTest.upgradeLayout).setVisibility(View.VISIBLE);
                }

                analytics.logEvent("LearnScr_headerTest_atmpt", null);
            }
        });
        binding.cvDynamicTestOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                analytics.logEvent("LearnScr_headerTestScr_createOwnTest", null);
                startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
                if (getActivity() != null) {
                    // The fade transition applies only when an activity is still attached after
                    // startActivity.
                    getActivity().overridePendingTransition(R.animator.fade_in, R.animator.fade_out);
                }
            }
        });

        binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                analytics.logEvent("LearnScr_headerTestScr_mark_for_review", null);
                startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
            }
        });
        ((TextView) binding.reattemptTest.tvUpgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Bundle bundle = new Bundle();
                // The payment screen receives its source label and loader flag as extras.
                bundle.putString("source", "Attempted Tests");
                bundle.putBoolean("loader_icon_Invisible", true);
                Intent intent = new Intent(getActivity(), PaymentBaseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        binding.tvVIewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The adapter is told to show every loaded test. For 45 tests the arguments passed
                // are 40 and 5. With 20 or fewer, the whole list is refreshed.
                testAdapter.displayCount = attemptedTests.size();
                if (attemptedTests.size() > 20) {
                    // With exactly 40 tests, this branch notifies 20 items inserted starting at
                    // position 20.
                    if (attemptedTests.size() % 20 == 0) {
                        testAdapter.notifyItemRangeInserted(attemptedTests.size() - 20, 20);
                    } else {
                        testAdapter.notifyItemRangeInserted(attemptedTests.size() - attemptedTests.size() % 20, attemptedTests.size() % 20);
                    }
                } else {
                    testAdapter.notifyDataSetChanged();
                }

                // The page counter advances before the request, so a failed request still skips
                // that page next time.
                if (hasMorePages) {
                    // Fetch next page
                    currentPage++;
                    binding.tvQuotes.setText(CommonUtil.Companion.getRandomQuote(hostActivity));
                    // Any empty-state view is hidden before the next page is requested.
                    showEmptyState(false);

                    FirebaseAnalytics.getInstance(getActivity()).logEvent("apiCallForAttemptedTest", null);
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add("YOUR_API_KEY", "apiKey");
                    builder.add(userCache.getUserId(), "UserId");
                    builder.add(currentPage, "page");
                    CommonParams params = new CommonParams(builder.add(userCache.getToken(), "token"));
                    Bundle b = new Bundle();
                    b.putString("apiname", "apiCallForAttemptedTest");
                    analytics.logEvent("UnAttemptedTestFragment", b);
                    // Errors go to AttemptedTestErrorHandler and are then replaced by an empty
                    // stream, so on failure the observer sees only completion. The call runs on
                    // the IO scheduler and delivers on the main thread.
                    RestClient.getRxApiService().getAttemptedTest(params.getMap())
                            .doOnError(new AttemptedTestErrorHandler(UnAttemptedTestFragment.this, 0))
                            .onErrorResumeNext(throwable -> Observable.empty())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultObserver(UnAttemptedTestFragment.this, 1));
                } else {
                    binding.tvVIewMore.setVisibility(View.GONE);
                }
            }
        });
        binding.cvPracticeNdRevise.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                analytics.logEvent("Practice_header_unattempt_click", null);
                CommonUtil.Companion.openPractice(requireActivity(), preferences);
            }
        });
        // New lists and adapters are created on every call, replacing any from an earlier pass,
        // before cached data fills them.
        weakQuestions = new ArrayList();
        weakTopics = new ArrayList();
        weakQuestionAdapter = new DocHorizontalAdapterSecondary(getActivity(), weakQuestions, 1);
        weakTopicAdapter = new CategoryAdapter2(getActivity(), weakTopics, 1);
        LinearLayoutManager topicsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager questionsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) binding.llWeakTopics.rvWeakTopics).setLayoutManager(topicsLayoutManager);
        ((RecyclerView) binding.llWeakTopics.rvIncorrectQuestions).setLayoutManager(questionsLayoutManager);
        ((RecyclerView) binding.llWeakTopics.rvWeakTopics).setAdapter(weakTopicAdapter);
        ((RecyclerView) binding.llWeakTopics.rvWeakTopics).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.llWeakTopics.rvIncorrectQuestions).setAdapter(weakQuestionAdapter);
        ((RecyclerView) binding.llWeakTopics.rvIncorrectQuestions).setNestedScrollingEnabled(false);

        // With no cached entry, the weak-topic panel keeps its layout defaults.
        String data = preferences.getString("weak_topic_test_caching", null);

        if (data != null) {
            // The cached JSON is parsed with LearnDataModelTypeToken. Its incorrect questions and
            // weak topics replace the list contents that both adapters were just built on.
            LearnDataModel model = new Gson().fromJson(data, new LearnDataModelTypeToken().getType());
            weakQuestions.clear();
            weakTopics.clear();
            weakQuestions.addAll(model.getIncorrectQuestions());
            weakTopics.addAll(model.getWeakTopics());

            // The whole panel is hidden only when both lists are empty. Otherwise each row below
            // is shown or hidden on its own.
            if (weakQuestions.size() == 0 && weakTopics.size() == 0) {
                ((LinearLayout) binding.llWeakTopics.llWeakTopicsContainer).setVisibility(View.GONE);
            } else {
                binding.vTop.setVisibility(View.VISIBLE);
                ((LinearLayout) binding.llWeakTopics.llWeakTopicsContainer).setVisibility(View.VISIBLE);

                // The weak-topic row and its view event appear only when at least one topic was
                // cached.
                if (weakTopics.size() != 0) {
                    if (weakTopicAdapter == null) {
                        weakTopicAdapter = new CategoryAdapter2(getActivity(), weakTopics, 1);
                    } else {
                        weakTopicAdapter.notifyDataSetChanged();
                    }
                    ((LinearLayout) binding.llWeakTopics.llImproveWeak).setVisibility(View.VISIBLE);
                    if (analytics != null) {
                        analytics.logEvent("LearnScr_prac_improve_weak_view", null);
                    }
                } else {
                    ((LinearLayout) binding.llWeakTopics.llImproveWeak).setVisibility(View.GONE);
                }

                // The incorrect-question row and its view event appear only when at least one
                // question was cached.
                if (weakQuestions.size() != 0) {
                    if (weakQuestionAdapter == null) {
                        weakQuestionAdapter = new DocHorizontalAdapterSecondary(getActivity(), weakQuestions, 1);
                    } else {
                        weakQuestionAdapter.notifyDataSetChanged();
                    }
                    ((LinearLayout) binding.llWeakTopics.llIncorrectQuestions).setVisibility(View.VISIBLE);
                    if (analytics != null) {
                        analytics.logEvent("LearnScr_prac_incrct_ques_view", null);
                    }
                } else {
                    ((LinearLayout) binding.llWeakTopics.llIncorrectQuestions).setVisibility(View.GONE);
                }
            }
        }

        int i = preferences.getInt("practiceOpenCount", 0);
        // The host is cast without a check here, so this part runs only inside a
        // RecommendedDocActivity. The first category of interest becomes the default selection.
        if (((RecommendedDocActivity) hostActivity).categoriesOfInterest.size() > 0) {
            binding.tvAddExamTitle.setText(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatName() + " package");
            // Access for the title card is checked against the first category's id.
            isSubscribed = CommonUtil.Companion.hasCategoryAccess(userCache, String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatId()));
            String item = ((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getImageUrl();
            selectedCourseId = String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatId());
            selectedCourseName = ((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatName();
            if (item != null) {
                // The first category's image URL is loaded as stored. The chip handler below
                // replaces spaces with '+' before loading.
                Picasso.get().load(item).into(binding.ivAddExam, null);
            }
            // The course list is narrowed to the first category, and the adapter gets the new list
            // and count before redrawing.
            filteredCourses = filterCoursesByCategory(String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatId()), allCourses);

            courseAdapter.courses = filteredCourses;
            courseAdapter.displayCount = filteredCourses.size();
            courseAdapter.notifyDataSetChanged();
        }
        // The category chip row is set up only when there is more than one category to choose
        // from.
        if (((RecommendedDocActivity) hostActivity).categoriesOfInterest.size() > 1) {
            CategoryAdapter4 adapter = new CategoryAdapter4(((RecommendedDocActivity) hostActivity).categoriesOfInterest, 0, (position, v) -> {
                // Picking a chip updates the selected id and name used by the view-plan button,
                // then re-filters allCourses for that category.
                selectedCourseId = String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(position).getCatId());
                selectedCourseName = ((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(position).getCatName();
                filteredCourses = filterCoursesByCategory(String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(position).getCatId()), allCourses);
                courseAdapter.courses = filteredCourses;
                courseAdapter.displayCount = filteredCourses.size();
                courseAdapter.notifyDataSetChanged();
                isSubscribed = CommonUtil.Companion.hasCategoryAccess(userCache, String.valueOf(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(0).getCatId()));
                String item = ((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(position).getImageUrl();
                if (item != null) {
                    Picasso.get().load(item.replace(" ", "+")).into(binding.ivAddExam, null);
                }
                binding.tvAddExamTitle.setText(((RecommendedDocActivity) hostActivity).categoriesOfInterest.get(position).getCatName() + " package");
            });
            // Nested scrolling is off so the outer scroll view handles scrolling for this
            // horizontal row.
            binding.rvCourseCategories.setVisibility(View.VISIBLE);
            binding.rvCourseCategories.setNestedScrollingEnabled(false);
            binding.rvCourseCategories.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.rvCourseCategories.setAdapter(adapter);
        }
        binding.tvAddExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // The plan opened is the one for the currently selected category's name and id.
                analytics.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null);
                ((RecommendedDocActivity) hostActivity).openPlan(selectedCourseName, selectedCourseId);
            }
        });
        // The same root view is returned on every call once the binding exists.
        return binding.rootView;
    }

    // Looks up a child of the inflated layout and fails the same way generated view bindings do
    private static View findRequiredView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the full package:type/name of the id, so the message names the
            // missing view exactly.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * On API 24 and above, only courses accepted by PaidCourseFilter are kept. Below that, all
     * courses are copied unfiltered. Either way a new list is returned and the input is left as it
     * was.
     */
    public final List<Course> filterPaidCourses(List<Course> courses) {
        List<Course> filteredCourses = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filteredCourses = courses.stream()
                    .filter(new PaidCourseFilter())
                    .collect(Collectors.toList());
        } else {
            filteredCourses.addAll(courses);
        }
        return filteredCourses;
    }

    /**
     * Exact string match on each course's category id, keeping the input order. For category "12"
     * and courses with ids "12", "7", "12", the first and third are returned. An empty input gives
     * an empty list.
     */
    public static ArrayList filterCoursesByCategory(String category, List<Course> courses) {
        ArrayList filteredCourses = new ArrayList();

        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).getCategoryId().equals(category))
                filteredCourses.add(courses.get(i));
        }

        return filteredCourses;
    }

    public static void showTestOptions(UnAttemptedTestFragment fragment, int position) {
        // The sheet is skipped when the fragment is detached, the adapter reported -1 as the
        // position, or the position is past the end of attemptedTests.
        if (fragment.getActivity() == null || position == -1 || position >= fragment.attemptedTests.size())
            return;

        Test testData = fragment.attemptedTests.get(position);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // The stored category id and name, each defaulting to "0", go to the view-answer handler.
        String category = preferences.getString("catId", "0");
        String superCategory = preferences.getString("catName", "0");
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity());
        BottomSheetBinding2 sheetBinding = BottomSheetBinding2.inflate(fragment.getLayoutInflater());
        dialog.setContentView(sheetBinding.root);

        TextView viewAnswer = sheetBinding.tvViewAnswer;
        if (fragment.isFreeUser) {
            // Passing zero for every side clears the view-answer icons for free users.
            viewAnswer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Both actions get the dialog so they can act on it, along with the tapped test.
        viewAnswer.setOnClickListener(new ViewAnswerClickListener(fragment, dialog, testData, category, superCategory));
        sheetBinding.tvReattempt.setOnClickListener(new ReattemptClickListener(fragment, dialog, testData));
        try {
            // The sheet is shown only while the host activity is neither finishing nor destroyed.
            if (!fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed())
                dialog.show();
        } catch (Exception e) {
            // showing the sheet is best effort
        }
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public UnAttemptedTestFragment() {
    }

    /**
     * Outside DOCSCREEN, the tabs and the attempted panel are always hidden. On DOCSCREEN they are
     * hidden only when no attempted tests are loaded, and otherwise their visibility is left as it
     * was.
     */
    public final void hideEmptyViews() {
        if (!sourceScreen.equalsIgnoreCase("DOCSCREEN")) {
            binding.tvUnattempted.setVisibility(View.GONE);
            binding.tvAttempted.setVisibility(View.GONE);
            binding.rlAttempted.setVisibility(View.GONE);
        } else if (attemptedTests.size() <= 0) {
            binding.tvUnattempted.setVisibility(View.GONE);
            binding.tvAttempted.setVisibility(View.GONE);
            binding.rlAttempted.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        View rootView = getView();
        // Without a view there is nothing to attach the key listener to.
        if (rootView == null) {
            return;
        }

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new UnAttemptedTestKeyListener(this));
    }

    /**
     * Passing true fills the no-data view with the test icon, message and an attempt-a-test button
     * wired to AttemptTestClickListener. Passing false only hides the root and leaves that content
     * in place.
     */
    public final void showEmptyState(boolean shouldShow) {
        if (shouldShow) {
            binding.nodataView.rootLayout.setVisibility(View.VISIBLE);
            binding.nodataView.emptyImageView.setImageResource(R.drawable.ic_test);
            binding.nodataView.noDataText.setText(getString(R.string.you_havnt_attempted_any_tests));
            binding.nodataView.buttonText.setText(getString(R.string.attempt_a_test));
            binding.nodataView.buttonText.setVisibility(View.VISIBLE);
            binding.nodataView.buttonText.setOnClickListener(new AttemptTestClickListener(this));
        } else {
            binding.nodataView.rootLayout.setVisibility(View.GONE);
        }
    }
}
