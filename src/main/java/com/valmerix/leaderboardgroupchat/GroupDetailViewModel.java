/*
 * Holds one LiveData per group-detail action result and starts the remove-user request.
 * removeUsers builds a parameter map from the cached token, class id, user id and action, enqueues
 * it with a RemoveUsersResolver, and returns removeUsersResult at once, before any reply arrives.
 * Resolvers such as UnblockUserResolver and UpdateClassNameResolver write into their matching
 * field, so observers see a value only once a reply comes in.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.GroupDetails;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class GroupDetailViewModel extends AndroidViewModel {
	public final MutableLiveData<GroupDetails> dataLiveData = new MutableLiveData<>();
	public UserCacheManager userCacheManager;
	public final MutableLiveData<FeedbackResponse> classResult = new MutableLiveData<>();
	public final MutableLiveData<FeedbackResponse> removeUsersResult = new MutableLiveData<>();
	public final MutableLiveData<FeedbackResponse> groupResult = new MutableLiveData<>();
	public final MutableLiveData<FeedbackResponse> userResult = new MutableLiveData<>();
	public final MutableLiveData<FeedbackResponse> unblockResult = new MutableLiveData<>();
	public final MutableLiveData<FeedbackResponse> updateClassNameResult = new MutableLiveData<>();

	public GroupDetailViewModel(Application application) {
		super(application);
		// Created but never kept.
		new MutableLiveData<>();
	}

	/**
	 * Each call replaces userCacheManager with one built from the given activity. The returned
	 * LiveData is the same shared object on every call, so a new observer can first receive the
	 * value from an earlier call.
	 */
	public final MutableLiveData removeUsers(int classId, Activity activity, String action, int userId) {
		userCacheManager = new UserCacheManager(activity);
		CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
		builder.add(userCacheManager.getToken(), "token");
		builder.add(classId, "classId");
		builder.add(userId, "userId");
		builder.add(action, "classUserType");
		CommonParams commonParams = new CommonParams(builder);
		RestClient.getApiService().removeUsersFromClassGroup(commonParams.getMap()).enqueue(new RemoveUsersResolver(this, activity, commonParams.toString()));
		return this.removeUsersResult;
	}
}
