/*
 * Routes callbacks from several screens through one object holding a fragment and a tab type, and
 * casts the fragment to whatever each callback expects. Item clicks with tabType 3 start a quiz
 * from a SearchResultFragment's test list. Any other tabType opens a top course, or its bundle
 * payment screen, from a RecommendedDocFragment. An RxJava error logs an event on an
 * UnAttemptedTestFragment, a category choice reloads an ExploreCourseFragment's courses, and
 * Razorpay validation results toggle a CourseSubFragment's progress views. A fragment of another
 * type fails with ClassCastException.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.callback.CategorySelectCallback;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.razorpay.ValidationListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

public final class MultiPurposeFragmentCallback implements Consumer<Throwable>, ValidationListener, CategorySelectCallback, ItemClickCallback2 {
    /**
     * Only onItemClick reads this, to choose its branch.
     */
    public final int tabType;
    public final Fragment fragment;

    public MultiPurposeFragmentCallback(Fragment fragment, int tabType) {
        this.tabType = tabType;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        switch(tabType){
            case 3: {
                SearchResultFragment searchFragment = (SearchResultFragment) fragment;

                if (searchFragment.isAdded()) {
                    // The last row of testList switches the search screen to tab 3 instead of
                    // starting a quiz: with six tests, position 5 selects the tab and positions 0
                    // to 4 start quizzes.
                    if (position == searchFragment.testList.size() - 1) {
                        SearchResultActivity.selectTab(3);
                    } else {
                        Test test = searchFragment.testList.get(position);
                        String quizid = test.getTestId();
                        String courseid = test.getCourseId();
                        // The progress dialog goes up before the request; the request's outcome is
                        // left to StartQuizResolver.
                        ProgressDialogHelper.showProgress(searchFragment.getActivity());

                        String token;
                        // Without an activity the token is empty, yet the request is still sent.
                        if (searchFragment.getActivity() != null) {
                            FragmentActivity activity = searchFragment.getActivity();
                            token = new UserCacheManager(activity).getToken();
                        } else {
                            token = "";
                        }
                        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token");
                        builder.add(quizid, "quizId");
                        builder.add("", "quizguid");
                        // A null or empty course id is sent as -1.
                        builder.add(!TextUtils.isEmpty(courseid) ? courseid : "-1", "CourseID");
                        builder.add("question search", "sourceUrl");
                        CommonParams params = new CommonParams(builder);
                        RestClient.getApiService().startQuiz(params.getMap()).enqueue(new StartQuizResolver(searchFragment, searchFragment.getActivity(), params.toString(), quizid, courseid));
                    }
                }
                return;
            }
            default: {
                RecommendedDocFragment docFragment = (RecommendedDocFragment) fragment;
                FragmentActivity activity = docFragment.requireActivity();
                // With no network only the no-internet notice is shown. Otherwise a position
                // outside topCourses is ignored, which keeps get from throwing.
                if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
                    CommonUtil.Companion.showNoInternet(docFragment.requireActivity());
                } else if (position > -1 && position < docFragment.topCourses.size()) {
                    // Check if position is valid
                    docFragment.firebaseAnalytics.logEvent("Store_TopCourse_click", null);
                    Course c = docFragment.topCourses.get(position);

                    // A non-zero bundle id opens the payment screen for that bundle, with the
                    // category id and name from preferences (both defaulting to "0") and course id
                    // "0". Bundle id 0 opens the course itself.
                    if (c.getBundleId() != 0) {
                        // Open PaymentBaseActivity for the bundle
                        Bundle b = new Bundle();
                        b.putString("catId", docFragment.preferences.getString("catId", "0"));
                        b.putString("catName", docFragment.preferences.getString("catName", "0"));
                        b.putInt("bundleId", c.getBundleId());
                        b.putString("courseId", "0");
                        Intent intent = new Intent(docFragment.getActivity(), PaymentBaseActivity.class);
                        intent.putExtras(b);
                        docFragment.startActivity(intent);
                        docFragment.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null);
                    } else {
                        // Open the course when it has no bundle
                        NavigationUtil.openCourse(docFragment.getActivity(), c.getCourseId());
                    }
                }
                return;
            }
        }
    }

    /**
     * Sends the same Er_atmptTest event name as AttemptedTestCallback, with no parameters.
     */
    @Override
    public void accept(Throwable throwable) throws Throwable {
        ((UnAttemptedTestFragment) this.fragment).analytics.logEvent("Er_atmptTest", null);
    }

    @Override
    public void onCategorySelected(int position, String id, String name) {
        ExploreCourseFragment exploreFragment = (ExploreCourseFragment) this.fragment;
        // The small progress bar is shown on every selection, before the checks below.
        exploreFragment.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
        // Courses are cleared only when the chosen position differs from the adapter's
        // selectedPosition, so choosing the current category again keeps the list on screen.
        if (position != exploreFragment.mainCategoryAdapter.selectedPosition) {
            exploreFragment.courses.clear();
            exploreFragment.courseListAdapter.notifyDataSetChanged();
        }

        Bundle bundle_param = new Bundle();
        bundle_param.putString("Cat_Name", name);
        exploreFragment.analytics.logEvent("LearnScr_headerCourseScr_exploreAll", bundle_param);
        // When canLoadCourses is false, the choice is still logged, but the stored category and
        // page stay as they were.
        if (exploreFragment.canLoadCourses) {
            exploreFragment.selectedCategoryId = id;
            exploreFragment.selectedCatName = name;
            exploreFragment.selectedCatPosition = position;
            // Paging restarts at 0 for the new category before loading.
            exploreFragment.pageNumber = 0;
            ExploreCourseFragment.loadExploreSubcategoryCourses(exploreFragment);
        }
    }

    @Override
    public void onValidationError(Map<String, String> p0) {
        CourseSubFragment courseFragment = (CourseSubFragment) this.fragment;
        courseFragment.binding.includeProgress.progressLayout.setVisibility(View.GONE);
        courseFragment.binding.progressOverlay.setVisibility(View.GONE);
        if (!courseFragment.getActivity().isFinishing() && !courseFragment.getActivity().isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
            ProgressDialogHelper.dismissProgress();
        }
        // A key missing from the map prints as null in both the log and the toast.
        Log.d("com.example", "Validation failed: " + p0.get("field") + " " + p0.get("description"));
        Toast.makeText(courseFragment.getActivity(), "Validation: " + p0.get("field") + " " + p0.get("description"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onValidationSuccess() {
        CourseSubFragment courseFragment = (CourseSubFragment) this.fragment;
        // The overlay and progress dialog are shown while the inline progress layout stays hidden.
        // If showing them throws, both overlays are hidden again and the exception is logged.
        try {
            courseFragment.binding.progressOverlay.setVisibility(View.VISIBLE);
            ProgressDialogHelper.showProgress(courseFragment.getActivity());
            courseFragment.binding.includeProgress.progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            courseFragment.binding.includeProgress.progressLayout.setVisibility(View.GONE);
            courseFragment.binding.progressOverlay.setVisibility(View.GONE);
            Log.e("com.example", "Exception: ", e);
        }
    }
}
