/*
 * Shows a course's test-tab content list and routes each tap to a viewer, a test, or the payment
 * screen. onCreateView reads the course ids and the JSON item list from the arguments, sets
 * hasSubscription from the user's purchased bundles, builds the adapter and wires the
 * dynamic-test, practice and filter buttons. onItemClick branches on the item's type (1, 2, 3 or
 * 4), and for non-subscribers gates paid items through the shared infinityOpenCount preference.
 * Several paths cast the host activity to SubCourseActivus__ so the fragment must live in that
 * activity; a purchase broadcast refreshes the list between onCreateView and onDestroyView.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.Course.ClickRouter;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity__;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.activity.ViewClickHandler;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.callback.EmptyStateListener2;
import com.valmerix.callback.ItemClickCallback2;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.CommonLayoutBinding;
import com.valmerix.databinding.FragmentTestBinding;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

public class TestFragment extends Fragment implements EmptyStateListener2 {

  public FragmentTestBinding binding;
  public String courseId, baseCourseId,catId,catName,hierarchy;
  public UserCacheManager userCache;
  public ContentAdapter2 adapter;
  /**
   * Taken from the arguments, defaulting to 0; compared with the payment_bundle_id preference when
   * deciding whether a locked item view replaces the payment screen.
   */
  public int bundleId = 0;
  public ArrayList<ContentItem> contentItems;
  public ArrayList quizIds;
  public FragmentActivity activity;
  public FirebaseAnalytics analytics;
  public DynamicTestBottomSheet dynamicDialog;
  public SharedPreferences prefs;
  /**
   * hasSubscription becomes true only when the user is subscribed and one purchased bundle id
   * matches courseId or baseCourseId; isInfinity comes from the arguments and is forwarded to the
   * payment screen.
   */
  public boolean hasSubscription = false, isInfinity;
  /**
   * Up to three items following each clicked one are appended here and handed to the activity as
   * the course's next items.
   */
  public final ArrayList<ContentItem> unlockedItems = new ArrayList<>();
  public CourseDetailsObject courseDetailsObject;
  /**
   * Searched to find the clicked item's position and serialized as docsVideosList; when no page
   * matches, the position passed on stays -1.
   */
  public HashMap<Integer, ContentItem> contentById;
  /**
   * Most recent first, at most three entries are saved through the activity after a click that
   * yields next items.
   */
  public ArrayList<String> recentCourseIds= new ArrayList<>();
  public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
  public boolean scrolledOnce = false;

  // Opens a dynamic test, or the payment screen when the course is not subscribed.
  public static void openDynamicTest(TestFragment fragment, ContentItem item) {
    // Starts at 2 so "Medium" keeps it; "Easy" gives 1, "Hard" gives 3 and any other content type
    // gives 0.
    int ques_level = 2;
    if (!fragment.hasSubscription) {
      int bundle_id = fragment.prefs.getInt("payment_bundle_id", 0);
      int count = fragment.prefs.getInt("infinityOpenCount", 0);
      Bundle params = new Bundle();
      params.putString("Type", item.getContentType());
      fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", params);
      // After more than three payment-screen openings (count 4 or more) for the bundle stored as
      // payment_bundle_id, the activity's locked-item view is shown instead; with count 3 the
      // payment screen still opens and the count becomes 4.
      if (count > 3 && fragment.bundleId == bundle_id) {
        ((SubCourseActivity__) fragment.requireActivity()).openLockedItem(item.getType(), item.getContentType());
      } else if (!CommonUtil.Companion.isNetworkAvailable(fragment.activity)) {
        CommonUtil.Companion.showNoInternet(fragment.activity);
      } else {
        CommonUtil.Companion.logPaymentSource(fragment.requireActivity(), "Paid Test");
        Bundle bundle = new Bundle();
        bundle.putString("courseId", fragment.baseCourseId);
        bundle.putString("catId", fragment.catId);
        bundle.putString("catName", fragment.catName);
        bundle.putString("source", "Paid Test");
        bundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package");
        bundle.putInt("bundleId", fragment.bundleId);
        bundle.putBoolean("isInfinity", fragment.isInfinity);
        bundle.putString("id", new StringBuilder("qid=").append(item.getQuizId()).toString());
        Intent intent = new Intent(fragment.requireActivity(), PaymentBaseActivity.class);
        intent.putExtras(bundle);
        // Started through the activity with request code 200, so the result is delivered to the
        // activity rather than to this fragment.
        fragment.requireActivity().startActivityForResult(intent, 200);
        // The counter grows only when the payment screen is actually opened, not when offline or
        // when the locked view is shown.
        fragment.prefs.edit().putInt("infinityOpenCount", count + 1).apply();
      }
    } else {
      switch (item.getContentType()){
        case "Medium": break;
        case "Easy": ques_level = 1;break;
        case "Hard": ques_level = 3;break;
        default: ques_level = 0;break;
      }
      Bundle params = new Bundle();
      params.putString("Type", item.getContentType());
      fragment.analytics.logEvent("SubCourseScr_content_dynamic_test_click", params);
      Intent intent = new Intent(fragment.requireActivity(), TestActivity.class);
      intent.putExtra("courseId", fragment.baseCourseId);
      intent.putExtra("subCourseId", fragment.courseId);
      // The question count must be an integer string, otherwise parseInt throws
      // NumberFormatException.
      intent.putExtra("count", Integer.parseInt(item.getQuestionCount()));
      intent.putExtra("name", fragment.hierarchy);
      intent.putExtra("quesLevel", ques_level);
      fragment.requireActivity().startActivity(intent);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = FragmentTestBinding.inflate(getLayoutInflater());
    activity = getActivity();
    RelativeLayout rootView = binding.getRoot();
    binding.rvCourseContents.setNestedScrollingEnabled(false);
    userCache = new UserCacheManager(activity);
    // Default shared preferences hold practiceOpenCount, infinityOpenCount and payment_bundle_id,
    // shared with the click listeners and the static helper.
    prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
    String token = new UserCacheManager(getActivity()).getToken();
    new BottomSheetDialog(activity);
    userCache.isSubscribed();
    CommonLayoutBinding.inflate(activity.getLayoutInflater());

    analytics = FirebaseAnalytics.getInstance(activity);
    if (getArguments() != null) {
      courseId = getArguments().getString("courseId", "");
      baseCourseId = getArguments().getString("baseCourseId", "");
      catId = getArguments().getString("catId", "");
      catName = getArguments().getString("catName", "");
      hierarchy = getArguments().getString("hierarchy", "");
      // getInt returns 0 when the key is absent, which matches the field's initial value.
      bundleId = getArguments().getInt("bundleId");
      isInfinity = getArguments().getBoolean("isInfinity", false);
      courseDetailsObject = getArguments().getParcelable("courseDetailsObject");
    }
    if (userCache.getUserData() != null) {
      List<BundleIdEntry> ids = new ArrayList<>();
      // Purchased bundles are only scanned for subscribed users; ids are compared as strings, e.g.
      // a bundle id 57 matches a courseId of "57".
      if (userCache.isSubscribed()) {
        ids = userCache.getUserData().getPurchasedBundles();
        for (int i = 0; i < ids.size(); i++) {
          if (String.valueOf(ids.get(i).getId()).equals(courseId) || String.valueOf(ids.get(i).getId()).equals(baseCourseId)) {
            hasSubscription = true;
            break;
          }
        }
      }
    }
    String emptyJson = new Gson().toJson(new ArrayList<ContentItem>());
    // A missing course_content key falls back to a serialized empty list, so the parse below
    // yields an empty list instead of null.
    String content = getArguments().getString("course_content", emptyJson);
    // The TypeToken subclass carries the generic ArrayList<ContentItem> type to Gson, which
    // erasure would otherwise lose.
    contentItems = (ArrayList< ContentItem >)new Gson().fromJson(content, new com.valmerix.fragment.TestFragment.ContentListTypeToken().getType());
    // With no items there is no adapter, so the list and the personal practice card are both
    // hidden.
    if (contentItems == null || contentItems.size() == 0) {
      binding.rvCourseContents.setVisibility(View.GONE);
      binding.cvPersonalPractice.setVisibility(View.GONE);
    } else {
      binding.rvCourseContents.setVisibility(View.VISIBLE);
      adapter = new ContentAdapter2(requireActivity(), new ItemClickCallback2() {
        @Override
        public void onItemClick(int position, View view) {
          TestFragment.this.onItemClick(position);
        }
      }, contentItems,hasSubscription);
      // Posted to run 10 ms later, after this method returns; the personal practice card shows
      // only when the adapter counts at least 10 questions and the network is available.
      new Handler().postDelayed(()-> {
        if (adapter.totalQuestions < 10 || !CommonUtil.Companion.isNetworkAvailable(getActivity()))
          binding.cvPersonalPractice.setVisibility(View.GONE);
        else
          binding.cvPersonalPractice.setVisibility(View.VISIBLE);
      },10);
      binding.rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
      // Quiz ids are collected in the same order as contentItems.
      quizIds = new ArrayList<>();
      for (ContentItem item : contentItems) {
        quizIds.add(item.getQuizId());
      }
      binding.rvCourseContents.setAdapter(adapter);
    }
    binding.dynamicTest.startButton.setOnClickListener(view -> {
      if (!isAdded()) return;
      analytics.logEvent("SubCourseScr_testsTab_dynamic_test_click", null);
      // Non-subscribed users with cached data first ask the server for their dynamic test count,
      // handled by PracticeStatsResolver; everyone else gets the dialog at once.
      if (userCache.getUserData() != null && !userCache.isSubscribed()) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCache.getUserData().getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getUserDynamicTestCount(commonParams.getMap()).enqueue(new PracticeStatsResolver(this, activity, commonParams.toString()));
      } else {
        showDynamicDialog();
      }
    });
    if(getActivity()!=null) {
      // Paired with the unregister in onDestroyView, so each created view holds one registration.
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
    }
    if(getActivity()!=null){
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      preferences.getString("per_month_cost", "99");
      preferences.getString("total_emoney_currency", "\u20b9");
    }
    binding.mScroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener2(this));
    binding.nodataView.noDataLayout.setVisibility(View.GONE);
    // The adapter is null when the list was empty, so the filter-count callback is only set when a
    // list exists.
    if (adapter != null)
      adapter.filterCountListener = this;
    binding.tvAttempted.setOnClickListener(new ViewClickHandler(this,8));
    binding.tvNotAttempted.setOnClickListener(new ClickRouter(this,13));
    // The empty-state button reuses the not-attempted filter by simulating a tap on it.
    binding.nodataView.buttonText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        binding.tvNotAttempted.performClick();
      }
    });
    // The practice count is read once per view creation and wrapped in an array for the click
    // listener.
    int[] integers = {prefs.getInt("practiceOpenCount", 0)};
    binding.practiceRevise.attemptButton.setOnClickListener(new PracticeAttemptClickListener(this,integers));
    contentById=new HashMap<>();
    // Question-type counts are only fetched with a non-empty token; the three difficulty icons
    // stay hidden until QuestionTypeCallback handles the response.
    if(!TextUtils.isEmpty(token)) {
      CommonParams.Builder builder = new CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey");
      CommonParams commonParams= new CommonParams(builder.add(courseId, "subCourseId"));
      binding.easyMediumHard.easyIcon.setVisibility(View.GONE);
      binding.easyMediumHard.mediumIcon.setVisibility(View.GONE);
      binding.easyMediumHard.hardIcon.setVisibility(View.GONE);
      RestClient.getApiService().getQuestionTypeCount(commonParams.getMap()).enqueue(new QuestionTypeCallback(this, binding.easyMediumHard, getActivity(), commonParams.toString()));
    }
    binding.title.titleText.setText(hierarchy);
    return rootView;
  }
  /**
   * Any "content_purchased" local broadcast redraws all rows, letting the adapter reflect newly
   * unlocked items.
   */
  public final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(adapter != null)
        adapter.notifyDataSetChanged();
    }
  };

  @Override
  public final void onDestroyView() {
    if(getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
    super.onDestroyView();
  }

  public final void showDynamicDialog() {
    dynamicDialog = new DynamicTestBottomSheet(0L, "", "", "", courseId, false, "");
    // The sheet is created first but shown only when the activity is alive and the fragment still
    // attached, avoiding a show on a dead fragment manager.
    if(activity.isFinishing() || !isAdded() || activity.isDestroyed()) return;
      dynamicDialog.show(getChildFragmentManager(), "DynamicDialog");
  }

  @Override
  public final void onCountChanged(int count) {
    // A filter that leaves zero items swaps the list for the empty-state layout with a
    // continue-learning button.
    if(count==0){
      binding.rvCourseContents.setVisibility(View.GONE);
      binding.nodataView.noDataLayout.setVisibility(View.VISIBLE);
      binding.nodataView.emptyImageView.setImageResource(R.drawable.ic_oops_icon);
      binding.nodataView.noDataText.setText(getString(R.string.you_havnt_attempted_tests));
      binding.nodataView.buttonText.setText(getString(R.string.continue_learning));
    }else{
      binding.rvCourseContents.setVisibility(View.VISIBLE);
      binding.nodataView.noDataLayout.setVisibility(View.GONE);
    }
  }
  public final void onItemClick(int param1Int) {
      // contentItems is replaced by the adapter's filtered list, so the position indexes what is
      // on screen, and the neighbour scan below and onResume work on that list.
      ContentItem clickedItem = (contentItems = adapter.filteredItems).get(param1Int);
      int bundle_id = prefs.getInt("payment_bundle_id", 0);
      // Takes the next three items when three follow, e.g. size 10 and position 5 gives items 6, 7
      // and 8; position 7 falls to the next branch (items 8 and 9), position 8 to the last (item
      // 9), position 9 adds nothing.
      if (contentItems.size() >= param1Int + 4 && param1Int <= contentItems.size() - 3) {
        if (!contentItems.get(param1Int + 1).isPractice())
          unlockedItems.add(contentItems.get(param1Int + 1));
        if (!contentItems.get(param1Int + 2).isPractice())
          unlockedItems.add(contentItems.get(param1Int + 2));
        if (!contentItems.get(param1Int + 3).isPractice()) unlockedItems.add(contentItems.get(param1Int + 3));
      } else if (contentItems.size() >= param1Int + 3) {
        if (contentItems.get(param1Int + 1).getType() != 3) unlockedItems.add(contentItems.get(param1Int + 1));
        if (contentItems.get(param1Int + 2).getType() != 3) unlockedItems.add(contentItems.get(param1Int + 2));
      } else if (contentItems.size() >= param1Int + 2) {
        if (contentItems.get(param1Int + 1).getType() != 3) unlockedItems.add(contentItems.get(param1Int + 1));
      }
      // The course details object from the arguments is filled with the activity's course info,
      // bundle, infinity flag and next items, then stored back on the activity.
      courseDetailsObject.setCourseInfo(((SubCourseActivity__) getActivity()).courseInfo);
      courseDetailsObject.setInfinity(isInfinity);
      courseDetailsObject.setBundleId(bundleId);
      courseDetailsObject.setNextItems(unlockedItems);
      ((SubCourseActivity__) requireActivity()).setCourseDetails(courseDetailsObject);
      if(recentCourseIds == null || recentCourseIds.isEmpty())
          recentCourseIds = ((SubCourseActivity__) requireActivity()).recentCourseIds;
      if (unlockedItems.size() > 0) {
        // Putting courseId first and rebuilding from a LinkedHashSet keeps first occurrences, e.g.
        // [B, A, C, D] with courseId A becomes [A, B, C, D].
        recentCourseIds.add(0, courseId);
        LinkedHashSet<String> uniqueIds = new LinkedHashSet<>(recentCourseIds);
        recentCourseIds.clear();
        recentCourseIds.addAll(uniqueIds);
        List<String> recentCourseList;
        // Only the first three ids are saved, so the example above stores [A, B, C] as JSON.
        if (recentCourseIds.size() > 3) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recentCourseList = recentCourseIds.stream().limit(3).collect(Collectors.toList());
          } else {
            recentCourseList = recentCourseIds.subList(0, 3);
          }
        }
        else {
          recentCourseList = new ArrayList<>(recentCourseIds);
        }
        String jsonIds = new Gson().toJson(recentCourseList);
        ((SubCourseActivity__) requireActivity()).saveRecentCourses(jsonIds);
      }
      // Paid items of this type are gated for non-subscribers; the price must be an integer string
      // for parseInt.
      if (clickedItem.getType() == 1) {
        if(Integer.parseInt(clickedItem.getPrice()) > 0 && !hasSubscription){
          analytics.logEvent("App_unlock_content_click", null);
          int count = prefs.getInt("infinityOpenCount", 0);

          // Same gating as in openDynamicTest: more than three payment openings for the stored
          // bundle shows the locked view instead.
          if (count > 3 && bundleId == bundle_id) {
            ((SubCourseActivity__) requireActivity()).openLockedItem(clickedItem.getType(), clickedItem.getContentType());
          } else if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
          } else {
            CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Content");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Content");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("id", new StringBuilder("did=").append(clickedItem.getConId()).toString());
            // The payment loader text depends on content type: "p" or "t" is a document, "f" a
            // flashcard, anything else a video.
            if (clickedItem.getContentType().equalsIgnoreCase("p") || clickedItem.getContentType().equalsIgnoreCase("t")) {
              bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package");
            } else if (clickedItem.getContentType().equalsIgnoreCase("f")) {
              bundle.putString("loader", "Locked Flashcard \nPart of ValmeRix Infinity Package");
            } else {
              bundle.putString("loader", "Locked Video \nPart of ValmeRix Infinity Package");
            }
            Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // Here the payment screen is started from the fragment itself, unlike the other
            // branches that go through the activity with code 200.
            prefs.edit().putInt("infinityOpenCount", count + 1).apply();
          }
        }
        else {
          // start stays -1 when no content page has the clicked item's conId.
          int start = -1;
          for (ContentPageList cpl : contentPages) {
            if (clickedItem.getConId() == cpl.getConId())
              start = contentPages.indexOf(cpl);
          }
          // The item is marked viewed before any screen opens, even when the network check below
          // fails.
          clickedItem.markViewed();
          if (clickedItem.getContentType().equalsIgnoreCase("c") || clickedItem.getContentType().equalsIgnoreCase("v"))
            analytics.logEvent("Course_Screen_Video_Click", null);
          else if (clickedItem.getContentType().equalsIgnoreCase("f"))
            analytics.logEvent("Course_Screen_FlashCard_Click", null);
          else
            analytics.logEvent("Course_Screen_Document_Click", null);
          // Flashcards open without a network check; other content types require the network.
          if (clickedItem.getContentType().equalsIgnoreCase("f")) {
            Intent intent = new Intent(requireActivity(), FlashCardActivityNew.class);
            intent.putExtra("content_ID", String.valueOf(clickedItem.getConId()));
            intent.putExtra("courseId", baseCourseId);
            intent.putExtra("TITLE", clickedItem.getTitle());
            intent.putExtra("DURATION", clickedItem.getDuration());
            requireActivity().startActivity(intent);
          } else if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
          }
          else {
            Bundle args = new Bundle();
            args.putInt("position", start);
            args.putString("docsVideosList", new Gson().toJson(contentPages));
            args.putLong("conId", clickedItem.getConId());
            args.putBoolean("isCalledFromCourse", true);
            args.putString("contentType", clickedItem.getContentType());
            args.putString("hierarchy", hierarchy);
            args.putString("click_src", "SubCourse Doc Screen");
            args.putString("click_src_name", "Course");
            args.putString("catName", catName);
            args.putInt("bundleId", bundleId);
            args.putInt("sourceType", 2);
            args.putString("sourceId", courseId);
            args.putString("baseCourseId", baseCourseId);
            Intent intent = new Intent(requireActivity(), DocViewerActivity.class);
            // Types "v" and "c" go to ContentDisplayActivity, all other types to DocViewerActivity
            // with the same arguments.
            if (clickedItem.getContentType().equalsIgnoreCase("v") || clickedItem.getContentType().equalsIgnoreCase("c"))
              intent = new Intent(requireActivity(), ContentDisplayActivity.class);
            intent.putExtras(args);
            requireActivity().startActivity(intent);
            CommonUtil.Companion.logContentClick(requireContext(), "SubCourse Doc Screen", clickedItem.getContentType());
          }
        }
      } else if (clickedItem.getType() == 2) {
        // For this type the network is checked before the open counter, so offline taps never
        // reach the locked view.
        if (Integer.parseInt(clickedItem.getPrice()) > 0 && !hasSubscription) {
          if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
            return;
          }
          int count = prefs.getInt("infinityOpenCount", 0);
          if (count > 3 && bundleId == bundle_id) {
            ((SubCourseActivity__) requireActivity()).openLockedItem(clickedItem.getType(), clickedItem.getContentType());
          } else {
            CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Test");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Test");
            bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("id", new StringBuilder("qid=").append(clickedItem.getQuizId()).toString());
            Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            requireActivity().startActivityForResult(intent, 200);
            prefs.edit().putInt("infinityOpenCount", count + 1).apply();
          }
        }
        else {

          // Only practice items whose duration string is exactly "518400" log the practice event;
          // everything else logs the one-time test event.
          if (clickedItem.isPractice() && clickedItem.getDuration().equals("518400"))
            analytics.logEvent("Course_Screen_Prctice_Test_Click", null);
          else
            analytics.logEvent("Course_Screen_OneTime_Test_Click", null);

          // Pages are matched by quiz id when the item has one, otherwise by conId; -1 remains
          // when nothing matches.
          int position = -1;
          for (ContentPageList cpl : contentPages) {
            if (!TextUtils.isEmpty(clickedItem.getQuizId())) {
              if (clickedItem.getQuizId().equalsIgnoreCase(cpl.getQuizId()))
                position = contentPages.indexOf(cpl);
            } else {
              if (clickedItem.getConId() == cpl.getConId())
                position = contentPages.indexOf(cpl);
            }
          }
          // Attempted and practice tests go to the activity's own handler; others open the mode
          // chooser, which needs the network.
          if (clickedItem.isAttempted() || clickedItem.isPractice()) {
            ((SubCourseActivity__) requireActivity()).openTestItem(clickedItem);
          }
          else {
            if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
              CommonUtil.Companion.showNoInternet(getActivity());
              return;
            }
            Intent intent = new Intent(requireActivity(), TestModeChooseActivity.class);
            intent.putExtra("quizId", clickedItem.getQuizId());
            intent.putExtra("quizGuid", "");
            intent.putExtra("courseId", baseCourseId);
            intent.putExtra("subCourseId", courseId);
            intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
            intent.putExtra("position", position);
            intent.putExtra("sourceType", 2);
            intent.putExtra("sourceId", courseId);
            requireActivity().startActivity(intent);
          }
          // Logged on every path that reaches here, including the activity-handled one.
          CommonUtil.Companion.logScreenView(requireContext(), requireActivity().getClass().getSimpleName());
        }
      } else if (clickedItem.getType() == 3) {
        // Dynamic tests are gated on subscription alone, with no price check.
        if(!hasSubscription){
          int count = prefs.getInt("infinityOpenCount", 0);
          Bundle params = new Bundle();
          params.putString("Type", clickedItem.getContentType());
          analytics.logEvent("SubCourseScr_content_dynamic_test_click", params);
          if (count > 3 && bundleId == bundle_id) {
            ((SubCourseActivity__) requireActivity()).openLockedItem(clickedItem.getType(), clickedItem.getContentType());
          } else if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
          } else {
            CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Test");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Test");
            bundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("id", new StringBuilder("qid=").append(clickedItem.getQuizId()).toString());
            Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            requireActivity().startActivityForResult(intent, 200);
            prefs.edit().putInt("infinityOpenCount", count + 1).apply();
          }
        }
        else {
          // Here the level starts at 0, so any type other than Easy, Medium or Hard passes 0.
          int ques_level = 0;
          switch (clickedItem.getContentType()){
            case "Easy": ques_level = 1;break;
            case "Medium": ques_level = 2;break;
            case "Hard": ques_level = 3;break;
          }
          Bundle params = new Bundle();
          params.putString("Type", clickedItem.getContentType());
          analytics.logEvent("SubCourseScr_content_dynamic_test_click", params);
          Intent intent = new Intent(requireActivity(), TestActivity.class);
          intent.putExtra("courseId", baseCourseId);
          intent.putExtra("subCourseId", courseId);
          intent.putExtra("count", Integer.parseInt(clickedItem.getQuestionCount()));
          intent.putExtra("name", hierarchy);
          intent.putExtra("quesLevel", ques_level);
          requireActivity().startActivity(intent);
        }
      } else if (clickedItem.getType() == 4) {
        // Only the unpaid-and-locked case is handled for this type; a free or subscribed tap does
        // nothing here.
        if(Integer.parseInt(clickedItem.getPrice()) > 0 && !hasSubscription){
          int count = prefs.getInt("infinityOpenCount", 0);
          if (count > 3 && bundleId == bundle_id) {
            ((SubCourseActivity__) requireActivity()).openLockedItem(clickedItem.getType(), clickedItem.getContentType());
          } else if (!CommonUtil.Companion.isNetworkAvailable(getActivity())) {
            CommonUtil.Companion.showNoInternet(getActivity());
          } else {
            CommonUtil.Companion.logPaymentSource(requireActivity(), "Paid Content");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", baseCourseId);
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putString("source", "Paid Content");
            bundle.putInt("bundleId", bundleId);
            bundle.putBoolean("isInfinity", isInfinity);
            bundle.putString("id", new StringBuilder("did=").append(clickedItem.getConId()).toString());
            bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");
            Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            requireActivity().startActivityForResult(intent, 200);
            prefs.edit().putInt("infinityOpenCount", count + 1).apply();
          }
        }
      }

  }
  protected class ContentListTypeToken extends TypeToken<ArrayList<ContentItem>> {
  }
  @Override
  public final void onResume() {
    super.onResume();
    // With no items the attempted/not-attempted header is hidden.
    if (contentItems == null || contentItems.isEmpty()) {
      binding.llHeader.setVisibility(View.GONE);
      return;
    }
    // The header shows only when attempted states differ, e.g. [attempted, not attempted] shows it
    // while all attempted or all not attempted hides it.
    boolean first = contentItems.get(0).isAttempted();
    boolean differ = false;
    for(int i=1;i<contentItems.size();i++){
      if(contentItems.get(i).isAttempted() != first) {
        differ = true;
        break;
      }
    }
    if(differ)
      binding.llHeader.setVisibility(View.VISIBLE);
    else
      binding.llHeader.setVisibility(View.GONE);
  }
}
