/*
 * Shows a chapter list for building a custom test from one course and launches the test-setup
 * dialogs. onCreate checks the inflated layout, picks one of two toolbar modes depending on
 * whether the intent carries "showHeader", and enqueues network requests. Without that extra it
 * also fetches marked-for-review questions and incorrect-question counts; in both modes it fetches
 * the sub-course list for the course id. Each result is handled by a callback object that is
 * handed this activity. The Proceed tap reads the shared fields subCourses, selectedCount,
 * chapterIndex and chapterNames, which onCreate never assigns. A local "dynamic_test_started"
 * broadcast closes the screen, and onResume refreshes the dynamic test count for unsubscribed
 * users.
 */
package com.valmerix.activity;

import androidx.viewbinding.ViewBindings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.Course.ActionClickListener3;
import com.valmerix.R;
import com.valmerix.adapter.ChapterAdapter;
import com.valmerix.constant.Constants;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestCourseBinding;
import com.valmerix.databinding.BottomSheetBinding4;
import com.valmerix.databinding.CommonLayoutBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.datamodels.MarkedReviewQuestionsModel;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.SubCourseModel;
import com.valmerix.fragment.DynamicTestBottomSheet;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Fields are public, and the activity passes itself to several callback and listener objects, so
 * those objects can read and change this state directly.
 */
public class TestCourseActivity extends AppCompatActivity implements ChapterAdapter.ChapterSelectListener{

    /**
     * Starting value for chapterIndex.
     */
    public static final int DEFAULT_INDEX = 0;
    public ActivityTestCourseBinding binding;
    public String catId;
    public String catName;
    public FirebaseAnalytics analytics;
    public UserCacheManager userCacheManager;
    public SharedPreferences preferences;
    /**
     * Same object as this; anonymous listeners use it where they need the activity as a Context.
     */
    public TestCourseActivity self;
    public ArrayList<SubCourseModel> subCourses;
    public int pageIndex = 0;
    public ArrayList<String> chapterNames;
    public ArrayList<Question> chapterList;
    public ArrayList<Question> chapterOptions;
    public int chapterIndex = DEFAULT_INDEX;
    /**
     * Comma-separated ids of the selected sub-courses, rebuilt from scratch on each Proceed tap
     * that reaches the chapter branch.
     */
    public String selectedChapterIds = "";
    public String courseId, courseName;
    /**
     * Proceed opens a dialog only when this is above zero; at zero it shows a toast.
     */
    public int selectedCount;
    public ChapterAdapter adapter;

    /**
     * Replaced by a new instance on every Proceed tap that takes the chapter branch.
     */
    public DynamicTestBottomSheet dynamicDialog;
    /**
     * Read from the "bundleId" extra; 0 when the extra is absent.
     */
    public int bundleId = 0;
    /**
     * Created once in onCreate and reused, with its content view replaced on each tap that shows
     * it.
     */
    public BottomSheetDialog bottomSheet;
    public boolean isRequestDone,pendingRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        self = this;
        // Inflated with no parent so the root stands alone and can become the content view further
        // down.
        View view = getLayoutInflater().inflate(R.layout.activity_test_course, null, false);
        // Look up every required child view; the first missing one aborts with its resource name
        ActivityTestCourseBinding inflatedBinding = null;
        // viewId always holds the id currently being looked up, so if any lookup fails, the
        // exception below names exactly that view.
        int viewId = R.id.cvProceed;
        LinearLayout cvProceed = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
        if (cvProceed != null) {
            viewId = R.id.llOr;
            LinearLayout llOr = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (llOr != null) {
                viewId = R.id.rvTestsChapter;
                RecyclerView rvTestsChapter = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (rvTestsChapter != null) {
                    viewId = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, viewId);
                    if (toolbarView != null) {
                        // The toolbar is an included layout, so it gets its own ToolbarBinding.
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                        viewId = R.id.tvFromAttemptQuestion;
                        TextView tvFromAttemptQuestion = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (tvFromAttemptQuestion != null) {
                            viewId = R.id.tvPopularTestTitle;
                            TextView tvPopularTestTitle = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (tvPopularTestTitle != null) {
                                viewId = R.id.tvPracticeIncorrectQuestion;
                                TextView tvPracticeIncorrectQuestion = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (tvPracticeIncorrectQuestion != null) {
                                    viewId = R.id.tvPracticeSaveQuestion;
                                    TextView tvPracticeSaveQuestion = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (tvPracticeSaveQuestion != null) {
                                        // The layout's root must be a RelativeLayout, or this cast
                                        // throws ClassCastException.
                                        RelativeLayout root = (RelativeLayout) view;
                                        inflatedBinding = new ActivityTestCourseBinding(root, cvProceed, llOr,
                                                rvTestsChapter, toolbarBinding, tvFromAttemptQuestion, tvPopularTestTitle,
                                                tvPracticeIncorrectQuestion, tvPracticeSaveQuestion, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflatedBinding == null) {
            // For example, if tvPopularTestTitle is absent, viewId still equals
            // R.id.tvPopularTestTitle, and the message ends with its full resource name in
            // "package:type/entry" form.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        binding = inflatedBinding;
        setContentView(view);
        userCacheManager = new UserCacheManager(this);
        // The default preferences are the source of catId and catName below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ToolbarBinding) binding.toolbar).tvTitle.setText(R.string.select_a_chapter);
        ((ImageView) ((ToolbarBinding) binding.toolbar).ivBackButton).setVisibility(View.VISIBLE);
        ((ImageView) ((ToolbarBinding) binding.toolbar).ivBackButton).setOnClickListener(new ActionClickListener3(this, 4));
        // Without "showHeader", the toolbar switches to create-your-own-test mode. The title is
        // left-aligned with wrap-content size, the title text set above is overwritten, and the
        // right icon opens CreateTestClickListener.
        if (!getIntent().hasExtra("showHeader")) {
            // Gravity on LinearLayout.LayoutParams takes effect only when tvTitle's parent is a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            ((ToolbarBinding) binding.toolbar).tvTitle.setLayoutParams(layoutParams);
            ((ToolbarBinding) binding.toolbar).tvTitle.setText(R.string.create_your_own_test);
            ((ImageView) ((ToolbarBinding) binding.toolbar).ivBackButton).setVisibility(View.VISIBLE);
            ((ImageView) ((ToolbarBinding) binding.toolbar).ivRightIcon).setVisibility(View.VISIBLE);
            ((ImageView) ((ToolbarBinding) binding.toolbar).ivRightIcon).setOnClickListener(new CreateTestClickListener(this));
        }
        // Both values fall back to "0" when nothing is stored.
        catId = preferences.getString("catId", "0");
        catName = preferences.getString("catName", "0");
        analytics = FirebaseAnalytics.getInstance(this);
        bottomSheet = new BottomSheetDialog(this.self);
        CommonLayoutBinding.inflate(this.self.getLayoutInflater());
        userCacheManager.isSubscribed();
        if (getIntent() == null)
            return;
        // getStringExtra returns null when an extra is absent, and that value is what every
        // request below sends as courseId.
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("name");
        bundleId = getIntent().getIntExtra("bundleId",0);
        // With "showHeader", the alternate practice entry points are hidden and the review and
        // incorrect-question requests are skipped.
        if (getIntent().hasExtra("showHeader")) {
            ((LinearLayout) binding.llOr).setVisibility(View.GONE);
            binding.tvFromAttemptQuestion.setVisibility(View.GONE);
            ((TextView) binding.tvPracticeIncorrectQuestion).setVisibility(View.GONE);
            ((TextView) binding.tvPracticeSaveQuestion).setVisibility(View.GONE);
            binding.tvPopularTestTitle.setVisibility(View.GONE);
        } else {
            // These two lists are created only in this branch; with "showHeader" they stay null.
            chapterList = new ArrayList<>();
            chapterOptions = new ArrayList<>();
            // Builder.add takes the value first and the key second.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(builder);
            // The map is sent as the request parameters; its string form goes to the callback
            // along with the activity.
            Call<MarkedReviewQuestionsModel> call = RestClient.getApiService().getAllMarkedForReviewQuestions(commonParams.getMap());
            String strJson = commonParams.toString();
            MarkedReviewCallback callback = new MarkedReviewCallback(this, this, strJson);
            call.enqueue(callback);
            CommonParams.Builder builder1 = new CommonParams.Builder();
            builder1.add(userCacheManager.getToken(), "token");
            builder1.add("YOUR_API_KEY", "apiKey");
            // add returns the builder, so courseId is appended inline before the params are built.
            CommonParams commonParams1 = new CommonParams(builder1.add(courseId, "courseId"));
            Call<InCorrectQuestionCountModel> call2 = RestClient.getApiService().getAllIncorrectCountQuestions(commonParams1.getMap());
            String strJson2 = commonParams1.toString();
            IncorrectCountCallback callback2 = new IncorrectCountCallback(this, this, strJson2);
            call2.enqueue(callback2);
        }
        // This sub-course request runs in both modes. It carries apiKey, token and courseId.
        CommonParams.Builder builder1 = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        builder1.add(userCacheManager.getToken(), "token");
        builder1.add(courseId, "courseId");
        CommonParams commonParams3 = new CommonParams(builder1);
        Call<ArrayList<SubCourseModel>> getSubCoursesList = RestClient.getApiService().getSubCoursesListWithCourseId(commonParams3.getMap());
        String params3 = commonParams3.toString();
        SubCourseListCallback subCourseListCallback = new SubCourseListCallback(this, this, params3);
        getSubCoursesList.enqueue(subCourseListCallback);
        // Registered here and removed in onDestroy. A local broadcast with action
        // "dynamic_test_started" finishes this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
        ((LinearLayout) binding.cvProceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, including taps that end in the toast.
                analytics.logEvent("DynamicTest_select_chapter_proceed",  null);
                if (selectedCount > 0) {
                    // Constants.selectedPosition is a static value shared outside this class.
                    // Above 4, the tap opens the bottom sheet with DynamicTestClickListener
                    // instead of collecting chapter ids.
                    if (Constants.selectedPosition > 4){
                        BottomSheetBinding4 bottomSheetBinding = BottomSheetBinding4.inflate(self.getLayoutInflater());

                        DynamicTestClickListener dynamicTestClickListener = new DynamicTestClickListener(TestCourseActivity.this);
                        ((TextView) bottomSheetBinding.tvCreateInfinity).setOnClickListener(dynamicTestClickListener);
                        // Setting the content view replaces any earlier content, so the reused
                        // dialog always shows the freshly inflated layout.
                        bottomSheet.setContentView((LinearLayout) bottomSheetBinding.rootLayout);

                        // Showing a dialog for an activity that is finishing or destroyed can fail
                        // with a window token error, so the show is skipped then.
                        if (!self.isFinishing() && !self.isDestroyed())
                            bottomSheet.show();
                    } else {
                        // Reset first so ids from earlier taps do not pile up.
                        selectedChapterIds = "";

                        // subCourses must be set before this loop runs. For example, selected ids
                        // "12", "15" and "20" give "12,15,20".
                        for (SubCourseModel courseModel : subCourses) {
                            if (courseModel.isSelected()) {
                                if (selectedChapterIds.equalsIgnoreCase("")) {
                                    selectedChapterIds = courseModel.getId();
                                } else {
                                    selectedChapterIds = selectedChapterIds + "," + courseModel.getId();
                                }
                            }
                        }


                        // When chapterIndex points at the last sub-course, the id list is cleared.
                        // With 5 sub-courses and chapterIndex 4, the dialog receives "".
                        if (chapterIndex == subCourses.size() - 1) {
                            selectedChapterIds = "";
                        }
                        String name = "";

                        TextUtils.isEmpty(selectedChapterIds);
                        // The name is filled with courseName only when chapterIndex is the last
                        // entry of chapterNames; otherwise it stays empty. chapterNames must be
                        // non-null here.
                        if (chapterIndex == chapterNames.size() - 1)
                            name = courseName;

                        dynamicDialog = new DynamicTestBottomSheet(0L, name, courseId, selectedChapterIds, courseId, false,"");
                        // Same lifecycle guard as above; the dialog is added with the tag
                        // "DynamicDialog".
                        if (!isFinishing() && !isDestroyed())
                            dynamicDialog.show(getSupportFragmentManager(), "DynamicDialog");
                    }
                } else {
                    Toast.makeText(self, "Select atleast one chapter.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) binding.tvPracticeIncorrectQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress indicator goes up before the request is enqueued, and this method
                // does not dismiss it.
                ProgressDialogHelper.showProgress(TestCourseActivity.this);
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(userCacheManager.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(builder.add(courseId, "courseId"));
                // The request runs asynchronously; IncorrectQuestionsResolver receives the
                // response together with the activity and the request's string form.
                RestClient.getApiService().getAllIncorrectQuestions(commonParams.getMap())
                        .enqueue(new IncorrectQuestionsResolver(TestCourseActivity.this, TestCourseActivity.this, commonParams.toString()));
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration made in onCreate, so broadcasts stop reaching this activity once
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Field initializers run during construction, so the receiver already exists when onCreate
     * registers it.
     */
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // Calls finish() on the enclosing activity.
            finish();
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // The unbraced if covers only the nested if below. The guard is true whenever onCreate got
        // past the binding check.
        if (userCacheManager != null)
        if (userCacheManager.getUserData() != null && !userCacheManager.isSubscribed()) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams createTestCountRequest = new CommonParams(builder);
            // PracticeStatsResolver2 gets TestCourseActivity.this and self, which are the same
            // object.
            RestClient.getApiService().getUserDynamicTestCount(createTestCountRequest.getMap())
                    .enqueue(new PracticeStatsResolver2(TestCourseActivity.this, self, createTestCountRequest.toString()));
        }
    }
}
