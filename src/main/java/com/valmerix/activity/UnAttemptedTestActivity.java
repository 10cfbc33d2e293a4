/*
 * Lists the user's courses that have unattempted tests and, when a course is tapped, asks the
 * server for that course's unattempted tests; it also runs a subscription checkout and what
 * follows it. onCreate binds the layout, checks each required view, wires the listeners and calls
 * loadCourses, whose response fills the adapter behind the course list. startSubscriptionPayment
 * requests a payment order; for UPI app methods it builds checkout options and submits them
 * through the Razorpay SDK in the embedded web view, which reports back through onPaymentSuccess
 * or onPaymentError. Both of those end in completePayment. onActivityResult restores saved
 * payment_* preferences for request 101, logs analytics and either fetches transaction details or
 * records a failure. Fields such as transactionId, orderId, bundleId and the two analytics bundles
 * carry state between these steps.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.valmerix.Course.CourseOptionClickListener;
import com.valmerix.Course.MultiActionClickListener2;
import com.valmerix.R;
import com.valmerix.adapter.ChapterMenuAdapter;
import com.valmerix.adapter.CourseAdapter3;
import com.valmerix.adapter.ExpandableTestAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityBinding;
import com.valmerix.databinding.ChapterMenuBinding;
import com.valmerix.databinding.GiftDialogBinding;
import com.valmerix.databinding.PaymentFailureBinding;
import com.valmerix.databinding.PaymentSuccessBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.GiftInfo;
import com.valmerix.datamodels.PaymentOrder;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.PaymentMethodsCallback;
import com.razorpay.ValidateVpaCallback;
import com.razorpay.ValidationListener;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.razorpay.RazorpayWebViewClient;
import com.truecaller.android.sdk.TruecallerSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class UnAttemptedTestActivity extends BaseActivity implements PaymentResultListener {
    /**
     * Backing list for courseAdapter, created in onCreate. Its contents are replaced only when
     * loadCourses gets a non-empty response.
     */
    public ArrayList<Course> courses;
    public com.valmerix.adapter.CourseAdapter3 courseAdapter;
    public ArrayList<Test> tests;
    public ExpandableListView elvTests;
    public ListView lvCourses;
    public RelativeLayout placeholderLayout;
    public TextView placeholderText,retryText;
    public LinearLayout noInternetLayout;
    public Button retryButton;
    public CardView retryCard;
    public ProgressWheel progressWheel;

    public UserCacheManager userCacheManager;
    /**
     * Declared, but nothing shown here assigns or reads it.
     */
    public ExpandableTestAdapter expandableAdapter;

    public static final int ZERO_INDEX = 0;
    public Dialog progressDialog;

    /**
     * Firebase event parameters. onActivityResult fills them for request 101, and
     * handleTransactionResult and the purchase event later log them. Because the bundle is final
     * and reused, keys left over from an earlier result stay in it until they are overwritten.
     */
    public final Bundle analyticsParams = new Bundle();
    /**
     * Facebook app-event parameters, filled alongside analyticsParams and sent with either the
     * purchase event or the failure event.
     */
    public final Bundle fbParams = new Bundle();

    public SharedPreferences preferences;
    public AppEventsLogger appEventsLogger;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Set from the payment order response and persisted under payment_transactionId.
     * onPaymentSuccess and onPaymentError re-read it from preferences before completePayment sends
     * it.
     */
    public String transactionId;
    /**
     * Created anew for each successful order response, so it is null until the first order
     * arrives. onActivityResult checks for null before forwarding results to it.
     */
    public Razorpay razorpay;
    /**
     * Embedded web view that hosts the checkout. It is shown only after the options validate and
     * hidden again on every payment callback and on onResume.
     */
    public WebView webView;
    public String courseId;
    public String catName;
    /**
     * Plan type. 1, 2 and 3 map to the Monthly, Annual and Biennial analytics variants and pick
     * the share text in showGiftDialog. Any other value adds no variant and leaves the share text
     * empty.
     */
    public int purchasedType;
    public String currencyType;
    public int bundleId;
    /**
     * Starts empty and is overwritten only when an order response carries a non-empty order id.
     * completePayment receives whatever value is current.
     */
    public String orderId = "";
    public String finalAmount,inviteToken,bundleTitle,bundleIcon;
    /** Sign-in details a purchase may hand on; none here. */
    public String loginId, loginPassword;
    public TruecallerSDK truecallerClient;
    public ActivityBinding binding;
    /**
     * Shows the placeholder and the spinner while the request runs. The response either fills the
     * list, switches to a retry card that invites the user to join courses, or shows the error. It
     * needs userCacheManager and every view field assigned first, which onCreate does before
     * calling it.
     */
    public final void loadCourses() {
        placeholderLayout.setVisibility(View.VISIBLE);
        // The generic error text is shown up front. It stays visible only if the request fails
        // without its own message.
        placeholderText.setText(CommonUtil.Companion.getErrorMessage(this));

        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");

        // The builder takes the value first and the key second, and add returns the builder, so
        // the token is chained in as the final parameter.
        CommonParams commonParams = new CommonParams(builder.add(userCacheManager.getToken(), "token"));
        RestClient.getApiService().getCoursesWithTests(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(this, "Testing_CourseHasTest", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> courseList) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                        // An empty list is not treated as an error. The placeholder switches to a
                        // "join new courses" message, and the retry card becomes a shortcut to
                        // JoinNewCourseActivity.
                        if (courseList.size() != 0) {
                            placeholderLayout.setVisibility(View.GONE);
                            // Clear then addAll keeps the same list instance that courseAdapter
                            // holds, so notifyDataSetChanged redraws from the new contents.
                            courses.clear();
                            courses.addAll(courseList);
                            courseAdapter.notifyDataSetChanged();
                        }else {
                            retryCard.setVisibility(View.VISIBLE);
                            retryText.setText(getString(R.string.join_new_courses));
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(getString(R.string.join_new_course_message));

                        }
                    }

                    @Override
                    public final void onError(APIError error) {
                        placeholderLayout.setVisibility(View.VISIBLE);
                        // Status 900 is handled as a connectivity failure: only the no-internet
                        // layout appears, with its try-again text. Any other error shows its
                        // message and a retry button instead.
                        if (error.getStatusCode() == 900) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                            retryButton.setText(getString(R.string.retry));
                            retryButton.setVisibility(View.VISIBLE);
                        }
                        // The spinner is stopped on both branches so it never keeps spinning over
                        // an error.
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Chapter ids handed to ChapterMenuAdapter in showPopupWindow. The list is shared by
     * reference, so it persists across openings of the menu.
     */
    public final ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Initial chapter position for the menu adapter. showPopupWindow also scrolls to it, but only
     * when it is below the number of categories.
     */
    public int selectedPosition = 0;
    /**
     * Tests grouped by a string key. Its size decides the chapter menu height, and it is created
     * empty in onCreate.
     */
    public HashMap<String, ArrayList<Test>> testsByCategory;
    /**
     * Static so it can be called with the activity from the course click listener. The request
     * runs on the io scheduler, and the result is delivered on the main thread to TestListObserver
     * together with the course id.
     */
    public static void loadUnAttemptedTests(UnAttemptedTestActivity context, String courseId) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(context.userCacheManager.getToken(), "token");
        builder.add(courseId, "courseId");

        CommonParams commonParams = new CommonParams(builder);
        Bundle bundle = new Bundle();
        bundle.putString("apiname", "getUnAttemptedTestWithCourseId");
        bundle.putString("useridd", "" + context.userCacheManager.getUserId());
        // An analytics event is logged before every request, carrying the API name and the cached
        // user id.
        context.firebaseAnalytics.logEvent("UnattemptedTestActivity", bundle);

        RestClient.getRxApiService().getUnAttemptedTestWithCourseId(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestListObserver(context, courseId));

    }



    /**
     * The request carries the cached user id and token; the answer replaces the cached profile.
     */
    public static void fetchUserInfo(UnAttemptedTestActivity context, boolean isUserUpdated, boolean isFavoritesUpdated) {
        CommonParams.Builder builder = new CommonParams.Builder();

        builder.add("YOUR_API_KEY", "apiKey");

        builder.add(context.userCacheManager.getUserId(), "userid");

        CommonParams commonParams = new CommonParams(builder.add(context.userCacheManager.getToken(), "token"));

        RestClient.getApiService().getUserInfo(commonParams.getMap()).enqueue(new ResponseResolver<UserProfile>(context, "GetUserInfo", commonParams.toString()) {
            // The fetched profile replaces the cached one; errors leave the cache as it is.
            @Override
            public void success(UserProfile profile) {
                if (profile != null) {
                    context.userCacheManager.saveUser(profile);
                }
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.setupActivity(this);
        // The layout is inflated without a parent so the root can be passed to setContentView
        // whole after every child check passes.
        View rootView = getLayoutInflater().inflate(R.layout.activity_unattempted_test, null, false);
        // Each required view is looked up in turn; viewId holds the one that was missing
        int viewId = R.id.elvTests;
        // Each nested check updates viewId before its lookup, so the exception at the end can name
        // exactly the first missing view. Example: if lvTests is absent, viewId is still
        // R.id.lvTests when the chain falls through.
        ExpandableListView testsView = (ExpandableListView) ViewBindings.findChildViewById(rootView, viewId);
        if (testsView != null) {
            viewId = R.id.lvCourses;
            if (ViewBindings.findChildViewById(rootView, viewId) != null) {
                viewId = R.id.lvTests;
                if (ViewBindings.findChildViewById(rootView, viewId) != null) {
                    viewId = R.id.paymentFailure;
                    View paymentFailureView = ViewBindings.findChildViewById(rootView, viewId);
                    if (paymentFailureView != null) {
                        // The payment-failure and toolbar bindings are created only to confirm
                        // their layouts bind. Their results are not kept.
                        PaymentFailureBinding.bind(paymentFailureView);
                        viewId = R.id.paymentSuccess;
                        View paymentSuccessView = ViewBindings.findChildViewById(rootView, viewId);
                        if (paymentSuccessView != null) {
                            PaymentSuccessBinding paymentSuccess = PaymentSuccessBinding.bind(paymentSuccessView);
                            viewId = R.id.payment_webview;
                            WebView paymentWebView = (WebView) ViewBindings.findChildViewById(rootView, viewId);
                            if (paymentWebView != null) {
                                viewId = R.id.toolbar;
                                View toolbarView = ViewBindings.findChildViewById(rootView, viewId);
                                if (toolbarView != null) {
                                    ToolbarBinding.bind(toolbarView);
                                    viewId = R.id.tvChapterMenu;
                                    TextView chapterMenuView = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                    if (chapterMenuView != null) {
                                        RelativeLayout layout = (RelativeLayout) rootView;
                                        // binding keeps the root, the test list, the success
                                        // panel, the web view and the chapter menu text. Later
                                        // code reaches these through binding rather than through
                                        // findViewById.
                                        binding = new ActivityBinding(layout, testsView, paymentSuccess, paymentWebView, chapterMenuView);
                                        setContentView(layout);
                                        courses = new ArrayList<>();
                                        testsByCategory = new HashMap<>();
                                        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                        preferences = PreferenceManager.getDefaultSharedPreferences(this);
                                        appEventsLogger = AppEventsLogger.newLogger(this);

                                        ImageView btnBack = (ImageView) findViewById(R.id.ivBackButton);
                                        btnBack.setVisibility(View.VISIBLE);
                                        // Back from the test list goes to the course list. Only
                                        // when the test list is hidden does it close the activity.
                                        // onBackPressed applies similar rules.
                                        btnBack.setOnClickListener(view -> {
                                            if (elvTests.getVisibility() == View.VISIBLE) {
                                                elvTests.setVisibility(View.GONE);
                                                lvCourses.setVisibility(View.VISIBLE);
                                                return;
                                            }
                                            finish();
                                        });

                                        TextView text = (TextView) findViewById(R.id.tvTitle);
                                        text.setText(getString(R.string.my_unattempted_test));

                                        // Must exist before loadCourses and before any course tap,
                                        // because both read the token from it.
                                        userCacheManager = new UserCacheManager(this);
                                        tests = new ArrayList<>();

                                        retryButton = (Button) findViewById(R.id.btnOk);

                                        elvTests = (ExpandableListView) findViewById(R.id.elvTests);
                                        lvCourses = (ListView) findViewById(R.id.lvCourses);
                                        webView = ((ActivityBinding) binding).webView;
                                        courseAdapter = new CourseAdapter3(this, courses, true);
                                        // A tapped course is marked selected and its unattempted
                                        // tests are requested. The bounds check applies to the
                                        // request only.
                                        courseAdapter.clickListener = i -> {
                                            courses.get(i).select();
                                            if (-1 < i && i < courses.size()) {
                                                UnAttemptedTestActivity.loadUnAttemptedTests(UnAttemptedTestActivity.this, courses.get(i).getCourseId());
                                            }
                                        };
                                        lvCourses.setAdapter(courseAdapter);


                                        retryText = (TextView) findViewById(R.id.tvRetry);
                                        retryCard = (CardView) findViewById(R.id.cvRetry);
                                        // The retry card is visible only after an empty course
                                        // list. It opens the join screen with no default selection
                                        // and all courses listed.
                                        retryCard.setOnClickListener(view -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("default_selection", false);
                                            bundle.putBoolean("show_all_courses", true);
                                            startActivity(new Intent(this, JoinNewCourseActivity.class).putExtras(bundle));

                                        });
                                        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
                                        placeholderLayout = (RelativeLayout) findViewById(R.id.rlPlaceholder);
                                        placeholderText = (TextView) findViewById(R.id.tvPlaceholder);
                                        noInternetLayout = (LinearLayout) findViewById(R.id.llNoInternet);
                                        TextView textView = (TextView) findViewById(R.id.tvTryAgain);
                                        // The no-internet "try again" text simply reruns
                                        // loadCourses, which resets the placeholder state.
                                        textView.setOnClickListener(view -> loadCourses());

                                        // Called only after every view field used by loadCourses
                                        // and its callbacks has been assigned above.
                                        loadCourses();

                                        // Done on the success panel hides it and closes the
                                        // activity. overridePendingTransition(0, 0) removes the
                                        // closing animation.
                                        binding.paymentSuccess.doneButton.setOnClickListener(view -> {
                                            binding.paymentSuccess.successLayout.setVisibility(View.GONE);
                                            finish();
                                            overridePendingTransition(0, 0);
                                        });

                                        binding.chapterMenuView.setOnClickListener(view -> showPopupWindow(binding.chapterMenuView));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. getResourceName turns the id
        // into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Holds the most recent chapter menu dialog. Each call to showPopupWindow replaces it.
     */
    public AlertDialog alertDialog = null;

    /**
     * Builds the chapter menu as a bottom-anchored AlertDialog. The list height depends on how
     * many categories exist, and the menu opens at selectedPosition.
     */
    public void showPopupWindow(View anchorView) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("LearnScr_headerTestScr_chapters_click", null);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        ChapterMenuBinding chapterMenuBinding = ChapterMenuBinding.inflate(LayoutInflater.from(this));

        alertDialogBuilder.setView(chapterMenuBinding.getRoot());

        // Receives the shared testsByCategory and selectedIds by reference, plus a
        // ChapterSelectCallback constructed with this activity and 0.
        final ChapterMenuAdapter chapterMenuAdapter = new ChapterMenuAdapter(testsByCategory, selectedIds, this, selectedPosition, new ChapterSelectCallback(this, 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chapterMenuBinding.recyclerView.setLayoutManager(linearLayoutManager);
        chapterMenuAdapter.notifyDataSetChanged();
        chapterMenuBinding.recyclerView.setAdapter(chapterMenuAdapter);
        chapterMenuBinding.recyclerView.setHasFixedSize(true);

        alertDialog = alertDialogBuilder.create();
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        // y is an offset from the bottom edge because gravity is BOTTOM. Example: with an anchor
        // pivotY of 20, the dialog sits 160 px up.
        wmlp.y = (int) (anchorView.getPivotY() + 140.0F);

        ViewGroup.LayoutParams layoutParams = chapterMenuBinding.recyclerView.getLayoutParams();

        // Heights are in pixels. More than 10 categories gives 1000, fewer than 5 wraps the
        // content, and 5 to 10 inclusive gives 600. Example: 7 categories gives 600.
        if (testsByCategory.size() > 10) {
            layoutParams.height = 1000;
        } else if (testsByCategory.size() < 5) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = 600;
        }
        chapterMenuBinding.recyclerView.setLayoutParams(layoutParams);

        alertDialog.setOnDismissListener(new ChapterMenuDismissListener(this));
        chapterMenuAdapter.notifyDataSetChanged();
        alertDialog.show();

        // Window styling is applied after show(). The transparent background is inset 70 px on
        // every side, and the dim behind is lighter at 0.25.
        if (alertDialog.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(back, 70);
            alertDialog.getWindow().setBackgroundDrawable(inset);
            alertDialog.getWindow().setDimAmount(0.25F);
        }

        // The guard keeps scrolling within the list. With 3 categories and selectedPosition 5, no
        // scroll happens.
        if (selectedPosition < testsByCategory.size()) {
            chapterMenuBinding.recyclerView.scrollToPosition(selectedPosition);
        }
    }

    /**
     * Shows both this activity's own progress dialog and the shared ProgressDialogHelper one, then
     * asks the server for the transaction's outcome. TransactionDetailsResolver receives the
     * amount and id and handles the reply.
     */
    public final void fetchTransactionDetails(String transactionId, String finalAmount) {
        showProgress();
        ProgressDialogHelper.showProgress(this);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(transactionId, "transactionId");
        // The flag is sent as the string "true" because every parameter value here is a string or
        // int given to the builder.
        builder.add("true", "ispaymentdoneatapp");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getTransactionDetailsAfterPayment(commonParams.getMap())
                .enqueue(new TransactionDetailsResolver(this, this, commonParams.toString(), finalAmount, transactionId));
    }


    /** Marks the purchase on this device when the server sent no refreshed user with it. */
    public static void updatePurchaseState(UnAttemptedTestActivity activity, boolean isBundle, boolean isPartnerCourse) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        // A bundle purchase sets bundle_purchased and also stores the current bundleId. Otherwise
        // only infinity_purchased is set. Both can be joined by the partner flag, and apply()
        // writes them asynchronously.
        editor.putBoolean(isBundle ? "bundle_purchased" : "infinity_purchased", true);
        if (isBundle) {
            editor.putInt("purchased_bundle_id", activity.bundleId);
        }
        if (isPartnerCourse) {
            editor.putBoolean("partner_course_purchased", true);
        }
        editor.apply();
    }

    /**
     * Skips dismissal while the activity is finishing. It acts only on the dialog most recently
     * created by showProgress.
     */
    public final void dismissProgress() {
        if (progressDialog != null && !this.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the saved payment state, names the chosen method, and sends the order request with
     * purchase, referral and gift details. On success it configures the Razorpay SDK and, for UPI
     * app methods, submits the checkout.
     */
    public final void startSubscriptionPayment(int paymentMethod, String courseId, String catId, String catName,
                                          int purchasedType, String inviteToken, String currencyType,
                                          int bundleId, String giftName, String giftEmail, String giftPhone) {
        new PaymentUtil(this).clearState();
        String paymentMode = "";
        // Indexes 0 to 6 map to payment-mode labels sent as PaymentThrough. Any other index sends
        // an empty mode.
        switch (paymentMethod) {
            case 0:
                paymentMode = "Credit/Debit card";
                break;
            case 1:
                paymentMode = "Netbanking";
                break;
            case 2:
                paymentMode = "UPI";
                break;
            case 3:
                paymentMode = "Google Pay";
                break;
            case 4:
                paymentMode = "PhonePe";
                break;
            case 5:
                paymentMode = "Wallets";
                break;
            case 6:
                paymentMode = "Paytm";
                break;
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(courseId, "CourseId");
        builder.add("", "contentType");
        builder.add("", "ContentId");
        builder.add(catId, "CatId");
        builder.add(catName, "CatName");
        builder.add(purchasedType, "PurchasedType");
        builder.add(inviteToken, "ReferralCode");
        builder.add(currencyType, "currencyType");
        // The country code is fixed at IN for every order.
        builder.add("IN", "counteryCode");
        builder.add(giftName, "GiftName");
        builder.add(giftEmail, "GiftEmail");
        builder.add(giftPhone, "GiftPhn");
        builder.add(bundleId, "bundleid");
        CommonParams commonParams = new CommonParams(builder.add(paymentMode, "PaymentThrough"));

        RestClient.getApiService().paySubscriptionWithRazorPay(commonParams.getMap())
                .enqueue(new ResponseResolver<PaymentOrder>(this, true, true, "Subscription_RazorPay", commonParams.toString()) {
                    @Override
                    public final void onError(APIError error) {
                    }

                    @Override
                    public void success(PaymentOrder data) {
                        // A missing order, an empty amount or the exact string "0" stops the flow
                        // with a toast, so no SDK object is created.
                        if (data == null || TextUtils.isEmpty(data.getAmount()) || data.getAmount().equals("0")) {
                            Toast.makeText(UnAttemptedTestActivity.this, "data is null", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!TextUtils.isEmpty(data.getTransactionId())) {
                            transactionId = data.getTransactionId();
                        }

                        // Persisted even when the response had no id, in which case the previous
                        // transactionId is stored. The payment callbacks read this preference
                        // back.
                        preferences.edit().putString("payment_transactionId", transactionId).apply();
                        if (!TextUtils.isEmpty(data.getOrderId())) {
                            orderId = data.getOrderId();
                        }

                        String key_id = "";
                        if (!TextUtils.isEmpty(data.getKeyId())) {
                            key_id = data.getKeyId();
                        }

                        // The key id from the order is given to the SDK, and the checkout is bound
                        // to this activity's embedded web view.
                        razorpay = new Razorpay(UnAttemptedTestActivity.this, key_id);
                        razorpay.setWebView(webView);
                        // Progress shows while a checkout page loads.
                        razorpay.setWebviewClient(new RazorpayWebViewClient(razorpay) {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                ProgressDialogHelper.showProgress(UnAttemptedTestActivity.this);
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Dismissal is guarded because page loads can finish after the
                                // activity has started closing.
                                if (!isFinishing() && !isDestroyed() && ProgressDialogHelper.isProgressShowing()) {
                                    ProgressDialogHelper.dismissProgress();
                                }
                            }
                        });

                        razorpay.getPaymentMethods(new PaymentMethodsCallback() {
                            @Override
                            public void onPaymentMethodsReceived(String result) {
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });

                        razorpay.isValidVpa("sampleuser@okhdfcbank", new ValidateVpaCallback() {
                            @Override
                            public void onResponse(JSONObject result) {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });

                        String description = "";
                        if (!TextUtils.isEmpty(data.getDescription())) {
                            description = data.getDescription();
                        }

                        String amount = "";
                        if (!TextUtils.isEmpty(data.getAmount())) {
                            amount = data.getAmount();
                        }

                        String emailId = "";
                        if (!TextUtils.isEmpty(data.getEmail())) {
                            emailId = data.getEmail();
                        }

                        String contact = "";
                        if (!TextUtils.isEmpty(data.getContact())) {
                            contact = data.getContact();
                        }


                        // Only these three methods, each mapped to a UPI app package, build and
                        // submit checkout options here.
                        if (paymentMethod == 4 || paymentMethod == 3 || paymentMethod == 6) {
                            String finalCurrencyType = currencyType;
                            try {
                                JSONObject options_dupe = new JSONObject();
                                if (!TextUtils.isEmpty(finalCurrencyType)) {
                                    options_dupe.put("currency", finalCurrencyType.toUpperCase(Locale.ROOT));
                                }
                                // amount is sent in the smallest currency unit
                                options_dupe.put("amount", (int) Math.round(Double.parseDouble(amount) * 100));
                                options_dupe.put("contact", contact);
                                options_dupe.put("email", emailId);
                                if (paymentMethod == 4) {
                                    options_dupe.put("upi_app_package_name", "com.phonepe.app");
                                } else if (paymentMethod == 3) {
                                    options_dupe.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user");
                                } else if (paymentMethod == 6) {
                                    options_dupe.put("upi_app_package_name", "net.one97.paytm");
                                }
                                options_dupe.put("display_logo", true);
                                options_dupe.put("description", description);

                                options_dupe.put("key_id", key_id);
                                options_dupe.put("method", "upi");
                                // The method and flow keys ask the checkout for UPI in intent form
                                // aimed at the given app package, tied to the server's order_id.
                                options_dupe.put("_[flow]", "intent");
                                options_dupe.put("order_id", orderId);
                                // Valid options open the UPI app through the checkout in webView; the result comes
                                // back through onPaymentSuccess / onPaymentError.
                                razorpay.validateFields(options_dupe, new ValidationListener() {
                                    @Override
                                    public void onValidationSuccess() {
                                        webView.setVisibility(View.VISIBLE);
                                        razorpay.submit(options_dupe, UnAttemptedTestActivity.this);
                                    }

                                    @Override
                                    public void onValidationError(Map<String, String> error) {
                                        Toast.makeText(UnAttemptedTestActivity.this, "Validation: " + error.get("field") + " " + error.get("description"), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Each call builds a fresh full-screen translucent dialog that cannot be cancelled by back or
     * by an outside touch, and stores it in progressDialog. It is shown only if the activity is
     * not finishing.
     */
    public final void showProgress() {
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.dialog_progress);
        TextView titleView = progressDialog.findViewById(R.id.tvProgress);
        TextView subheading = progressDialog.findViewById(R.id.progress);
        titleView.setText(R.string.loading_);
        subheading.setText("");
        ProgressWheel progressWheel = progressDialog.findViewById(R.id.progress_wheel);
        progressWheel.startSpinning();
        Window window = progressDialog.getWindow();
        window.getAttributes().dimAmount = 0.6F;
        // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which makes the 0.6 dim
        // amount take effect.
        window.addFlags(2);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!this.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Used for failed or cancelled results. If the cached user's phone is unverified, it first
     * asks for contact details through Truecaller when that is usable, or through
     * PhoneVerifyActivity otherwise. It then marks the failure, saves the bundle, records the
     * transaction and logs the result string as the event name.
     */
    public final void handleTransactionResult(String result) {
        UserProfile loginSession = userCacheManager.getUserData();
        if (loginSession != null) {
            if (!loginSession.isPhoneVerified()) {
                if (TruecallerSDK.getInstance().isUsable()) {
                    firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    // The Truecaller result comes back through onActivityResult with request code
                    // 100.
                    TruecallerSDK.getInstance().getUserProfile(this);
                } else {
                    Intent intent = new Intent(this, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("header", "Please share your contact details so that we can get back to you");
                    intent.putExtra("BundleTitle", bundleTitle != null ? bundleTitle : "");
                    intent.putExtra("BundleIcon", bundleIcon != null ? bundleIcon : "");
                    startActivity(intent);
                }
            }
        }
        // failed_status is set whether or not the phone prompt ran.
        preferences.edit().putBoolean("failed_status", true).apply();
        String title = bundleTitle;
        int bundleId = this.bundleId;
        PaymentUtil utils = new PaymentUtil(this);
        utils.saveFailedBundle(bundleId, title);
        utils.recordTransaction(result, transactionId);
        appEventsLogger.logEvent(result, fbParams);
        firebaseAnalytics.logEvent(result, analyticsParams);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 101 && i != 100) {
            if (razorpay != null) {
                razorpay.onActivityResult(i, i2, intent);
                return;
            }
        }
        if (i == 101) {
            // Payment details saved under payment_* keys are read back into fields, because the
            // activity may not hold them when this result arrives. Some keys are read without
            // storing the value.
            bundleId = preferences.getInt("payment_bundle_id", 0);
            bundleTitle = preferences.getString("payment_bundle_title", "");
            bundleIcon = preferences.getString("payment_bundle_image", "");
            preferences.getInt("payment_default_payment_gateway_phonepe", -1);
            preferences.getInt("payment_default_payment_gateway_gpay", -1);
            courseId = preferences.getString("payment_courseid", "");
            preferences.getString("payment_catid", "");
            catName = preferences.getString("payment_cat_name", "");
            purchasedType = preferences.getInt("payment_purchased_type", -1);
            currencyType = preferences.getString("payment_currency_type", "");
            preferences.getString("payment_bundle_end_date", "");
            preferences.getString("payment_actual_amount", "");
            inviteToken = preferences.getString("payment_invite_token", "");
            finalAmount = preferences.getString("payment_final_amount", "");
            preferences.getString("payment_gift_name", "");
            preferences.getString("payment_gift_email", "");
            preferences.getString("payment_gift_phone", "");
            preferences.getString("payment_currency_symbol", "");
            preferences.getString("support_contact_number", "");

            // A non-empty txnId in the result extras replaces the current transactionId. Otherwise
            // the earlier value is kept.
            if (intent != null && intent.getExtras() != null && intent.getExtras().getString("txnId", "") != null
                    && !intent.getExtras().getString("txnId", "").equals("")) {
                transactionId = intent.getExtras().getString("txnId", "");
            }

            if (!TextUtils.isEmpty(finalAmount)) {
                // parseDouble throws on non-numeric text. The empty check only protects the case
                // where no amount was saved.
                analyticsParams.putDouble("value", Double.parseDouble(finalAmount));
            }
            if (!TextUtils.isEmpty(currencyType)) {
                analyticsParams.putString("currency", currencyType.toUpperCase());
            }
            analyticsParams.putString("transaction_id", transactionId);
            if (!TextUtils.isEmpty(inviteToken)) {
                analyticsParams.putString("coupon", inviteToken);
            }
            analyticsParams.putString("item_name", bundleTitle);
            fbParams.putString("fb_content", bundleTitle);
            // Plan types 1, 2 and 3 add a matching variant to both bundles. Other values add none.
            switch (purchasedType) {
                case 1:
                    analyticsParams.putString("item_variant", "Monthly");
                    fbParams.putString("fb_content_type", "Monthly");
                    break;
                case 2:
                    analyticsParams.putString("item_variant", "Annual");
                    fbParams.putString("fb_content_type", "Annual");
                    break;
                case 3:
                    analyticsParams.putString("item_variant", "Biennial");
                    fbParams.putString("fb_content_type", "Biennial");
                    break;

            }
            analyticsParams.putString("CatName", catName);
            fbParams.putString("CatName", catName);
            // RESULT_OK (-1) logs the purchase and checks the transaction. Result 3 is recorded as
            // a failure and RESULT_CANCELED (0) as a cancellation. Any other code only fills the
            // analytics bundles.
            if (i2 != -1) {
                if (i2 == 3) {
                    handleTransactionResult("Transaction Failed");
                } else if (i2 == 0) {
                    handleTransactionResult("Transaction Cancelled");
                }
            } else {
                // logPurchase needs finalAmount to parse and currencyType to be a valid currency
                // code. Example: "inr" upper-cased to INR.
                appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(finalAmount)), Currency.getInstance(currencyType.toUpperCase()), fbParams);
                firebaseAnalytics.logEvent("purchase", analyticsParams);

                // From Android 11 (API 30) onward the transaction is checked at once. On older
                // versions a progress dialog shows and the check runs 5000 ms later on this
                // thread's Handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fetchTransactionDetails(transactionId, finalAmount);
                } else {
                    ProgressDialogHelper.showProgress(this);
                    new Handler().postDelayed(() -> fetchTransactionDetails(transactionId, finalAmount), 5000L);
                }

                // The saved payment state is cleared right after the check is started or
                // scheduled. The delayed call still uses this activity's fields.
                new PaymentUtil(this).clearState();
            }
        } else if (i == 100) {
            // Passes the result to the Truecaller SDK with this activity, the request code, the
            // result code and the intent.
            TruecallerSDK.getInstance().onActivityResultObtained(this, i, i2, intent);
        }

    }

    @Override
    public final void onBackPressed() {
        // When the placeholder is showing, back behaves normally. When the test list is showing,
        // back returns to the course list.
        if (placeholderLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (elvTests.getVisibility() == View.GONE && placeholderLayout.getVisibility() == View.VISIBLE) {
            placeholderLayout.setVisibility(View.GONE);
        } else if (elvTests.getVisibility() == View.VISIBLE) {
            elvTests.setVisibility(View.GONE);
            lvCourses.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPaymentError(int i, String str) {
        webView.setVisibility(View.GONE);
        if (!isFinishing() && !isDestroyed()) {
            if (ProgressDialogHelper.isProgressShowing()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
        try {
            transactionId = preferences.getString("payment_transactionId", "");
            if (!TextUtils.isEmpty(transactionId)) {
                completePayment("", orderId);
            }
            String.valueOf(i);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Shows both progress indicators, then sends the payment id, order id, an empty signature and
     * transactionId. RazorPayCompleteResolver2 handles the reply.
     */
    public final void completePayment(String paymentId, String orderId) {
        if (!isFinishing() && !isDestroyed()) {
            // The helper dialog is skipped while the activity is closing, but showProgress below
            // runs regardless and has its own finishing check.
            ProgressDialogHelper.showProgress(this);
        }
        showProgress();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(paymentId, "paymentId");
        builder.add(orderId, "orderId");
        builder.add("", "signature");
        CommonParams commonParams = new CommonParams(builder.add(transactionId, "transactionId"));

        RestClient.getApiService().razorPayCompletePaymentApi(commonParams.getMap())
                .enqueue(new RazorPayCompleteResolver2(this, this, commonParams.toString()));
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        webView.setVisibility(View.GONE);
        transactionId = preferences.getString("payment_transactionId", "");

        if (!isFinishing() && !isDestroyed()) {
            if (ProgressDialogHelper.isProgressShowing()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
        completePayment(paymentId, orderId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On every return to the screen, a checkout web view left open is hidden and both progress
        // dialogs are dismissed.
        webView.setVisibility(View.GONE);
        dismissProgress();
        if (!isFinishing() && !isDestroyed()) {
            if (ProgressDialogHelper.isProgressShowing()) {
                ProgressDialogHelper.dismissProgress();
            }
        }
    }

    /**
     * Builds a cancelable dialog for a gift result. It shows the recipient's details, a clickable
     * gift link, and share text chosen by purchasedType and by whether a gift name was given.
     */
    public static void showGiftDialog(UnAttemptedTestActivity mActivity, GiftInfo data, String gName) {
        Dialog dialog = new Dialog(mActivity);
        GiftDialogBinding binding = GiftDialogBinding.inflate(mActivity.getLayoutInflater());
        dialog.setCancelable(true);
        dialog.setContentView(binding.getRoot());
        TextView tv = binding.titleText;
        // With no gift name, the plain "gifted" string is followed by the recipient's name.
        // Otherwise the gift name is bolded in quotes through HTML and addressed to the recipient.
        if (gName == null || gName.isEmpty()) {
            tv.setText(String.format(mActivity.getString(R.string.gifted) + " %s!", data.getName()));
        } else {
            tv.setText(CommonUtil.Companion.fromHtml(String.format(mActivity.getString(R.string.gift_success) + "<b>\u201C%s\u201D</b> to %s!", gName, data.getName())));
        }

        String email = String.format(mActivity.getString(R.string.email) + ": %s", data.getEmail());
        binding.emailText.setText(email);
        email = String.format(mActivity.getString(R.string.ph) + ": %s", data.getPhone());
        binding.phoneText.setText(email);
        email = String.format(mActivity.getString(R.string.gifting_code) + ": %s ", data.getCode());
        binding.codeText.setText(email);
        String s = "";
        // Only plan types 1, 2 and 3 produce share text. For any other type, s stays empty, and
        // the copy and share buttons receive an empty string.
        if (mActivity.purchasedType == 1) {
            if (gName == null || gName.isEmpty())
                s = "I am gifting you LearnPro Premium for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 1 Month and be a part of LearnPro Premium.  " + data.getLink();
            else
                s = "I am gifting you " + gName + " for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 1 Month and be a part of LearnPro Premium.  " + data.getLink();
        } else if (mActivity.purchasedType == 2) {
            if (gName == null || gName.isEmpty())
                s = "I am gifting you LearnPro Premium for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 1 Month and be a part of LearnPro Premium.  " + data.getLink();
            else
                s = "I am gifting you " + gName + " for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 1 Year and be a part of LearnPro Premium.  " + data.getLink();
        } else if (mActivity.purchasedType == 3) {
            if (gName == null || gName.isEmpty())
                s = "I am gifting you LearnPro Premium for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 1 Month and be a part of LearnPro Premium.  " + data.getLink();
            else
                s = "I am gifting you " + gName + " for your better understanding of concepts. You can use this gift code: " + data.getCode() + " valid for 2 Years and be a part of LearnPro Premium.  " + data.getLink();
        }

        email = "Share this code with " + data.getName() + " ";
        binding.shareText.setText(email);
        email = "1. Tell " + data.getName() + " to Login to LearnPro with their email id  ";
        binding.tellText.setText(email);
        email = "2. Open the link: " + data.getLink() + " or go to subscription page on the app";
        SpannableString ss = new SpannableString(email);
        ClickableSpan cs = new GiftLinkSpan(mActivity, data);
        // The clickable span covers the link text, from just after the first colon up to the first
        // "or" in the string.
        ss.setSpan(cs, email.indexOf(":") + 1, email.indexOf("or"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.linkText.setText(ss);
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the link from flashing a colour when tapped.
        // LinkMovementMethod is what routes taps to the span.
        binding.linkText.setHighlightColor(Color.TRANSPARENT);

        // The lambda needs an effectively final copy of s.
        final String shareText = s;
        binding.copyButton.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("gift", shareText));
            Toast.makeText(mActivity, R.string.copied, Toast.LENGTH_SHORT).show();
        });
        // Share and close use the shared listener classes with action codes 5 and 4, passing the
        // share text and the dialog respectively.
        binding.shareButton.setOnClickListener(new MultiActionClickListener2(5, mActivity, s));
        binding.closeButton.setOnClickListener(new CourseOptionClickListener(4, mActivity, dialog));
        binding.cancelButton.setOnClickListener(view -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own shape is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.show();
    }
}
