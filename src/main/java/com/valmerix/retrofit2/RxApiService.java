package com.valmerix.retrofit2;

import com.valmerix.datamodels.UserProfile;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints as Observables (io.reactivex.rxjava3.core.Observable), for the callers
 * that subscribe to them; each is a form POST named after its method, added as its caller comes
 * into the build.
 */
public interface RxApiService {
    @FormUrlEncoded
    @POST("signIn")
    Observable<UserProfile> signIn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("showDynamicTest")
    Observable<com.valmerix.datamodels.DynamicTestVisibility> showDynamicTest(@FieldMap Map<String, String> params);

    // Login with a one-time code (B2): the code goes to the account's phone, then signs it in
    @FormUrlEncoded
    @POST("loginOtp")
    Observable<com.valmerix.datamodels.FeedbackResponse> loginOtp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("verifyLoginOtp")
    Observable<UserProfile> verifyLoginOtp(@FieldMap Map<String, String> params);

    // The settings the user keeps on the server, read after an OTP login
    @FormUrlEncoded
    @POST("getSharedPreferences")
    Observable<Map<String, String>> getSharedPreferences(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("socialLogin")
    Observable<UserProfile> socialLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopAnswersWithPaginationCatId")
    Observable<com.valmerix.retrofit2.CommonResponse> getTopAnswersWithPaginationCatId(@FieldMap Map<String, String> params);

    // Edit profile (J3): the city of the caller's IP address
    @FormUrlEncoded
    @POST("getLocationFromIp")
    Observable<com.valmerix.model.IpLocation> getLocationFromIp(@FieldMap Map<String, String> params);

    // Plans and payments (K1): PlansPurchaseFragment

    @FormUrlEncoded
    @POST("paymentCancelledByUser")
    Observable<com.valmerix.datamodels.FeedbackResponse> paymentCancelledByUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseListWithBundleId")
    Observable<com.valmerix.datamodels.InfinityBlanketCourseData> getCourseListWithBundleId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTransactionDetailsAfterPayment")
    Observable<com.valmerix.datamodels.GiftInfo> getTransactionDetailsAfterPayment(@FieldMap Map<String, String> params);

    // Unattempted tests of a course (G6)
    @FormUrlEncoded
    @POST("getUnAttemptedTestWithCourseId")
    Observable<com.valmerix.datamodels.PracticeChaptersResponse> getUnAttemptedTestWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changeAddRemoveCategory")
    Observable<com.valmerix.datamodels.FeedbackResponse> changeAddRemoveCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getExploreScreenCategories")
    Observable<com.valmerix.datamodels.ExploreCategories> getExploreScreenCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getExploreCourseSubcategoryCourseList_Pagination")
    Observable<com.valmerix.datamodels.CategoryPageResponse> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap Map<String, String> params);

    // The older plans screen (K2, G2)
    @FormUrlEncoded
    @POST("getBuyTogethrContent")
    Observable<com.valmerix.datamodels.BundleListResponse> getBuyTogethrContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getViewMorePurchasePlans")
    Observable<com.valmerix.datamodels.ViewMorePlansModel> getViewMorePurchasePlans(@FieldMap Map<String, String> params);

    // Course search (H3): the courses matching the query, in the category catName when one is given
    @FormUrlEncoded
    @POST("searchCourse")
    Observable<java.util.ArrayList<com.valmerix.datamodels.Course>> searchCourse(@FieldMap Map<String, String> params);

    // Tests (G5)
    @FormUrlEncoded
    @POST("geQuestionCountForChapter")
    Observable<CommonResponse> geQuestionCountForChapter(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTest")
    Observable<CommonResponse> getAttemptedTest(@FieldMap Map<String, String> params);

    // The Learn tab (D2)
    @FormUrlEncoded
    @POST("getWeakTopic_Test")
    Observable<com.valmerix.datamodels.LearnDataModel> getWeakTopic_Test(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCatCoursesForUser")
    Observable<com.valmerix.datamodels.BundleCourseResponse> getCatCoursesForUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPayUBizData")
    Observable<com.valmerix.datamodels.payment.PaymentInfo> getPayUBizData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCategoriesCoursesList_Pagination")
    Observable<com.valmerix.datamodels.CoursesResponse> getCategoriesCoursesList_Pagination(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedPartnerCoursesList")
    Observable<com.valmerix.datamodels.CoursesResponse> getRecommendedPartnerCoursesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLearningStatsNew")
    Observable<com.valmerix.datamodels.StreakStats> getLearningStatsNew(@FieldMap Map<String, String> params);

    // All documents of my courses (F13): a page of CommonResponse.chapterList after lastchapterid.
    @FormUrlEncoded
    @POST("getCourseAllDoc")
    Observable<CommonResponse> getCourseAllDoc(@FieldMap Map<String, String> params);

    // My docs and videos (F12): pages of viewed / rated contents in CommonResponse.contentList.
    @FormUrlEncoded
    @POST("getViewedContent")
    Observable<CommonResponse> getViewedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRatedContent")
    Observable<CommonResponse> getRatedContent(@FieldMap Map<String, String> params);

    // Phone verification (B6): sends a code to the phone (number and dialing code under ab_aa / ab_bb).
    @FormUrlEncoded
    @POST("generateCode")
    Observable<com.valmerix.datamodels.FeedbackResponse> generateCode(@FieldMap Map<String, String> params);

    // Ask a doubt (I1): the tests the user attempted as filters, then one page of a test's questions (testId, pageNumber)
    @FormUrlEncoded
    @POST("getAttemptedTestFilters")
    Observable<com.valmerix.datamodels.ForumFilterResponse> getAttemptedTestFilters(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestFiltersQuestions")
    Observable<com.valmerix.datamodels.AttemptedQuestionsResponse> getAttemptedTestFiltersQuestions(@FieldMap Map<String, String> params);
    // Docs and video search (H2): the documents and videos matching a query
    @FormUrlEncoded
    @POST("searchContent")
    Observable<java.util.ArrayList<com.valmerix.datamodels.Content>> searchContent(@FieldMap Map<String, String> params);
    // Search (H1): contents, courses and tests matching "query" (catName narrows to a category),
    // then the answered questions matching it.
    @FormUrlEncoded
    @POST("searchAllV1")
    Observable<com.valmerix.datamodels.SearchAllResponse> searchAllV1(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchAllV2")
    Observable<java.util.List<com.valmerix.datamodels.AnsweredQuestion>> searchAllV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getEarnRewardData")
    Observable<com.valmerix.datamodels.EarnRewardData> getEarnRewardData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("paytmSdkPayment")
    Observable<com.valmerix.datamodels.PaymentInfo> paytmSdkPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopEducators")
    Observable<java.util.List<com.valmerix.datamodels.Course>> getTopEducators(@FieldMap Map<String, String> params);

    // The class attach search's test series
    @FormUrlEncoded
    @POST("searchTest")
    Observable<java.util.ArrayList<com.valmerix.datamodels.Test>> searchTest(@FieldMap Map<String, String> params);
}
