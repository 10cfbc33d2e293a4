/*
 * Shows the user's enrolled categories and lets them change, add or remove them or explore
 * courses, each by starting another screen. onCreate builds the view binding, sets the card labels
 * from the stored catName, wires click listeners, then asks the API for enrolled courses through
 * EnrolledCoursesCallback. categoriesOfInterest and the adapter's itemCount are shared between the
 * list and the view-more toggle, which sets how many rows the adapter reports. Leaving by back
 * press or the toolbar arrow goes through removeCategoriesAndFinish, which, when
 * shouldRemoveCategories is set, sends removedCategories to the server and restarts HomeActivity.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ChangeClassBinding;
import com.valmerix.databinding.DynamicTestBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import com.valmerix.datamodels.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAddRemoveClassActivity extends AppCompatActivity {
  public UserCacheManager userCacheManager;
  public ChangeClassBinding binding;
  public SharedPreferences preferences;
  /**
   * Read from preferences under catName in onCreate; it picks class or exam wording for the card
   * labels.
   */
  public String catName;
  public CategoryAdapter categoryAdapter;
  public ArrayList<CourseDictionary.UserCategoriesOfInterest> categoriesOfInterest;
  /**
   * Read only by the add-class click, where zero adds removed_all_courses to the intent.
   */
  public int removedCategoryCount;
  /**
   * Starts empty; it is passed as categoriesRemovedList to JoinNewCourseActivity and as
   * removecatid in the remove request.
   */
  public String removedCategories = "";
  /**
   * Gates the server update and HomeActivity restart in removeCategoriesAndFinish; when false,
   * leaving only finishes this screen.
   */
  public boolean shouldRemoveCategories;
  public FirebaseAnalytics firebaseAnalytics;

  @Override
  public final void onBackPressed() {
    // Back press takes the same path as the toolbar arrow, so pending removals are handled before
    // leaving.
    removeCategoriesAndFinish();
  }

  @SuppressLint("CommitPrefEdits")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtil.Companion.setupActivity(this);
    // Inflated with no parent so the root can go to setContentView once every required child is
    // confirmed present.
    View rootView = getLayoutInflater().inflate(R.layout.activity_change_add_remove_class, null, false);
    ChangeClassBinding viewBinding = null;
    int viewId;
    // every required view is looked up in turn; the first missing one is reported below
    findViews:
    {
      viewId = R.id.cvAddClass;
      // Views checked but not kept here are only verified to exist; the binding does not hold
      // them.
      if ((CardView) ViewBindings.findChildViewById(rootView, viewId) == null) break findViews;
      viewId = R.id.cvChangeClass;
      CardView changeClassCard = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (changeClassCard == null) break findViews;
      viewId = R.id.cvExploreCourse;
      CardView exploreCourseCard = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (exploreCourseCard == null) break findViews;
      viewId = R.id.cvRemoveClass;
      CardView removeClassCard = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (removeClassCard == null) break findViews;
      viewId = R.id.llRandom;
      if ((RelativeLayout) ViewBindings.findChildViewById(rootView, viewId) == null) break findViews;
      viewId = R.id.mScroll;
      if ((NestedScrollView) ViewBindings.findChildViewById(rootView, viewId) == null) break findViews;
      viewId = R.id.rvEnrolled;
      RecyclerView enrolledRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
      if (enrolledRecycler == null) break findViews;
      viewId = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbarView == null) break findViews;
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
      viewId = R.id.tvAddClass;
      TextView addClassText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (addClassText == null) break findViews;
      viewId = R.id.tvChangeClass;
      TextView changeClassText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (changeClassText == null) break findViews;
      viewId = R.id.tvEnroll;
      if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) break findViews;
      viewId = R.id.tvExplorecourse;
      if ((TextView) ViewBindings.findChildViewById(rootView, viewId) == null) break findViews;
      viewId = R.id.tvRemoveClass;
      TextView removeClassText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (removeClassText == null) break findViews;
      viewId = R.id.tvViewMoreExam;
      TextView viewMoreText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (viewMoreText == null) break findViews;
      viewId = R.id.video_tab;
      CardView videoTab = (CardView) ViewBindings.findChildViewById(rootView, viewId);
      if (videoTab == null) break findViews;
      // Reached only when every lookup succeeded; any break leaves viewBinding null and triggers
      // the exception below.
      viewBinding = new ChangeClassBinding((RelativeLayout) rootView, changeClassCard, exploreCourseCard,
              removeClassCard, enrolledRecycler, toolbarBinding, addClassText, changeClassText, removeClassText,
              viewMoreText, videoTab);
    }
    if (viewBinding == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(viewId)));
    }
    binding = viewBinding;
    setContentView(rootView);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Starts empty; the adapter and the view-more toggle both read this list, so it must exist
    // before either is wired.
    categoriesOfInterest = new ArrayList<>();
    userCacheManager = new UserCacheManager(this);

    // A missing key yields "0", which takes the last branch; only an empty stored value takes the
    // first. Example: "Class 10" contains "Class" and gets class wording, while a name with
    // neither spelling gets exam wording.
    catName = preferences.getString("catName", "0");
    if (TextUtils.isEmpty(catName)) {
      binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
      binding.changeClassText.setText(getString(R.string.change_class_exam));
      binding.removeClassText.setText(getString(R.string.remove_class_exam));
      binding.addClassText.setText(getString(R.string.add_class_exam));
    } else if (catName.contains("Class") || catName.contains("class")) {
      binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
      binding.changeClassText.setText(getString(R.string.change_class));
      binding.removeClassText.setText(getString(R.string.remove_class));
      binding.addClassText.setText(getString(R.string.add_class));
    } else {
      binding.toolbar.tvTitle.setText(getString(R.string.my_exams));
      binding.changeClassText.setText(getString(R.string.change_exam));
      binding.removeClassText.setText(getString(R.string.remove_exam));
      binding.addClassText.setText(getString(R.string.add_exam));
    }
    ((ImageView) binding.toolbar.ivBackButton).setVisibility(View.VISIBLE);

    binding.changeClassCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ChooseCat_ChangeExam_click", null);
        Intent intent = new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class);
        // The card's label becomes the next screen's title, so that title follows the class or
        // exam wording chosen above.
        intent.putExtra("leaveCategoryActivityTitle", binding.changeClassText.getText().toString());
        startActivity(intent);
      }
    });

    binding.addClassText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ChooseCat_AddExam_click", null);
        // Cached preference and content-resolver data is cleared first, through the same helper
        // used when leaving with removals.
        CommonUtil.Companion.clearCachedData(preferences, getContentResolver());
        Intent intent = new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class);
        intent.putExtra("isFromLeaveActivity", true);
        intent.putExtra("show_all_courses", false);
        intent.putExtra("default_selection", false);
        intent.putExtra("category_notification", false);
        intent.putExtra("categoriesRemovedList", removedCategories);
        // The extra is added only when the count is zero; otherwise it is absent rather than
        // false.
        if (removedCategoryCount == 0) intent.putExtra("removed_all_courses", true);
        startActivity(intent);
      }
    });

    binding.removeClassCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ChooseCat_RemoveExam_click", null);
        Intent intent = new Intent(ChangeAddRemoveClassActivity.this, LeaveCategoryActivity.class);
        intent.putExtra("leaveCategoryActivityTitle", binding.removeClassText.getText().toString());
        startActivity(intent);
      }
    });

    binding.exploreCourseCard.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ExploreCourses_view", null);
        Intent intent = new Intent(ChangeAddRemoveClassActivity.this, JoinNewCourseActivity.class);
        // These flags go in a Bundle, and the add-class extras such as isFromLeaveActivity and
        // categoriesRemovedList are not sent.
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        bundle.putBoolean("show_category_courses", true);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

    // Nested scrolling is off so the list scrolls with the enclosing scroll view instead of on its
    // own.
    binding.enrolledRecycler.setNestedScrollingEnabled(false);
    binding.enrolledRecycler.setLayoutManager(new LinearLayoutManager(this));
    // itemCount starts at 0, so the list reports no rows until something sets it.
    categoryAdapter = new CategoryAdapter();
    binding.enrolledRecycler.setAdapter(categoryAdapter);


    // The enrolled-courses request carries the API key, user id, token and ShowCourseProgress set
    // to 0; each add call passes the value first and its parameter name second.
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add("YOUR_API_KEY", "apiKey");
    builder.add(userCacheManager.getUserId(), "UserId");
    builder.add(0, "ShowCourseProgress");
    builder.add(userCacheManager.getToken(), "token");
    CommonParams commonParams = builder.build();

    Call<CourseDictionary> call = RestClient.getApiService().getEnrolledCourses(commonParams.getMap());
    // The call runs asynchronously; onCreate goes on without waiting, and the callback gets the
    // activity and the request text.
    call.enqueue(new EnrolledCoursesCallback(this, this, commonParams.toString()));

    ((ImageView) binding.toolbar.ivBackButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        removeCategoriesAndFinish();
      }
    });

    // Replaces the instance made earlier in onCreate with a new one from the same context.
    userCacheManager = new UserCacheManager(this);

    // Counts earlier openings of this screen; it is read before the increment, so the first visit
    // sees 0.
    int visits = preferences.getInt(Constants.changeExamVisitsKey, 0);
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    // This content is replaced by sheetView at the later setContentView call.
    dialog.setContentView(R.layout.activity_video_watch_dialog);
    View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_watch_video, null, false);
    // sheetViewId holds the lookup in progress, so the exception below names the first missing
    // sheet view.
    DynamicTestBinding binding1 = null;
    TextView watchVideo = null;
    int sheetViewId;
    findSheetViews:
    {
      sheetViewId = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(sheetView, sheetViewId);
      if (cancelButton == null) break findSheetViews;
      sheetViewId = R.id.imageView10;
      ImageView videoImage = (ImageView) ViewBindings.findChildViewById(sheetView, sheetViewId);
      if (videoImage == null) break findSheetViews;
      sheetViewId = R.id.textView20;
      if ((TextView) ViewBindings.findChildViewById(sheetView, sheetViewId) == null) break findSheetViews;
      sheetViewId = R.id.textView21;
      if ((TextView) ViewBindings.findChildViewById(sheetView, sheetViewId) == null) break findSheetViews;
      sheetViewId = R.id.textView7;
      if ((TextView) ViewBindings.findChildViewById(sheetView, sheetViewId) == null) break findSheetViews;
      sheetViewId = R.id.textView8;
      if ((TextView) ViewBindings.findChildViewById(sheetView, sheetViewId) == null) break findSheetViews;
      sheetViewId = R.id.watch_video;
      watchVideo = (TextView) ViewBindings.findChildViewById(sheetView, sheetViewId);
      if (watchVideo == null) break findSheetViews;
      binding1 = new DynamicTestBinding((LinearLayout) sheetView, cancelButton, videoImage, watchVideo);
    }
    if (binding1 == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(sheetView.getResources().getResourceName(sheetViewId)));
    }
    dialog.setContentView(sheetView);
    // The sheet's watch button logs two events, opens the tutorial video, then closes the sheet.
    watchVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ChangeExam_dialogvid_tutorial_click", null);
        firebaseAnalytics.logEvent("ChangeExam_vid_tutorial_view", null);
        CommonUtil.Companion.openVideo(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
        dialog.dismiss();
      }
    });

    // The in-page tab opens the same video directly, without the sheet.
    binding.videoTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        firebaseAnalytics.logEvent("ChangeExam_vid_tutorial_click", null);
        CommonUtil.Companion.openVideo(ChangeAddRemoveClassActivity.this, "-0Z9rSrIJlA");
      }
    });

    // Example: the first visit reads 0, shows the video tab and stores 1; later visits read 1 or
    // more, hide the tab and show the question-mark toolbar icon, which opens the sheet instead.
    if (visits == 0) {
      binding.videoTab.setVisibility(View.VISIBLE);
    } else {
      ((ImageView) binding.toolbar.ivRightIcon).setVisibility(View.VISIBLE);
      ((ImageView) binding.toolbar.ivRightIcon).setImageResource(R.drawable.ic_ques_mark);
      binding.videoTab.setVisibility(View.GONE);
    }
    visits = visits + 1;
    // The count grows by one on every onCreate, including when the activity is recreated; apply
    // writes in the background.
    preferences.edit().putInt(Constants.changeExamVisitsKey, visits).apply();
    Log.d("visits", "onCreate: the number of visists" + visits);


    ((ImageView) binding.toolbar.ivRightIcon).setOnClickListener(new WatchVideoClickListener(dialog, binding1));


    binding.viewMoreText.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onClick(View v) {
        // The label sets the direction: when it reads view-less, the list collapses to at most
        // three rows, otherwise it expands to the whole list. Example: with 5 categories,
        // collapsing sets itemCount 3 and the text "View 2 more exams"; with 4 it reads "View 1
        // more exam".
        if (binding.viewMoreText.getText().toString().equalsIgnoreCase(getString(R.string.view_less))) {
          if (categoriesOfInterest.size() > 3) {
            categoryAdapter.itemCount = 3;
          } else {
            categoryAdapter.itemCount = categoriesOfInterest.size();
          }
          if (categoriesOfInterest.size() - 3 == 1) {
            binding.viewMoreText.setText("View " + (categoriesOfInterest.size() - 3) + " more exam");
          } else {
            binding.viewMoreText.setText("View " + (categoriesOfInterest.size() - 3) + " more exams");
          }
        } else {
          categoryAdapter.itemCount = categoriesOfInterest.size();
          binding.viewMoreText.setText(getString(R.string.view_less));
        }
        // A full refresh is needed because itemCount changed outside the adapter's own notify
        // calls.
        categoryAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Shared by back press and the toolbar arrow; finish runs whether or not removals are pending.
   */
  public final void removeCategoriesAndFinish() {
    if (shouldRemoveCategories) {
      preferences.edit().putBoolean("removeCategoryBannerShown", false).apply();
      preferences.edit().putBoolean("ISEXPLORE_API_CALL", false).apply();
      // The request adds no category (empty addcatid), removes removedCategories and sets
      // removeall to 0; CommonParams is built from the builder directly here rather than through
      // build().
      CommonParams.Builder builder = new CommonParams.Builder();
      builder.add(userCacheManager.getToken(), "token");
      builder.add("YOUR_API_KEY", "apiKey");
      builder.add("", "addcatid");
      builder.add(removedCategories, "removecatid");
      builder.add(0, "removeall");
      CommonParams commonParams = new CommonParams(builder);
      Log.e("llllll req removeEnr", "" + removedCategories);

      // The progress dialog is dismissed only in the callback, on both a response and a failure; a
      // non-successful response also shows the retry toast.
      ProgressDialogHelper.showProgressWithMessage(this, "Updating your account...");

      // The request is only enqueued; navigation continues at once, and a failure asks the user to
      // try again.
      RestClient.getApiService().changeAddRemoveCategory(commonParams.getMap()).enqueue(new Callback<FeedbackResponse>() {
        @Override
        public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
          ProgressDialogHelper.dismissProgress();
          if (!response.isSuccessful()) {
            Toast.makeText(ChangeAddRemoveClassActivity.this, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure(Call<FeedbackResponse> call, Throwable th) {
          Log.e("lllll", "" + th.getLocalizedMessage());
          Toast.makeText(ChangeAddRemoveClassActivity.this, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
          ProgressDialogHelper.dismissProgress();
        }
      });
      // Cache clearing and the HomeActivity launch run right after enqueueing, without waiting for
      // the response.
      CommonUtil.Companion.clearCachedData(preferences, getContentResolver());
      Intent intent = new Intent(ChangeAddRemoveClassActivity.this, HomeActivity.class);
      intent.putExtra("showInfinityPopup", false);
      // These flags clear the existing task, so HomeActivity starts as its root and this screen is
      // not kept in the back stack.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    }
    finish();
  }

  /**
   * Builds a yes/no bottom sheet; yes replays the add-class click, so it goes through the same
   * analytics, cache clearing and navigation.
   */
  public final void showJoinExamDialog() {

    View viewlayout = getLayoutInflater().inflate(R.layout.bottom_sheet_join_exam, null, false);
    int viewId;
    findViews:
    {
      viewId = R.id.tvJoinExamTitle;
      if ((TextView) ViewBindings.findChildViewById(viewlayout, viewId) == null) break findViews;
      viewId = R.id.tvNo;
      TextView tvNo = (TextView) ViewBindings.findChildViewById(viewlayout, viewId);
      if (tvNo == null) break findViews;
      viewId = R.id.tvRemoveMessage;
      if ((TextView) ViewBindings.findChildViewById(viewlayout, viewId) == null) break findViews;
      viewId = R.id.tvYes;
      TextView tvYes = (TextView) ViewBindings.findChildViewById(viewlayout, viewId);
      if (tvYes == null) break findViews;
      // The root is cast to ConstraintLayout, so the layout's root view must be one.
      ConstraintLayout layout = (ConstraintLayout) viewlayout;

      final BottomSheetDialog dialog = new BottomSheetDialog(this);
      dialog.setContentView(layout);
      dialog.setCancelable(true);

      tvYes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          binding.addClassText.performClick();
          dialog.dismiss();
        }
      });

      // No only dismisses the sheet, through a shared listener.
      tvNo.setOnClickListener(new com.valmerix.adapter.DismissDialogListener(dialog));

      // Showing a dialog on a destroyed or finishing activity would fail, so the sheet is shown
      // only while the activity is live.
      if (!isDestroyed() && !isFinishing()) {
        dialog.show();
      }
      // Returning here skips the exception below, which only a break from the lookups reaches.
      return;
    }
    String resourceName = viewlayout.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // clear shared static references
    CommonUtil.retainedReference = null;
    CommonUtil.retainedHolder = null;
    CommonUtil.retainedState = null;
  }

  /**
   * Shows the first itemCount entries of the activity's categoriesOfInterest; itemCount is set
   * from outside, so it must not exceed the list size or the get in onBindViewHolder fails.
   */
  public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int itemCount;
    public final ChangeAddRemoveClassActivity activity = ChangeAddRemoveClassActivity.this;

    @Override
    public final int getItemCount() {
      return itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
      // Binding is skipped for an empty list, leaving the row as inflated.
      if (categoriesOfInterest.size() > 0) {
        final CourseDictionary.UserCategoriesOfInterest object = categoriesOfInterest.get(position);
        holder.categoryNameView.setText(object.getCatName());
        // Picasso loads the image without fading, showing the placeholder until it arrives.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(object.getImageUrl());
        request.noFade();
        request.placeholder(R.drawable.user_icon_placeholder);
        request.into(holder.categoryImage, null);
        // The row's sub-layout is set to full width on every bind.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.subCategoryLayout.setLayoutParams(param);
        // A new listener is made on each bind with the current item and position; only the name
        // view receives it.
        final RemoveCategoryClickListener removeCategoryClickListener = new RemoveCategoryClickListener(this, object, position);
        holder.categoryNameView.setOnClickListener(removeCategoryClickListener);

      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Child views are looked up once here and kept in the holder, so binding needs no repeated
      // lookups.
      View itemView = LayoutInflater.from(ChangeAddRemoveClassActivity.this).inflate(R.layout.item_remove_category, parent, false);
      CategoryAdapter.CategoryViewHolder viewHolder = new CategoryAdapter.CategoryViewHolder(itemView);
      viewHolder.subCategoryLayout = (LinearLayout) itemView.findViewById(R.id.llSubCategoryName);
      RelativeLayout rlParent = (RelativeLayout) itemView.findViewById(R.id.rlParent);
      viewHolder.categoryNameView = (TextView) itemView.findViewById(R.id.cbCategory);
      viewHolder.categoryImage = (ImageView) itemView.findViewById(R.id.ivPackageImg);
      return viewHolder;

    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
      public LinearLayout subCategoryLayout;
      public TextView categoryNameView;
      public ImageView categoryImage;

      public CategoryViewHolder(View itemView) {
        super(itemView);

      }
    }
  }
}
