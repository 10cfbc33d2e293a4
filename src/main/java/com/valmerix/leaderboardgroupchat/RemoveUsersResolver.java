package com.valmerix.leaderboardgroupchat;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Writes the response to removing a user from a class group (a member removed by the admin, or the
 * user leaving) into the view model's removeUsersResult, on success only.
 */
public final class RemoveUsersResolver extends ResponseResolver<FeedbackResponse> {
	public final GroupDetailViewModel viewModel;

	public RemoveUsersResolver(GroupDetailViewModel viewModel, Activity activity, String requestText) {
		super(activity, true, true, "Class_RemoveUsersFromClassGroup", requestText);
		this.viewModel = viewModel;
	}

	@Override
	public final void onError(APIError aPIError) {
	}

	@Override
	public void success(FeedbackResponse response) {
		this.viewModel.removeUsersResult.setValue(response);
	}
}
