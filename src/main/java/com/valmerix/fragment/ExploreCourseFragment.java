/*
 * Runs a course-exploration screen. It requests category groups from the backend and shows them as
 * two top-level choices, expandable exam lists and a grid of child categories. The user picks
 * categories until courses appear, then enrolls in several at once. onCreateView builds the
 * binding, lists and adapters, then starts either a direct Rx request or a view-model load.
 * handleCategoryResponse writes a category response into the shared list fields and notifies the
 * adapters. Clicks go through one onClick, picks through pickCategory, and course selection
 * through toggleCourse into courseIdList, which enrollSelectedCourses sends while two timed
 * progress tasks run.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.activity.ActionClickListener;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.DisableGroupClickListener;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.adapter.AdapterStateHelper;
import com.valmerix.adapter.CategoryGridAdapter;
import com.valmerix.adapter.ChildCategoryAdapter;
import com.valmerix.adapter.CourseListAdapter6;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.ExpandableCategoryAdapter;
import com.valmerix.adapter.GridCategoryAdapter;
import com.valmerix.callback.CategorySelectCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.FragmentExploreCourseBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryGroup;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ConstraintSaver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One onClick serves every clickable view and branches on the view id. State is kept in public
 * fields. The static helpers below take the fragment as a parameter and read and write those
 * fields directly. So every field they touch must already be set, which onCreateView does before
 * any request can answer.
 */
public class ExploreCourseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once in onCreateView from the views it looks up. Every method that touches views assumes
     * onCreateView has already run.
     */
    public FragmentExploreCourseBinding binding;
    /**
     * mainCategories backs mainCategoryAdapter, which is shown in rvSubCategories. subCategories
     * backs subCategoryAdapter in rvChildCategories. allChildCategories gathers the fourth
     * response group's categories, which are copied back into childCategories whenever the "-1"
     * entry is picked.
     */
    public ArrayList<Category> mainCategories, subCategories, allChildCategories;
    public CategoryGridAdapter mainCategoryAdapter;
    public GridCategoryAdapter subCategoryAdapter;
    public ChildCategoryAdapter childCategoryAdapter;
    public ExpandableCategoryAdapter expandableCategoryAdapter;
    /**
     * Backs courseListAdapter. toggleCourse reads an item from it by adapter position, so that
     * position must be a valid index here.
     */
    public ArrayList<CourseItem> subCategoryItems;
    public CourseListAdapter6 courseListAdapter;
    public ArrayList<Course> courses, enrolledCourses;
    /**
     * Ids of the courses currently selected, as strings. Each id appears at most once, because
     * toggleCourse removes an id before it would add it again. enrollSelectedCourses joins them
     * with commas.
     */
    public ArrayList<String> courseIdList;
    public EnrolledCourseAdapter enrolledCourseAdapter;
    public FirebaseAnalytics analytics;
    /**
     * defaultSelection is true unless the arguments carry "default_selection". showAllCourses
     * gates paging in the scroll listener. showCategoryCourses gates the "view all of category"
     * card.
     */
    public boolean defaultSelection = true, showAllCourses, showCategoryCourses, categoryNotification;
    public String selectSubCategoryText = "";
    public SharedPreferences preferences;
    public UserCacheManager userCacheManager;
    public String mainCategoryName;
    public String catName;
    public String catId;
    public ArrayList<Category> childCategories;
    /**
     * firstCategoryId and secondCategoryId come from items 0 and 1 of the response's first group.
     * countryCode starts as "" and is overwritten by each category response. It is then sent with
     * later category requests and to the exam search.
     */
    public String firstCategoryId, secondCategoryId, countryCode = "";
    /**
     * Set only by the two top-level card clicks. handleCategoryResponse reads them to reload
     * whichever side was last chosen; on a first load both are false, so nothing reloads.
     */
    public boolean isEntranceExamSelected, isClassCategorySelected, isLeafSubCategory;
    public String clickedLink;
    /**
     * While isRequestPending is true, reaching the end of the scroll does not request another
     * page. isExploreApiPending decides in onCreateView between the direct request and the
     * view-model load.
     */
    public boolean isRequestPending = false, shouldReloadCategories = true, isExploreApiPending = true;
    /**
     * Page index of the paged course request. It starts at 0 and the scroll listener increments it
     * before each request, so the first scroll-triggered request asks for page 1.
     */
    public int pageNumber = 0, savedPosition;
    public String selectedCategoryId;
    /**
     * A category picked through MultiPurposeFragmentCallback loads its courses only while
     * canLoadCourses is set; the pick's name and position are kept beside selectedCategoryId.
     */
    public boolean canLoadCourses;
    public String selectedCatName;
    public int selectedCatPosition;
    public String pendingCategoryName;
    /**
     * Both handlers are created in onCreateView with new Handler(), so they post to the main
     * thread. onDestroy removes everything still queued on either of them.
     */
    public Handler delayHandler;
    public Handler timeoutHandler;
    public Runnable hideProgressTask;
    public Runnable retryTask;
    public Runnable timeoutTask;
    public Runnable viewPagerTask;
    public int initialPage = 1;

    /**
     * Opens the join screen for one category with its id and name. mainCatName is whatever the
     * last pick or card click stored, and it stays null if neither has happened and
     * defaultSelection was false. onActivityResult calls this with the exam search's ID and TITLE
     * extras.
     */
    public static void launchJoinCourseActivity(ExploreCourseFragment fragment, String catId, String catName) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("mainCatName", fragment.mainCategoryName);
        // A change of exams (Change exam, Add exam) hands on the exams it removes.
        if (fragment.getArguments() != null) {
            // When the key is missing, "" is passed on, so the extra is always present while the
            // fragment has arguments.
            bundle.putString("categoriesRemovedList", fragment.getArguments().getString("categoriesRemovedList", ""));
        }
        Intent intent = new Intent(fragment.getActivity(), JoinNewCourseActivity2.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    /**
     * Spreads one category response over the screen by group index. Group 0 gives the two
     * top-level categories, groups 1 and 2 fill the expandable list, and group 3 fills the
     * child-category grid. Example with four groups: tvCategory2 gets group 0 item 0, tvCategory1
     * gets group 0 item 1, the expandable list shows groups 1 and 2, and childCategories gets
     * group 3's categories. Nothing changes unless the first group has at least one category.
     */
    public static void handleCategoryResponse(ExploreCourseFragment fragment, ExploreCategories exploreCategories) {
        if (exploreCategories != null && exploreCategories.getCategoryGroups() != null) {
            List<CategoryGroup> categoryGroups = exploreCategories.getCategoryGroups();

            if (categoryGroups.get(0) != null && exploreCategories.getCategoryGroups().get(0).getCategories() != null
                    && !exploreCategories.getCategoryGroups().get(0).getCategories().isEmpty()) {

                ArrayList<Category> mainCategoriesTemp = new ArrayList<>(exploreCategories.getCategoryGroups().get(0).getCategories());
                List<CategoryGroup> restCategoryGroups = exploreCategories.getCategoryGroups();

                // The copy still includes group 0, so indexes 1 to 3 here are the groups that
                // follow it.
                ArrayList<CategoryGroup> restCategories = new ArrayList<>(restCategoryGroups);

                fragment.countryCode = exploreCategories.getCountryCode();
                // With fewer than two top-level categories, the labels, both ids and any reload
                // are left as they were.
                if (mainCategoriesTemp.size() > 1) {
                    fragment.binding.tvCategory2.setText(mainCategoriesTemp.get(0).getCategoryName());
                    fragment.binding.tvCategory1.setText(mainCategoriesTemp.get(1).getCategoryName());
                    fragment.firstCategoryId = mainCategoriesTemp.get(0).getCategoryId();
                    fragment.secondCategoryId = mainCategoriesTemp.get(1).getCategoryId();
                    // Class side takes precedence. Only one of the two flags is ever set at a time
                    // by onClick, so at most one side is reloaded.
                    if (fragment.isClassCategorySelected) {
                        fragment.loadFirstCategory();
                    } else if (fragment.isEntranceExamSelected) {
                        fragment.loadSecondCategory();
                    }
                }
                if (restCategories.size() > 3) {
                    fragment.binding.tvCategoryName3.setText(CommonUtil.Companion.fromHtml("<b>" + restCategories.get(3).getName()
                            + "</b><br><small><small>" + restCategories.get(3).getSubtitle() + "</small></small>"));
                    // childCategories is rebuilt from allChildCategories rather than straight from
                    // the response. allChildCategories is the copy the "-1" pick in the child grid
                    // restores from.
                    fragment.childCategories.clear();

                    if (restCategories.get(3).getCategories().size() > 0) {
                        fragment.allChildCategories.addAll(restCategories.get(3).getCategories());
                    }
                    fragment.childCategories.addAll(fragment.allChildCategories);
                }
                // requireContext throws once the fragment is detached. A response that arrives
                // after detaching therefore changes only the data fields above and builds no
                // adapter.
                if (fragment.isAdded()) {
                    if (restCategories.size() > 1) {
                        ArrayList<CategoryGroup> categoryGroupsArray = new ArrayList<>();
                        if (restCategories.size() > 1) {
                            categoryGroupsArray.add(restCategories.get(1));
                        }
                        if (restCategories.size() > 2) {
                            categoryGroupsArray.add(restCategories.get(2));
                        }

                        Context context = fragment.requireContext();
                        CategorySelectCallback groupListener = fragment::pickCategory;
                        // Each exam in the expandable list reports its pick to pickCategory, the
                        // same route the grid adapters use.
                        fragment.expandableCategoryAdapter = new ExpandableCategoryAdapter(categoryGroupsArray, context, groupListener);
                        fragment.binding.elvEntranceExams2.setVisibility(View.VISIBLE);
                        fragment.binding.elvEntranceExams2.setOnGroupClickListener(new DisableGroupClickListener());
                        fragment.binding.elvEntranceExams2.setAdapter(fragment.expandableCategoryAdapter);
                        // Every group is expanded up front, so all children show at once. This
                        // runs after setAdapter because expandGroup acts on the adapter's groups.
                        for (int i = 0; i < fragment.expandableCategoryAdapter.getGroupCount(); i++) {
                            fragment.binding.elvEntranceExams2.expandGroup(i);
                        }
                    } else {
                        fragment.binding.elvEntranceExams2.setVisibility(View.GONE);
                        ArrayList<Category> categories = restCategories.get(0).getCategories();
                        if (categories.size() != 0) {
                            fragment.mainCategories.clear();
                            fragment.mainCategories.addAll(categories);

                            fragment.courses.clear();
                            fragment.subCategoryItems.clear();
                            fragment.binding.llEmptyView.setVisibility(View.GONE);

                            fragment.courseListAdapter.notifyDataSetChanged();

                            // The main grid gets a two-column layout. Nested scrolling is off so
                            // the outer scroll view does the scrolling.
                            GridLayoutManager manager = new GridLayoutManager(fragment.getActivity(), 2);
                            fragment.binding.rvSubCategories.setLayoutManager(manager);
                            fragment.binding.rvSubCategories.setNestedScrollingEnabled(false);
                            CategoryGridAdapter adapter = fragment.mainCategoryAdapter;
                            adapter.selectedPosition = -1;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one page of courses for selectedCategoryId at the current pageNumber. Rx runs the
     * call on an IO thread and delivers results on the main thread. An error is first handed to
     * ErrorLogConsumer, then onErrorResumeNext turns it into an empty stream. So
     * CategoryPageObserver sees completion instead of an error.
     */
    public static void loadExploreSubcategoryCourses(ExploreCourseFragment fragment) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(fragment.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(fragment.selectedCategoryId, "CategoryId");
        CommonParams params = builder.add(fragment.pageNumber, "pageNumber").build();
        params.getMap().toString();
        RestClient.getRxApiService().getExploreCourseSubcategoryCourseList_Pagination(params.getMap())
                .doOnError(new ErrorLogConsumer(fragment))
                .onErrorResumeNext(e -> Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryPageObserver(fragment));
    }

    /**
     * Inflates the layout without a parent, then looks up every required view by id. Each lookup
     * is nested in the previous one's non-null check, so the first missing view falls through to
     * the throw at the end. Only when all are found does it build the binding, read arguments and
     * preferences, start the category load, create lists and adapters, and wire listeners.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The inflater parameter is not used. The fragment's own getLayoutInflater() inflates with
        // a null root and attachToRoot false, and the fragment host attaches the returned view.
        int binding_res = R.layout.fragment_explore_course;
        View root_layout = layoutInflater
                .inflate(binding_res, null, false);
        // root_layout_res_id is reassigned before each lookup, so when a lookup fails it still
        // holds that view's id for the exception message.
        int root_layout_res_id = R.id.btnViewCourses;
        Button btnViewCourses = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
        if (btnViewCourses != null) {
            root_layout_res_id = R.id.cvContainer1;
            CardView cvContainer1 = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
            if (cvContainer1 != null) {
                root_layout_res_id = R.id.cvContainer2;
                CardView cvContainer2 = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                if (cvContainer2 != null) {
                    root_layout_res_id = R.id.cvExploreAllCourses;
                    CardView cvExploreAllCourses = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                    if (cvExploreAllCourses != null) {
                        root_layout_res_id = R.id.cvJoinLeave;
                        CardView cvJoinLeave = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                        if (cvJoinLeave != null) {
                            root_layout_res_id = R.id.elvEntranceExams1;
                            NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                            if (elvEntranceExams1 != null) {
                                root_layout_res_id = R.id.elvEntranceExams2;
                                NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                if (elvEntranceExams2 != null) {
                                    root_layout_res_id = R.id.ivClose;
                                    ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                    if (ivClose != null) {
                                        root_layout_res_id = R.id.ivIconImage3;
                                        ImageView ivIconImage3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                        if (ivIconImage3 != null) {
                                            root_layout_res_id = R.id.ivSearch;
                                            ImageView ivSearch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                            if (ivSearch != null) {
                                                root_layout_res_id = R.id.llContainer3;
                                                LinearLayout llContainer3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                if (llContainer3 != null) {
                                                    root_layout_res_id = R.id.llEmptyView;
                                                    LinearLayout llEmptyView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                    if (llEmptyView != null) {
                                                        root_layout_res_id = R.id.llOr;
                                                        LinearLayout llOr = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                        if (llOr != null) {
                                                            root_layout_res_id = R.id.llRandom;
                                                            LinearLayout llRandom = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                            if (llRandom != null) {
                                                                root_layout_res_id = R.id.mScroll;
                                                                NestedScrollView mScroll = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                if (mScroll != null) {
                                                                    root_layout_res_id = R.id.mScroll2;
                                                                    NestedScrollView mScroll2 = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                    if (mScroll2 != null) {
                                                                        root_layout_res_id = R.id.placeholder;
                                                                        View view = androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                        if (view != null) {
                                                                            ExamSearchBinding.bindRetry(view);
                                                                            root_layout_res_id = R.id.progressbarsmallnew;
                                                                            ProgressBar progressbarsmallnew = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                            if (progressbarsmallnew != null) {
                                                                                root_layout_res_id = R.id.rvCategoryCourses;
                                                                                RecyclerView rvCategoryCourses = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                if (rvCategoryCourses != null) {
                                                                                    root_layout_res_id = R.id.rvChildCategories;
                                                                                    RecyclerView rvChildCategories = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                    if (rvChildCategories != null) {
                                                                                        root_layout_res_id = R.id.rvEnrolledCourses;
                                                                                        RecyclerView rvEnrolledCourses = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                        if (rvEnrolledCourses != null) {
                                                                                            root_layout_res_id = R.id.rvMainCategories;
                                                                                            RecyclerView rvMainCategories = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                            if (rvMainCategories != null) {
                                                                                                root_layout_res_id = R.id.rvSubCategories;
                                                                                                RecyclerView rvSubCategories = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                if (rvSubCategories != null) {
                                                                                                    root_layout_res_id = R.id.separator;
                                                                                                    View separator = androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                    if (separator != null) {
                                                                                                        root_layout_res_id = R.id.toolbar;
                                                                                                        RelativeLayout toolbar = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                        if (toolbar != null) {
                                                                                                            root_layout_res_id = R.id.tvArrange;
                                                                                                            TextView tvArrange = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                            if (tvArrange != null) {
                                                                                                                root_layout_res_id = R.id.tvCategory1;
                                                                                                                TextView tvCategory1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                if (tvCategory1 != null) {
                                                                                                                    root_layout_res_id = R.id.tvCategory2;
                                                                                                                    TextView tvCategory2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                    if (tvCategory2 != null) {
                                                                                                                        root_layout_res_id = R.id.tvCategoryName3;
                                                                                                                        TextView tvCategoryName3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                        if (tvCategoryName3 != null) {
                                                                                                                            root_layout_res_id = R.id.tvCategorySubText3;
                                                                                                                            TextView tvCategorySubText3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                            if (tvCategorySubText3 != null) {
                                                                                                                                root_layout_res_id = R.id.tvEmptyView;
                                                                                                                                EditText tvEmptyView = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                if (tvEmptyView != null) {
                                                                                                                                    root_layout_res_id = R.id.tvEnrollHeader;
                                                                                                                                    TextView tvEnrollHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                    if (tvEnrollHeader != null) {
                                                                                                                                        root_layout_res_id = R.id.tvExploreAllCourses;
                                                                                                                                        TextView tvExploreAllCourses = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                        if (tvExploreAllCourses != null) {
                                                                                                                                            root_layout_res_id = R.id.tvExploreOtherCourses;
                                                                                                                                            TextView tvExploreOtherCourses = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                            if (tvExploreOtherCourses != null) {
                                                                                                                                                root_layout_res_id = R.id.tvJoinLeave;
                                                                                                                                                TextView tvJoinLeave = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                                if (tvJoinLeave != null) {
                                                                                                                                                    root_layout_res_id = R.id.tvProceed;
                                                                                                                                                    TextView tvProceed = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                                    if (tvProceed != null) {
                                                                                                                                                        root_layout_res_id = R.id.tvWelcomeBack;
                                                                                                                                                        TextView tvWelcomeBack = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root_layout, root_layout_res_id);
                                                                                                                                                        if (tvWelcomeBack != null) {
                                                                                                                                                            // Some views are checked above but not handed to the
                                                                                                                                                            // binding, for example llOr, tvArrange and
                                                                                                                                                            // tvEmptyView. The layout must still contain them,
                                                                                                                                                            // or creation fails with the missing-id exception.
                                                                                                                                                            this.binding = new FragmentExploreCourseBinding((RelativeLayout) root_layout, btnViewCourses, cvContainer1, cvContainer2, cvExploreAllCourses, elvEntranceExams1, elvEntranceExams2, ivClose, ivIconImage3, ivSearch, llContainer3, llEmptyView, mScroll, mScroll2, progressbarsmallnew, rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvMainCategories, rvSubCategories, separator, tvCategory1, tvCategory2, tvCategoryName3, tvEnrollHeader, tvExploreAllCourses, tvJoinLeave, tvProceed, tvWelcomeBack);
                                                                                                                                                            // Analytics and preferences are both taken from the
                                                                                                                                                            // host activity.
                                                                                                                                                            if ((getActivity() != null)) {
                                                                                                                                                                this.analytics = FirebaseAnalytics.getInstance(getActivity());
                                                                                                                                                                this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                                                                                                                            }
                                                                                                                                                            this.clickedLink = preferences.getString("clicked_link", "");
                                                                                                                                                            this.delayHandler = new Handler();
                                                                                                                                                            this.timeoutHandler = new Handler();
                                                                                                                                                            this.subCategoryItems = new ArrayList<>();
                                                                                                                                                            this.childCategories = new ArrayList<>();
                                                                                                                                                            // Posted 1.5 s after an enroll request starts. It
                                                                                                                                                            // closes the progress dialog and then posts
                                                                                                                                                            // retryTask. retryTask is read when this runs, not
                                                                                                                                                            // when the lambda is built, so assigning it on the
                                                                                                                                                            // next line is enough.
                                                                                                                                                            this.hideProgressTask = () -> {
        ProgressDialogHelper.dismissProgress();
        delayHandler.post(retryTask);
    };
                                                                                                                                                            this.retryTask = new DelayedFragmentTask(this, 1);
                                                                                                                                                            // Only shows the progress dialog. viewPagerTask
                                                                                                                                                            // removes it from delayHandler in case it is still
                                                                                                                                                            // queued there.
                                                                                                                                                            this.timeoutTask = () -> ProgressDialogHelper.showProgressWithMessage(getActivity(), "Setting up your courses...");
                                                                                                                                                            // Posted on timeoutHandler 10 s after an enroll
                                                                                                                                                            // request starts. When it runs, it cancels
                                                                                                                                                            // timeoutTask, closes the progress dialog and shows
                                                                                                                                                            // a long "something went wrong" toast.
                                                                                                                                                            this.viewPagerTask = () -> {
        delayHandler.removeCallbacks(timeoutTask);
        ProgressDialogHelper.dismissProgress();
        android.widget.Toast.makeText(getActivity(), R.string.something_went_wrong, android.widget.Toast.LENGTH_LONG).show();
    };
                                                                                                                                                            FragmentActivity activity = getActivity();
                                                                                                                                                            this.userCacheManager = new UserCacheManager(activity);
                                                                                                                                                            if (getArguments() != null) {
                                                                                                                                                                this.showAllCourses = getArguments().getBoolean("show_all_courses", false);
                                                                                                                                                                getArguments().getBoolean("category_notification", true);
                                                                                                                                                                this.showCategoryCourses = getArguments().getBoolean("show_category_courses", false);
                                                                                                                                                            }
                                                                                                                                                            // The false default passed to getBoolean never
                                                                                                                                                            // applies, because the key is known to be present.
                                                                                                                                                            // Without the key, defaultSelection is true.
                                                                                                                                                            if (getArguments() != null && getArguments().containsKey("default_selection")) {
                                                                                                                                                                this.defaultSelection = getArguments().getBoolean("default_selection", false);
                                                                                                                                                            } else {
                                                                                                                                                                this.defaultSelection = true;
                                                                                                                                                            }
                                                                                                                                                            // "0" is the stored default for both values. The
                                                                                                                                                            // check before the "view all" card treats "0" as no
                                                                                                                                                            // category.
                                                                                                                                                            this.catName = preferences.getString("catName", "0");
                                                                                                                                                            this.catId = preferences.getString("catId", "0");
                                                                                                                                                            // Only the key's presence matters here, not its
                                                                                                                                                            // value. Example: on the first creation with the
                                                                                                                                                            // key, the stored flag is absent and reads false, so
                                                                                                                                                            // it is written as true and the direct request runs.
                                                                                                                                                            // On every later creation with the key, it reads
                                                                                                                                                            // true and the view-model path runs. Without the
                                                                                                                                                            // key, the field keeps its initial true and the
                                                                                                                                                            // view-model path runs.
                                                                                                                                                            if (getArguments() != null && getArguments().containsKey("is_explore_api_call")) {
                                                                                                                                                                isExploreApiPending = preferences.getBoolean("ISEXPLORE_API_CALL", false);
                                                                                                                                                                if (!isExploreApiPending) {
                                                                                                                                                                    preferences.edit().putBoolean("ISEXPLORE_API_CALL", true).apply();
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                            if (!isExploreApiPending) {
                                                                                                                                                                loadExploreCategories();
                                                                                                                                                            } else {
                                                                                                                                                                this.userCacheManager.getToken();
                                                                                                                                                                // The view model is scoped to this fragment. The
                                                                                                                                                                // observer is tied to the view lifecycle, so
                                                                                                                                                                // LiveData stops delivering to it once this view is
                                                                                                                                                                // destroyed.
                                                                                                                                                                DiscussTabViewModel discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
                                                                                                                                                                discussTabViewModel.loadData("ExploreScreenCategories");
                                                                                                                                                                discussTabViewModel.exploreCategories.observe(getViewLifecycleOwner(), new ExploreCategoryObserver(this, discussTabViewModel));
                                                                                                                                                            }
                                                                                                                                                            // These lists are created after the category request
                                                                                                                                                            // has started. The results arrive on the main
                                                                                                                                                            // thread, posted after onCreateView returns, so the
                                                                                                                                                            // lists exist by the time a response is handled.
                                                                                                                                                            this.courses = new ArrayList<>();
                                                                                                                                                            this.courseIdList = new ArrayList<>();
                                                                                                                                                            this.enrolledCourses = new ArrayList<>();
                                                                                                                                                            this.mainCategories = new ArrayList<>();
                                                                                                                                                            this.subCategories = new ArrayList<>();
                                                                                                                                                            this.allChildCategories = new ArrayList<>();
                                                                                                                                                            // Both category grids send picks to pickCategory.
                                                                                                                                                            // mainCategoryAdapter drives rvSubCategories and
                                                                                                                                                            // subCategoryAdapter drives rvChildCategories, and
                                                                                                                                                            // each holds the list it shows. Clearing that list
                                                                                                                                                            // and notifying is how the code empties a grid.
                                                                                                                                                            this.mainCategoryAdapter = new CategoryGridAdapter(mainCategories, requireContext(), this::pickCategory);
                                                                                                                                                            this.binding.rvSubCategories.setAdapter(mainCategoryAdapter);
                                                                                                                                                            this.binding.rvChildCategories.getLayoutManager();
                                                                                                                                                            Context context1 = requireContext();
                                                                                                                                                            CategorySelectCallback subCategoryListener = this::pickCategory;
                                                                                                                                                            GridCategoryAdapter gridCategoryAdapter = new GridCategoryAdapter();
                                                                                                                                                            gridCategoryAdapter.categories = subCategories;
                                                                                                                                                            gridCategoryAdapter.selectedPosition = -1;
                                                                                                                                                            gridCategoryAdapter.context = context1;
                                                                                                                                                            gridCategoryAdapter.listener = subCategoryListener;
                                                                                                                                                            this.subCategoryAdapter = gridCategoryAdapter;
                                                                                                                                                            this.binding.rvChildCategories.setAdapter(subCategoryAdapter);
                                                                                                                                                            // The course list grows to full height without its
                                                                                                                                                            // own scrolling, so mScroll does all the scrolling.
                                                                                                                                                            // The paging check in the scroll listener relies on
                                                                                                                                                            // this.
                                                                                                                                                            this.binding.rvCategoryCourses.setNestedScrollingEnabled(false);
                                                                                                                                                            this.binding.rvCategoryCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
                                                                                                                                                            LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                                                                                                                                                            mgr.setOrientation(RecyclerView.HORIZONTAL);
                                                                                                                                                            binding.rvEnrolledCourses.setLayoutManager(mgr);
                                                                                                                                                            requireContext();
                                                                                                                                                            // Enrolled courses scroll horizontally. Tapping one
                                                                                                                                                            // opens that course by id. The lambda returns Unit
                                                                                                                                                            // because the adapter takes a Kotlin function.
                                                                                                                                                            enrolledCourseAdapter = new EnrolledCourseAdapter(requireActivity(), enrolledCourses, course -> {
        NavigationUtil.openCourse(getActivity(), course.getCourseId());
        return kotlin.Unit.INSTANCE;
    });
                                                                                                                                                            binding.rvEnrolledCourses.setAdapter(enrolledCourseAdapter);

                                                                                                                                                            this.binding.cvContainer1.setOnClickListener(this);

                                                                                                                                                            if (Objects.equals(CommonUtil.Companion.getDarkModePreference(requireActivity()), "dark_mode_yes")) {
                                                                                                                                                                binding.tvCategory1.setBackgroundResource(R.drawable.gray_light_border_with_white_black_8dp);
                                                                                                                                                                binding.tvCategory2.setBackgroundResource(R.drawable.gray_light_border_with_white_black_8dp);
                                                                                                                                                            }
                                                                                                                                                            this.binding.cvContainer2.setOnClickListener(this);
                                                                                                                                                            this.binding.llContainer3.setOnClickListener(this);
                                                                                                                                                            this.binding.ivSearch.setOnClickListener(this);
                                                                                                                                                            this.binding.tvProceed.setOnClickListener(this);
                                                                                                                                                            this.binding.btnViewCourses.setOnClickListener(this);
                                                                                                                                                            binding.tvJoinLeave.setOnClickListener(this);

                                                                                                                                                            // Chooses the join/leave label from catName.
                                                                                                                                                            // Example: "Class 10" contains "Class", so it gets
                                                                                                                                                            // change_your_class. The default "0" is non-empty
                                                                                                                                                            // without "Class", so it gets change_your_exam. Only
                                                                                                                                                            // an empty stored name gets change_add_exam.
                                                                                                                                                            if (!TextUtils.isEmpty(catName)) {
                                                                                                                                                                if (catName.contains("Class") || catName.contains("class")) {
                                                                                                                                                                    binding.tvJoinLeave.setText(R.string.change_your_class);

                                                                                                                                                                } else {
                                                                                                                                                                    binding.tvJoinLeave.setText(R.string.change_your_exam);
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                binding.tvJoinLeave.setText(R.string.change_add_exam);
                                                                                                                                                            }

                                                                                                                                                            // With defaultSelection, the course list is shown
                                                                                                                                                            // right away. A sub-category-or-course request for
                                                                                                                                                            // the fixed id "70" named "GRE" is sent at position
                                                                                                                                                            // -1, and mainCategoryName starts as "Entrance
                                                                                                                                                            // Exams". Otherwise only the search icon is
                                                                                                                                                            // revealed. Both branches create courseListAdapter
                                                                                                                                                            // over subCategoryItems, with taps going to
                                                                                                                                                            // toggleCourse.
                                                                                                                                                            if (defaultSelection) {
                                                                                                                                                                binding.mScroll.setVisibility(View.VISIBLE);
                                                                                                                                                                this.courseListAdapter = new CourseListAdapter6(getActivity(), this.subCategoryItems, this::toggleCourse);
                                                                                                                                                                this.binding.rvCategoryCourses.setAdapter(courseListAdapter);
                                                                                                                                                                this.mainCategoryName = "Entrance Exams";

                                                                                                                                                                CommonParams.Builder builder = new CommonParams.Builder();
                                                                                                                                                                builder.add(userCacheManager.getToken(), "token");
builder.add("YOUR_API_KEY", "apiKey");
                                                                                                                                                                CommonParams params2 = builder.add("70", "CategoryId").build();
                                                                                                                                                                RestClient.getApiService().getSubCategoriesOrCoursesList(params2.getMap())
                                                                                                                                                                        .enqueue(new CategoryListResolver(this, getActivity(), params2.toString(), -1, "70", "GRE"));
                                                                                                                                                                this.selectSubCategoryText = getString(R.string.select_a_sub_category);

                                                                                                                                                            } else {
                                                                                                                                                                binding.ivSearch.setVisibility(View.VISIBLE);
                                                                                                                                                                this.courseListAdapter = new CourseListAdapter6(getActivity(), this.subCategoryItems, this::toggleCourse);
                                                                                                                                                                this.binding.rvCategoryCourses.setAdapter(courseListAdapter);
                                                                                                                                                            }

                                                                                                                                                            // The card shows only when the arguments asked for
                                                                                                                                                            // category courses and both stored values are
                                                                                                                                                            // non-empty and not "0". Example: catId "12" and
                                                                                                                                                            // catName "Physics" show "view of Physics". The
                                                                                                                                                            // defaults "0" and "0" hide it.
                                                                                                                                                            if (this.showCategoryCourses && !TextUtils.isEmpty(this.catId) && this.catId != null && !this.catId.equalsIgnoreCase("0")
                                                                                                                                                                    && !TextUtils.isEmpty(this.catName) && !this.catName.equalsIgnoreCase("0")) {
                                                                                                                                                                this.binding.cvExploreAllCourses.setVisibility(View.VISIBLE);
                                                                                                                                                                TextView textView = this.binding.tvExploreAllCourses;
                                                                                                                                                                textView.setText(new StringBuilder()
                                                                                                                                                                        .append(getString(R.string.view_of))
                                                                                                                                                                        .append(" ").append(this.catName));

                                                                                                                                                                // The extras use the catId and catName fields as
                                                                                                                                                                // they are when the card is tapped.
                                                                                                                                                                this.binding.cvExploreAllCourses.setOnClickListener(v -> {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        startActivity(new Intent(getActivity(), CategoryCourseActivity.class).putExtras(bundle));
    });
                                                                                                                                                            } else {
                                                                                                                                                                this.binding.cvExploreAllCourses.setVisibility(View.GONE);
                                                                                                                                                            }
                                                                                                                                                            // The end test compares the scroll offset with
                                                                                                                                                            // content height minus viewport height. Example:
                                                                                                                                                            // with content 3000 px tall in a 1200 px viewport, a
                                                                                                                                                            // request fires once y reaches 1800. Every scroll
                                                                                                                                                            // event at or past that point can fire another
                                                                                                                                                            // request unless isRequestPending is true.
                                                                                                                                                            binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
        // The next page of courses loads when the list is scrolled to its end.
        if (showAllCourses && !isRequestPending && !TextUtils.isEmpty(selectedCategoryId)
                && y >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            // The page number is raised before the request, so the request reads the new value.
            // The first request at the end asks for page 1.
            pageNumber++;
            loadExploreSubcategoryCourses(this);
        }
    });
                                                                                                                                                            return this.binding.rootView;
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // "package:type/name" form for the message.
        String missingId = root_layout.getResources().getResourceName(root_layout_res_id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Asks for the category groups with the token, the api key and the current countryCode, which
     * is "" before any response. Threading and error handling match loadExploreSubcategoryCourses.
     * Errors end the stream quietly, so ExploreCategoriesObserver gets no error call.
     */
    public final void loadExploreCategories() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(this.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = builder.add(countryCode, "countryCode").build();
        RestClient.getRxApiService().getExploreScreenCategories(params.getMap())
                .doOnError(new ErrorLogConsumer(this))
                .onErrorResumeNext(e -> Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExploreCategoriesObserver(this));

    }

    /**
     * Requests the sub-categories of one category. A null id is sent as "", so the parameter is
     * always present. Callers clear subCategories first so the old entries do not stay visible
     * while the request is in flight.
     */
    public final void loadSubCategories(String mainCategoryId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(this.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        mainCategoryId = mainCategoryId != null ? mainCategoryId : "";
        builder.add(mainCategoryId, "MainCategoryId");
        CommonParams params = builder.add(countryCode, "countryCode").build();
        RestClient.getApiService().getDividedSubCategoriesList(params.getMap())
                .enqueue(new SubCategoriesResolver(this, getActivity(), params.toString()));
    }

    /**
     * Enrolls every id in courseIdList in one request. Example: selected ids "12" and "40" are
     * sent as "12,40". The progress dialog opens first. The two timed tasks are posted before the
     * request is enqueued, so they count from the start of the request.
     */
    public final void enrollSelectedCourses(String message) {
        ProgressDialogHelper.showProgressWithMessage(getActivity(), message);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(this.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(TextUtils.join(",", this.courseIdList), "CourseIdListCommaSeprated");
        CommonParams params = new CommonParams(builder);

        delayHandler.postDelayed(hideProgressTask, 1500L);
        timeoutHandler.postDelayed(viewPagerTask, 10000L);

        RestClient.getApiService().enrollMultipleCourses(params.getMap())
                .enqueue(new EnrollResponseResolver(this, getActivity(), params.toString()));
    }

    /**
     * Switches to the class side: clears the sub-category grid, requests firstCategoryId's
     * sub-categories and logs the pick under mainCategoryName. It is called by the cvContainer2
     * click and by handleCategoryResponse when the class side was selected.
     */
    public final void loadFirstCategory() {

        subCategories.clear();
        subCategoryAdapter.notifyDataSetChanged();
        binding.mScroll.setVisibility(View.VISIBLE);

        loadSubCategories(firstCategoryId);
        binding.ivSearch.setVisibility(View.VISIBLE);


        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", mainCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
    }

    /**
     * Same steps as loadFirstCategory, but for secondCategoryId. It is called by the cvContainer1
     * click and by handleCategoryResponse when the exam side was selected.
     */
    public final void loadSecondCategory() {

        subCategories.clear();
        subCategoryAdapter.notifyDataSetChanged();
        binding.mScroll.setVisibility(View.VISIBLE);

        loadSubCategories(secondCategoryId);
        binding.ivSearch.setVisibility(View.VISIBLE);


        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", mainCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
    }

    /** A picked category: its sub-categories, its courses, or (for an exam) the confirm screen. */
    public final void pickCategory(int position, String categoryId, String categoryName) {
        // The name is stored before the request, so launchJoinCourseActivity and anything else
        // reading mainCategoryName see this pick. The position and id are handed to
        // CategoryListResolver with the response.
        mainCategoryName = categoryName;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = builder.add(categoryId, "CategoryId").build();
        RestClient.getApiService().getSubCategoriesOrCoursesList(params.getMap())
                .enqueue(new CategoryListResolver(this, getActivity(), params.toString(), position, categoryId, categoryName));
    }

    /** Selects or unselects a course for the multi-course enroll; Proceed shows while any is selected. */
    public final void toggleCourse(int position, View view) {
        // List.remove returns true only if the id was present, so one call both tests and
        // unselects. Example: the first tap on course 42 adds "42", marks the row selected and
        // shows Proceed. A second tap removes it, and once the list is empty Proceed is hidden.
        String courseId = String.valueOf(subCategoryItems.get(position).getId());
        if (!courseIdList.remove(courseId)) {
            courseIdList.add(courseId);
        }
        view.setSelected(courseIdList.contains(courseId));
        binding.tvProceed.setVisibility(courseIdList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.tvProceed) {

            this.analytics.logEvent("Join_Multiple_Course_Click", null);
            // With no token yet, enrolling waits 2 s. enrollSelectedCourses reads the token again
            // when it runs, so a token stored meanwhile is used.
            if (TextUtils.isEmpty(userCacheManager.getToken())) {
                delayHandler.postDelayed(() -> enrollSelectedCourses("Setting up your courses..."), 2000L);
            } else {
                enrollSelectedCourses("Setting up your courses...");
            }
        }

        // Exam card: marks the exam side and loads secondCategoryId's sub-categories. The
        // separator and the child-category grid are hidden.
        if (view.getId() == R.id.cvContainer1) {
            mainCategoryName = "Entrance Exams";
            isEntranceExamSelected = true;
            isClassCategorySelected = false;
            binding.separator.setVisibility(View.GONE);
            binding.rvMainCategories.setVisibility(View.GONE);
            loadSecondCategory();
        }

        // Class card: marks the class side and loads firstCategoryId's sub-categories. The
        // separator is shown and the child-category grid hidden.
        if (view.getId() == R.id.cvContainer2) {
            mainCategoryName = "Class 1 - Class 12";
            binding.separator.setVisibility(View.VISIBLE);
            binding.rvMainCategories.setVisibility(View.GONE);
            isEntranceExamSelected = false;
            isClassCategorySelected = true;
            loadFirstCategory();

        }

        // Third card: empties the main grid and shows every child category in rvMainCategories as
        // a two-column grid. The adapter holds childCategories itself, so the clear and addAll
        // calls in the callback change what it shows.
        if (view.getId() == R.id.llContainer3) {
            binding.mScroll.setVisibility(View.VISIBLE);
            binding.separator.setVisibility(View.VISIBLE);
            mainCategories.clear();
            mainCategoryAdapter.notifyDataSetChanged();
            binding.rvMainCategories.setVisibility(View.VISIBLE);

            getActivity();
            GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
            binding.rvMainCategories.setLayoutManager(manager);
            ArrayList<Category> categories = childCategories;
            RecyclerView.LayoutManager layoutManager = binding.rvMainCategories.getLayoutManager();
            Context context = requireContext();
            // The callback tells its two states apart by the layout manager type. A grid means all
            // child categories are showing; a linear manager means one was picked. The id "-1"
            // switches back to the full two-column grid, refilled from allChildCategories. Any
            // other id makes the list horizontal, scrolls to the pick, loads that category's
            // sub-categories and marks its position selected.
            CategorySelectCallback categorySelectCallback = (position, categoryId, categoryName) -> {
                if (binding.rvMainCategories.getLayoutManager() instanceof GridLayoutManager) {
                    if (!categoryId.equalsIgnoreCase("-1")) {
                        mainCategoryName = categoryName;
                        // The orientation passed to the constructor is replaced on the next line,
                        // so the list ends up horizontal either way.
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext(), 1, false);
                        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
                        binding.rvMainCategories.setLayoutManager(layoutManager1);
                        binding.rvMainCategories.scrollToPosition(position);
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                        // The whole child-category list is hidden after a pick from the grid. The
                        // sub-category request that follows fills the other grid.
                        binding.rvMainCategories.setVisibility(View.GONE);
                        loadSubCategories(categoryId);
                        childCategoryAdapter.showingAll = false;
                        childCategoryAdapter.selectedPosition = position;
                        childCategoryAdapter.notifyDataSetChanged();
                        Bundle bundle = new Bundle();
                        bundle.putString("Cat_Name", mainCategoryName);
                        analytics.logEvent("Main_Category_Click", bundle);
                    } else {
                        GridLayoutManager layoutManager1 = new GridLayoutManager(requireContext(), 2);
                        binding.rvMainCategories.setLayoutManager(layoutManager1);
                        childCategories.clear();
                        childCategories.addAll(allChildCategories);
                        childCategoryAdapter.showingAll = true;
                        childCategoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    // From the horizontal state, the sub-category grid is emptied only if it holds
                    // anything. A "-1" pick here does not change showingAll, unlike the grid-state
                    // branch.
                    if (subCategories.size() != 0) {
                        subCategories.clear();
                        subCategoryAdapter.notifyDataSetChanged();
                    }
                    if (!categoryId.equalsIgnoreCase("-1")) {
                        mainCategoryName = categoryName;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        binding.rvMainCategories.setLayoutManager(linearLayoutManager);
                        binding.rvMainCategories.scrollToPosition(position);
                        loadSubCategories(categoryId);
                        childCategoryAdapter.selectedPosition = position;
                        childCategoryAdapter.notifyDataSetChanged();
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                        binding.rvMainCategories.setLayoutManager(gridLayoutManager);
                        childCategories.clear();
                        childCategories.addAll(allChildCategories);
                        childCategoryAdapter.notifyDataSetChanged();
                    }
                }
            };
            // The adapter starts in show-all mode with nothing selected. It receives the same
            // two-column layout manager set on rvMainCategories just above.
            ChildCategoryAdapter adapter = new ChildCategoryAdapter();
            adapter.showingAll = true;
            adapter.callback = categorySelectCallback;
            adapter.selectedPosition = -1;
            adapter.categories = categories;
            adapter.layoutManager = layoutManager;
            adapter.context = context;
            childCategoryAdapter = adapter;
            this.binding.rvMainCategories.setAdapter(adapter);
            binding.ivSearch.setVisibility(View.VISIBLE);

        }

        // Opens HomeActivity on tab 0 with the "analysis" extra. The host activity is then
        // finished, so back does not return to this screen. A checkSelfPermission result of 0
        // means granted, and only then are the intent's flags replaced with the given value.
        if (view.getId() == R.id.btnViewCourses) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("tab_index", 0);
            intent.putExtra("analysis", true);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == 0) {
                intent.setFlags(131072);
            }
            startActivity(intent);
            getActivity().finish();

        }

        // Opens LeaveCategoryActivity; this fragment stays underneath.
        if (view.getId() == R.id.tvJoinLeave) {
            Intent intent = new Intent(getActivity(), LeaveCategoryActivity.class);
            startActivity(intent);
        }

        // The search icon opens the exam search for a result: its pick comes back to
        // onActivityResult, which goes on to the confirm screen as a pick here does.
        if (view.getId() == R.id.ivSearch) {
            // The current countryCode goes along as the CountryCode extra, and it is "" before any
            // category response.
            Intent intent = new Intent(getActivity(), com.valmerix.activity.ExamSearchActivity.class);
            intent.putExtra("CountryCode", countryCode);
            startActivityForResult(intent, com.valmerix.activity.ExamSearchActivity.DEFAULT_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == com.valmerix.activity.ExamSearchActivity.DEFAULT_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            launchJoinCourseActivity(this, data.getStringExtra("ID"), data.getStringExtra("TITLE"));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        ProgressDialogHelper.dismissProgress();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        AdapterStateHelper.setState(0);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new SubCategoryBackKeyListener(this));
    }
}
