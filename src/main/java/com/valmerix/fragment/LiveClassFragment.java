/*
 * Shows a course's live classes in a RecyclerView inside a nested scroll view. onCreateView reads
 * the course context from the arguments, decodes the "course_content" JSON into LiveCourse items
 * and hands them to LiveClassAdapter, hiding the list when it is empty. A local
 * "content_purchased" broadcast refreshes the adapter while the view exists. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, and a scroll listener is attached
 * to the scroll view.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.SubCourseActivity__;
import com.valmerix.adapter.LiveClassAdapter;
import com.valmerix.databinding.FragmentLiveClassBinding;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.LiveCourse;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LiveClassFragment extends Fragment {
  /**
   * Parcelable read from the "courseDetailsObject" argument and passed on to the adapter.
   */
  public CourseDetailsObject courseDetails;

  public FragmentLiveClassBinding binding;
  public LiveClassAdapter adapter;
  public UserCacheManager cacheManager;
  public String courseId;
  public String baseCourseId;
  public String catId;
  public String catName;
  public String hierarchy;

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);

    binding = FragmentLiveClassBinding.inflate(getLayoutInflater());

    ((RecyclerView) binding.rvLiveClasses).setNestedScrollingEnabled(false);
    cacheManager = new UserCacheManager(getActivity());
    if (getActivity() != null) {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
      analytics.logEvent("SubCourseScr_LiveClass", null);
    }
    if (getArguments() != null) {
      // Missing string arguments become "" rather than null.
      courseId = getArguments().getString("courseId", "");
      baseCourseId = getArguments().getString("baseCourseId", "");
      catId = getArguments().getString("catId", "");
      catName = getArguments().getString("catName", "");
      hierarchy = getArguments().getString("hierarchy", "");
      courseDetails = getArguments().getParcelable("courseDetailsObject");
    }
    // These reads sit outside the null check, so the fragment must be created with arguments.
    int bundleId = getArguments().getInt("bundleId");
    boolean isInfinity = getArguments().getBoolean("isInfinity", false);
    Gson gson = new Gson();
    // When "course_content" is absent, the default is the JSON of an empty list, so decoding gives
    // an empty list and the list view is hidden.
    ArrayList<LiveCourse> liveCourseList = gson.fromJson(getArguments().getString("course_content", gson.toJson(new ArrayList<LiveCourse>())), new TypeToken<ArrayList<LiveCourse>>() {}.getType());
    if (liveCourseList != null && liveCourseList.size() != 0) {
      ((RecyclerView) binding.rvLiveClasses).setVisibility(View.VISIBLE);
      // On this path the host activity must be SubCourseActivity__, or the cast throws.
      WebView webView = ((SubCourseActivity__) getActivity()).webView;
      adapter = new LiveClassAdapter(courseDetails, getActivity(), liveCourseList, courseId, baseCourseId, catId, catName, hierarchy, bundleId, isInfinity);
      binding.rvLiveClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
      ((RecyclerView) binding.rvLiveClasses).setAdapter(adapter);

    } else {
      ((RecyclerView) binding.rvLiveClasses).setVisibility(View.GONE);
    }

    if (getActivity() != null) {
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
      IntentFilter intentFilter = new IntentFilter("content_purchased");
      // Registered on each view creation and paired with the unregister in onDestroyView, so
      // recreated views do not stack receivers.
      broadcastManager.registerReceiver(purchaseReceiver, intentFilter);
    }
    if (getActivity() != null) {
      SharedPreferences p = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
      String costPerMonth = (p.getString("per_month_cost", "99"));
      String currency = (p.getString("total_emoney_currency", "\u20b9"));

    }

    ((NestedScrollView) binding.scrollView)
        .getViewTreeObserver()
        .addOnScrollChangedListener(new LiveClassScrollListener(this));
    return (RelativeLayout) binding.rootLayout;
  }

  /**
   * As a field initializer it exists from construction, before onCreateView registers it. The
   * adapter stays null when the list is empty, which is why the null check is needed.
   */
  public final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
    public void onReceive(Context param1Context, Intent param1Intent) {
      if (adapter != null)
        adapter.notifyDataSetChanged();
    }
  };

  @Override
  public final void onDestroyView() {
    // The receiver is removed before the view is torn down, matching the registration in
    // onCreateView.
    if (getActivity() != null) {
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
      broadcastManager.unregisterReceiver(purchaseReceiver);
    }
    super.onDestroyView();
  }
}
