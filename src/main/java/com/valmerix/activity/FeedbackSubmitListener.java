/*
 * Handles the submit button of the exit-feedback dialog. Once the text field is non-empty, it
 * joins the chosen exit reason with the typed text and gathers device, carrier and connection
 * details. It then sends these with the user's token to the feedback API, logs the chosen option
 * to analytics, closes the dialog and finishes the activity. The request is only enqueued and
 * FeedbackResponseResolver ignores its result, so the success toast and the finish do not wait for
 * the server.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.BuyLaterDialogBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.FormValidator;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final BuyLaterDialogBinding feedbackInput;
    /**
     * Index into the activity's exitReasons array for the option this button stands for; it must
     * be in range or onClick throws.
     */
    public final int position;

    public FeedbackSubmitListener(SubscriptionPaymentActivity_Depricated activity, BuyLaterDialogBinding feedbackInput, int position) {
        this.activity = activity;
        this.feedbackInput = feedbackInput;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SubscriptionPaymentActivity_Depricated activity = this.activity;
        BuyLaterDialogBinding feedbackInput = this.feedbackInput;
        int position = this.position;
        FormValidator validator = new FormValidator(activity);
        // When the field is empty nothing below runs and the dialog stays open.
        if(validator.validateNotEmpty((EditText) feedbackInput.etUserInput, "This field is required!")) {
            CommonParams params;
            // Example: the reason "Too costly" with the input "  later " gives "Too costly later".
            String feedback = activity.exitReasons[position] + " " + ((EditText) feedbackInput.etUserInput).getText().toString().trim();
            String feedbackMessage = "Infinity Back Button" + "\n " + feedback;
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = "";
            if(tm != null) {
                carrierName = tm.getNetworkOperatorName();
                // Besides reading the carrier name, this step overwrites the shared static
                // Constants.carrierNameKey and Constants.countryCodeKey.
                Constants.carrierNameKey = tm.getSimOperatorName();
                Constants.countryCodeKey = tm.getNetworkCountryIso();
            }
            String mode = CommonUtil.Companion.getConnectionMode(activity);
            String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 4.9.2_gre" + " Android Version: " +
                    Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode;
            int rating = 7;
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(activity.userCache.getToken(), "token");
            builder.add(feedbackMessage, "message");
            builder.add(rating, "rating");
            builder.add(deviceInfo, "deviceInfo");
            // Sent as the integer 492, separate from the "4.9.2_gre" text inside deviceInfo.
            builder.add(492, "appVersion");
            params = builder.build();

            Bundle bundle = new Bundle();
            bundle.putString("Option_Name", activity.exitReasons[position]);
            activity.analytics.logEvent("Sub_Exitpopup_click", bundle);

            RestClient.getApiService().sendFeedback(params.getMap()).enqueue(new FeedbackResponseResolver(activity, "AddFeedback", params.toString()));
            Toast.makeText(activity, R.string.feedback_success_message, Toast.LENGTH_LONG).show();

            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
