/*
 * Shows the courses of one category as a paged list, with a horizontal row of sub-category filters
 * above it; the category comes from the starting intent. onCreate wires both lists and a scroll
 * listener, then calls loadCourses for page 0. Later pages are requested by scrolling to the
 * bottom, or by a filter that matches fewer than six loaded courses. loadCourses sends the token,
 * category id and pageNumber to the course-list endpoint; its success callback appends the page,
 * rebuilds the filter entries on page 0 and reapplies any selected filter. On errors the screen
 * either shows a no-internet view with a retry button or passes the request details to
 * ErrorActivity and closes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.CourseOptionClickListener;
import com.valmerix.R;
import com.valmerix.adapter.CategoryAdapter3;
import com.valmerix.adapter.CourseListAdapter6;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.CourseTag;
import com.valmerix.model.ExploreCourseDataModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class CategoryCourseActivity extends AppCompatActivity {
    public UserCacheManager cacheManager;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText, tryAgainButton;
    public LinearLayout courseLayout, noInternetLayout;
    public NestedScrollView scrollView;
    public ProgressWheel progressWheel;
    public ProgressBar progressBar;
    /**
     * isLoading stops the scroll listener from starting a second request until success clears it.
     * hasMorePages holds the last response's hasNextPage, and once it is false both the scroll
     * listener and the filter stop paging.
     */
    public boolean isLoading = false, hasMorePages = true;
    /**
     * Zero-based page index sent with each request. Page 0 is the fresh load that clears courses
     * and rebuilds the filter entries. The scroll listener and the filter both increment it before
     * calling loadCourses.
     */
    public int pageNumber = 0;
    public CourseListAdapter6 courseAdapter;
    public CategoryAdapter3 filterAdapter;
    /**
     * Whenever success fills this list, index 0 is the synthetic All courses entry, which is why
     * position 0 in the filter click means no filter.
     */
    public ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    public RecyclerView filterRecyclerView;
    public static final int DEFAULT_INDEX = 0;
    /**
     * courses is the working list that the filter and adapter read, and it is cleared on page 0.
     * allCourses grows with every non-empty page and is used to restore courses before filtering.
     */
    public ArrayList<CourseItem> courses;
    public ArrayList<CourseItem> allCourses;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        setContentView(R.layout.activity_category_course);
        cacheManager = new UserCacheManager(this);
        courses = new ArrayList<>();
        // Either extra may be null; loadCourses sends a null catId as an empty CategoryIds value.
        final String catId = getIntent().getStringExtra("catId");
        final String catName = getIntent().getStringExtra("catName");
        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ActionClickListener6(this, 0));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("All " + catName + " Courses");


        scrollView = findViewById(R.id.nsScrollView);
        progressBar = findViewById(R.id.progressbarsmallnew);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainButton = findViewById(R.id.tvTryAgain);
        noInternetLayout = findViewById(R.id.llNoInternet);
        courseLayout = findViewById(R.id.llCategoryCourses);
        filterRecyclerView = findViewById(R.id.rvFilterSingleLine);
        RecyclerView rvCourses = findViewById(R.id.rvCategoryCourses);
        rvCourses.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the courses list object, so changes to courses appear after
        // notifyDataSetChanged until a filter swaps in a separate list.
        rvCourses.setAdapter(this.courseAdapter = new CourseListAdapter6(this, this.courses, new com.valmerix.callback.ItemClickCallback2() {
            @Override
            public final void onItemClick(int position, View view) {
                // A position of -1, or one past the end of courses, is ignored; the id is read
                // from whatever list the adapter currently holds.
                if (position > -1 && position < courses.size()) {
                    NavigationUtil.openCourse(CategoryCourseActivity.this, String.valueOf(courseAdapter.courses.get(position).getId()));
                }
            }
        }));
        this.categories = new ArrayList<>();
        this.allCourses = new ArrayList<>();
        this.filterAdapter = new com.valmerix.adapter.CategoryAdapter3(this.categories, new com.valmerix.callback.ItemClickCallback2() {
            @Override
            public final void onItemClick(int position, View view) {
                categories.size();
                // Position 0 is the All courses entry: courses is refilled from allCourses and
                // handed back to the adapter, replacing any filtered list it held.
                if (position == 0) {
                    if (allCourses.size() > 0) {
                        courses.clear();
                        courses.addAll(allCourses);
                    }
                    courseAdapter.courses = courses;
                    courseAdapter.notifyDataSetChanged();
                } else {
                    if (courseAdapter != null) {
                        // courses is restored first because filterCoursesByCategory scans courses,
                        // not allCourses.
                        if (allCourses.size() > 0) {
                            courses.clear();
                            courses.addAll(allCourses);
                        }
                        // Filtering can list a course twice when it has matching sub-tags under
                        // several tags, so the result is deduplicated by id before display.
                        ArrayList<CourseItem> filteredCourses = removeDuplicateCourses(filterCoursesByCategory(CategoryCourseActivity.this, categories.get(position).getCatName()));
                        courseAdapter.courses = filteredCourses;
                        courseAdapter.notifyDataSetChanged();
                        // Too few matches on the loaded pages: fetch the next page
                        if (filteredCourses.size() < 6 && hasMorePages) {
                            // For example, 4 matches with hasMorePages true request the next page,
                            // and success reapplies the filter to the grown list while
                            // filterAdapter.selectedPosition is above 0.
                            pageNumber++;
                            loadCourses(catId);
                        }
                    }
                }
            }
        });
        this.filterRecyclerView.setNestedScrollingEnabled(false);
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.filterRecyclerView.setAdapter(this.filterAdapter);

        // Load the next page once the list is scrolled down to its end
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when scrolling down and the offset reaches the last child's height minus
                // the viewport height. With a 3000 px content child and a 1000 px viewport, a
                // scrollY of 2000 or more loads the next page.
                if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null &&
                        scrollY > oldScrollY &&
                        scrollY >= nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() &&
                        !isLoading && hasMorePages) {
                    // isLoading is set before the request, so further scroll events during the
                    // fetch do nothing.
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    pageNumber += 1;
                    loadCourses(catId);
                }
            }
        });

        // The placeholder with a spinning wheel covers the screen until the first response hides
        // it.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(CommonUtil.Companion.getLoadingMessage(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        loadCourses(catId);
    }

    /**
     * Only sub-tag names are compared, ignoring case; top-level tag names are never matched. The
     * break leaves only the sub-tag loop, so a course can be added once per tag that has a
     * matching sub-tag. Courses with null or empty tag lists are skipped.
     */
    public static ArrayList filterCoursesByCategory(CategoryCourseActivity categoryCourseActivity, String categoryName) {
        ArrayList matchingCourses = new ArrayList();
        for (CourseItem courseItem : categoryCourseActivity.courses) {
            if (courseItem.getTags() != null && courseItem.getTags().size() != 0) {
                for (CourseTag courseTag : courseItem.getTags()) {
                    if (courseTag.getSubTags() != null && courseTag.getSubTags().size() != 0) {
                        for (CourseTag subTag : courseTag.getSubTags()) {
                            if (subTag.getName().equalsIgnoreCase(categoryName)) {
                                matchingCourses.add(courseItem);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return matchingCourses;
    }

    /**
     * Keeps the first course for each id and preserves order; for example, ids 5, 7, 5 give 5, 7.
     * Ids are compared through the HashSet, so equals and hashCode decide matches.
     */
    public final ArrayList<CourseItem> removeDuplicateCourses(ArrayList<CourseItem> courses) {
        HashSet<Object> ids = new HashSet<>();
        ArrayList<CourseItem> uniqueCourses = new ArrayList<>();
        for (CourseItem course : courses) {
            if (!ids.contains(course.getId())) {
                uniqueCourses.add(course);
                ids.add(course.getId());
            }
        }
        return uniqueCourses;
    }

    /**
     * Each call starts one asynchronous request for the current pageNumber. The callbacks run
     * later and update the shared fields, so callers set pageNumber before calling.
     */
    public final void loadCourses(final String catId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(this.cacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // A null catId is sent as an empty string instead of being left out.
        builder.add(catId != null ? catId : "", "CategoryIds");
        builder.add(pageNumber, "pageNumber");
        final CommonParams commonParams = builder.build();
        RestClient.getApiService()
                .getCategoriesCoursesList_Pagination(commonParams.getMap())
                .enqueue(new CategoryCourseCallback(this, "GetCategoriesCoursesList_Pagination", commonParams.toString()) {
                    @Override
                    public final void onError(APIError aPIError) {
                        aPIError.getMessage();
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        // With no connection the user stays here on the no-internet view. The
                        // retry listener gets this callback and catId.
                        if (aPIError.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            tryAgainButton.setOnClickListener(new CourseOptionClickListener(2, this, catId));
                            return;
                        }
                        placeholderText.setText(aPIError.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                        // Any other failure passes the status, message, screen and API names, the
                        // request params as JSON and this class name to ErrorActivity, then
                        // finishes this activity.
                        startActivity(new Intent(CategoryCourseActivity.this, ErrorActivity.class)
                                .putExtra("error_code", aPIError.getStatusCode())
                                .putExtra("error_message", aPIError.getMessage())
                                .putExtra("screen_name", "CategoryCourseActivity")
                                .putExtra("api_name", "GetCategoriesCoursesList")
                                .putExtra("PARAMS", (new JSONObject(commonParams.getMap())).toString())
                                .putExtra("destination_class", CategoryCourseActivity.class.getName()));
                        finish();
                    }

                    @Override
                    public void success(ExploreCourseDataModel exploreCourseDataModel) {
                        ExploreCourseDataModel response = exploreCourseDataModel;
                        CategoryCourseActivity categoryCourseActivity = CategoryCourseActivity.this;
                        categoryCourseActivity.progressWheel.stopSpinning();
                        // Clearing isLoading re-enables scroll paging; hasMorePages now follows
                        // the server's hasNextPage.
                        isLoading = false;
                        hasMorePages = response.hasNextPage();
                        progressBar.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                        // Page 0 replaces the list; later pages append to it.
                        if (pageNumber == 0) {
                            courses.clear();
                        }
                        if (response.getCourses().size() != 0) {
                            courses.addAll(response.getCourses());
                            // Keep the currently selected category filter applied
                            if (filterAdapter.selectedPosition > 0) {
                                // The filtered list replaces the adapter's list, so the adapter
                                // stops sharing courses until the All courses entry is picked
                                // again.
                                ArrayList filteredCourses = filterCoursesByCategory(categoryCourseActivity, categories.get(filterAdapter.selectedPosition).getCatName());
                                courseAdapter.courses = removeDuplicateCourses(filteredCourses);
                            }
                            courseAdapter.notifyDataSetChanged();
                            courseLayout.setVisibility(View.VISIBLE);
                            // allCourses is appended on every page, page 0 included, and is never
                            // cleared here.
                            allCourses.addAll(response.getCourses());
                            // If the response has no categories, the list shrinks to the single
                            // All courses entry.
                            if (response.getCategories() == null || response.getCategories().size() <= 0) {
                                categories.clear();
                                CourseDictionary.UserCategoriesOfInterest own = new CourseDictionary.UserCategoriesOfInterest();
                                own.setCatId("0");
                                own.setCatName("All courses");
                                categories.add(own);
                                if (filterAdapter != null && categories != null && categories.size() > 1) {
                                    filterAdapter.categories = categories;
                                    filterAdapter.notifyDataSetChanged();
                                }
                            } else if (!(pageNumber != 0)) {
                                categories.clear();
                                CourseDictionary.UserCategoriesOfInterest own = new CourseDictionary.UserCategoriesOfInterest();
                                own.setCatId("0");
                                own.setCatName("All courses");
                                categories.add(own);
                                for (CourseDictionary.CatSegrationData catSegrationData : response.getCategories()) {
                                    CourseDictionary.UserCategoriesOfInterest course = new CourseDictionary.UserCategoriesOfInterest();
                                    course.setCatId(catSegrationData.catid);
                                    course.setCatName(catSegrationData.name);
                                    categories.add(course);
                                }
                                if (filterAdapter != null && categories != null) {
                                    filterAdapter.categories = categories;
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }
                            filterRecyclerView.setVisibility(View.VISIBLE);
                            if (filterAdapter != null) {
                                // The selection returns to position 0 after each non-empty page,
                                // once the reapplied filter above has used the old value.
                                filterAdapter.selectedPosition = 0;
                            }
                        } else if (courses.size() > 0 && pageNumber != 0) {
                            courseLayout.setVisibility(View.VISIBLE);
                        } else {
                            courseLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /** The answer to a page of the category's courses; the retry button reloads through its activity. */
    public abstract static class CategoryCourseCallback extends ResponseResolver<ExploreCourseDataModel> {
        public final CategoryCourseActivity activity;

        /**
         * The activity goes both to ResponseResolver and into the field; the tag and request text
         * are passed on unchanged.
         */
        public CategoryCourseCallback(CategoryCourseActivity activity, String tag, String requestText) {
            super(activity, tag, requestText);
            this.activity = activity;
        }
    }
}
