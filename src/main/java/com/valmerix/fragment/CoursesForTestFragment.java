/*
 * Shows the courses that have tests and opens a course when its row is tapped. onAttach stores the
 * host activity first, because onCreateView uses it. The view, its list adapter and the course
 * request are all built on the first onCreateView only. setRetainInstance keeps the fragment's
 * fields, including the binding, across configuration changes, and later calls reuse that binding.
 * CoursesResolver gets this fragment so it can work with the shared courses list. onResume casts
 * the host to DiscusQuestionsActivity to set the toolbar title.
 */
package com.valmerix.fragment;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.Course.CourseClickListener2;
import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter3;
import com.valmerix.databinding.CachedCouponBinding;
import com.valmerix.databinding.NoDataOptionsBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.NavigationUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CoursesForTestFragment extends Fragment {
  /**
   * Set in onAttach; it is null until then, and onCreateView passes it to the cache manager,
   * adapter and resolver.
   */
  public FragmentActivity activity;
  public UserCacheManager cacheManager;
  /**
   * The same list instance is given to the adapter, so the adapter reflects changes made here once
   * it is notified; its size also decides whether a fetch is made.
   */
  public final ArrayList<Course> courses = new ArrayList<>();
  public FirebaseAnalytics analytics;
  public CourseAdapter3 adapter;
  /**
   * Stays null until the first onCreateView; afterwards its non-null value makes later
   * onCreateView calls skip inflating, analytics and fetching.
   */
  public CachedCouponBinding binding;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without the retained instance, the binding and courses fields would be lost on recreation
    // and everything would be rebuilt and refetched.
    setRetainInstance(true);
    super.onSaveInstanceState(savedInstanceState);
    // Only the first call inflates and wires the view; later calls return the same root view.
    if(binding == null) {
      // Inflated without a parent; bindView throws if any expected child view is missing.
      binding = bindView(inflater.inflate(R.layout.fragment_coursequestion, null, false));
      cacheManager = new UserCacheManager(activity);
      adapter = new CourseAdapter3(activity, courses, false);
      binding.tvQuotes.setText(CommonUtil.Companion.getRandomQuote(activity));
      analytics = FirebaseAnalytics.getInstance(requireContext());
      analytics.logEvent("Discuss_hdrQues_Course_view", null);
      // A tapped course opens that course.
      adapter.clickListener = position -> NavigationUtil.openCourse(activity, courses.get(position).getCourseId());
      ((ListView) binding.rvCourses).setAdapter(adapter);

      // The fetch is made only while the list is empty, so courses already held are not requested
      // again.
      if (courses.size() == 0) {
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        // The session token from the cache is added to the same builder, and the params' string
        // form goes to the resolver as its request text.
        CommonParams commonParams = new CommonParams(builder.add(cacheManager.getToken(), "token"));
        RestClient.getApiService().getCoursesWithTests(commonParams.getMap())
            .enqueue(new CoursesResolver(this, activity, commonParams.toString()));
      }
    }
    // Runs on every onCreateView, so the empty-state button is rewired even when the cached
    // binding is reused.
    binding.llNoDataView.buttonText.setOnClickListener(new CourseClickListener2(6, this));
    // The root is cast to RelativeLayout because bindView builds the binding with a RelativeLayout
    // root.
    return (RelativeLayout) binding.rootView;
  }

  // Looks up the views of fragment_coursequestion; a missing one is reported by its resource name
  private static CachedCouponBinding bindView(View view) {
    // id is updated before each lookup, so when a lookup fails it still holds that view's id; for
    // example, a missing lrShimmerLayout makes the exception name lrShimmerLayout.
    int id = R.id.llNoDataView;
    View noDataView = ViewBindings.findChildViewById(view, id);
    if (noDataView != null) {
      NoDataOptionsBinding noDataBinding = NoDataOptionsBinding.bind(noDataView);
      id = R.id.lrMainContent;
      LinearLayout mainContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (mainContent != null) {
        id = R.id.lrShimmerLayout;
        LinearLayout shimmerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (shimmerLayout != null) {
          id = R.id.rvCourses;
          ListView coursesList = (ListView) ViewBindings.findChildViewById(view, id);
          if (coursesList != null) {
            id = R.id.tvCourseQuestionH;
            TextView headingText = (TextView) ViewBindings.findChildViewById(view, id);
            if (headingText != null) {
              id = R.id.tvQuotes;
              TextView quotesText = (TextView) ViewBindings.findChildViewById(view, id);
              if (quotesText != null) {
                id = R.id.tvsubheading;
                TextView subheadingText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subheadingText != null) {
                  return new CachedCouponBinding((RelativeLayout) view, noDataBinding, mainContent,
                      shimmerLayout, coursesList, headingText, quotesText, subheadingText);
                }
              }
            }
          }
        }
      }
    }
    // This line is reached only when one of the nested lookups returned null.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onResume() {
    // requireContext must be a DiscusQuestionsActivity here, or the cast throws
    // ClassCastException.
    super.onResume();
    ((DiscusQuestionsActivity) requireContext()).setToolbarTitle(requireContext().getResources().getString(R.string.discuss_question), null);
  }
}
