/*
 * Sends the server requests about another user's profile and hands each reply to the screen
 * through a LiveData field. Every public method builds a parameter map with params, which adds the
 * cached token and the API key, gets a Retrofit Call from the repository's API service, and gives
 * it to post. post enqueues the call and later posts the Response into the field for that kind of
 * request. getUserInfo stores the viewed user's id and getUserInfoNew reuses it, so getUserInfo
 * has to run first.
 */
package com.valmerix.viewholderk;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.ResultResponse;
import com.valmerix.datamodels.StatusResponse;
import com.valmerix.datamodels.TimelineResponse;
import com.valmerix.datamodels.UnblockResponse;
import com.valmerix.model.CommonCountNew;
import com.valmerix.model.CourseCreatedTeacher;
import com.valmerix.model.OtherUserInfoNew;
import com.valmerix.model.OtherUsersTopResults;
import com.valmerix.model.TeacherUploadedContent;
import com.valmerix.remote.repository.MainRepository;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one LiveData per kind of server reply of the other-user profile (J4); each wraps the
 * whole Retrofit Response, so observers can read the status code and error body, not only the
 * parsed result. A call that gets no answer posts nothing.
 */
public final class CommonViewModel extends ViewModel {
    public final MainRepository repository;
    public final UserCacheManager userCacheManager;
    public final MutableLiveData<Response<OtherUserInfoNew>> otherUserInfo;
    public final MutableLiveData<Response<CourseCreatedTeacher>> teacherCoursesInfo;
    public final MutableLiveData<Response<FeedbackResponse>> contentResponse;
    public final MutableLiveData<Response<OtherUsersTopResults>> userTopResults;
    public final MutableLiveData<Response<CommonCountNew>> userInfoResponse;
    public final MutableLiveData<Response<String>> followResponse;
    public final MutableLiveData<Response<ResultResponse>> resultResponse;
    public final MutableLiveData<Response<ArrayList<Course>>> userEnrolledCourses;
    public final MutableLiveData<Response<TeacherUploadedContent>> getTeacherUploadedLiveData;
    public final MutableLiveData<Response<StatusResponse>> blockResponse;
    public final MutableLiveData<Response<UnblockResponse>> unblockResponse;
    public final MutableLiveData<Response<TimelineResponse>> userTimelineFrom;

    /** The profile last asked for by getUserInfo; the other calls without an id are about it. */
    private String otherUserId = "";

    /**
     * Each LiveData starts with no value, so an observer receives nothing until the matching
     * request gets a reply.
     */
    public CommonViewModel(MainRepository mainRepository, UserCacheManager userCacheManager) {
        this.repository = mainRepository;
        this.userCacheManager = userCacheManager;
        otherUserInfo = new MutableLiveData<>();
        teacherCoursesInfo = new MutableLiveData<>();
        contentResponse = new MutableLiveData<>();
        blockResponse = new MutableLiveData<>();
        userTopResults = new MutableLiveData<>();
        unblockResponse = new MutableLiveData<>();
        userTimelineFrom = new MutableLiveData<>();
        userInfoResponse = new MutableLiveData<>();
        followResponse = new MutableLiveData<>();
        resultResponse = new MutableLiveData<>();
        userEnrolledCourses = new MutableLiveData<>();
        getTeacherUploadedLiveData = new MutableLiveData<>();
    }

    /** token and apiKey, then the given pairs (value, key, value, key, ...). */
    private java.util.Map<String, String> params(Object... pairs) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // Reads the varargs two at a time, value then key, and drops a trailing value that has no
        // key: params(5, "catId", 7) adds only catId=5 besides token and apiKey.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Each second item must be a String key, or this cast throws ClassCastException.
            builder.add(pairs[i], (String) pairs[i + 1]);
        }
        return builder.build().getMap();
    }

    /**
     * Returns at once, and the reply arrives later through postValue, which may be called from any
     * thread. Replies land in the order they arrive, not the order they were sent, so when two
     * requests of one kind overlap, the later reply overwrites the earlier one, and postValue may
     * drop a value before observers see it.
     */
    private static <T> void post(Call<T> call, MutableLiveData<Response<T>> target) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> c, @NonNull Response<T> response) {
                // Error HTTP statuses reach this method too, so observers must check isSuccessful
                // before reading body().
                target.postValue(response);
            }

            @Override
            public void onFailure(@NonNull Call<T> c, @NonNull Throwable t) {
            }
        });
    }

    public void getUserInfo(String userId) {
        // Null is stored as the empty string, so the id that getUserInfoNew reuses is never null.
        otherUserId = userId == null ? "" : userId;
        post(repository.getApiService().getOtherUserInfo(params(otherUserId, "otherUserId")), otherUserInfo);
    }

    /** The comparison counts and the top-scoring tests of the profile asked for last. */
    public void getUserInfoNew() {
        // These are two independent requests with the same id; their replies may arrive in either
        // order, each into its own field.
        post(repository.getApiService().getCommonCountNew(params(otherUserId, "otherUserId")), userInfoResponse);
        post(repository.getApiService().getOtherUsersTopResults(params(otherUserId, "otherUserId")), userTopResults);
    }

    /** The best-rated courses of a category the other user prepares for: courses the viewer can join. */
    public void getTopRatedCourses(int catId) {
        // The result goes into userEnrolledCourses, so observers of that field receive these
        // courses; catId is autoboxed to Integer for the map.
        post(repository.getApiService().getTopRatedCourses(params(catId, "catId")), userEnrolledCourses);
    }

    public void getTeacherCourses(String userId) {
        // The id is sent under teacherId rather than otherUserId, as it is in
        // getTeacherUploadedContent.
        post(repository.getApiService().getCourseCreatedTeacher(params(userId, "teacherId")), teacherCoursesInfo);
    }

    public void getTeacherUploadedContent(String userId) {
        post(repository.getApiService().getTeacherUploadedContent(params(userId, "teacherId")), getTeacherUploadedLiveData);
    }

    public void getUserTimeline(String userId, String type, String lastDate, int page, String filter) {
        // The ten arguments form five value-key pairs; lastDate is sent under the key date, and
        // page is autoboxed.
        post(repository.getApiService().getUserTimeline(params(userId, "otherUserId", type, "type", lastDate, "date",
                page, "page", filter, "filter")), userTimelineFrom);
    }

    public void getRatingDiscussion(String type, int userId) {
        // Here the user id is an int, unlike the String ids elsewhere, and it is still sent under
        // otherUserId.
        post(repository.getApiService().getRatingDiscussion(params(type, "type", userId, "otherUserId")), contentResponse);
    }

    public void blockUser(String userId) {
        // Block and unblock replies go into separate fields with different types, so a screen that
        // does both observes both.
        post(repository.getApiService().blockUser(params(userId, "otherUserId")), blockResponse);
    }

    public void unblockUser(String userId) {
        post(repository.getApiService().unblockUser(params(userId, "otherUserId")), unblockResponse);
    }

    public void followUser(String userId) {
        // The reply body type is a plain String, not a model class.
        post(repository.getApiService().followUser(params(userId, "otherUserId")), followResponse);
    }
}
