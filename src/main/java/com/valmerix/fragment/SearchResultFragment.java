/*
 * Shows the search results for the query held in SearchResultActivity's static fields, in sections
 * for contents, courses, tests and answered questions, plus the user's enrolled courses.
 * onCreateView binds the layout by hand, creates the lists and the adapters that hold them, and
 * starts loadSearchResults. That method blocks touches and shows a shimmer, then sends
 * searchAllV1; its results are cleared into the shared lists and drawn through
 * notifyDataSetChanged, and only on successful completion does it send searchAllV2 to
 * SearchAllV2Observer. A tap on a category in the filter row changes catName and runs the whole
 * search again, and searchFailed restores touches and offers a retry.
 */
package com.valmerix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.adapter.AnsweredQuestionAdapter;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.CourseListAdapter7;
import com.valmerix.adapter.SearchCourseAdapter;
import com.valmerix.adapter.SearchTestAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.CategoryFilterBinding;
import com.valmerix.databinding.PlaceholderBinding;
import com.valmerix.databinding.QuestionSearchResultFragmentBinding;
import com.valmerix.databinding.ShimmerBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseItem2;
import com.valmerix.datamodels.SearchAllResponse;
import com.valmerix.datamodels.SearchQuestion;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;

public class SearchResultFragment extends Fragment {

    /**
     * Built by hand in onCreateView and null before it runs, so every method that touches views
     * depends on onCreateView having returned a binding.
     */
    public QuestionSearchResultFragmentBinding binding;
    public CourseListAdapter3 questionAdapter;
    public CourseListAdapter7 categoryAdapter;
    /**
     * Each result list is passed to its adapter by reference, so it must be changed in place
     * (clear, addAll) and then followed by notifyDataSetChanged; assigning a new list would leave
     * the adapter drawing the old one.
     */
    public ArrayList<Course> questionSearchList;
    public ArrayList<Category> categoryList;
    public ArrayList<CourseItem2> contentList;
    public ArrayList<Course> courseList;
    public ArrayList<Test> testList;
    public ArrayList<AnsweredQuestion> peopleList;
    public ArrayList<SearchQuestion> questionList;
    public FragmentActivity activity;
    public FirebaseAnalytics analytics;
    public CourseListAdapter3 courseAdapter;
    public SearchTestAdapter testAdapter;
    public CourseAdapter2 contentAdapter;
    public AnsweredQuestionAdapter peopleAdapter;
    public SharedPreferences prefs;
    public boolean isFromQuestion=false;
    public CommonDialog loadingDialog;
    public UserCacheManager userCacheManager;
    public AlertDialog alertDialog;
    /**
     * Category filter sent with every search as "catName"; onCreateView replaces this default with
     * the saved preference, and selectCategory replaces it with the tapped category.
     */
    public String catName="";

    /**
     * Static, so it works on the given fragment's cached token and activity rather than on an
     * instance. CommonParams.Builder.add takes the value first and the key second. The request
     * carries the token, the API key, the content id and the query text from
     * SearchResultActivity's static fields, and is enqueued asynchronously. DiscussContentResolver
     * receives the fragment, its activity and the parameters as a string.
     */
    public static void discussContent(SearchResultFragment fragment) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(fragment.userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey");
        builder.add(SearchResultActivity.contentId, "ContentId");
        CommonParams params = new CommonParams(builder.add(SearchResultActivity.queryText, "QuestionText"));
        RestClient.getApiService().discussContent(params.getMap())
                .enqueue(new DiscussContentResolver(fragment, fragment.activity, params.toString()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled: the same code is passed on as the activity's result
        // and the activity closes; every other code is ignored.
        if (requestCode == 1578) {
            activity.setResult(1578);
            activity.finish();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the host activity as early as possible; onCreateView reads it again before using
        // it.
        activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        userCacheManager = new UserCacheManager(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Inflated without a parent and not attached, so the root's own layout parameters are
        // applied only when the fragment manager adds the returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.question_search_result_fragment, null, false);

        // Every child view of the layout must be present; a missing one leaves the block and ends in the exception below
        int id;
        missingId:
        {
            id = R.id.clAskYourQuestion;
            ConstraintLayout clAskYourQuestion = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (clAskYourQuestion == null) break missingId;
            id = R.id.cvViewAll1;
            CardView cvViewAll1 = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvViewAll1 == null) break missingId;
            id = R.id.cvViewAllDocVid;
            CardView cvViewAllDocVid = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvViewAllDocVid == null) break missingId;
            id = R.id.cvViewAllTest;
            CardView cvViewAllTest = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (cvViewAllTest == null) break missingId;
            id = R.id.ivsend;
            ImageView ivsend = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (ivsend == null) break missingId;
            id = R.id.llAllRecyclers;
            LinearLayout llAllRecyclers = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llAllRecyclers == null) break missingId;
            id = R.id.llCategoryFilter;
            View llCategoryFilter = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llCategoryFilter == null) break missingId;
            // An included layout is bound into its own binding object, which becomes one argument
            // of the fragment binding; the same applies to the placeholder and shimmer includes
            // below.
            CategoryFilterBinding categoryFilterBinding = CategoryFilterBinding.bind(llCategoryFilter);
            id = R.id.llEnrolledCoursesss;
            LinearLayout llEnrolledCoursesss = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llEnrolledCoursesss == null) break missingId;
            id = R.id.llSearchContent;
            LinearLayout llSearchContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSearchContent == null) break missingId;
            id = R.id.llSearchCourses;
            LinearLayout llSearchCourses = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSearchCourses == null) break missingId;
            id = R.id.llSearchPeople;
            LinearLayout llSearchPeople = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSearchPeople == null) break missingId;
            id = R.id.llSearchQuestion;
            LinearLayout llSearchQuestion = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSearchQuestion == null) break missingId;
            id = R.id.llSearchTest;
            LinearLayout llSearchTest = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (llSearchTest == null) break missingId;
            id = R.id.mScroll;
            NestedScrollView mScroll = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (mScroll == null) break missingId;
            id = R.id.placeholder;
            View placeholder = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (placeholder == null) break missingId;
            PlaceholderBinding placeholderBinding = PlaceholderBinding.bind(placeholder);
            id = R.id.progress_bar_small_new;
            // The view is only checked for presence here and is not kept; the binding constructor
            // takes no argument for it.
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rvEnrolledCourses;
            RecyclerView rvEnrolledCourses = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvEnrolledCourses == null) break missingId;
            id = R.id.rvSearchContent;
            RecyclerView rvSearchContent = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvSearchContent == null) break missingId;
            id = R.id.rvSearchCourses;
            RecyclerView rvSearchCourses = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvSearchCourses == null) break missingId;
            id = R.id.rvSearchPeople;
            RecyclerView rvSearchPeople = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvSearchPeople == null) break missingId;
            id = R.id.rvSearchQuestion;
            RecyclerView rvSearchQuestion = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvSearchQuestion == null) break missingId;
            id = R.id.rvSearchTest;
            RecyclerView rvSearchTest = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (rvSearchTest == null) break missingId;
            id = R.id.shimmerVIew;
            View shimmerVIew = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (shimmerVIew == null) break missingId;
            ShimmerBinding shimmerBinding = ShimmerBinding.bind(shimmerVIew);
            id = R.id.tvCoursesJoined;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvQ2;
            TextView tvQ2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvQ2 == null) break missingId;
            id = R.id.tvSearchContent;
            TextView tvSearchContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvSearchContent == null) break missingId;
            id = R.id.tvSearchCourses;
            TextView tvSearchCourses = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvSearchCourses == null) break missingId;
            id = R.id.tvSearchPeople;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvSearchQuestion;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvSearchTest;
            TextView tvSearchTest = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvSearchTest == null) break missingId;
            id = R.id.tvViewAll1;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvViewAllDocVid;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvViewAllTest;
            if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvq1;
            TextView tvq1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (tvq1 == null) break missingId;
            // The arguments follow the constructor's parameter order, so adding or removing a view
            // in the layout means changing both this call and the lookups above.
            binding = new QuestionSearchResultFragmentBinding((RelativeLayout) view,
                    clAskYourQuestion, cvViewAll1, cvViewAllDocVid, cvViewAllTest, ivsend,
                    llAllRecyclers, categoryFilterBinding, llEnrolledCoursesss, llSearchContent, llSearchCourses,
                    llSearchPeople, llSearchQuestion, llSearchTest, mScroll, placeholderBinding,
                    rvEnrolledCourses, rvSearchContent, rvSearchCourses, rvSearchPeople, rvSearchQuestion,
                    rvSearchTest, shimmerBinding, tvQ2, tvSearchContent, tvSearchCourses,
                    tvSearchTest, tvq1);

            questionSearchList = new ArrayList<>();
            categoryList = new ArrayList<>();
            contentList = new ArrayList<>();
            courseList = new ArrayList<>();
            testList = new ArrayList<>();
            questionList = new ArrayList<>();
            peopleList = new ArrayList<>();
            loadingDialog = new CommonDialog(activity);
            // The arguments may supply the category list for the filter row.
            // getParcelableArrayList can return null, so categoryList can be null from here on,
            // which the check before the filter row handles.
            if(getArguments()!=null){
                getArguments().getBoolean("isFromQuestion", false);
                categoryList = getArguments().getParcelableArrayList("categoryFilterList");
            }
            analytics = FirebaseAnalytics.getInstance(activity);
            // Logged each time the view is created, not only once per fragment instance.
            analytics.logEvent("Discuss_ask_askQues_view", null);
            binding.cvViewAll1.setOnClickListener(new SearchResultTypeOneClickListener());
            binding.cvViewAllDocVid.setOnClickListener(new SearchResultTypeTwoClickListener());
            // Each "view all" card switches the activity to another tab; this one opens tab index
            // 3.
            binding.cvViewAllTest.setOnClickListener(v -> SearchResultActivity.selectTab(3));

            // View.setOnScrollChangeListener exists only from API 23 (M), so on older devices no
            // scroll listener is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                binding.mScroll.setOnScrollChangeListener(new ScrollVisibilityListener(this));

            TextView payNowButton = (TextView) binding.shimmerVIew.tvShimmerText;
            String adTextKey = CommonUtil.AD_TEXT_KEY;
            payNowButton.setText(CommonUtil.Companion.getLoadingMessage(activity));
            // The saved category name falls back to "0" when none is stored, and that value is
            // sent as the category filter on the first search.
            catName=prefs.getString("catName", "0");
            // The filter row appears only when a non-empty list arrived; the adapter gets catName
            // to mark the current choice, and a tap goes to selectCategory with the row position.
            if(categoryList!=null&& categoryList.size()!=0) {
                categoryAdapter = new CourseListAdapter7(categoryList, catName, (position, v) -> selectCategory(position));
                ((RecyclerView) binding.llCategoryFilter.rvCategory).setVisibility(View.VISIBLE);
                ((RecyclerView) binding.llCategoryFilter.rvCategory).setNestedScrollingEnabled(false);
                ((RecyclerView) binding.llCategoryFilter.rvCategory).setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) binding.llCategoryFilter.rvCategory).setAdapter(categoryAdapter);
            }else{
                ((RecyclerView) binding.llCategoryFilter.rvCategory).setVisibility(View.GONE);
            }

            // A horizontal GridLayoutManager with span count 2 lays the courses out in two rows
            // that scroll sideways.
            binding.rvSearchCourses.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
            binding.rvSearchContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvSearchTest.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvSearchQuestion.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            peopleAdapter = new AnsweredQuestionAdapter(activity, peopleList);
            testAdapter = new SearchTestAdapter(activity, testList, new MultiPurposeFragmentCallback(this, 3));
            // The click looks up the course in courseList by the tapped position, so the list and
            // the adapter must stay the same object.
            courseAdapter = new CourseListAdapter3(activity, "Search", courseList, (position, v) -> NavigationUtil.openCourse(activity, courseList.get(position).getCourseId()));
            contentAdapter = new CourseAdapter2(activity, contentList, (position, v) -> openContent(position));
            // The answered-questions adapter is shown in the question recycler, while the people
            // recycler gets no adapter at all.
            binding.rvSearchQuestion.setAdapter(peopleAdapter);
            binding.rvSearchContent.setAdapter(contentAdapter);
            binding.rvSearchCourses.setAdapter(courseAdapter);
            binding.rvSearchTest.setAdapter(testAdapter);
            binding.rvSearchPeople.setAdapter(null);
            // Search types 2 and 3 set the same two texts; any other type keeps the texts from the
            // layout.
            if (SearchResultActivity.searchType == 2) {
                binding.tvq1.setText(getString(R.string.not_what_u_are_looking));
                binding.tvQ2.setText(getString(R.string.raise_request));
            } else if (SearchResultActivity.searchType == 3) {
                binding.tvq1.setText(getString(R.string.not_what_u_are_looking));
                binding.tvQ2.setText(getString(R.string.raise_request));
            }
            binding.clAskYourQuestion.setOnClickListener(new AskQuestionClickListener(this));

            // The request is asynchronous, so its callbacks run only after onCreateView has
            // finished wiring the enrolled-courses list below.
            loadSearchResults(SearchResultActivity.queryText, userCacheManager.getToken());

            // A fresh list replaces the one created earlier; the questionAdapter built below is
            // the only holder of this new instance.
            questionSearchList = new ArrayList<>();
            binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
            binding.rvEnrolledCourses.setHasFixedSize(false);
            binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            questionAdapter = new CourseListAdapter3(getActivity(), "ques_search", questionSearchList, (position, v) -> NavigationUtil.openCourse(activity, questionSearchList.get(position).getCourseId()));

            binding.rvEnrolledCourses.setAdapter(questionAdapter);
            // The ViewModel is scoped to this fragment, so it survives configuration changes; the
            // observer is tied to the view's lifecycle and stops receiving updates when the view
            // is destroyed.
            DiscussTabViewModel model = new ViewModelProvider(this).get(DiscussTabViewModel.class);
            model.loadData("enrolled_courses");

            model.enrolledCourses.observe(getViewLifecycleOwner(), new EnrolledCoursesObserver(this, model));
            return binding.getRoot();
        }
        // Reached only through a break in the block above; the message names the resource that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final void loadSearchResults(String query, String token) {
        // Touches stay blocked while the results load
        if(getActivity()!=null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        // Every result section and placeholder part is hidden so that only the shimmer shows while
        // the request is in flight.
        binding.llAllRecyclers.setVisibility(View.GONE);
        ((RelativeLayout) binding.placeholder.rlPlaceholder).setVisibility(View.GONE);
        binding.llEnrolledCoursesss.setVisibility(View.GONE);
        ((LinearLayout) binding.placeholder.llPlaceholder).setVisibility(View.GONE);
        TextView payNowButton = (TextView) binding.shimmerVIew.tvShimmerText;
        String adTextKey = CommonUtil.AD_TEXT_KEY;
        payNowButton.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));

        binding.shimmerVIew.shimmerLayout.startShimmer();
        // The request carries the API key, the query, the token and the current catName, so a
        // search run after selectCategory is filtered by the new category.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(query, "query");
        builder.add(token, "token");
        CommonParams params = new CommonParams(builder.add(catName, "catName"));
        Objects.toString(params.getMap());
        // Results are delivered on the main thread, because onNext changes views and adapter data
        // directly.
        RestClient.getRxApiService().searchAllV1(params.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchAllResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SearchAllResponse response) {
                    Objects.toString(response);
                    ((LinearLayout) binding.shimmerVIew.llShimmer).setVisibility(View.GONE);
                    // The three lists are emptied first, so a second search (after a category
                    // change or a retry) replaces the earlier results instead of appending to
                    // them.
                    testList.clear();
                    courseList.clear();
                    contentList.clear();
                        ((LinearLayout) binding.shimmerVIew.llShimmer).setVisibility(View.GONE);
                        binding.llEnrolledCoursesss.setVisibility(View.GONE);
                        // All sections are made visible first; the branches below either keep them
                        // or hide the ones that came back empty.
                        binding.llAllRecyclers.setVisibility(View.VISIBLE);
                        binding.llSearchContent.setVisibility(View.VISIBLE);
                        binding.llSearchTest.setVisibility(View.VISIBLE);
                        binding.llSearchCourses.setVisibility(View.VISIBLE);
                    // Taken only when all three groups are null. The shimmer stops, and the three
                    // section headers get a forward arrow and become taps that switch to another
                    // tab.
                    if (response.getCourses() == null && response.getContents() == null && response.getTests() == null) {
                        binding.llSearchContent.setVisibility(View.VISIBLE);
                        binding.llSearchTest.setVisibility(View.VISIBLE);
                        String value = CommonUtil.AD_TEXT_KEY;
                        binding.shimmerVIew.shimmerLayout.stopShimmer();
                        binding.tvSearchContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
                        binding.tvSearchContent.setOnClickListener(new ResultTypeClickListener());
                        binding.tvSearchCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
                        binding.tvSearchCourses.setOnClickListener(new SearchResultTypeOneClickListener());
                        binding.tvSearchTest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
                        binding.tvSearchTest.setOnClickListener(v -> SearchResultActivity.selectTab(3));

                    } else {
                        // Each group is drawn only when it has items. For example, 3 contents, 0
                        // courses and 2 tests leave the content and test sections visible and hide
                        // the course section.
                        if(response.getContents().size()!=0) {
                            contentList.addAll(response.getContents());
                            contentAdapter.notifyDataSetChanged();
                            binding.llSearchContent.setVisibility(View.VISIBLE);
                        }else{
                            binding.llSearchContent.setVisibility(View.GONE);
                        }
                        if(response.getCourses().size()!=0) {
                            courseList.addAll(response.getCourses());
                            courseAdapter.notifyDataSetChanged();
                            binding.llSearchCourses.setVisibility(View.VISIBLE);
                        }else{
                            binding.llSearchCourses.setVisibility(View.GONE);
                        }
                        if (response.getTests().size() != 0) {
                            testList.addAll(response.getTests());
                            testAdapter.notifyDataSetChanged();
                            binding.llSearchTest.setVisibility(View.VISIBLE);
                        }else{
                            binding.llSearchTest.setVisibility(View.GONE);
                        }

                        // Passing 0 for every side removes the forward arrows that the all-null
                        // branch may have added during an earlier search.
                        binding.tvSearchContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        binding.tvSearchTest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        binding.tvSearchCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }
                }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.getLocalizedMessage();
                        // A failed search gives the screen back (touches, no shimmer) with a retry.
                        searchFailed();
                    }

                    // By the RxJava contract onComplete and onError never both run, so the second
                    // search starts only after the first one succeeded and never after a failure.
                    @Override
                    public void onComplete() {
                        // The query is read again from SearchResultActivity rather than taken from
                        // the method parameter, and the request carries an extra sourceUrl entry
                        // besides the first request's fields.
                        String query = SearchResultActivity.queryText;
                        String token = userCacheManager.getToken();
                        CommonParams.Builder builder = new CommonParams.Builder().add(
                                "YOUR_API_KEY", "apiKey").add(query, "query");
                        builder.add(token, "token");
                        builder.add("sourceURL", "sourceUrl");
                        CommonParams params = new CommonParams(builder.add(catName, "catName"));
                        // This request is subscribed on the I/O scheduler and observed on the main
                        // thread; its result goes to SearchAllV2Observer along with this fragment
                        // and the query.
                        RestClient.getRxApiService().
                                searchAllV2(params.getMap())
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SearchAllV2Observer(SearchResultFragment.this, query));
                    }
                });
    }

    /** A tap on a category of the filter row searches again within it. */
    public final void selectCategory(int position) {
        // The new filter is kept only in the field; the preference that onCreateView reads is not
        // written here.
        catName = categoryList.get(position).getCategoryName();
        categoryAdapter.setSelectedName(catName);
        categoryAdapter.notifyDataSetChanged();
        loadSearchResults(SearchResultActivity.queryText, userCacheManager.getToken());
    }

    /**
     * A tap on a content opens it (documents "t" / "p" in the document viewer, others in the content
     * screen); the row after the first five, or the last row of a shorter list, opens the documents
     * and videos page. MultiPurposeListener's rule for this fragment, which stays out of the build.
     */
    public final void openContent(int position) {
        // For example, with 8 contents position 5 opens the tab and positions 0 to 4 open items,
        // and with 3 contents position 2 opens the tab. With an empty list the target is -1, which
        // no position matches.
        if (position == (contentList.size() > 5 ? 5 : contentList.size() - 1)) {
            SearchResultActivity.selectTab(2);
            return;
        }
        CourseItem2 item = contentList.get(position);
        // The extras carry the content id and type, plus the fixed click-source labels "Search
        // Content" and "Search".
        Bundle bundle = new Bundle();
        bundle.putLong("conId", item.getId());
        bundle.putString("contentType", item.getContentType());
        bundle.putString("click_src", "Search Content");
        bundle.putString("click_src_name", "Search");
        Intent intent = new Intent(activity, "t".equals(item.getContentType()) || "p".equals(item.getContentType())
                ? com.valmerix.contentLearn.DocViewerActivity.class : com.valmerix.activity.ContentDisplayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** Ends a search: touches are taken again and the shimmer stops. */
    public final void searchDone() {
        // getActivity is null once the fragment is detached, and then there is no window whose
        // flag needs clearing. clearFlags undoes the FLAG_NOT_TOUCHABLE that loadSearchResults
        // set.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        binding.shimmerVIew.shimmerLayout.stopShimmer();
        ((LinearLayout) binding.shimmerVIew.llShimmer).setVisibility(View.GONE);
    }

    /** After a failed search the placeholder says so and offers to search again. */
    public final void searchFailed() {
        // Touches must be restored first, otherwise the retry button shown below could not be
        // tapped.
        searchDone();
        binding.placeholder.container.setVisibility(View.VISIBLE);
        binding.placeholder.messageText.setText(R.string.search_failed);
        binding.placeholder.retryLayout.setVisibility(View.VISIBLE);
        // A retry hides the failure message and runs the search again with the same query and the
        // current catName, which blocks touches and starts the shimmer again.
        binding.placeholder.retryLayout.setOnClickListener(v -> {
            binding.placeholder.container.setVisibility(View.GONE);
            loadSearchResults(SearchResultActivity.queryText, userCacheManager.getToken());
        });
    }
}
