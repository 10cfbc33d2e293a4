/*
 * Runs a search within one course and lists the hits, with document, video and test filter chips.
 * Searches start from the search icon, the keyboard search action or SearchCourseTextWatcher, and
 * all of them go through performSearch, which posts the request and fills allResults and
 * filteredResults from the reply. filterByType rebuilds filteredResults from allResults. The
 * adapter holds filteredResults itself, so both lists are only cleared and refilled in place.
 * lastSearchText is shared with the watcher and DelayedSearchTask to skip repeat searches, and
 * handler with pendingSearchTask carries the single delayed search.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.adapter.SearchCourseAdapter;
import com.valmerix.databinding.ActivitySearchCourseBinding;
import com.valmerix.datamodels.BundleIdEntry;
import com.valmerix.datamodels.CourseInfo;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DisplayUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {

  public EditText searchEditText;
  public FirebaseAnalytics firebaseAnalytics;

  public String courseId;
  public int bundleId;
  public String title;
  public UserCacheManager userCacheManager;
  public List<BundleIdEntry> activeSubscriptions;
  public boolean isTestShown;
  public boolean isDocShown;
  public boolean isVideoShown;
  /**
   * Set in onCreate when a purchased bundle id, as text, equals courseId ignoring case. It is
   * passed to every view-all screen.
   */
  public boolean isActiveSubscription;

  /**
   * Every hit of the last successful search; filterByType copies from this list.
   */
  public ArrayList<CourseInfo> allResults;
  /**
   * The adapter's own list. filterByType and the search callbacks clear and refill it in place and
   * then notify the adapter, so assigning a new list here would leave the adapter showing the old
   * one.
   */
  public ArrayList<CourseInfo> filteredResults;

  public SearchCourseAdapter adapter;

  /**
   * Text of the search in flight or last completed, compared ignoring case to skip repeats. It is
   * reset to "" on error and by the watcher on ordinary edits, so the same text can run again.
   */
  public String lastSearchText = "";
  /**
   * Holds at most one delayed search. The watcher cancels the previous task before posting a new
   * one, and onDestroy cancels it.
   */
  public Runnable pendingSearchTask;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that created
   * the activity.
   */
  public final Handler handler = new Handler();


  public ActivitySearchCourseBinding binding;

  public SearchCourseActivity() {
    isActiveSubscription = false;
  }


  /**
   * Each flag from the launching intent that is true shows layoutViewAll with its own card and
   * hides layoutEmpty; layoutEmpty is shown only when all three flags are false. Nothing here
   * hides a card, so with isDocShown alone true the docs card is shown and the video and test
   * cards keep whatever visibility they already had.
   */
  public final void updateResultsVisibility() {
    if (isDocShown) {

      binding.layoutViewAll.setVisibility(View.VISIBLE);
      binding.cvViewAllDocs.setVisibility(View.VISIBLE);
      binding.layoutEmpty.setVisibility(View.GONE);

    }
    if (isVideoShown) {

      binding.layoutViewAll.setVisibility(View.VISIBLE);
      binding.cvViewAllVideos.setVisibility(View.VISIBLE);
      binding.layoutEmpty.setVisibility(View.GONE);

    }
    if (isTestShown) {

      binding.layoutViewAll.setVisibility(View.VISIBLE);
      binding.cvViewAllTests.setVisibility(View.VISIBLE);
      binding.layoutEmpty.setVisibility(View.GONE);

    }
    if (!isDocShown && !isTestShown && !isVideoShown) {
      binding.layoutEmpty.setVisibility(View.VISIBLE);

    }


  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result with request code 9000 and RESULT_OK closes this screen as well.
    if (requestCode == 9000 && resultCode == RESULT_OK) {
      finish();
    }
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    finish();
    // Passing 0, 0 turns off the exit animation.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onClick(View view) {

    if (view.getId() == R.id.ivBackButton) {
      finish();
      overridePendingTransition(0, 0);
    }
    if (view.getId() == R.id.ivSearch) {
      // Trimming comes before the checks, so surrounding spaces do not count toward the
      // three-character minimum.
      String searchText = searchEditText.getText().toString().trim();
      // Searches only when the trimmed text has at least three characters and differs from
      // lastSearchText, ignoring case. The keyboard action set up in onCreate uses the same rule.
      if (!searchText.isEmpty() && searchText.length() >= 3 && !lastSearchText.equalsIgnoreCase(
          searchText)) {
        performSearch(searchText, binding.rlProgress, binding.progressBar);
      }
    }
    // The three chips act as one toggle group. Tapping the selected chip clears it and shows every
    // result; tapping another chip selects it, clears the other two and filters to its type (1
    // docs, 2 videos, 3 tests).
    if (view.getId() == R.id.tvDoc) {
      if (binding.tvDoc.isSelected()) {
        binding.tvDoc.setSelected(false);
        filterByType(0);// Show all
      } else {
        binding.tvDoc.setSelected(true);
        binding.tvVid.setSelected(false);
        binding.tvTest.setSelected(false);
        filterByType(1);
      }
    }

    if (view.getId() == R.id.tvVid) {
      if (binding.tvVid.isSelected()) {
        binding.tvVid.setSelected(false);
        filterByType(0); // Show all
      } else {
        binding.tvVid.setSelected(true);
        binding.tvDoc.setSelected(false);
        binding.tvTest.setSelected(false);
        filterByType(2);
      }
    }

    if (view.getId() == R.id.tvTest) {
      if (binding.tvTest.isSelected()) {
        binding.tvTest.setSelected(false);
        filterByType(0); // Show all
      } else {
        binding.tvTest.setSelected(true);
        binding.tvDoc.setSelected(false);
        binding.tvVid.setSelected(false);
        filterByType(3);
      }
    }
    // Each view-all card logs its own analytics event and opens HeaderSingleViewActivity with the
    // course, the title, a TYPE of DOC, TEST or VIDEO, and the subscription flag. The outgoing key
    // is "courseID" while onCreate reads "courseId", and extras keys are case-sensitive.
    if (view.getId() == R.id.cvViewAllDocs) {
      firebaseAnalytics.logEvent("Search_course_all_docClick" , null);
      startActivity(
          new Intent(SearchCourseActivity.this, HeaderSingleViewActivity.class).putExtra("courseID",
                  courseId)
              .putExtra("Title", title)
              .putExtra("TYPE", "DOC")
              .putExtra("SubTitle", "All Docs")
              .putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription));
    }

    if (view.getId() == R.id.cvViewAllTests) {
      firebaseAnalytics.logEvent("Search_course_all_TestClick" ,null);
      startActivity(
          new Intent(SearchCourseActivity.this, HeaderSingleViewActivity.class).putExtra("courseID",
                  courseId)
              .putExtra("Title", title)
              .putExtra("TYPE", "TEST")
              .putExtra("SubTitle", "All Tests")
              .putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription));
    }

    if (view.getId() == R.id.cvViewAllVideos) {
      firebaseAnalytics.logEvent("Search_course_all_vidClick", null);

      startActivity(
          new Intent(SearchCourseActivity.this, HeaderSingleViewActivity.class).putExtra("courseID",
                  courseId)
              .putExtra("Title", title)
              .putExtra("TYPE", "VIDEO")
              .putExtra("SubTitle", "All Videos")
              .putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription));
    }


  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivitySearchCourseBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    CommonUtil.Companion.setupActivity(this);

    new ArrayList<>();
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
    userCacheManager = new UserCacheManager(this);
    Gson gson = new Gson();
    Typeface tyFaceReg = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
    ImageView ivBackIcon = findViewById(R.id.ivBackButton);
    ImageView ivSearch = findViewById(R.id.ivSearch);

    // Keeps the soft keyboard open and focuses the field so typing can start at once.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    searchEditText = findViewById(R.id.etSearch);
    searchEditText.requestFocus();

    // Missing extras fall back to null for courseId and title, 0 for bundleId and false for the
    // three flags. updateResultsVisibility reads those flags right after.
    if (getIntent() != null) {
      courseId = getIntent().getStringExtra("courseId");
      bundleId = getIntent().getIntExtra("bundleId", 0);
      isDocShown = getIntent().getBooleanExtra("isDocShown", false);
      isTestShown = getIntent().getBooleanExtra("isTestShown", false);
      isVideoShown = getIntent().getBooleanExtra("isVideoShown", false);
      title = getIntent().getStringExtra("title");

    }
    updateResultsVisibility();

    // Check if the course is in active subscriptions
    try {
      // Walks the user's purchased bundles and stops at the first one whose id, as text, equals
      // courseId ignoring case. Any exception inside, such as a null bundle list, is caught and
      // leaves isActiveSubscription as it was, false by default.
      if (userCacheManager.getUserData() != null && userCacheManager.isLoggedIn()) {
        activeSubscriptions = userCacheManager.getUserData().getPurchasedBundles();
        for (int i = 0; i < activeSubscriptions.size(); i++) {
          if (String.valueOf(activeSubscriptions.get(i).getBundleId()).equalsIgnoreCase(courseId)) {
            isActiveSubscription = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }

    ivBackIcon.setOnClickListener(this);
    ivSearch.setOnClickListener(this);
    binding.cvViewAllDocs.setOnClickListener(this);
    binding.cvViewAllTests.setOnClickListener(this);
    binding.cvViewAllVideos.setOnClickListener(this);
    binding.tvDoc.setOnClickListener(this);
    binding.tvVid.setOnClickListener(this);
    binding.tvTest.setOnClickListener(this);
    searchEditText.setFilters(new InputFilter[]{DisplayUtil.textFilter});
    // Handles only the keyboard's search action and consumes it even when the text fails the
    // length or repeat check. Other actions return false and are left to default handling.
    searchEditText.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String searchText = searchEditText.getText().toString().trim();
        if (!searchText.isEmpty() && searchText.length() >= 3 && !lastSearchText.equalsIgnoreCase(
            searchText)) {
          performSearch(searchText, binding.rlProgress, binding.progressBar);

        }


        return true;
      }
      return false;
    });


    allResults = new ArrayList<>();
    filteredResults = new ArrayList<>();
    // The adapter is built after the intent extras are read, so it gets the real bundleId and
    // courseId, and it is given filteredResults itself.
    adapter = new SearchCourseAdapter(SearchCourseActivity.this, filteredResults, bundleId,
        courseId);
    binding.rvSearchResults.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
    binding.rvSearchResults.setAdapter(adapter);
    // The watcher is added last, after the lists and adapter exist, because it clears them when
    // the text becomes empty.
    searchEditText.addTextChangedListener(new SearchCourseTextWatcher(this));
    DisplayUtil.dpToPx(10);
    DisplayUtil.dpToPx(5);

  }


  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Drops any queued DelayedSearchTask so it cannot start a search after the activity is gone.
      handler.removeCallbacks(pendingSearchTask);
    }
  }

  public final void performSearch(String searchText, RelativeLayout progressLayout,
      ProgressBar progressBar) {
    // Set before the request, so further triggers with the same text are skipped while it is in
    // flight.
    lastSearchText = searchText;
    progressBar.setIndeterminate(true);

    progressLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    // Blocks all touches on the window until success or onError clears the flag, so chips and
    // cards cannot act on half-updated lists.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    binding.layoutEmpty.setVisibility(View.GONE);
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(new UserCacheManager(this).getToken(), "token");
    builder.add(courseId, "courseId");
    builder.add(searchText, "searchText");
    final CommonParams params = new CommonParams(builder);

    // The reply arrives through ResponseResolver. success handles both a filled list and an empty
    // or null one, and onError handles a failed request.
    RestClient.getApiService().getSearchInCourse(params.getMap()).enqueue(
        new ResponseResolver<ArrayList<CourseInfo>>(SearchCourseActivity.this,
            "Search_Course_AutoComplete", params.toString()) {
          @Override
          public void success(ArrayList<CourseInfo> responseBody) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A non-empty reply replaces both lists, clears every chip selection and hides the
            // view-all cards. The scan below then reveals the chips that have matching items.
            if (responseBody != null && responseBody.size() != 0) {
              binding.tvNoResult.setVisibility(View.GONE);
              allResults.clear();
              allResults.addAll(responseBody);
              filteredResults.clear();
              filteredResults.addAll(responseBody);
              adapter.notifyDataSetChanged();
              binding.layoutViewAll.setVisibility(View.GONE);
              binding.tvDoc.setSelected(false);
              binding.tvVid.setSelected(false);
              binding.tvTest.setSelected(false);
              // Reveals each filter chip the first time a matching item appears; revealedChips counts chips
              // revealed in this pass. Example: if tvTest is already visible, its check never
              // fires, revealedChips stays at 2 or less, and the whole list is scanned. Chips are hidden only
              // on the empty-result path.
              int i = 0;
              int revealedChips = 0;
              while (i < allResults.size()) {
                if (binding.tvTest.getVisibility() == View.GONE && allResults.get(i).getType() != null
                    && allResults.get(i).getType().equalsIgnoreCase("test")) {
                  binding.tvTest.setVisibility(View.VISIBLE);
                  revealedChips++;
                }
                if (binding.tvDoc.getVisibility() == View.GONE && allResults.get(i).getContentType() != null && (
                    allResults.get(i).getContentType().equalsIgnoreCase("p") || allResults.get(i).getContentType()
                        .equalsIgnoreCase("t"))) {
                  binding.tvDoc.setVisibility(View.VISIBLE);
                  revealedChips++;
                }
                if (binding.tvVid.getVisibility() == View.GONE && allResults.get(i).getContentType() != null && (
                    allResults.get(i).getContentType().equalsIgnoreCase("v") || allResults.get(i).getContentType()
                        .equalsIgnoreCase("c"))) {
                  binding.tvVid.setVisibility(View.VISIBLE);
                  revealedChips++;
                }
                if (revealedChips >= 3) {
                  break;
                }
                i++;
              }
            } else {
              // A null or empty reply shows the no-result text, hides the three chips and the
              // view-all cards, and empties both lists.
              binding.tvNoResult.setVisibility(View.VISIBLE);
              binding.layoutViewAll.setVisibility(View.GONE);
              allResults.clear();
              filteredResults.clear();
              binding.tvDoc.setVisibility(View.GONE);
              binding.tvVid.setVisibility(View.GONE);
              binding.tvTest.setVisibility(View.GONE);
              adapter.notifyDataSetChanged();

            }

            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            // The filter row is shown only when allResults is non-empty.
            if (allResults.size() > 0) {
              binding.layoutFilters.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public final void onError(APIError error) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            // Clearing lastSearchText lets the same text be searched again after a failure. Chip
            // visibility and layoutEmpty are left unchanged.
            lastSearchText = "";
            allResults.clear();
            filteredResults.clear();
            adapter.notifyDataSetChanged();
          }
        });
  }

  public final void filterByType(int type) {
    filteredResults.clear();
    // Type 0 copies everything. Type 1 keeps content types "t" or "p", type 2 keeps "v" or "c",
    // and type 3 keeps items whose type is "test", all ignoring case. Items with a null field are
    // left out, and any other number leaves the list empty. These codes match the chip reveal in
    // performSearch, so change both together. For example, with items of content "p", content "v"
    // and type "test", type 1 keeps one item.
    switch (type) {
      case 0:
        filteredResults.addAll(allResults);
        break;
      case 1:
        for (int j = 0; j < allResults.size(); j++) {
          if (allResults.get(j).getContentType() != null && (allResults.get(j).getContentType().equalsIgnoreCase("t") ||
              allResults.get(j).getContentType().equalsIgnoreCase("p"))) {
            filteredResults.add(allResults.get(j));
          }
        }
        break;
      case 2:
        for (int j = 0; j < allResults.size(); j++) {
          if (allResults.get(j).getContentType() != null && (allResults.get(j).getContentType().equalsIgnoreCase("v") ||
              allResults.get(j).getContentType().equalsIgnoreCase("c"))) {
            filteredResults.add(allResults.get(j));
          }
        }
        break;
      case 3:
        for (int j = 0; j < allResults.size(); j++) {
          if (allResults.get(j).getType() != null && allResults.get(j).getType().equalsIgnoreCase("test")) {
            filteredResults.add(allResults.get(j));
          }
        }
        break;
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }
}
