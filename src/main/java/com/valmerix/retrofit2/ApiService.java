package com.valmerix.retrofit2;

import com.valmerix.datamodels.AppUpdateInfo;
import com.valmerix.datamodels.UserProfile;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The backend's endpoints, each a form POST named after its method. */
public interface ApiService {
    @FormUrlEncoded
    @POST("checkAppUpdates")
    Call<AppUpdateInfo> checkAppUpdates(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("tokenLogin")
    Call<UserProfile> tokenLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveUserDataFirstCall")
    Call<ResponseBody> saveUserDataFirstCall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveUserData")
    Call<ResponseBody> saveUserData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("trackClickedLink")
    Call<ResponseBody> trackClickedLink(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateUserSession")
    Call<ResponseBody> updateUserSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signUp")
    Call<UserProfile> signUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getServerKeys")
    Call<Map<String, String>> getServerKeys(@FieldMap Map<String, String> params);

    // My purchases (K4)
    @FormUrlEncoded
    @POST("getPurchaseBundle")
    Call<com.valmerix.model.MyPurchaseNew> getPurchaseBundle(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMyPurchasesCourses")
    Call<com.valmerix.model.MyPurchaseBundle> getMyPurchasesCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserEnrolledCategory")
    Call<com.valmerix.datamodels.BundleListResponse> getUserEnrolledCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getBundleList")
    Call<com.valmerix.datamodels.BundleListResponse> getBundleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forumPostAi")
    Call<com.valmerix.datamodels.AnswerResponse> forumPostAi(@FieldMap Map<String, String> params);

    // Tests (G5)
    @FormUrlEncoded
    @POST("getPracticeChaptersWithCourseId")
    Call<com.valmerix.datamodels.PracticeChaptersResponse> getPracticeChaptersWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createClassGroup")
    Call<com.valmerix.datamodels.ClassItem> createClassGroup(@FieldMap Map<String, String> params);
}
