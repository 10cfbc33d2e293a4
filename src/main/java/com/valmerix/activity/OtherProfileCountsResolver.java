/*
 * Applies the other-profile counts response to NewProfileActivity. A non-null result swaps the
 * progress view for the content view, stores the learning minutes and shows them with an "m"
 * suffix, and sets the summary text. A null result or an error leaves the screen as it is,
 * including the progress view.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.LearningTimeData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class OtherProfileCountsResolver extends ResponseResolver<LearningTimeData> {
  public final NewProfileActivity activity;

    public OtherProfileCountsResolver(NewProfileActivity activity, Activity hostActivity, String userProfileData) {
    super(hostActivity, true, "GetOtherProfileBasicCounts", userProfileData);
    this.activity = activity;
  }

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void success(LearningTimeData learningTimeData) {
    if (learningTimeData != null) {
        activity.binding.progressView.setVisibility(View.GONE);
        activity.binding.contentView.setVisibility(View.VISIBLE);
        // Minutes are optional: when they are absent, learningMinutes and the earlier minutes text
        // stay as they were, but the summary below is still set. A value of "45" is shown as
        // "45m".
        if (learningTimeData.getLearningMinutes() != null) {
            activity.learningMinutes = learningTimeData.getLearningMinutes();
            if (activity.learningMinutes.equalsIgnoreCase("0")) {
                activity.binding.minutesText.setText("0m");
            } else {
                activity.binding.minutesText.setText(activity.learningMinutes + "m");
            }
        }
        activity.binding.summaryText.setText(learningTimeData.getSummary());
    }
  }

  @Override // com.valmerix.retrofit2.ResponseResolver
  public void onError(APIError error) {
  }
}
