/*
 * Turns the phone-update answer into either a closed PhoneVerifyActivity carrying the new number
 * or a toast. The country code and number reported are the ones passed in, not values read back
 * from the response.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The answer to updateUserPhone from PhoneVerifyActivity. Status 200 tells the open screens the new
 * number ("user_data_updated" with "phone_number") and returns "code-number" to the caller; any
 * other status shows the server's message and the form stays.
 */
public final class UpdatePhoneCallback extends ResponseResolver<FeedbackResponse> {
    public final PhoneVerifyActivity activity;
    public final String countryCode;
    public final String phoneNumber;

    public UpdatePhoneCallback(PhoneVerifyActivity activity, Activity context, String requestText, String countryCode, String phoneNumber) {
        super(context, true, true, "updateUserPhone", requestText);
        this.activity = activity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void success(FeedbackResponse response) {
        // A null body also counts as failure: it shows the generic error string instead of a
        // server message, nothing is broadcast and the activity stays open.
        if (response == null || response.getStatus() != 200) {
            Toast.makeText(activity, response == null ? activity.getString(R.string.something_went_wrong) : response.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The two parts are joined with a hyphen, for example 91 and 9876543210 give
        // 91-9876543210, and the same string serves as the broadcast extra and the result Uri.
        String number = countryCode + "-" + phoneNumber;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("user_data_updated").putExtra("phone_number", number));
        Toast.makeText(activity, R.string.phone_number_updated, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(number)));
        activity.finish();
    }

    @Override
    public void onError(APIError error) {
    }
}
