/*
 * Submits the text typed into a bottom sheet as feedback from HomeActivity. A click with non-blank
 * text logs an analytics event and builds a device description from Build fields, the carrier name
 * and the connection mode. It sends that description with the user's token and the message to the
 * feedback endpoint. A successful reply closes the sheet and shows the rating dialog, and a failed
 * one only closes it; blank text shows a toast and keeps the sheet open.
 */
package com.valmerix.activity;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.constant.Constants;
import com.valmerix.databinding.FilterBottomSheetBinding;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final FilterBottomSheetBinding binding;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public FeedbackSubmitClickListener(HomeActivity homeActivity, FilterBottomSheetBinding filterBottomSheetBinding, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog) {
        this.activity = homeActivity;
        this.binding = filterBottomSheetBinding;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        FilterBottomSheetBinding filterBottomSheetBinding = this.binding;
        // Trimming means a message of only spaces counts as empty and goes to the toast branch.
        if (!((EditText) filterBottomSheetBinding.et).getText().toString().trim().isEmpty()) {
            this.activity.firebaseAnalytics.logEvent("Feedback_Popup_Submit", null);
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
            // Without a TelephonyManager the carrier name is empty, and the static Constants
            // carrier and country fields keep their old values.
            if (telephonyManager != null) {
                str = telephonyManager.getNetworkOperatorName();
                // These writes to static Constants fields are visible to any other code that reads
                // them.
                Constants.carrierNameKey = telephonyManager.getSimOperatorName();
                Constants.countryCodeKey = telephonyManager.getNetworkCountryIso();
            } else {
                str = "";
            }
            String str2 = CommonUtil.AD_TEXT_KEY;
            HomeActivity homeActivity = this.activity;
            String networkMode = CommonUtil.Companion.getConnectionMode(homeActivity);
            // Builds one line of the form "Model: M Manufacturer: F Brand: B App Version: (fixed
            // text) Android Version: 13 CarrierName: C Mode: " followed by the connection mode.
            StringBuilder sb = new StringBuilder("Model: ");
            sb.append(Build.MODEL);
            sb.append(" Manufacturer: ");
            sb.append(Build.MANUFACTURER);
            sb.append(" Brand: ");
            sb.append(Build.BRAND);
            sb.append(" App Version: 4.9.2_gre Android Version: ");
            sb.append(Build.VERSION.RELEASE).append(" CarrierName: ").append(str).append(" Mode: ");
            String deviceInfo = sb.append(networkMode).toString();
            // Each add call takes the value first and its parameter name second.
            CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add("SIDEBAR_FEEDBACK", "screen_name");
            builder.add(new UserCacheManager(this.activity).getToken(), "token");
            builder.add(((EditText) filterBottomSheetBinding.et).getText().toString().trim(), "message");
            // Rating and appVersion are fixed numbers sent with every submission.
            builder.add(1, "rating");
            builder.add(deviceInfo, "deviceInfo");
            builder.add(492, "appVersion");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().sendFeedback(params.getMap()).enqueue(new ResponseResolver<FeedbackResponse>(homeActivity, true, true, "AddFeedback", params.toString()) {
                @Override
                public final void onError(APIError error) {
                    FeedbackSubmitClickListener.this.dialog.dismiss();
                }

                @Override
                public void success(FeedbackResponse feedbackResponse) {
                    FeedbackSubmitClickListener feedbackSubmitClickListener = FeedbackSubmitClickListener.this;
                    feedbackSubmitClickListener.dialog.dismiss();
                    CommonUtil.Companion.showRatingDialog(feedbackSubmitClickListener.activity);
                }
            });
            return;
        }
        HomeActivity homeActivity2 = this.activity;
        // Toast duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(homeActivity2, homeActivity2.getString(R.string.please_give_feedback), 0).show();
    }
}
