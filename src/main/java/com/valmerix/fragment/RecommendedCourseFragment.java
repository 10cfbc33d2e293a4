/*
 * Shows a paged list of recommended courses for one chosen category inside
 * RecommendedCourseActivity, choosing between a regular course endpoint and a partner endpoint by
 * filterMode. onCreateView binds the views, sets up the category row, the ad banner and the filter
 * sheet, then calls selectCategory(0), which resets paging and starts a fetch. Both fetch methods
 * send token, key, category IDs and page number over RxJava on an IO thread and handle the reply
 * on the main thread: regular pages go through showCourses, partner pages are handled inline.
 * Scrolling to the bottom of the NestedScrollView raises the matching page counter and fetches
 * again while isLoading is false and hasMore is true. The first regular page is cached in default
 * SharedPreferences so a category switch can show it before the network answers.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.adapter.CategoryAdapter4;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.databinding.AdBannerBinding;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.FilterSheetBinding;
import com.valmerix.databinding.FragmentRecommendedCourseBinding;
import com.valmerix.databinding.InfinityOldAdBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CoursesResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Implements View.OnClickListener; its onClick below only logs a filter-click analytics event.
 */
@SuppressLint("NotifyDataSetChanged")
public class RecommendedCourseFragment extends Fragment implements View.OnClickListener {

    public FragmentRecommendedCourseBinding binding;
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    public FirebaseAnalytics analytics;
    public CategoryAdapter4 categoryAdapter;
    /**
     * Filled alongside courses in showCourses but left untouched by the partner path, so after
     * partner fetches it can differ from courses.
     */
    public ArrayList<Course> allCourses;
    /**
     * Item list shown by courseAdapter; every path clears and fills this same object in place,
     * then notifies the adapter.
     */
    public ArrayList<Course> courses;
    public CourseListAdapter3 courseAdapter;
    /**
     * Separate page counters for the regular and partner endpoints; selectCategory resets both to
     * 0, and page 0 is what triggers clearing the list.
     */
    public int coursePage = 0, partnerPage = 0;
    /**
     * isLoading blocks a second scroll-triggered fetch while one is pending; hasMore comes from
     * each response and stops paging when false.
     */
    public boolean isLoading = false, hasMore = true;
    /**
     * Starts at -1 so the first tap on any category, even position 0, is treated as a change.
     */
    public int selectedCategoryPosition = -1;
    public int filterMode = 0; // 0 = all, 1 = infinity, 2 = partner
    /**
     * categoryIds is sent as the CategoryIds request value; defaultCatId and defaultCatName come
     * from preferences and are used when the activity supplies no categories.
     */
    public String categoryName, categoryIds, defaultCatId, defaultCatName;
    public UserCacheManager cacheManager;
    public BottomSheetDialog filterSheet;
    /**
     * Time in milliseconds of the last filter sheet that was actually shown, used to ignore taps
     * within one second of it.
     */
    public long lastFilterClickTime = 0;

    public final void fetchCourses() {
        // Returns silently when offline, so a scroll that already set isLoading and showed the
        // progress bar gets no response.
        if (!CommonUtil.Companion.isNetworkAvailable(requireContext())) return;

        // add takes the value first and the key second; the built map is what the endpoint
        // receives.
        CommonParams.Builder builder = new CommonParams.Builder();
        // token and API key
        builder.add(cacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(categoryIds, "CategoryIds");
        // Sends the current regular page, starting at 0 and raised by the scroll listener.
        builder.add(coursePage, "pageNumber");
        CommonParams params = builder.build();
        params.getMap().toString();

        // doOnError logs an analytics event, then onErrorResumeNext swaps the error for an empty
        // stream, so a failed request reaches onComplete rather than onError and leaves the UI
        // unchanged. subscribeOn(io) runs the call off the main thread and observeOn(mainThread)
        // lets onNext touch views.
        RestClient.getRxApiService().getCategoriesCoursesList_Pagination(params.getMap())
                .doOnError(throwable -> analytics.logEvent("Er_atmptTest", null))
                .onErrorResumeNext(throwable -> Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesResponse>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override public void onNext(CoursesResponse coursesResponse) {
                        String jsonString = new Gson().toJson(coursesResponse);

                        // Only the first page is cached, under one fixed key, so selectCategory
                        // can show it right away; later pages are appended in memory only.
                        if (coursePage == 0) {
                            prefs.edit()
                                    .putString("GetCategoriesCoursesList_Pagination", new Gson().toJson(coursesResponse))
                                    .commit();
                        }

                        // showCourses clears the lists when coursePage is 0, so a fresh first page
                        // replaces any cached page shown earlier.
                        showCourses(coursesResponse);
                    }

                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });
    }

    /**
     * Same request shape as fetchCourses but with partnerPage and the partner endpoint, and with
     * no network check before sending.
     */
    public final void fetchPartnerCourses() {
        CommonParams.Builder builder = new CommonParams.Builder();
        // token and API key
        builder.add(cacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(categoryIds, "CategoryIds");
        builder.add(partnerPage, "pageNumber");
        CommonParams params = builder.build();
        params.getMap().toString();

        RestClient.getRxApiService().getRecommendedPartnerCoursesList(params.getMap())
                .doOnError(throwable -> analytics.logEvent("Er_atmptTest", null))
                .onErrorResumeNext(throwable -> Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoursesResponse>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(CoursesResponse coursesResponse) {
                        // Skips the update when the fragment is no longer attached, since the
                        // views in binding may be gone by then.
                        if (!isAdded()) return;
                        coursesResponse.getCourses().size();

                        binding.llShimmer.setVisibility(View.GONE);
                        // Page 0 replaces the list; later pages are appended after it.
                        if (partnerPage == 0) courses.clear();
                        hasMore = coursesResponse.hasMore();
                        courses.addAll(coursesResponse.getCourses());

                        ((ProgressBar) binding.progressbarsmallnew).setVisibility(View.GONE);
                        ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.GONE);
                        // isLoading is cleared only when the page has items; an empty page sets
                        // hasMore to false instead, which stops further scroll fetches anyway.
                        if (coursesResponse.getCourses().size() != 0) {
                            isLoading = false;
                            courses.size();
                            courses.size();
                            courseAdapter.notifyDataSetChanged();
                            updateEmptyState();
                        } else {
                            hasMore = false;
                            // An empty first page shows the placeholder with a fixed message and
                            // hides the list; an empty later page just ends paging and keeps the
                            // items already shown.
                            if (partnerPage == 0) {
                                ((ExamSearchBinding) binding.placeholder).rootLayout.setVisibility(View.VISIBLE);
                                ((ExamSearchBinding) binding.placeholder).hintText.setText("No Courses Found");
                                ((ExamSearchBinding) binding.placeholder).hintText.setVisibility(View.VISIBLE);
                                ((RecyclerView) binding.rvCategoryCourses).setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override public void onError(Throwable e) {
                        e.getMessage();
                    }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Resets both page counters and the list, sets categoryIds and categoryName for the given
     * position, then fetches from the endpoint that filterMode selects and renames the activity's
     * first tab.
     */
    public final void selectCategory(int position) {
        courses.clear();
        coursePage = 0;
        partnerPage = 0;
        // A null categories list leaves categoryIds and categoryName as they were; an empty list
        // falls back to the defaults read from preferences.
        if (categories != null) {
            if (categories.size() == 0) {
                categoryIds = defaultCatId;
                categoryName = defaultCatName;
            } else {
                // Prefixing with an empty string turns the ID and name into strings, so a null
                // name becomes the text null.
                categoryIds = "" + categories.get(position).getCatId();
                categoryName = "" + categories.get(position).getCatName();
            }
        }
        // Mode 2 uses the partner endpoint with the shimmer shown; modes 0 and 1 both use the
        // regular endpoint.
        if (filterMode == 2) {
            binding.llShimmer.setVisibility(View.VISIBLE);
            fetchPartnerCourses();
        } else {
            // Gson returns null for the empty-string default, so with nothing cached the check
            // below skips the early display.
            CoursesResponse response = new Gson().fromJson(
                    prefs.getString("GetCategoriesCoursesList_Pagination", ""),
                    new TypeToken<CoursesResponse>() {}.getType());

            new Gson().toJson(response);

            if (response != null) {
                binding.llShimmer.setVisibility(View.GONE);
                showCourses(response);
            }
            // Always fetches page 0 from the network after any cached page is shown; the fresh
            // result then replaces it.
            fetchCourses();
        }

        // The fragment must be hosted by RecommendedCourseActivity or this cast throws
        // ClassCastException.
        RecommendedCourseActivity activity = (RecommendedCourseActivity) requireContext();
        activity.selectedCategoryName = categoryName;
        // Tab 0 reads the category name, a space, then the courses string; for example, the name
        // Banking gives "Banking " followed by R.string.courses.
        activity.binding.tabLayout.getTabAt(0).setText(activity.selectedCategoryName + " " + activity.getString(R.string.courses));

        Log.d("final_courses", "onCategoryFilterClick: " + new Gson().toJson(courses));
    }

    /**
     * Handles a regular-endpoint page, whether from the network or from the preference cache: ends
     * loading, hides the shimmer and progress bar, and appends the courses.
     */
    public final void showCourses(CoursesResponse coursesResponse) {
        isLoading = false;
        binding.llShimmer.setVisibility(View.GONE);
        hasMore = coursesResponse.hasMore();
        // On the first page both lists are cleared before adding, so a cached first page followed
        // by the network first page shows only the latter.
        if (coursePage == 0) {
            courses.clear();
            allCourses.clear();
        }
        ((ProgressBar) binding.progressbarsmallnew).setVisibility(View.GONE);
        ((RelativeLayout) ((ExamSearchBinding) binding.placeholder).categoryNameText).setVisibility(View.GONE);

        // When the page is empty, hasMore from the response is kept and the list is not redrawn;
        // no placeholder is shown on this path.
        if (coursesResponse.getCourses().size() != 0) {
            ArrayList<Course> partnerCoursesList = new ArrayList<>();
            // Add the courses to courses
            courses.addAll(coursesResponse.getCourses());
            allCourses.addAll(coursesResponse.getCourses());
            courses.size();
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the placeholder with R.string.no_courses_available when courses is empty, otherwise
     * shows the list and hides the placeholder.
     */
    public final void updateEmptyState() {
        binding.llShimmer.setVisibility(View.GONE);
        if (courses.size() == 0) {
            ((ExamSearchBinding) binding.placeholder).rootLayout.setVisibility(View.VISIBLE);
            ((ExamSearchBinding) binding.placeholder).hintText.setText(getString(R.string.no_courses_available));
        } else {
            ((RecyclerView) binding.rvCategoryCourses).setVisibility(View.VISIBLE);
            ((ExamSearchBinding) binding.placeholder).rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against logging when the fragment is detached, because FirebaseAnalytics needs a
        // non-null activity.
        if (isAdded() && getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerCourseScr_filter_click", null);
        }
    }

    /**
     * Default SharedPreferences, set in onCreateView before selectCategory(0) runs; the fetch
     * callback and selectCategory both use it for the page cache.
     */
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used and the root's layout
        // parameters are not resolved against it.
        View view = getLayoutInflater().inflate(R.layout.fragment_recommended_course, null, false);
        // Holds the ID of the most recent lookup, so the exception after the block can name the
        // view that was missing.
        int id;
        // Bind the layout's views; a missing one ends in the exception below
        missingView:
        {
            id = R.id.cvFilterByCourseN;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.infinityOld;
            View infinityOldView = ViewBindings.findChildViewById(view, id);
            if (infinityOldView == null) break missingView;
            InfinityOldAdBinding infinityOldBinding = InfinityOldAdBinding.bind(infinityOldView);
            id = R.id.llFilt;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.llFilter;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.llInfinityBanner;
            View bannerView = ViewBindings.findChildViewById(view, id);
            if (bannerView == null) break missingView;
            AdBannerBinding bannerBinding = AdBannerBinding.bind(bannerView);
            id = R.id.llShimmer;
            LinearLayout llShimmer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llShimmer == null) break missingView;
            id = R.id.mscroll;
            NestedScrollView mscroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (mscroll == null) break missingView;
            id = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(view, id);
            if (placeholderView == null) break missingView;
            ExamSearchBinding placeholderBinding = ExamSearchBinding.bindRetry(placeholderView);
            id = R.id.progressbarsmallnew;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missingView;
            id = R.id.rvCategoryCourses;
            RecyclerView rvCategoryCourses = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvCategoryCourses == null) break missingView;
            id = R.id.rvCourseCategories;
            RecyclerView rvCourseCategories = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvCourseCategories == null) break missingView;
            id = R.id.tvAllCourses;
            TextView tvAllCourses = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAllCourses == null) break missingView;

            // Reached only when every required view was found; the labeled block returns from
            // inside, so falling out of it always means a lookup failed.
            binding = new FragmentRecommendedCourseBinding((RelativeLayout) view, infinityOldBinding, bannerBinding,
                    llShimmer, mscroll, placeholderBinding, progressBar, rvCategoryCourses, rvCourseCategories,
                    tvAllCourses);
            // Created before the adapter and before selectCategory(0), since every later path
            // clears and fills these same list objects.
            courses = new ArrayList<>();
            allCourses = new ArrayList<>();
            cacheManager = new UserCacheManager(getActivity());
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            if (getActivity() != null) {
                analytics = FirebaseAnalytics.getInstance(getActivity());
            }

            // Clicks open the course at the tapped position in courses. Nested scrolling is turned
            // off on the list so the outer NestedScrollView does the scrolling, which is why
            // paging listens to mscroll and not to the RecyclerView.
            courseAdapter = new CourseListAdapter3(getActivity(), "Recommended", courses,
                    (position, itemView) -> NavigationUtil.openCourse(getActivity(), courses.get(position).getCourseId()));
            ((RecyclerView) binding.rvCategoryCourses).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView) binding.rvCategoryCourses).setAdapter(courseAdapter);
            ((RecyclerView) binding.rvCategoryCourses).setNestedScrollingEnabled(false);

            ((NestedScrollView) binding.mscroll).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Uses the scroll view's last child, whose measured height is the full
                    // scrollable content.
                    if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                        // Fires only when scrolling down and within reach of the bottom; for
                        // example, with content 3000 px tall in a 1000 px view, it triggers once
                        // scrollY reaches 2000 and no load is pending and more pages remain.
                        if (scrollY > oldScrollY && scrollY >= scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight() && !isLoading && hasMore) {
                            // Set before the request so further scroll events during the fetch do
                            // not raise the page again.
                            isLoading = true;
                            ((ProgressBar) binding.progressbarsmallnew).setVisibility(View.VISIBLE);
                            if (filterMode == 2) {
                                partnerPage++; // Partner pagination
                                fetchPartnerCourses();
                            } else {
                                coursePage++; // Normal course pagination
                                fetchCourses();
                            }
                        }
                    }
                }
            });

            // Missing keys fall back to "0", a non-empty string, so the emptiness checks below
            // pass for them too.
            defaultCatId = prefs.getString("catId", "0");
            defaultCatName = prefs.getString("catName", "0");

            // The ad area is used only when user data exists and the user is not subscribed;
            // otherwise both banner layouts are hidden.
            if (!TextUtils.isEmpty(defaultCatId) && !TextUtils.isEmpty(defaultCatName) && cacheManager.getUserData() != null && !cacheManager.getUserData().isSubscribed()) {
                if (!TextUtils.isEmpty(defaultCatName)) {

                    // Values 2 and 5 pick the older card layout; every other value, including the
                    // default 0, picks the newer banner.
                    int messageIndex = prefs.getInt("message_index", 0);

                    if (messageIndex == 2 || messageIndex == 5) {
                        ((LinearLayout) ((AdBannerBinding) binding.llInfinityBanner).container).setVisibility(View.GONE);
                        InfinityOldAdBinding oldBanner = (InfinityOldAdBinding) binding.infinityOld;
                        CommonUtil.Companion.showInfinityAdCard(getActivity(), (CardView) oldBanner.oldAdCard,
                                (LinearLayout) oldBanner.oldAdContainer, oldBanner.oldAdTitle, oldBanner.oldAdSubtitle,
                                (TextView) oldBanner.oldAdLabel, oldBanner.oldAdImage, oldBanner.oldAdFooter,
                                (TextView) oldBanner.oldAdCaption, defaultCatName);
                        // Reads the title after showInfinityAdCard has filled it, so the event
                        // records the text actually shown.
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Ad_Text_old", ((InfinityOldAdBinding) binding.infinityOld).oldAdTitle.getText().toString());
                        analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v_o", bundle2);

                    } else {
                        ((LinearLayout) ((InfinityOldAdBinding) binding.infinityOld).oldRoot).setVisibility(View.GONE);
                        ((LinearLayout) ((AdBannerBinding) binding.llInfinityBanner).container).setVisibility(View.VISIBLE);
                        AdBannerBinding banner = (AdBannerBinding) binding.llInfinityBanner;
                        CommonUtil.Companion.showInfinityAdCard(getActivity(), (CardView) banner.cardView,
                                (LinearLayout) banner.contentLayout, banner.tvTitle, banner.tvSubtitle,
                                banner.badgeView, banner.ivBanner, banner.tvButton,
                                (TextView) banner.tvDescription, defaultCatName);
                        // Same logging as the older card, but under a different event name and
                        // bundle key for the newer banner.
                        Bundle bundle = new Bundle();
                        bundle.putString("Ad_Text", ((AdBannerBinding) binding.llInfinityBanner).tvTitle.getText().toString());
                        analytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_v", bundle);
                    }

                } else {
                    ((AdBannerBinding) binding.llInfinityBanner).tvTitle.setText(R.string.all_that_you_need_to_study);
                    ((AdBannerBinding) binding.llInfinityBanner).tvSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                ((AdBannerBinding) binding.llInfinityBanner).cardView.setOnClickListener(new com.valmerix.Course.CourseClickListener2(7, this));
                ((CardView) ((InfinityOldAdBinding) binding.infinityOld).oldAdCard).setOnClickListener(new com.valmerix.activity.ViewClickListener(this, 10));
            } else {
                ((LinearLayout) ((AdBannerBinding) binding.llInfinityBanner).container).setVisibility(View.GONE);
                ((LinearLayout) ((InfinityOldAdBinding) binding.infinityOld).oldRoot).setVisibility(View.GONE);
            }

            binding.tvAllCourses.setSelected(true);

            // The sheet is built anew on each accepted tap; for example, after a sheet shown at
            // time 5000, a tap at 5800 is ignored and a tap at 6100 opens a new sheet.
            binding.tvAllCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();

                    if (currentTime - lastFilterClickTime > 1000) {
                        filterSheet = new BottomSheetDialog(requireActivity());
                        View sheetView = LayoutInflater.from(requireContext())
                                .inflate(R.layout.filter_all_courses_bottom_sheet, null, false);
                        // Works like sheetId in onCreateView: it names the view that failed lookup
                        // in the exception after the block.
                        int sheetId;
                        // Bind the sheet's views; a missing one ends in the exception below
                        missingSheetView:
                        {
                            sheetId = R.id.hadingBottom;
                            if (ViewBindings.findChildViewById(sheetView, sheetId) == null) break missingSheetView;
                            sheetId = R.id.radio_all_courses;
                            RadioButton radioAllCourses = (RadioButton) ViewBindings.findChildViewById(sheetView, sheetId);
                            if (radioAllCourses == null) break missingSheetView;
                            sheetId = R.id.radioGroup;
                            if (ViewBindings.findChildViewById(sheetView, sheetId) == null) break missingSheetView;
                            sheetId = R.id.radio_infinity_courses;
                            RadioButton radioInfinityCourses = (RadioButton) ViewBindings.findChildViewById(sheetView, sheetId);
                            if (radioInfinityCourses == null) break missingSheetView;
                            sheetId = R.id.radio_partner_courses;
                            RadioButton radioPartnerCourses = (RadioButton) ViewBindings.findChildViewById(sheetView, sheetId);
                            if (radioPartnerCourses == null) break missingSheetView;

                            ConstraintLayout sheetRoot = (ConstraintLayout) sheetView;
                            // The three radio buttons and the root go into this binding, which
                            // each filter listener receives together with the fragment.
                            FilterSheetBinding filterSheetBinding = new FilterSheetBinding(3, radioInfinityCourses,
                                    sheetRoot, radioAllCourses, radioPartnerCourses);
                            filterSheet.setContentView(sheetRoot);

                            // Loads Lato Bold from assets to mark the option matching the current
                            // filterMode.
                            Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_bold.ttf");

                            // No default case, so a filterMode outside 0 to 2 leaves all three
                            // options unchecked and none bold.
                            switch (filterMode) {
                                case 2:
                                    radioPartnerCourses.setChecked(true);
                                    radioInfinityCourses.setChecked(false);
                                    radioAllCourses.setChecked(false);
                                    radioPartnerCourses.setTypeface(boldTypeface);
                                    break;
                                case 1:
                                    radioPartnerCourses.setChecked(false);
                                    radioInfinityCourses.setChecked(true);
                                    radioAllCourses.setChecked(false);
                                    radioInfinityCourses.setTypeface(boldTypeface);
                                    break;
                                case 0:
                                    radioPartnerCourses.setChecked(false);
                                    radioInfinityCourses.setChecked(false);
                                    radioAllCourses.setChecked(true);
                                    radioAllCourses.setTypeface(boldTypeface);
                                    break;
                            }

                            radioAllCourses.setOnClickListener(new AllCoursesFilterListener(RecommendedCourseFragment.this, filterSheetBinding));
                            radioPartnerCourses.setOnClickListener(new PartnerCoursesFilterListener(RecommendedCourseFragment.this, filterSheetBinding));
                            radioInfinityCourses.setOnClickListener(new InfinityCoursesFilterListener(RecommendedCourseFragment.this, filterSheetBinding));

                            filterSheet.show();
                            // Updated only after a sheet is shown, so taps ignored by the
                            // one-second check do not extend the wait.
                            lastFilterClickTime = currentTime;
                            return;
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(sheetView.getResources().getResourceName(sheetId)));
                    }
                }
            });

            // Categories come from a field on the host activity, which again must be
            // RecommendedCourseActivity.
            categories = ((RecommendedCourseActivity) requireActivity()).categoriesOfInterest;

            // Sets the first category's ID and name, or the preference defaults when the list is
            // null or empty; selectCategory(0) below repeats the same choice.
            if (categories != null && categories.size() != 0) {

                categoryName = "" + categories.get(0).getCatName();
                categoryIds = "" + categories.get(0).getCatId();

            } else {
                categoryIds = defaultCatId;
                categoryName = defaultCatName;
            }

            ItemClickCallback2 itemClickCallback2 = new ItemClickCallback2() {
                @Override
                public void onItemClick(int position, View view) {
                    // Ignores a tap on the category already selected; the first tap on position 0
                    // still reloads, because the field starts at -1.
                    if (position != selectedCategoryPosition) {
                        selectedCategoryPosition = position;
                        analytics.logEvent("LearnScr_headercoursescr_exam_fltr_click", null);
                        selectCategory(position);
                    }
                }
            };
            // Only names are passed to the adapter, in the same order as categories, so a tapped
            // position indexes categories directly in selectCategory.
            ArrayList<String> categoryNames = new ArrayList<>();
            if (categories != null) {
                for (CourseDictionary.UserCategoriesOfInterest category : categories) {
                    categoryNames.add(category.getCatName());
                }
            }
            categoryAdapter = new CategoryAdapter4(categoryNames, itemClickCallback2);
            ((RecyclerView) binding.rvCourseCategories).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) binding.rvCourseCategories).setAdapter(categoryAdapter);
            // The category row is hidden when there are zero or one categories, leaving nothing to
            // switch between.
            if (categories == null || categories.size() <= 1) {
                ((RecyclerView) binding.rvCourseCategories).setVisibility(View.GONE);
            } else {
                ((RecyclerView) binding.rvCourseCategories).setVisibility(View.VISIBLE);
            }

            // Starts the first load. With a null category list, categoryIds keeps the value chosen
            // just above.
            selectCategory(0);
            return (RelativeLayout) binding.rootView;
        }
        // Reached when a required view is missing from the inflated layout; getResourceName turns
        // the ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Adds nothing beyond the superclass; loading is started from onCreateView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
