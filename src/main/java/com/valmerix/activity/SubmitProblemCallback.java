/*
 * Handles the reply to a problem report sent from the older payment screen. Only a success shows
 * the toast and, when the caller set closeAfterSubmit, finishes that screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** A problem the user reported during payment reached the server: thanks, and the screen closes if asked. */
public final class SubmitProblemCallback extends ResponseResolver<FeedbackResponse> {
    public final SubscriptionPaymentActivity_Depricated activity;
    public final boolean closeAfterSubmit;

    public SubmitProblemCallback(SubscriptionPaymentActivity_Depricated activity, Activity context, String params,
                                 boolean closeAfterSubmit) {
        // The resolver is built on the passed context, while the toast and finish use the payment
        // screen itself.
        super(context, true, true, "SubmitProblemDuringPayment", params);
        this.activity = activity;
        this.closeAfterSubmit = closeAfterSubmit;
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(activity, R.string.thanks_for_feedback, Toast.LENGTH_SHORT).show();
        if (closeAfterSubmit) {
            activity.finish();
        }
    }

    /**
     * A failed report shows nothing and never closes the screen.
     */
    @Override
    public void onError(APIError error) {
    }
}
