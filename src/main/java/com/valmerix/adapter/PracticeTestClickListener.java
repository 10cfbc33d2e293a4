/*
 * Decides what a tap on a practice card opens, from the subscription flag and the shared
 * free-attempt counter. Unsubscribed users with at most four recorded attempts see a bottom sheet
 * showing how many attempts are left. From the sheet they can start the test, which counts an
 * attempt, or go to payment. Subscribed users go straight to the test. Unsubscribed users with
 * five or more attempts go to the payment screen, or get a no-internet notice when offline.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.databinding.BottomSheetBinding3;
import com.valmerix.util.CommonUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PracticeTestClickListener implements View.OnClickListener {
    public final ContentAdapter4 adapter;
    public final boolean isActiveSubscription;
    /**
     * One-element array shared with the adapter's bind; index 0 is the attempt count.
     */
    public final int[] attemptCount;
    public final Content content;
    public final int bundleId;
    public final String catName;
    public final String catId;

    public PracticeTestClickListener(ContentAdapter4 adapter, boolean isActiveSubscription, int[] attemptCount, Content content, int bundleId, String catName, String catId) {
        this.adapter = adapter;
        this.isActiveSubscription = isActiveSubscription;
        this.attemptCount = attemptCount;
        this.content = content;
        this.bundleId = bundleId;
        this.catName = catName;
        this.catId = catId;
    }

    @Override
    public void onClick(View view) {
        // Clears the stored revise course before any branch runs, so every tap resets it whichever
        // screen opens.
        adapter.preferences.edit().remove("practiceReviseCourseId").apply();
        adapter.preferences.edit().remove("practiceReviseCourseName").apply();
        adapter.preferences.edit().remove("practiceReviseCourseImage").apply();

        adapter.analytics.logEvent("Learn_PrctRev_click", null);

        final Activity activity = adapter.activity;

        // With a count of 2 the sheet appears; with a count of 5 it is skipped.
        if (!isActiveSubscription && attemptCount[0] <= 4) {
            BottomSheetBinding3 inflate = BottomSheetBinding3.inflate(activity.getLayoutInflater());
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            dialog.setContentView((LinearLayout) inflate.rootLayout);
            // The subtraction is leftmost, so it runs before string joining: a count of 2 gives "3
            // out of 5 free attempts left".
            String bal = 5 - attemptCount[0] + " out of 5 free attempts left";
            ((TextView) inflate.attemptsLeftText).setText(bal);
            ((TextView) inflate.okayButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(adapter.activity, TestActivity.class);
                    intent.putExtra("ChapterIdPracticeTest", String.valueOf(content.getId()));
                    intent.putExtra("isFromPracticeTest", true);
                    intent.putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription);
                    intent.putExtra("ChapterNamePracticeTest", content.getChapterName());
                    // Pre-increment takes the new value, so 2 becomes 3. Saving it under
                    // "practiceOpenCount" lets later binds read the new count.
                    int openCount = ++attemptCount[0];
                    adapter.preferences.edit().putInt("practiceOpenCount", openCount).apply();
                    FirebaseAnalytics.getInstance(adapter.activity)
                            .logEvent("PrctRev_atmpt_instr_okay", null);
                    adapter.activity.startActivity(intent);
                    // Dismissed after starting the test so the sheet is gone when the user comes
                    // back.
                    dialog.dismiss();
                }
            });
            FirebaseAnalytics.getInstance(activity).logEvent("PrctRev_atmpt_instr_view", null);
            ((ConstraintLayout) inflate.upgradeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle paymentBundle = new Bundle();
                    paymentBundle.putInt("bundleId", bundleId);
                    paymentBundle.putString("catName", catName);
                    // The upgrade path sends the chapter id as courseId and, unlike the
                    // out-of-attempts path, sends no catId.
                    paymentBundle.putString("courseId", String.valueOf(content.getId()));
                    paymentBundle.putString("source", "Dynamic Test Screen");
                    Intent intentpayment = new Intent(adapter.activity, PaymentBaseActivity.class);
                    FirebaseAnalytics.getInstance(adapter.activity)
                            .logEvent("PrctRev_atmpt_instr_upgrd", null);
                    intentpayment.putExtras(paymentBundle);
                    adapter.activity.startActivity(intentpayment);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (isActiveSubscription || attemptCount[0] <= 4) {
            Intent intent = new Intent(activity, TestActivity.class);
            intent.putExtra("ChapterIdPracticeTest", String.valueOf(content.getId()));
            intent.putExtra("isActiveSubscriptionOfCourseID", isActiveSubscription);
            intent.putExtra("ChapterNamePracticeTest", content.getChapterName());
            intent.putExtra("isFromPracticeTest", true);
            activity.startActivity(intent);
        } else if (!CommonUtil.Companion.isNetworkAvailable(activity)) {
            CommonUtil.Companion.showNoInternet(activity);
        } else {
            Bundle paymentBundle = new Bundle();
            paymentBundle.putString("catId", catId);
            paymentBundle.putInt("bundleId", bundleId);
            paymentBundle.putString("catName", catName);
            paymentBundle.putString("source", "Attempted Tests");
            paymentBundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
            paymentBundle.putBoolean("loader_icon_Invisible", true);
            Intent intentpayment = new Intent(activity, PaymentBaseActivity.class);
            intentpayment.putExtras(paymentBundle);
            activity.startActivity(intentpayment);
        }
    }
}
