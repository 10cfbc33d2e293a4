/*
 * Shows a test's details and lets the user start it. onCreate checks the layout and reads quiz and
 * source details from intent extras. It wires the start button to StartTestClickListener, then
 * either shows a "test removed" dialog when both quizId and quizGuid are empty or enqueues a
 * startQuiz request. StartQuizCallback receives the activity, the request's string form and
 * quizId. The static populateQuiz, given the activity explicitly, swaps the loading shimmer for
 * the filled-in detail panel.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityTestModeChooseBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Fields are public so the click listeners and callbacks that receive this activity can reach
 * them.
 */
public class TestModeChooseActivity extends AppCompatActivity {
    public ActivityTestModeChooseBinding binding;
    public UserCacheManager userCacheManager;
    /**
     * When extras exist but a key is missing, each of these strings defaults to "".
     */
    public String quizId, quizGuid, courseId, source, subCourseId, sourceId, sourceUrl;
    public boolean isLoggedIn, isShuffled;
    /**
     * position defaults to -1 and sourceType to 0 when their extras are missing.
     */
    public int sourceType, durationLimit,position;
    public StartQuiz startQuiz;
    public FirebaseAnalytics analytics;
    /**
     * Decoded from the JSON string extra "docsVideosList".
     */
    public ArrayList<ContentPageList> contentPages;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);

        // viewId tracks the id being looked up, so a failed lookup reports its resource name.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_test_mode_choose, null, false);
        // Look up every required child view; the first missing one aborts with its resource name
        ActivityTestModeChooseBinding inflatedBinding = null;
        // Each required view is checked in turn; the first missing one leaves the binding null.
        int viewId = R.id.ivDecide;
        ImageView ivDecide = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (ivDecide != null) {
            viewId = R.id.lrQuestionTimeShimmer;
            LinearLayout lrQuestionTimeShimmer = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (lrQuestionTimeShimmer != null) {
                viewId = R.id.lrTestDetail;
                LinearLayout lrTestDetail = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                if (lrTestDetail != null) {
                    viewId = R.id.rbPractice;
                    RadioButton rbPractice = (RadioButton) ViewBindings.findChildViewById(view, viewId);
                    if (rbPractice != null) {
                        viewId = R.id.rbTest;
                        // rbTest is only checked for presence; it is not passed into the binding.
                        if ((RadioButton) ViewBindings.findChildViewById(view, viewId) != null) {
                            viewId = R.id.tvStartQuiz;
                            TextView tvStartQuiz = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (tvStartQuiz != null) {
                                viewId = R.id.tvTestName;
                                TextView tvTestName = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (tvTestName != null) {
                                    viewId = R.id.tvTime;
                                    TextView tvTime = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (tvTime != null) {
                                        viewId = R.id.tvTotalMarks;
                                        TextView tvTotalMarks = (TextView) ViewBindings.findChildViewById(view, viewId);
                                        if (tvTotalMarks != null) {
                                            viewId = R.id.tvTotalQuestions;
                                            TextView tvTotalQuestions = (TextView) ViewBindings.findChildViewById(view, viewId);
                                            if (tvTotalQuestions != null) {
                                                viewId = R.id.vStartQuizShimmer;
                                                ShimmerFrameLayout vStartQuizShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, viewId);
                                                if (vStartQuizShimmer != null) {
                                                    // The layout root must be a LinearLayout, or this
                                                    // cast throws ClassCastException.
                                                    LinearLayout root = (LinearLayout) view;
                                                    inflatedBinding = new ActivityTestModeChooseBinding(root, ivDecide,
                                                            lrQuestionTimeShimmer, lrTestDetail, rbPractice, tvStartQuiz,
                                                            tvTestName, tvTime, tvTotalMarks, tvTotalQuestions,
                                                            vStartQuizShimmer, 1);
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
        if (inflatedBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }
        binding = inflatedBinding;
        setContentView(view);

        analytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);
        // isLoggedIn holds the isSubscribed() result, not a separate login check.
        isLoggedIn = userCacheManager.isSubscribed();

		// Both the intent and its extras must be present. Otherwise finish() is requested, but
		// onCreate keeps running with quizId and quizGuid null, which leads to the dialog branch
		// below.
		if (getIntent() != null && getIntent().getExtras()!=null) {
            quizId = getIntent().getExtras().getString("quizId", "");
            quizGuid = getIntent().getExtras().getString("quizGuid", "");
            courseId = getIntent().getExtras().getString("courseId", "");
            position = getIntent().getExtras().getInt("position", -1);
            source = getIntent().getExtras().getString("source", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");
            sourceType = getIntent().getExtras().getInt("sourceType", 0);
            sourceId = getIntent().getExtras().getString("sourceId", "");
            sourceUrl = getIntent().getExtras().getString("sourceUrl", "");

            Gson gson = new Gson();
            // If the extra is absent, the default is the JSON of an empty list, so contentPages
            // becomes an empty list rather than null. The TypeToken subclass keeps the generic
            // element type for Gson.
            contentPages = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), new TypeToken<ArrayList<ContentPageList>>(){}.getType());
        } else
            finish();

        binding.tvStartQuiz.setOnClickListener(new StartTestClickListener(this));

		//build request parameters
		if (TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid)){
            // With both identifiers empty, no request is sent; the dialog's OK is handled by
            // DialogDismissCallback.
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.show(null, getString(R.string.test_removed), "OK", false, new DialogDismissCallback(this));
        } else {
            // The keys sent are apiKey, token, quizId, quizguid, CourseID and sourceUrl, each with
            // the value before the key.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(userCacheManager.getToken(), "token");
            builder.add(quizId, "quizId");
            builder.add(quizGuid, "quizguid");
            // An empty or null courseId is sent as "-1"; "42" is sent unchanged.
            builder.add(TextUtils.isEmpty(courseId) ? "-1" : courseId, "CourseID");
            builder.add(sourceUrl, "sourceUrl");
            CommonParams commonParams = new CommonParams(builder);

            Call<StartQuiz> call = RestClient.getApiService().startQuiz(commonParams.getMap());
            String strJson = commonParams.toString();
            // quizId is handed to the callback as well as the activity and the request string.
            StartQuizCallback callback = new StartQuizCallback(this, this, strJson, quizId);
            call.enqueue(callback);
        }
    }

    /**
     * Static, so it needs the activity passed in. It hides both shimmer placeholders, shows the
     * start button and the detail panel, and fills them from startQuiz.
     */
    public static void populateQuiz (TestModeChooseActivity actObj, StartQuiz startQuiz){
        ((LinearLayout) actObj.binding.lrQuestionTimeShimmer).setVisibility(View.GONE);
        ((ShimmerFrameLayout) actObj.binding.vStartQuizShimmer).setVisibility(View.GONE);
        actObj.binding.tvStartQuiz.setVisibility(View.VISIBLE);
        ((LinearLayout) actObj.binding.lrTestDetail).setVisibility(View.VISIBLE);
        ((TextView) actObj.binding.tvTotalQuestions).setText(String.valueOf(startQuiz.getTotalQuestions()));
        actObj.binding.tvTestName.setText(startQuiz.getTestName());
        // Taps on the name go to ToggleMaxLinesListener, which gets the activity and the loaded
        // quiz.
        actObj.binding.tvTestName.setOnClickListener(new ToggleMaxLinesListener(actObj, startQuiz));
        ((TextView) actObj.binding.tvTotalMarks).setText(startQuiz.getTotalMarks());
        // 1440 minutes is a full day; longer durations are shown as no limit
        if(startQuiz.getDuration() < 1440) {
            // For example, a duration of 90 shows "90 min", while 1440 or more shows the no_limit
            // string.
            actObj.binding.tvTime.setText(startQuiz.getDuration() + " min");
        } else {
            ((TextView) actObj.binding.tvTime).setText(R.string.no_limit);
        }
    }
}
