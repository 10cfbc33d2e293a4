package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.FragmentAdapter;
import com.valmerix.constant.Constants;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.SubCourseData;
import com.valmerix.fragment.LiveClassFragment;
import com.valmerix.fragment.SubCourseFragment;
import com.valmerix.fragment.TestFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The older chapter screen: loads one chapter (extra courseId; baseCourseId is its course) with
 * getSubCourseContents and shows it in tabs: all contents (SubCourseFragment), tests (TestFragment)
 * and, when the chapter has any, live classes (LiveClassFragment). The tabs hand back the details of
 * the item opened last, the recently opened course ids, and ask it for tests and the locked-item prompt.
 */
public class SubCourseActivity__ extends BaseActivity {
    /** Request code of the payment screen started from this screen's tabs. */
    public static int requestCode = 200;
    public Context context = this;
    /** The course this chapter belongs to. */
    public Course courseInfo;
    /** The details handed on by the tab whose item was opened last. */
    public CourseDetailsObject courseDetails;
    /** Ids of the courses opened last, most recent first (the learn tab orders courses by them). */
    public ArrayList<String> recentCourseIds = new ArrayList<>();
    public SharedPreferences preferences;
    /** The chapter as loaded; the tabs are built from it (SubCourseLoadRunnable). */
    public SubCourseData subCourseData;
    public WebView webView;
    /** The bar offering the plans, shown once a locked tab is scrolled. */
    public View stickyBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView messageText;
    public String courseId, baseCourseId, catId, catName, hierarchy;
    public int bundleId;
    public boolean isInfinity, isEnrolled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String json = preferences.getString(Constants.lastAccessedCoursesIdsKey, "");
        if (!TextUtils.isEmpty(json)) {
            recentCourseIds = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_course_tabs);
        webView = findViewById(R.id.webView);
        stickyBar = findViewById(R.id.stickyBar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        messageText = findViewById(R.id.tvMessage);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        stickyBar.setOnClickListener(v -> startActivity(new Intent(this, PaymentBaseActivity.class).putExtra("source", "Paid Content")));
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        baseCourseId = intent.getStringExtra("baseCourseId");
        catId = intent.getStringExtra("catId");
        catName = intent.getStringExtra("catName");
        hierarchy = intent.getStringExtra("hierarchy");
        bundleId = intent.getIntExtra("bundleId", 0);
        isInfinity = intent.getBooleanExtra("isInfinity", false);
        isEnrolled = intent.getBooleanExtra("isEnrolled", false);
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        if (com.facebook.FacebookSdk.isInitialized()) {
            eventsLogger = com.facebook.appevents.AppEventsLogger.newLogger(this);
        }
        ((TextView) findViewById(R.id.tvContentTitle)).setText(hierarchy);
        CommonParams params = new CommonParams(new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token").add("YOUR_API_KEY", "apiKey").add(courseId, "subCourseId"));
        RestClient.getApiService().getSubCourseContents(params.getMap()).enqueue(new ResponseResolver<SubCourseData>(this, "GetSubCourseContents", params.toString()) {
            @Override
            public void success(SubCourseData data) {
                subCourseData = data;
                new Handler(Looper.getMainLooper()).post(new SubCourseLoadRunnable(SubCourseActivity__.this));
            }

            @Override
            public void onError(APIError error) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(error.getMessage());
            }
        });
    }

    // A Razorpay payment of a plan completing on this screen (SubscriptionCompleteResolver).
    public Context activityContext = this;
    /** The transaction being completed, its amount and currency (saved under "payment_" keys). */
    public String transactionId = "";
    public String finalAmount = "";
    public String currencyType = "";
    /** Facebook's purchase log and its parameters; Firebase's log and its purchase event's parameters. */
    public com.facebook.appevents.AppEventsLogger eventsLogger;
    public Bundle purchaseParams = new Bundle();
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics;
    public Bundle purchaseBundle = new Bundle();

    /** Hides the progress shown while the payment completes. */
    public void hideProgress() {
        com.valmerix.customViews.ProgressDialogHelper.dismissProgress();
    }

    /** Asks the server for the completed payment; its reply only ends the progress (the profile decides what is paid). */
    public void completePurchase(String transactionId) {
        CommonParams params = new CommonParams.Builder().add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey").add(transactionId, "transactionId").add("true", "ispaymentdoneatapp").build();
        RestClient.getApiService().getTransactionDetailsAfterPayment(params.getMap()).enqueue(
                new ResponseResolver<com.valmerix.datamodels.GiftInfo>(this, "GetTransactionDetailsAfterPayment", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.GiftInfo details) {
                        hideProgress();
                    }

                    @Override
                    public void onError(APIError error) {
                        hideProgress();
                    }
                });
    }

    /** Builds the tabs from the loaded chapter; each tab gets the chapter's ids and its own list. */
    public void loadSubCourses(SubCourseData data) {
        if (data == null || isFinishing() || isDestroyed()) {
            return;
        }
        courseInfo = data.getCourse();
        if (TextUtils.isEmpty(hierarchy)) {
            hierarchy = data.getTitle();
            ((TextView) findViewById(R.id.tvContentTitle)).setText(hierarchy);
        }
        ArrayList<ContentItem> contents = data.getContents() == null ? new ArrayList<>() : data.getContents();
        ArrayList<ContentItem> tests = new ArrayList<>();
        for (ContentItem item : contents) {
            if (item.getType() == 2 || item.getType() == 3) {
                tests.add(item);
            }
        }
        Gson gson = new Gson();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(tab(new SubCourseFragment(), gson.toJson(contents), gson.toJson(data.getSubCourses())), getString(R.string.tab_all_contents));
        adapter.addFragment(tab(new TestFragment(), gson.toJson(tests), null), getString(R.string.tab_tests));
        if (data.getLiveClasses() != null && !data.getLiveClasses().isEmpty()) {
            adapter.addFragment(tab(new LiveClassFragment(), gson.toJson(data.getLiveClasses()), null), getString(R.string.tab_live_classes));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private Fragment tab(Fragment fragment, String content, String subCourses) {
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("baseCourseId", baseCourseId);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("hierarchy", hierarchy);
        args.putInt("bundleId", bundleId);
        args.putBoolean("isInfinity", isInfinity);
        args.putBoolean("isEnrolled", isEnrolled);
        args.putString("course_content", content);
        if (subCourses != null) {
            args.putString("subcourse", subCourses);
        }
        args.putParcelable("courseDetailsObject", new CourseDetailsObject());
        fragment.setArguments(args);
        return fragment;
    }

    public void setCourseDetails(CourseDetailsObject courseDetails) {
        this.courseDetails = courseDetails;
    }

    /** Stores the recent course ids (a JSON list) where the learn tab reads them. */
    public void saveRecentCourses(String json) {
        preferences.edit().putString(Constants.lastAccessedCoursesIdsKey, json).apply();
    }

    /**
     * Shown instead of the payment screen once it was opened often for this bundle: says the item
     * (row type 1 document/video/flash card, 2 test, 3 dynamic test, 4 live class) is locked and
     * offers the plans.
     */
    public void openLockedItem(int type, String contentType) {
        int title;
        if (type == 2) {
            title = R.string.locked_test;
        } else if (type == 3) {
            title = R.string.locked_dynamic_test;
        } else if (type == 4) {
            title = R.string.locked_live_class;
        } else if ("f".equalsIgnoreCase(contentType)) {
            title = R.string.locked_flashcard;
        } else if ("v".equalsIgnoreCase(contentType) || "c".equalsIgnoreCase(contentType)) {
            title = R.string.locked_video;
        } else {
            title = R.string.locked_document;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(R.string.locked_item_message)
                .setPositiveButton(R.string.upgrade_to_infinity, (dialog, which) -> {
                    Intent intent = new Intent(this, PaymentBaseActivity.class);
                    intent.putExtra("source", "Paid Content");
                    startActivity(intent);
                })
                .setNegativeButton(R.string.not_now, null)
                .show();
    }

    /** An attempted test opens its result; a practice test starts again. */
    public void openTestItem(ContentItem item) {
        Intent intent = new Intent(this, item.isAttempted() ? TestResultActivity.class : TestActivity.class);
        intent.putExtra("quizId", item.getQuizId());
        intent.putExtra("quizName", item.getTitle());
        startActivity(intent);
    }

    /** The card form's expiry picker (DatePickerFocusListener shows it) and what it hands the month to. */
    public com.payu.payuui.Widget.MonthYearPickerDialog datePicker = new com.payu.payuui.Widget.MonthYearPickerDialog();
    public android.app.DatePickerDialog.OnDateSetListener dateListener;
}
