/*
 * Handles the reply to a request for the sub-categories or courses under a picked category, and
 * redraws ExploreCourseFragment from it. success reads only the first item to choose one of three
 * cases. If that item has a course id, the course list is filled. If it has a category name, the
 * sub-category grid is filled. If it has status 200 and neither of those, the join-course screen
 * opens, after 2000 ms when no token is cached. Before either list is filled, the picked position
 * is marked in whichever category list is showing. An empty reply only shows a toast.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CategoryGridAdapter;
import com.valmerix.adapter.GridCategoryAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class CategoryListResolver extends ResponseResolver<ArrayList<CategoryItem>> {
    /**
     * The fragment whose views and lists this resolver rewrites. ShowCoursesRunnable reaches the
     * same fragment later through owner.fragment.
     */
    public final ExploreCourseFragment fragment;
    public final int scrollPosition;
    public final String categoryId;
    public final String examName;

    public CategoryListResolver(ExploreCourseFragment exploreCourseFragment, FragmentActivity fragmentActivity, String requestText,
                                int scrollPosition, String categoryId, String examName) {
        super(fragmentActivity, false, "Enroll_GetSubCategoriesOrCoursesList", requestText);
        fragment = exploreCourseFragment;
        // The picked category: its position in the list, its id and name.
        this.scrollPosition = scrollPosition;
        this.categoryId = categoryId;
        this.examName = examName;
    }

    @Override
    public final void onError(APIError error) {
        fragment.isAdded();
    }

    @Override
    public void success(ArrayList<CategoryItem> arrayList) {
        ArrayList<CategoryItem> items = arrayList;
        int size = items.size();
        ExploreCourseFragment exploreCourseFragment = fragment;
        int i = 0;
        // Every branch below reads items.get(0), so this check keeps an empty reply from going out
        // of bounds and sends it to the toast at the end.
        if (size != 0) {
            int size1 = items.size();
            int scrollPos = scrollPosition;
            // The first item alone decides the shape of the whole reply: a non-empty course id
            // there means every item is read as a course.
            if (!TextUtils.isEmpty(((CategoryItem) items.get(0)).getCourseId())) {
                fragment.binding.mScroll.setVisibility(View.VISIBLE);
                // A leaf sub-category hides llContainer3 while a list is shown. The status-200
                // branch can show it again.
                if (exploreCourseFragment.isLeafSubCategory) {
                    fragment.binding.llContainer3.setVisibility(View.GONE);
                }
                // The pick at scrollPos is marked in the two-column child grid when sub-categories
                // are held, otherwise in the main-category row. With both lists empty, neither is
                // touched.
                if (exploreCourseFragment.subCategories.size() != 0) {
                    exploreCourseFragment.getActivity();
                    fragment.binding.rvChildCategories.setLayoutManager(new GridLayoutManager(exploreCourseFragment.getActivity(), 2));
                    fragment.binding.rvChildCategories.scrollToPosition(scrollPos);
                    GridCategoryAdapter gridCategoryAdapter = exploreCourseFragment.subCategoryAdapter;
                    gridCategoryAdapter.selectedPosition = scrollPos;
                    gridCategoryAdapter.notifyDataSetChanged();
                } else if (exploreCourseFragment.mainCategories.size() != 0) {
                    exploreCourseFragment.getActivity();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(exploreCourseFragment.getActivity());
                    // 0 is LinearLayoutManager.HORIZONTAL, so the main categories sit in one
                    // scrolling row.
                    linearLayoutManager.setOrientation(0);
                    fragment.binding.rvSubCategories.setLayoutManager(linearLayoutManager);
                    fragment.binding.rvSubCategories.scrollToPosition(scrollPos);
                    CategoryGridAdapter categoryGridAdapter = exploreCourseFragment.mainCategoryAdapter;
                    categoryGridAdapter.selectedPosition = scrollPos;
                    categoryGridAdapter.notifyDataSetChanged();
                }
                fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
                // Both course lists are cleared first, so a new reply replaces the last one
                // instead of adding to it.
                exploreCourseFragment.courses.clear();
                exploreCourseFragment.subCategoryItems.clear();
                // Each course id must parse as a long. For example, "105" becomes 105L. A
                // non-numeric or empty id on any item makes parseLong throw NumberFormatException.
                while (i < size1) {
                    // The course list shows subCategoryItems, so the courses go there.
                    exploreCourseFragment.subCategoryItems.add(new CourseItem(Long.parseLong(items.get(i).getCourseId()), items.get(i).getTitle(), items.get(i).getImage()));
                    i++;
                }
                exploreCourseFragment.courseListAdapter.notifyDataSetChanged();
                // Scrolls the outer view back to the top so the new course list starts in view.
                fragment.binding.mScroll.scrollTo(0, 0);
            } else if (!TextUtils.isEmpty(((CategoryItem) items.get(0)).getCategoryName())) {
                fragment.binding.mScroll.setVisibility(View.VISIBLE);
                if (exploreCourseFragment.isLeafSubCategory) {
                    fragment.binding.llContainer3.setVisibility(View.GONE);
                }
                // This highlight runs before subCategories is cleared further down, so it still
                // sees the list that held the pick.
                if (exploreCourseFragment.subCategories.size() != 0) {
                    exploreCourseFragment.getActivity();
                    fragment.binding.rvChildCategories.setLayoutManager(new GridLayoutManager(exploreCourseFragment.getActivity(), 2));
                    fragment.binding.rvChildCategories.scrollToPosition(scrollPos);
                    GridCategoryAdapter gridCategoryAdapter2 = exploreCourseFragment.subCategoryAdapter;
                    gridCategoryAdapter2.selectedPosition = scrollPos;
                    gridCategoryAdapter2.notifyDataSetChanged();
                } else if (exploreCourseFragment.mainCategories.size() != 0) {
                    exploreCourseFragment.getActivity();
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(exploreCourseFragment.getActivity());
                    linearLayoutManager2.setOrientation(0);
                    fragment.binding.rvSubCategories.setLayoutManager(linearLayoutManager2);
                    fragment.binding.rvSubCategories.scrollToPosition(scrollPos);
                    CategoryGridAdapter categoryGridAdapter2 = exploreCourseFragment.mainCategoryAdapter;
                    categoryGridAdapter2.selectedPosition = scrollPos;
                    categoryGridAdapter2.notifyDataSetChanged();
                }
                exploreCourseFragment.subCategories.clear();
                while (i < size1) {
                    ArrayList<Category> subCategories = exploreCourseFragment.subCategories;
                    String categoryName = items.get(i).getCategoryName();
                    String categoryIdValue = items.get(i).getCategoryId();
                    int courseCount = items.get(i).getCourseCount();
                    String icon = items.get(i).getIcon();
                    // Category takes the id, course count, name and icon, in that order.
                    subCategories.add(new Category(categoryIdValue, courseCount, categoryName, icon));
                    i++;
                }
                // Courses from an earlier reply are dropped, so only the new sub-categories show.
                exploreCourseFragment.courses.clear();
                exploreCourseFragment.subCategoryItems.clear();
                fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
                exploreCourseFragment.courseListAdapter.notifyDataSetChanged();
                GridCategoryAdapter gridCategoryAdapter3 = exploreCourseFragment.subCategoryAdapter;
                // -1 clears the grid's selection, since none of the new sub-categories has been
                // picked yet.
                gridCategoryAdapter3.selectedPosition = -1;
                gridCategoryAdapter3.notifyDataSetChanged();
                exploreCourseFragment.getActivity();
                fragment.binding.rvChildCategories.setLayoutManager(new GridLayoutManager(exploreCourseFragment.getActivity(), 2));
                // With nested scrolling off, the grid moves with the outer mScroll instead of
                // scrolling on its own.
                fragment.binding.rvChildCategories.setNestedScrollingEnabled(false);
            } else if (((CategoryItem) items.get(0)).getStatusCode() == 200) {
                // On a leaf with no sub-categories held, the main list is emptied and unselected,
                // and llContainer3 comes back.
                if (exploreCourseFragment.isLeafSubCategory && exploreCourseFragment.subCategories.size() == 0) {
                    exploreCourseFragment.mainCategories.clear();
                    CategoryGridAdapter categoryGridAdapter3 = exploreCourseFragment.mainCategoryAdapter;
                    categoryGridAdapter3.selectedPosition = -1;
                    categoryGridAdapter3.notifyDataSetChanged();
                    fragment.binding.llContainer3.setVisibility(View.VISIBLE);
                }
                // With no cached token, a progress dialog shows and ShowCoursesRunnable opens the
                // join-course screen 2000 ms later on delayHandler. With a token, the screen opens
                // at once. Both paths pass the same category id and exam name.
                if (TextUtils.isEmpty(exploreCourseFragment.userCacheManager.getToken())) {
                    ProgressDialogHelper.showProgressWithMessage(
                            exploreCourseFragment.getActivity(), "Setting things up...");
                    exploreCourseFragment.delayHandler.postDelayed(
                            new ShowCoursesRunnable(this, categoryId, examName),
                            2000L);
                } else {
                    ExploreCourseFragment.launchJoinCourseActivity(exploreCourseFragment, categoryId, examName);
                }
                // Logged in every status-200 case, with or without a token.
                exploreCourseFragment.analytics.logEvent("ChooseCatLast_view", null);
            }
        } else {
            // Reached only for an empty reply.
            Toast.makeText(exploreCourseFragment.getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
