/*
 * Receives the reply to the unblock-user request for GroupDetailViewModel and publishes a
 * successful FeedbackResponse through unblockResult. An error publishes nothing, so observers see
 * no change.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.util.Log;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UnblockUserResolver extends ResponseResolver<FeedbackResponse> {
	public final GroupDetailViewModel viewModel;

	public UnblockUserResolver(GroupDetailViewModel viewModel, Activity activity, String requestText) {
		super(activity, true, true, "Class_UnblockUserFromClass", requestText);
		this.viewModel = viewModel;
	}

	@Override
	public final void onError(APIError aPIError) {
		aPIError.getMessage();
	}

	@Override
	public void success(FeedbackResponse response) {
		Log.e("GroupDetailViewModel", "calling unblock from viewmodel");
		// setValue notifies active observers synchronously and must be called on the main thread.
		this.viewModel.unblockResult.setValue(response);
	}
}
