/*
 * Confirmation screen for joining a chosen course category. onCreate binds the layout and reads
 * the category and removal details from the launch intent. It then schedules an auto-enroll
 * broadcast alarm and fills in the text and icon. Proceed calls submitCategories, which shows a
 * progress overlay, arms two timeout runnables and sends the add/remove request through RxJava.
 * Success cancels the alarms and timers, starts TokenLoginTask and moves on to the saved deep link
 * or to home. Failure retries once automatically and then offers a retry dialog; attemptCount
 * carries that state between calls.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.valmerix.R;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.commondialog.CommonDialogHolder;
import com.valmerix.databinding.FeedbackRecommendBinding;
import com.valmerix.databinding.ExamSearchBinding;
import com.valmerix.databinding.IncludedLayoutBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class JoinNewCourseActivity2 extends BaseActivity {
    /**
     * Built in onCreate from the inflated views. Its fields are cast to concrete view or binding
     * types where they are used.
     */
    public FeedbackRecommendBinding binding;
    /**
     * timeoutHandler carries the 2-second add-category runnable and the post-success navigation.
     * delayedHandler carries the 12-second finish runnable. Both are created in onCreate on the
     * main thread.
     */
    public Handler timeoutHandler, delayedHandler;
    public SharedPreferences sharedPreferences;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * All of these except clickedLink come from the launch intent extras. clickedLink comes from
     * the default preferences; removedCategories is sent as "removecatid".
     */
    public String clickedLink, catId, catName, imageUrl, removedCategories = "";
    /**
     * The four runnables are created in onCreate. submitCategories posts the add-category and
     * finish runnables, and each response removes all four.
     */
    public ActionRunnable addCategoryTimeoutRunnable;
    public DelayedUiRunnable removeCategoryTimeoutRunnable;
    public ActivityRunnable categoryErrorRunnable;
    public DelegatingRunnable finishTimeoutRunnable;
    public boolean isFromLeaveActivity, showSevenDayChallengePopup;
    public UserCacheManager userCacheManager;
    /**
     * removedAllCategories is 1 or 0 for the "removeall" parameter. attemptCount is 1 for a fresh
     * submission and 2 after the automatic retry.
     */
    public int removedAllCategories, attemptCount = 1;
    public static final int DEFAULT_CAT_ID = 0;
    public String mainCatName = "";
    /**
     * Holds the subscription from the most recent submitCategories call. Each new call replaces
     * it.
     */
    private Disposable categoryDisposable;

    @Override
    public void onDestroy() {
        // Null when Proceed was never pressed. Disposing stops a late response from touching views
        // or starting activities after destroy.
        if (categoryDisposable != null)
            categoryDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // The toolbar back image also routes here, so the exit event is logged for both ways of
        // leaving.
        firebaseAnalytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached; the root is set as content only after every
        // required child is found.
        View view = getLayoutInflater().inflate(R.layout.activity_join_new_course2, null, false);
        // id always holds the view currently being looked up. When a lookup returns null, the
        // exception below names that view; for example, a missing tvCategory leaves id at
        // R.id.tvCategory.
        int id = R.id.cvProceed;
        CardView cvProceed = (CardView) ViewBindings.findChildViewById(view, id);
        if (cvProceed != null) {
            id = R.id.ivCategoryImage;
            ImageView ivCategoryImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivCategoryImage != null) {
                id = R.id.placeholder;
                View placeholderView = ViewBindings.findChildViewById(view, id);
                if (placeholderView != null) {
                    ExamSearchBinding placeholderBinding = ExamSearchBinding.bindRetry(placeholderView);
                    id = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, id);
                    if (toolbarView != null) {
                        IncludedLayoutBinding toolbarBinding = IncludedLayoutBinding.bind(toolbarView);
                        id = R.id.tvCategory;
                        TextView tvCategory = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCategory != null) {
                            id = R.id.tvEnrollStatement;
                            TextView tvEnrollStatement = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvEnrollStatement != null) {
                                // Reached only when all six lookups succeed; the root is cast to
                                // RelativeLayout.
                                binding = new FeedbackRecommendBinding((RelativeLayout) view, cvProceed, ivCategoryImage,
                                        placeholderBinding, toolbarBinding, tvCategory, tvEnrollStatement);
                                userCacheManager = new UserCacheManager(JoinNewCourseActivity2.this);
                                firebaseAnalytics = FirebaseAnalytics.getInstance(this);

                                String key = CommonUtil.AD_TEXT_KEY;
                                CommonUtil.Companion.setupActivity(this);
                                // The content is set only after the binding is built and
                                // setupActivity has run.
                                setContentView(binding.root);

                                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                                // "clicked_link" is the value InstallReferrerListener stores for a
                                // URL referrer. It is empty when there is none, which sends the
                                // user home after success.
                                clickedLink = sharedPreferences.getString("clicked_link", "");
                                // The launch intent must carry extras; getExtras returns null
                                // otherwise and these reads would throw.
                                catId = getIntent().getExtras().getString("catId", "");
                                catName = getIntent().getExtras().getString("catName", "");
                                imageUrl = getIntent().getExtras().getString("imageUrl", "");
                                // The image URL is stored under a key built from the category id.
                                // For example, catId "42" gives the key "42imageUrl".
                                sharedPreferences.edit().putString(catId + "imageUrl", imageUrl).apply();
                                Log.d("imageUrl", "init: " + imageUrl);
                                isFromLeaveActivity = getIntent().getExtras().getBoolean("isFromLeaveActivity", false);
                                showSevenDayChallengePopup = getIntent().getExtras().getBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false);
                                mainCatName = getIntent().getExtras().getString("mainCatName", "");
                                removedCategories = getIntent().getExtras().getString("categoriesRemovedList", "");
                                removedAllCategories = getIntent().getExtras().getBoolean("removed_all_courses", false) ? 1 : 0;
                                // No-argument Handlers bind to the current thread's looper, which
                                // is the main looper in onCreate.
                                timeoutHandler = new Handler();
                                delayedHandler = new Handler();
                                addCategoryTimeoutRunnable = new ActionRunnable(this,0);
                                removeCategoryTimeoutRunnable = new DelayedUiRunnable(this,0);
                                categoryErrorRunnable = new ActivityRunnable(this,0);
                                finishTimeoutRunnable = new DelegatingRunnable(this,0);

                                // Extras are attached for the receiver. PendingIntent matching
                                // ignores extras, so the success path can cancel this alarm with a
                                // bare intent to the same receiver.
                                Intent intent = new Intent(this, AutoEnrollReceiver.class);
                                intent.putExtra("catName", catName);
                                intent.putExtra("catId", catId);
                                intent.putExtra("token", userCacheManager.getToken());

                                // Auto-enroll reminder in three minutes; cancelled once the categories are saved
                                try {
                                    PendingIntent pendingIntent;
                                    // FLAG_IMMUTABLE exists from API 23, so older devices use
                                    // FLAG_UPDATE_CURRENT alone. Either way the current extras
                                    // replace those of an existing matching PendingIntent.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        pendingIntent = PendingIntent.getBroadcast(this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    else
                                        pendingIntent = PendingIntent.getBroadcast(this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);

                                    // From API 31 exact alarms depend on canScheduleExactAlarms;
                                    // without that permission an inexact set is used. Cancelling
                                    // first replaces any alarm left from an earlier visit. The
                                    // delay of 180000 ms is 180 seconds.
                                    if (Build.VERSION.SDK_INT >= 31) {
                                        if (mgr != null && mgr.canScheduleExactAlarms()) {
                                            mgr.cancel(pendingIntent);
                                            mgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000L, pendingIntent);
                                        } else {
                                            mgr.cancel(pendingIntent);
                                            mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000L, pendingIntent);
                                        }
                                    }
                                    else if (mgr != null) {
                                        mgr.cancel(pendingIntent);
                                        mgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000L, pendingIntent);
                                    }
                                }
                                catch (Exception e) {
                                }

                                // The category name is shown in the view the binding calls
                                // tvCommentSubmit.
                                binding.tvCommentSubmit.setText(catName);
                                if (!TextUtils.isEmpty(mainCatName)) {
                                    // Icon names are matched ignoring case, so "graduation" picks
                                    // the graduation icon as well.
                                    if (mainCatName.equalsIgnoreCase("Entrance Exams"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_all_exams);
                                    else if (mainCatName.equalsIgnoreCase("Class 5 - Class 12") || mainCatName.equalsIgnoreCase("Class 1 - Class 12"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_1to12_without_text);
                                    else if (mainCatName.equalsIgnoreCase("Graduation"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_graduation_48dp);
                                    else if (mainCatName.equalsIgnoreCase("Finance and Business"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_finance_48dp);
                                    else if (mainCatName.equalsIgnoreCase("Foreign Languages"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_foreign_languages_48dp);
                                    else if (mainCatName.equalsIgnoreCase("Programming"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_programming_48dp);
                                    else if (mainCatName.equalsIgnoreCase("Skill Development"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_skill_development_48dp);
                                    else if (mainCatName.equalsIgnoreCase("Learn Other Topics"))
                                        ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_miscellaneous_70dp);
                                    else
                                        ((ImageView) binding.ivCloseRecommend).setVisibility(View.GONE);
                                }
                                else {
                                    ((ImageView) binding.ivCloseRecommend).setVisibility(View.VISIBLE);
                                    ((ImageView) binding.ivCloseRecommend).setImageResource(R.drawable.ic_1to12_without_text);
                                }
                                ((TextView) binding.rlRecommend).setText(String.format(getString(R.string.you_have_selected) + " %s" + getString(R.string.click_on_proceed), catName));
                                ((IncludedLayoutBinding) binding.rgRecommend).backImage.setVisibility(View.VISIBLE);
                                ((IncludedLayoutBinding) binding.rgRecommend).backImage.setOnClickListener(v -> onBackPressed());

                                ((ExamSearchBinding) binding.llComment).noResultText.setOnClickListener(new com.valmerix.Course.ClickRouter(this,3));
                                ((IncludedLayoutBinding) binding.rgRecommend).headTitle.setVisibility(View.GONE);

                                // Proceed starts a fresh submission with attemptCount at its
                                // current value.
                                binding.etComment.setOnClickListener(v -> submitCategories("Setting up your courses..."));
                                // Returning skips the missing-view exception, which is reached
                                // only when some lookup returned null.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // The resource name has the form "package:id/name", e.g. "com.valmerix:id/tvCategory".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called from the Proceed click, the automatic retry and the dialog's Retry. Each call shows
     * the overlay, rebuilds the request, re-arms both timers and subscribes again.
     */
    public final void submitCategories(String message){
        ((RelativeLayout) ((ExamSearchBinding) binding.llComment).categoryNameText).setVisibility(View.VISIBLE);
        ((ExamSearchBinding) binding.llComment).hintText.setText(message);
        ((ProgressWheel) ((ExamSearchBinding) binding.llComment).popularRecycler).startSpinning();
        ((ProgressWheel) ((ExamSearchBinding) binding.llComment).popularRecycler).setVisibility(View.VISIBLE);
        ((LinearLayout) ((ExamSearchBinding) binding.llComment).searchIcon).setVisibility(View.GONE);
        // The builder takes the value first and the key second. The keys sent are token, apiKey,
        // addcatid, removecatid and removeall.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(catId, "addcatid");
        builder.add(removedCategories, "removecatid");
        builder.add(removedAllCategories, "removeall");
        CommonParams request = builder.build();

        userCacheManager.getToken();

        // Both runnables fire only if no response arrives within 2000 ms and 12000 ms
        // respectively; onNext and onError remove them.
        timeoutHandler.postDelayed(addCategoryTimeoutRunnable, 2000);
        delayedHandler.postDelayed(finishTimeoutRunnable, 12000);

        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks update views directly.
        RestClient.getRxApiService().changeAddRemoveCategory(request.getMap()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        categoryDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull FeedbackResponse feedbackResponse) {
                        String key = CommonUtil.AD_TEXT_KEY;
                        // Cached data is cleared before anything else on success.
                        CommonUtil.Companion.clearCachedData(sharedPreferences, getContentResolver());
                        Intent intent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                        // This cancels the auto-enroll alarm set in onCreate. It matches because
                        // the receiver and request code are the same and extras are not compared.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager mgr = (AlarmManager)JoinNewCourseActivity2.this.getSystemService(Context.ALARM_SERVICE);
                        if (mgr != null)
                            mgr.cancel(pendingIntent);

                        intent = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                        // Also cancels any pending broadcast to MyNotificationPublisher with its
                        // own request code.
                        pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        if (mgr != null)
                            mgr.cancel(pendingIntent);

                        // Removing all four runnables keeps the timeouts from firing after a
                        // successful response.
                        timeoutHandler.removeCallbacks(addCategoryTimeoutRunnable);
                        timeoutHandler.removeCallbacks(removeCategoryTimeoutRunnable);
                        timeoutHandler.removeCallbacks(categoryErrorRunnable);
                        delayedHandler.removeCallbacks(finishTimeoutRunnable);

                        new TokenLoginTask(JoinNewCourseActivity2.this).execute(new Void[0]);
                        // Then home, or the deep link the user opened the app with.
                        timeoutHandler.postDelayed(() -> {
                            if (!TextUtils.isEmpty(clickedLink)) {
                                CommonUtil.Companion.openDeepLink(android.net.Uri.parse(clickedLink), JoinNewCourseActivity2.this, "JoinCourse");
                            } else {
                                Intent home = new Intent(JoinNewCourseActivity2.this, HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK leaves home as the only activity in a
                                // fresh task.
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(home);
                            }
                            // The screen finishes after either the deep link or the home launch.
                            finish();
                        }, 1000);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The timers are cleared before any retry, so the next submitCategories
                        // arms exactly one fresh pair.
                        timeoutHandler.removeCallbacks(addCategoryTimeoutRunnable);
                        timeoutHandler.removeCallbacks(removeCategoryTimeoutRunnable);
                        timeoutHandler.removeCallbacks(categoryErrorRunnable);
                        delayedHandler.removeCallbacks(finishTimeoutRunnable);

                        // Retry once automatically, then offer a retry dialog
                        if (attemptCount < 2) {
                            // First failure - show "taking a bit longer" message and retry
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    attemptCount++;
                                    submitCategories("This is taking a bit longer, please wait...");
                                }
                            });
                        }
                        else if (attemptCount == 2) {
                            // Second failure - show error dialog with retry option
                            ((ProgressWheel) ((ExamSearchBinding) binding.llComment).popularRecycler).stopSpinning();
                            ((RelativeLayout) ((ExamSearchBinding) binding.llComment).categoryNameText).setVisibility(View.GONE);

                            new CommonDialogHolder(JoinNewCourseActivity2.this).show("Error", "Something went wrong!\n Try again.", getString(R.string.retry), getString(R.string.cancel), true, new CommonDialogHolder.CommonDialogListener() {
                                @Override
                                public void onNegativeClick() {
                                }
                                @Override
                                public void onPositiveClick() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Retry starts a new round with one automatic retry
                                            // available again.
                                            attemptCount = 1;
                                            submitCategories("Setting up your courses...");
                                        }
                                    });
                                }
                            });
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
