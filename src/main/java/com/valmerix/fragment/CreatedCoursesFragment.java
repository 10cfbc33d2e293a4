/*
 * Builds a teacher's created-courses screen and fills it from one API call. onCreateView inflates
 * the layout, checks that every required child view exists, wires the created, popular,
 * all-courses and bundle lists to their adapters, and then starts loadCourses. loadCourses shows a
 * full-screen loading placeholder only while all four backing lists are empty, and sends the user
 * id and token. On success it clears and refills the popular, all-courses and bundle lists before
 * notifying their adapters. Swipe-to-refresh and the Try Again button rerun the same request, and
 * onError switches the placeholder to a no-internet view or to the error message.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter5;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseBundles;
import com.valmerix.model.CourseCreatedTeacher;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class CreatedCoursesFragment extends Fragment {
    public LinearLayout noInternetLayout;
    public RelativeLayout placeholderLayout;
    public ProgressWheel progressWheel;
    public TextView placeholderText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String userId;
    /**
     * Backing list for the created-courses adapter; it must exist before loadCourses runs, because
     * loadCourses reads its size.
     */
    public ArrayList<Course> courses;
    /**
     * Popular, all-course and bundle items; success clears and refills these same objects in
     * place, and their being empty together with courses is what makes loadCourses show the
     * loading placeholder.
     */
    public ArrayList popularCourses = new ArrayList<>(), allCourses = new ArrayList<>(), bundleCourses = new ArrayList<>();
    public com.valmerix.adapter.AllCourseAdapter allCoursesAdapter;
    public com.valmerix.adapter.BundleAdapter bundleAdapter;
    /**
     * Reached by success for llBundle and for the adapter of rvPopularCourses, and by onCreateView
     * to wire the popular, all-courses and bundle lists.
     */
    public com.valmerix.databinding.CreatedCoursesBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent and without attaching, so the root can be returned as the
        // fragment's view for the fragment manager to attach.
        View inflate = layoutInflater.inflate(R.layout.fragment_created_courses, null, false);
        // i tracks the id being checked, so the exception at the end can name whichever view was
        // missing.
        int i = R.id.llAllCourses;
        // Each lookup is nested inside the previous one: the first null result skips every later
        // step and falls through to the throw, so a partly wired view is never returned.
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
        if (linearLayout != null) {
            i = R.id.llBundle;
            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
            if (linearLayout2 != null) {
                i = R.id.llContainer;
                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                if (relativeLayout != null) {
                    i = R.id.llPopular;
                    LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                    if (linearLayout3 != null) {
                        i = R.id.lvCreatedCourses;
                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                        if (recyclerView != null) {
                            i = R.id.mSwipeRefreshLayout;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                            if (swipeRefreshLayout != null) {
                                i = R.id.rvAllCourses;
                                RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                if (recyclerView2 != null) {
                                    i = R.id.rvBundlePackage;
                                    RecyclerView recyclerView3 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                    if (recyclerView3 != null) {
                                        i = R.id.rvPopularCourses;
                                        RecyclerView recyclerView4 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                        if (recyclerView4 != null) {
                                            i = R.id.tvAllCourse;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                            if (textView != null) {
                                                i = R.id.tvBundleName;
                                                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                                if (textView2 != null) {
                                                    i = R.id.tvCreatedCourse;
                                                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                                    if (textView3 != null) {
                                                        i = R.id.tvPopularCourses;
                                                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, i);
                                                        if (textView4 != null) {
                                                            // Every lookup succeeded; the root is a
                                                            // RelativeLayout, and the remaining views are found
                                                            // from it.
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) inflate;
                                                            // The binding is built from the root plus llBundle
                                                            // and the all-courses, bundle and popular
                                                            // RecyclerViews, which the rest of the class reaches
                                                            // through binding fields.
                                                            this.binding = new com.valmerix.databinding.CreatedCoursesBinding((RelativeLayout) inflate, linearLayout2, recyclerView2, recyclerView3, recyclerView4);
                                                            if (getArguments() != null) {
                                                                // A missing key gives an empty id; with no arguments
                                                                // at all, userId stays null.
                                                                this.userId = getArguments().getString("userId", "");
                                                            }
                                                            // Created before loadCourses is first called at the
                                                            // end of this method, because loadCourses reads its
                                                            // size.
                                                            this.courses = new ArrayList<>();
                                                            CourseAdapter5 createdAdapter = new CourseAdapter5(getActivity(), this.courses);
                                                            RecyclerView recyclerView5 = (RecyclerView) relativeLayout2.findViewById(R.id.lvCreatedCourses);
                                                            getActivity();
                                                            // A vertical list with nested scrolling turned off,
                                                            // so its scroll gestures are not passed on as nested
                                                            // scroll events.
                                                            recyclerView5.setLayoutManager(new LinearLayoutManager(getActivity()));
                                                            recyclerView5.setNestedScrollingEnabled(false);
                                                            recyclerView5.setAdapter(createdAdapter);
                                                            this.swipeRefreshLayout = (SwipeRefreshLayout) relativeLayout2.findViewById(R.id.mSwipeRefreshLayout);
                                                            // Pull-to-refresh reruns the request; once the lists
                                                            // hold data, loadCourses skips the placeholder
                                                            // block, so only the swipe spinner shows.
                                                            this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                                @Override
                                                                public final void onRefresh() {
                                                                    CreatedCoursesFragment.this.loadCourses();
                                                                }
                                                            });
                                                            // The refresh spinner cycles through these two
                                                            // colours.
                                                            this.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
                                                            // These placeholder views must be assigned before
                                                            // the loadCourses call below, which shows and hides
                                                            // them.
                                                            this.placeholderLayout = (RelativeLayout) relativeLayout2.findViewById(R.id.rlPlaceholder);
                                                            this.progressWheel = (ProgressWheel) relativeLayout2.findViewById(R.id.progress_wheel);
                                                            this.placeholderText = (TextView) relativeLayout2.findViewById(R.id.tvPlaceholder);
                                                            this.noInternetLayout = (LinearLayout) relativeLayout2.findViewById(R.id.llNoInternet);
                                                            ((TextView) relativeLayout2.findViewById(R.id.tvTryAgain)).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    CreatedCoursesFragment.this.loadCourses();
                                                                }
                                                            });
                                                            // Fresh lists replace the ones from the field
                                                            // initializers before any adapter is built, so the
                                                            // adapters below and later success calls all work on
                                                            // these objects.
                                                            this.popularCourses = new ArrayList<>();
                                                            this.allCourses = new ArrayList<>();
                                                            this.bundleCourses = new ArrayList<>();
                                                            getActivity();
                                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                            // Orientation 0 is horizontal, giving popular
                                                            // courses a single scrolling row.
                                                            linearLayoutManager.setOrientation(0);
                                                            this.binding.rvPopularCourses.setNestedScrollingEnabled(false);
                                                            this.binding.rvPopularCourses.setLayoutManager(linearLayoutManager);
                                                            getActivity();
                                                            ArrayList arrayList = this.popularCourses;
                                                            // The click callback only returns kotlin.Unit, so
                                                            // tapping a popular course triggers nothing from
                                                            // this fragment.
                                                            com.valmerix.adapter.PopularCourseAdapter popularAdapter = new com.valmerix.adapter.PopularCourseAdapter(arrayList, course -> kotlin.Unit.INSTANCE);
                                                            this.binding.rvPopularCourses.setAdapter(popularAdapter);
                                                            getActivity();
                                                            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                                                            // Orientation 1 is vertical for the all-courses
                                                            // list.
                                                            linearLayoutManager2.setOrientation(1);
                                                            this.binding.rvAllCourses.setNestedScrollingEnabled(false);
                                                            this.binding.rvAllCourses.setLayoutManager(linearLayoutManager2);
                                                            FragmentActivity activity = getActivity();
                                                            ArrayList arrayList2 = this.allCourses;
                                                            // Like the popular callback, this does nothing but
                                                            // return kotlin.Unit.
                                                            kotlin.jvm.functions.Function1<com.valmerix.model.AllCourse, kotlin.Unit> allCoursesCallback = course -> kotlin.Unit.INSTANCE;
                                                            this.allCoursesAdapter = new com.valmerix.adapter.AllCourseAdapter(activity, allCoursesCallback, arrayList2);
                                                            this.binding.rvAllCourses.setAdapter(this.allCoursesAdapter);
                                                            getActivity();
                                                            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
                                                            // Bundles also scroll horizontally in one row.
                                                            linearLayoutManager3.setOrientation(0);
                                                            this.binding.rvBundlePackage.setNestedScrollingEnabled(false);
                                                            this.binding.rvBundlePackage.setLayoutManager(linearLayoutManager3);
                                                            this.bundleAdapter = new com.valmerix.adapter.BundleAdapter(getActivity(), this.bundleCourses);
                                                            this.binding.rvBundlePackage.setAdapter(this.bundleAdapter);
                                                            // The first load runs as soon as the view is wired;
                                                            // all lists are still empty here, so the full-screen
                                                            // loading placeholder appears.
                                                            loadCourses();
                                                            return relativeLayout2;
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
        // Reached only when a lookup returned null; getResourceName turns i into a readable
        // resource name, for example the llBundle id when that view is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Sends the created-courses request and can be called repeatedly from refresh and Try Again;
     * it depends on onCreateView having assigned the lists and placeholder views first.
     */
    public final void loadCourses() {
        // The blocking placeholder appears only when nothing is on screen yet, as on the first
        // load or after a response that filled no list; otherwise current content stays visible
        // during the reload.
        if (this.courses.size() == 0 && this.popularCourses.isEmpty() && this.allCourses.isEmpty() && this.bundleCourses.isEmpty()) {
            this.placeholderLayout.setVisibility(0);
            this.placeholderText.setText(CommonUtil.Companion.getLoadingMessage(getActivity()));
            this.progressWheel.startSpinning();
            this.progressWheel.setVisibility(0);
            // Visibility 0 is VISIBLE and 8 is GONE; the no-internet view is hidden in case an
            // earlier error showed it.
            this.noInternetLayout.setVisibility(8);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        // Builder.add takes the value first and the parameter name second; the token is read from
        // the user cache on every call rather than stored in the fragment.
        builder.add(this.userId, "UserId");
        builder.add(new UserCacheManager(getActivity()).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        final CommonParams params = new CommonParams(builder);
        // The call is enqueued asynchronously; the resolver receives the activity, a request tag
        // and the parameter text, and reports back through onError or success.
        RestClient.getApiService().getCourseCreatedTeacher(params.getMap()).enqueue(new ResponseResolver<CourseCreatedTeacher>(getActivity(), "Course_Created_Teacher", params.toString()) {
            @Override
            public final void onError(APIError error) {
                CreatedCoursesFragment createdCoursesFragment = CreatedCoursesFragment.this;
                // Both the swipe spinner and the progress wheel stop whatever the cause, so
                // neither keeps running after a failure.
                createdCoursesFragment.swipeRefreshLayout.setRefreshing(false);
                createdCoursesFragment.progressWheel.stopSpinning();
                createdCoursesFragment.progressWheel.setVisibility(8);
                createdCoursesFragment.placeholderLayout.setVisibility(0);
                // With no connection, the no-internet view is shown and the placeholder text is
                // left as it was; any other failure shows the error message and hides the
                // no-internet view.
                if (error.isNoInternet()) {
                    createdCoursesFragment.noInternetLayout.setVisibility(0);
                    return;
                }
                createdCoursesFragment.placeholderText.setText(error.getMessage());
                createdCoursesFragment.noInternetLayout.setVisibility(8);
            }

            @Override
            public void success(CourseCreatedTeacher courseBundles) {
                CreatedCoursesFragment createdCoursesFragment = CreatedCoursesFragment.this;
                createdCoursesFragment.swipeRefreshLayout.setRefreshing(false);
                createdCoursesFragment.progressWheel.stopSpinning();
                createdCoursesFragment.progressWheel.setVisibility(8);
                // The placeholder is hidden even when the response is empty, which leaves the
                // sections blank.
                createdCoursesFragment.placeholderLayout.setVisibility(8);
                // Lists are cleared before refilling, so a refresh replaces earlier data instead
                // of appending to it.
                createdCoursesFragment.popularCourses.clear();
                createdCoursesFragment.allCourses.clear();
                createdCoursesFragment.bundleCourses.clear();
                // The bundle section is hidden when bundles are null or empty; for example, a
                // response with no bundles and three popular courses hides llBundle and leaves
                // three popular rows.
                if (courseBundles.getBundles() == null || courseBundles.getBundles().isEmpty()) {
                    createdCoursesFragment.binding.llBundle.setVisibility(8);
                } else {
                    createdCoursesFragment.binding.llBundle.setVisibility(0);
                    createdCoursesFragment.bundleCourses.addAll(courseBundles.getBundles());
                }
                // A null popular or all-courses list just leaves that list empty; unlike bundles,
                // those sections are not hidden.
                if (courseBundles.getPopular() != null) createdCoursesFragment.popularCourses.addAll(courseBundles.getPopular());
                if (courseBundles.getAllCourses() != null) createdCoursesFragment.allCourses.addAll(courseBundles.getAllCourses());
                // All three adapters are notified only after every list is filled; the popular
                // adapter is reached through its RecyclerView because no field holds it.
                createdCoursesFragment.bundleAdapter.notifyDataSetChanged();
                createdCoursesFragment.allCoursesAdapter.notifyDataSetChanged();
                createdCoursesFragment.binding.rvPopularCourses.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
