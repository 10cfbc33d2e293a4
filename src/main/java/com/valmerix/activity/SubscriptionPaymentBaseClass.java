package com.valmerix.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** Base of the subscription payment screens: the referral-code and offer dialogs they share. */
public class SubscriptionPaymentBaseClass extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    /** The "have a referral code?" dialog, while it is built. */
    public Dialog applyCodeDialog;
    /** The "offer applied" popup, while it is built. */
    public Dialog offerAppliedDialog;
    /** The referral or coupon code the user entered last. */
    public String appliedCode;
    /** Formats a picked coupon's discount. */
    public java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("#.##");
    /** The bundle being bought, as text; the user-info answer lists it among the bought bundles. */
    public String bundleIdString;
    // The plans and courses of the screen, and the plan picked (PlanSelectListener).
    public ArrayList planItems;
    public ArrayList<Course> courses;
    public int selectedPlanIndex = -1;
    public boolean planSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** Takes the code the user typed in the referral dialog. */
    public void applyCode(String code) {
        appliedCode = code;
    }

    /** The user's profile fetched again (SubscriptionUserInfoResolver) replaces the cached one. */
    public void onUserInfo(com.valmerix.datamodels.UserProfile profile) {
        new com.valmerix.util.UserCacheManager(this).saveUser(profile);
    }

    /** Draws the plans again once one is picked; the screens that list plans do it. */
    public void updatePlans(java.util.List plans) {
    }

    /** The intro video's player once started (YouTubeInitListener), and whether it plays at once. */
    public com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    public boolean autoPlayVideo;

    // The Razorpay order of the payment under way (PaymentCallbackImpl and the older plans screen keep it), its currency and the plan paid for.
    public com.razorpay.Razorpay razorpay;
    public String transactionId;
    public String orderId;
    public String currency = "INR";
    public com.valmerix.datamodels.ViewMorePlansModel.PlanItem selectedPlan;
    /** The request code the plans screens open a payment with. */
    public static int requestCode = 101;

    /** Shows a short message about the payment. */
    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A Razorpay payment ended: the screen's result carries the order and whether it was paid; a paid one closes it. */
    public static void handlePaymentResult(SubscriptionPaymentBaseClass activity, String paymentId, String orderId, boolean success) {
        android.content.Intent data = new android.content.Intent().putExtra("txnId_Edu", activity.transactionId)
                .putExtra("paymentId", paymentId).putExtra("orderId", orderId);
        activity.setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        if (success) {
            activity.finish();
        }
    }

    /** The offer countdown's time left in ms, and how it is shown (PaymentRunnable). */
    public long remainingTime;
    public java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.ROOT);

    /** One tick: a second less, shown on the countdown's view. */
    public void updateTimer(android.widget.TextView target) {
        remainingTime = Math.max(0, remainingTime - 1000);
        formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        target.setText(formatter.format(remainingTime));
    }

    /** The offer countdown's timer task: each run shows the tick on the screen's thread (PaymentRunnable). */
    public static final class CountdownTask extends java.util.TimerTask {
        public final SubscriptionPaymentBaseClass this$0;
        public final android.widget.TextView val$target;

        public CountdownTask(SubscriptionPaymentBaseClass activity, android.widget.TextView target) {
            this$0 = activity;
            val$target = target;
        }

        @Override
        public void run() {
            this$0.runOnUiThread(new PaymentRunnable(this));
        }
    }
}
