/*
 * Publishes a successful rename-class reply into GroupDetailViewModel.updateClassNameResult. On
 * error the message is read and dropped, leaving the LiveData unchanged.
 */
package com.valmerix.leaderboardgroupchat;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UpdateClassNameResolver extends ResponseResolver<FeedbackResponse> {
	public final GroupDetailViewModel viewModel;

	/**
	 * Takes a GroupDetailActivity rather than the plain Activity that UnblockUserResolver takes.
	 */
	public UpdateClassNameResolver(GroupDetailViewModel viewModel, GroupDetailActivity activity, String requestText) {
		super(activity, true, true, "Class_UpdateClassName", requestText);
		this.viewModel = viewModel;
	}

	@Override
	public final void onError(APIError aPIError) {
		aPIError.getMessage();
	}

	@Override
	public void success(FeedbackResponse response) {
		this.viewModel.updateClassNameResult.setValue(response);
	}
}
