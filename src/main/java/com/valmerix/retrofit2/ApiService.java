/*
 * Declares the backend's calls for Retrofit, which generates their implementation; each method
 * only builds a Call, nothing is sent until execute() or enqueue() runs it, and a Call runs once,
 * so a retry needs clone(). Every method except uploadProfileImage sends its map as url-encoded
 * form fields in the map's iteration order, and Retrofit rejects a null key or value with an
 * IllegalArgumentException when the request is built. Paths are relative and resolve against the
 * Retrofit instance's base URL. On a non-2xx answer Response.body() is null and
 * APIError.parseError reads the error body instead.
 */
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
    /**
     * The answer is read into AppUpdateInfo; the request carries exactly the entries of the
     * caller's map and nothing else.
     */
    @FormUrlEncoded
    @POST("checkAppUpdates")
    Call<AppUpdateInfo> checkAppUpdates(@FieldMap Map<String, String> params);

    /**
     * Answers with a UserProfile, the same model signUp and getUserInfo read, so a change to that
     * model affects all three calls.
     */
    @FormUrlEncoded
    @POST("tokenLogin")
    Call<UserProfile> tokenLogin(@FieldMap Map<String, String> params);

    /**
     * Read as a raw ResponseBody with no conversion; the caller owns it and must close it, or the
     * underlying connection is not released.
     */
    @FormUrlEncoded
    @POST("saveUserDataFirstCall")
    Call<ResponseBody> saveUserDataFirstCall(@FieldMap Map<String, String> params);

    /**
     * Same raw-body handling as saveUserDataFirstCall, on its own path.
     */
    @FormUrlEncoded
    @POST("saveUserData")
    Call<ResponseBody> saveUserData(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseBody again; a caller that ignores the answer still has to close the body.
     */
    @FormUrlEncoded
    @POST("trackClickedLink")
    Call<ResponseBody> trackClickedLink(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseBody; on a non-2xx answer body() is null and the content sits in errorBody().
     */
    @FormUrlEncoded
    @POST("updateUserSession")
    Call<ResponseBody> updateUserSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signUp")
    Call<UserProfile> signUp(@FieldMap Map<String, String> params);

    /**
     * Read into a plain string map instead of a model, so keys the server adds or drops change
     * nothing here, and a key missing from the answer reads as null.
     */
    @FormUrlEncoded
    @POST("getServerKeys")
    Call<Map<String, String>> getServerKeys(@FieldMap Map<String, String> params);

    // My purchases (K4)
    @FormUrlEncoded
    @POST("getPurchaseBundle")
    Call<com.valmerix.model.MyPurchaseNew> getPurchaseBundle(@FieldMap Map<String, String> params);

    /**
     * One page of a purchased category's courses: hasMore marks whether another page follows, and
     * a null bundleList leaves the page with no rows.
     */
    @FormUrlEncoded
    @POST("getMyPurchasesCourses")
    Call<com.valmerix.model.MyPurchaseBundle> getMyPurchasesCourses(@FieldMap Map<String, String> params);

    /**
     * Shares BundleListResponse with getBundleList, so both lists go through one model.
     */
    @FormUrlEncoded
    @POST("getUserEnrolledCategory")
    Call<com.valmerix.datamodels.BundleListResponse> getUserEnrolledCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getBundleList")
    Call<com.valmerix.datamodels.BundleListResponse> getBundleList(@FieldMap Map<String, String> params);

    /**
     * Read into AnswerResponse, a model no other method here returns.
     */
    @FormUrlEncoded
    @POST("forumPostAi")
    Call<com.valmerix.datamodels.AnswerResponse> forumPostAi(@FieldMap Map<String, String> params);

    // Tests (G5)
    @FormUrlEncoded
    @POST("getPracticeChaptersWithCourseId")
    Call<com.valmerix.datamodels.PracticeChaptersResponse> getPracticeChaptersWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuestionTypeCount")
    Call<com.valmerix.datamodels.QuestionTypeCount> getQuestionTypeCount(@FieldMap Map<String, String> params);

    /**
     * Five calls here read into MarkedReviewQuestionsModel: this one, getAllIncorrectQuestions,
     * getQuizQuestions, getPractiseQuestions and getAllQuestionsListDynamic; a field added to that
     * model appears in all five answers.
     */
    @FormUrlEncoded
    @POST("getAllMarkedForReviewQuestions")
    Call<com.valmerix.datamodels.MarkedReviewQuestionsModel> getAllMarkedForReviewQuestions(@FieldMap Map<String, String> params);

    /**
     * Reads InCorrectQuestionCountModel, a different model from getAllIncorrectQuestions, which
     * returns MarkedReviewQuestionsModel.
     */
    @FormUrlEncoded
    @POST("getAllIncorrectCountQuestions")
    Call<com.valmerix.datamodels.InCorrectQuestionCountModel> getAllIncorrectCountQuestions(@FieldMap Map<String, String> params);

    /**
     * The answer is a bare list of SubCourseModel at the top level, with no wrapping object.
     */
    @FormUrlEncoded
    @POST("getSubCoursesListWithCourseId")
    Call<java.util.ArrayList<com.valmerix.datamodels.SubCourseModel>> getSubCoursesListWithCourseId(@FieldMap Map<String, String> params);

    /**
     * Read into a single SubCourseData object rather than a list.
     */
    @FormUrlEncoded
    @POST("getSubCourseContents")
    Call<com.valmerix.datamodels.SubCourseData> getSubCourseContents(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAllIncorrectQuestions")
    Call<com.valmerix.datamodels.MarkedReviewQuestionsModel> getAllIncorrectQuestions(@FieldMap Map<String, String> params);

    /**
     * The test result arrives as a DifficultyStats model.
     */
    @FormUrlEncoded
    @POST("getTestResult")
    Call<com.valmerix.datamodels.DifficultyStats> getTestResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestRating")
    Call<com.valmerix.datamodels.FeedbackResponse> updateTestRating(@FieldMap Map<String, String> params);

    /**
     * Shares ResultStats with getQuizResultDynamicStats; in this interface the two differ only in
     * their path.
     */
    @FormUrlEncoded
    @POST("getQuizResultPracticeStats")
    Call<com.valmerix.datamodels.ResultStats> getQuizResultPracticeStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuizResultDynamicStats")
    Call<com.valmerix.datamodels.ResultStats> getQuizResultDynamicStats(@FieldMap Map<String, String> params);

    /**
     * Read into OneTimeAttemptResponse.
     */
    @FormUrlEncoded
    @POST("checkForOneTimeAttempt")
    Call<com.valmerix.datamodels.OneTimeAttemptResponse> checkForOneTimeAttempt(@FieldMap Map<String, String> params);

    /**
     * Read into the StartQuiz model; the answer and end calls below read FeedbackResponse instead.
     */
    @FormUrlEncoded
    @POST("startQuiz")
    Call<com.valmerix.datamodels.StartQuiz> startQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuizQuestions")
    Call<com.valmerix.datamodels.MarkedReviewQuestionsModel> getQuizQuestions(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse, the model most write calls here share.
     */
    @FormUrlEncoded
    @POST("saveQuestionsAnswer")
    Call<com.valmerix.datamodels.FeedbackResponse> saveQuestionsAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("endQuiz")
    Call<com.valmerix.datamodels.FeedbackResponse> endQuiz(@FieldMap Map<String, String> params);

    /**
     * Same LeaderboardEntry list type as getAllTestRanksList, so one list adapter type can show
     * either answer.
     */
    @FormUrlEncoded
    @POST("getTestTopScorers")
    Call<java.util.ArrayList<com.valmerix.datamodels.LeaderboardEntry>> getTestTopScorers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAllTestRanksList")
    Call<java.util.ArrayList<com.valmerix.datamodels.LeaderboardEntry>> getAllTestRanksList(@FieldMap Map<String, String> params);

    /**
     * A list of Question, while getSolutionPerQuestion reads a single Question.
     */
    @FormUrlEncoded
    @POST("getQuizSolutions")
    Call<java.util.ArrayList<com.valmerix.datamodels.Question>> getQuizSolutions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSolutionPerQuestion")
    Call<com.valmerix.datamodels.Question> getSolutionPerQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markForReview")
    Call<com.valmerix.datamodels.FeedbackResponse> markForReview(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportQuestion")
    Call<com.valmerix.datamodels.FeedbackResponse> reportQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("discussQuestion")
    Call<com.valmerix.datamodels.FeedbackResponse> discussQuestion(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseBody; the caller must close it even when the content is unused.
     */
    @FormUrlEncoded
    @POST("updatePlayStoreRating")
    Call<ResponseBody> updatePlayStoreRating(@FieldMap Map<String, String> params);

    /**
     * Answers with a ClassItem, the same element type getClassGroupList returns in its list.
     */
    @FormUrlEncoded
    @POST("createClassGroup")
    Call<com.valmerix.datamodels.ClassItem> createClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("discussContent")
    Call<com.valmerix.datamodels.FeedbackResponse> discussContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveDemand")
    Call<com.valmerix.datamodels.FeedbackResponse> saveDemand(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveForumPost")
    Call<com.valmerix.datamodels.FeedbackResponse> saveForumPost(@FieldMap Map<String, String> params);

    /**
     * A bare list of GroupItem.
     */
    @FormUrlEncoded
    @POST("getChatGroupList")
    Call<java.util.ArrayList<com.valmerix.datamodels.GroupItem>> getChatGroupList(@FieldMap Map<String, String> params);

    /**
     * Read into InviteLinkResponse.
     */
    @FormUrlEncoded
    @POST("getClassGroupInvitationLink")
    Call<com.valmerix.datamodels.InviteLinkResponse> getClassGroupInvitationLink(@FieldMap Map<String, String> params);

    // The exam's study group (I3): its name, join link, member count and answered doubts
    @FormUrlEncoded
    @POST("getGroupChatHistory")
    Call<com.valmerix.datamodels.GroupChatHistory> getGroupChatHistory(@FieldMap Map<String, String> params);

    // Class groups (I5): the account's groups, a group's messages and sending one

    @FormUrlEncoded
    @POST("getClassGroupList")
    Call<java.util.ArrayList<com.valmerix.datamodels.ClassItem>> getClassGroupList(@FieldMap Map<String, String> params);

    /**
     * A bare list of ClassMessage, while saveClassMessage below answers only with a
     * FeedbackResponse, not a ClassMessage.
     */
    @FormUrlEncoded
    @POST("getClassMessages")
    Call<java.util.ArrayList<com.valmerix.datamodels.ClassMessage>> getClassMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveClassMessage")
    Call<com.valmerix.datamodels.FeedbackResponse> saveClassMessage(@FieldMap Map<String, String> params);

    // Edit profile (J3) and logout (B5)
    @FormUrlEncoded
    @POST("updateUserProfile")
    Call<com.valmerix.datamodels.FeedbackResponse> updateUserProfile(@FieldMap Map<String, String> params);

    @retrofit2.http.Multipart
    @POST("uploadProfileImage")
    Call<com.valmerix.datamodels.ProfileImageResponse> uploadProfileImage(@retrofit2.http.Part okhttp3.MultipartBody.Part file,
            @retrofit2.http.Part okhttp3.MultipartBody.Part apiKey, @retrofit2.http.Part okhttp3.MultipartBody.Part token);

    // Forgot password (B2): sends a reset link to the account's email
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<com.valmerix.datamodels.FeedbackResponse> forgotPassword(@FieldMap Map<String, String> params);

    /**
     * Read into PasswordSetResponseModel, whose message may be null.
     */
    @FormUrlEncoded
    @POST("isPasswordSet")
    Call<com.valmerix.model.PasswordSetResponseModel> isPasswordSet(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse like updateUserProfile and forgotPassword.
     */
    @FormUrlEncoded
    @POST("signOut")
    Call<com.valmerix.datamodels.FeedbackResponse> signOut(@FieldMap Map<String, String> params);

    /**
     * The path keeps its underscore, exactly as the method name does; the answer is an
     * ExploreCourseDataModel.
     */
    @FormUrlEncoded
    @POST("getCategoriesCoursesList_Pagination")
    Call<com.valmerix.model.ExploreCourseDataModel> getCategoriesCoursesList_Pagination(@FieldMap Map<String, String> params);

    // Video lesson, content pages and flash cards (F10, F11, G4)
    @FormUrlEncoded
    @POST("getContentPage")
    Call<com.valmerix.contentLearn.model.ContentDetails> getContentPage(@FieldMap Map<String, String> params);

    /**
     * MainRepository.getContentExtraDetail awaits this Call with awaitResponse and returns the
     * whole Response, so status and errors are checked by its caller.
     */
    @FormUrlEncoded
    @POST("getContentExtraDetails")
    Call<com.valmerix.contentLearn.model.ContentExtraDetails> getContentExtraDetails(@FieldMap Map<String, String> params);

    /**
     * MainRepository.getUpNext awaits it; the answer is a bare list of ContentPageList.
     */
    @FormUrlEncoded
    @POST("getCourseNextContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.contentPage.ContentPageList>> getCourseNextContent(@FieldMap Map<String, String> params);

    /**
     * The body is read as a single Integer, not a model; on a non-2xx answer body() is null, so it
     * must be checked before unboxing.
     */
    @FormUrlEncoded
    @POST("updateContentRating")
    Call<Integer> updateContentRating(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseBody, to be closed by the caller.
     */
    @FormUrlEncoded
    @POST("saveTimeSpentContent")
    Call<ResponseBody> saveTimeSpentContent(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse, as removeFromSavedList does.
     */
    @FormUrlEncoded
    @POST("addToSavedList")
    Call<com.valmerix.datamodels.FeedbackResponse> addToSavedList(@FieldMap Map<String, String> params);

    /**
     * Same path shape and answer type as addToSavedList.
     */
    @FormUrlEncoded
    @POST("removeFromSavedList")
    Call<com.valmerix.datamodels.FeedbackResponse> removeFromSavedList(@FieldMap Map<String, String> params);

    /**
     * Read into FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("createWebUrl")
    Call<com.valmerix.datamodels.FeedbackResponse> createWebUrl(@FieldMap Map<String, String> params);

    /**
     * A plain string map like getServerKeys; a key absent from the answer reads as null.
     */
    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    Call<Map<String, String>> getUserSpecificCouponCode(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("sendFeedback")
    Call<com.valmerix.datamodels.FeedbackResponse> sendFeedback(@FieldMap Map<String, String> params);

    /**
     * A bare list of QuestionItem.
     */
    @FormUrlEncoded
    @POST("getDocAndVideoSavedContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.QuestionItem>> getDocAndVideoSavedContent(@FieldMap Map<String, String> params);

    /**
     * Reads CommonResponse, as getCertificateDownloadLink does; only these two calls here use that
     * model.
     */
    @FormUrlEncoded
    @POST("updateNotifications")
    Call<CommonResponse> updateNotifications(@FieldMap Map<String, String> params);

    // Switchboards (G7)
    @FormUrlEncoded
    @POST("reportUser")
    Call<com.valmerix.datamodels.FeedbackResponse> reportUser(@FieldMap Map<String, String> params);

    /**
     * Written with the full okhttp3.ResponseBody name, the same type as the imported ResponseBody;
     * the raw body must be closed by the caller.
     */
    @FormUrlEncoded
    @POST("joinClassGroup")
    Call<okhttp3.ResponseBody> joinClassGroup(@FieldMap Map<String, String> params);

    /**
     * Read into GroupInviteData.
     */
    @FormUrlEncoded
    @POST("getClassGroupInviteDetails")
    Call<com.valmerix.datamodels.GroupInviteData> getClassGroupInviteDetails(@FieldMap Map<String, String> params);

    /**
     * Raw ResponseBody, unlike removeEnrolledCourse, which reads FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("removeEnrolledCategoryCourse")
    Call<okhttp3.ResponseBody> removeEnrolledCategoryCourse(@FieldMap Map<String, String> params);

    /**
     * Answers with PaymentInfo, as subscriptionResponseFromPayTmSDK and initPhonePePayment do; a
     * change to that model reaches all three.
     */
    @FormUrlEncoded
    @POST("paytmSdkPayment")
    Call<com.valmerix.datamodels.PaymentInfo> paytmSdkPayment(@FieldMap Map<String, String> params);

    /**
     * Read into PracticeStatsResponse.
     */
    @FormUrlEncoded
    @POST("getUserDynamicTestCount")
    Call<com.valmerix.datamodels.PracticeStatsResponse> getUserDynamicTestCount(@FieldMap Map<String, String> params);

    /**
     * Read into PopularTestData.
     */
    @FormUrlEncoded
    @POST("getDynamicTestCourses")
    Call<com.valmerix.datamodels.PopularTestData> getDynamicTestCourses(@FieldMap Map<String, String> params);

    // Plans and payments (K1): PlansPurchaseFragment

    @FormUrlEncoded
    @POST("getSubscriptionDetail")
    Call<com.valmerix.datamodels.SubscriptionPaymentData> getSubscriptionDetail(@FieldMap Map<String, String> params);

    /**
     * Shares PaymentInfo with paytmSdkPayment.
     */
    @FormUrlEncoded
    @POST("subscriptionResponseFromPayTmSDK")
    Call<com.valmerix.datamodels.PaymentInfo> subscriptionResponseFromPayTmSDK(@FieldMap Map<String, String> params);

    /**
     * Read into PaymentResponse, a model no other call here returns.
     */
    @FormUrlEncoded
    @POST("razorPayCompletePaymentApi")
    Call<com.valmerix.datamodels.PaymentResponse> razorPayCompletePaymentApi(@FieldMap Map<String, String> params);

    /**
     * applyReferralData posts to this same path and reads the answer into ReferralData, so a
     * change to the path has to be made in both places.
     */
    @FormUrlEncoded
    @POST("applyReferral")
    Call<com.valmerix.datamodels.ApplyReferralResponse> applyReferral(@FieldMap Map<String, String> params);

    /**
     * Read into DirectPaymentLink.
     */
    @FormUrlEncoded
    @POST("createDirectPaymentLink")
    Call<com.valmerix.datamodels.DirectPaymentLink> createDirectPaymentLink(@FieldMap Map<String, String> params);

    /**
     * Read into CourseListData.
     */
    @FormUrlEncoded
    @POST("getPackageDetails")
    Call<com.valmerix.datamodels.CourseListData> getPackageDetails(@FieldMap Map<String, String> params);

    /**
     * The path is spelled as it stands, getConvertionAmount; the answer is a ConversionResponse.
     */
    @FormUrlEncoded
    @POST("getConvertionAmount")
    Call<com.valmerix.datamodels.ConversionResponse> getConvertionAmount(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("submitProblemDuringPayment")
    Call<com.valmerix.datamodels.FeedbackResponse> submitProblemDuringPayment(@FieldMap Map<String, String> params);

    /**
     * A bare list of CouponItem.
     */
    @FormUrlEncoded
    @POST("getAvailableCoupons")
    Call<java.util.ArrayList<com.valmerix.datamodels.CouponItem>> getAvailableCoupons(@FieldMap Map<String, String> params);

    // Unattempted tests (G6) and their payments (G2)
    @FormUrlEncoded
    @POST("getCoursesWithTests")
    Call<java.util.ArrayList<com.valmerix.datamodels.Course>> getCoursesWithTests(@FieldMap Map<String, String> params);

    /**
     * Read into GiftInfo.
     */
    @FormUrlEncoded
    @POST("getTransactionDetailsAfterPayment")
    Call<com.valmerix.datamodels.GiftInfo> getTransactionDetailsAfterPayment(@FieldMap Map<String, String> params);

    /**
     * The third call answering with UserProfile, beside tokenLogin and signUp.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserProfile> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * Reads PaymentOrder, as createOrder does.
     */
    @FormUrlEncoded
    @POST("paySubscriptionWithRazorPay")
    Call<com.valmerix.datamodels.PaymentOrder> paySubscriptionWithRazorPay(@FieldMap Map<String, String> params);

    /**
     * Read as a plain string map like getServerKeys; a key missing from the answer reads as null.
     */
    @FormUrlEncoded
    @POST("payPalPayment")
    Call<Map<String, String>> payPalPayment(@FieldMap Map<String, String> params);

    // Another user's profile (J4)
    @FormUrlEncoded
    @POST("getOtherUserInfo")
    Call<com.valmerix.model.OtherUserInfoNew> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * Read into CommonCountNew.
     */
    @FormUrlEncoded
    @POST("getCommonCountNew")
    Call<com.valmerix.model.CommonCountNew> getCommonCountNew(@FieldMap Map<String, String> params);

    /**
     * OtherUsersTopResults is itself an ArrayList of OtherUsersTopResultsItem, so the answer is a
     * bare list whose item fields are all nullable.
     */
    @FormUrlEncoded
    @POST("getOtherUsersTopResults")
    Call<com.valmerix.model.OtherUsersTopResults> getOtherUsersTopResults(@FieldMap Map<String, String> params);

    /**
     * A bare Course list, like getCoursesWithTests and getTopClasses.
     */
    @FormUrlEncoded
    @POST("getTopRatedCourses")
    Call<java.util.ArrayList<com.valmerix.datamodels.Course>> getTopRatedCourses(@FieldMap Map<String, String> params);

    /**
     * Read into CourseCreatedTeacher.
     */
    @FormUrlEncoded
    @POST("getCourseCreatedTeacher")
    Call<com.valmerix.model.CourseCreatedTeacher> getCourseCreatedTeacher(@FieldMap Map<String, String> params);

    /**
     * Unlike most list calls here, the items arrive inside the contentList field of an object, not
     * as the top-level list.
     */
    @FormUrlEncoded
    @POST("getTeacherUploadedContent")
    Call<com.valmerix.model.TeacherUploadedContent> getTeacherUploadedContent(@FieldMap Map<String, String> params);

    /**
     * Read into TimelineResponse.
     */
    @FormUrlEncoded
    @POST("getUserTimeline")
    Call<com.valmerix.datamodels.TimelineResponse> getUserTimeline(@FieldMap Map<String, String> params);

    /**
     * Read into FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("getRatingDiscussion")
    Call<com.valmerix.datamodels.FeedbackResponse> getRatingDiscussion(@FieldMap Map<String, String> params);

    /**
     * Block and unblock read different models: StatusResponse here and UnblockResponse below.
     */
    @FormUrlEncoded
    @POST("blockUser")
    Call<com.valmerix.datamodels.StatusResponse> blockUser(@FieldMap Map<String, String> params);

    /**
     * Read into UnblockResponse, a model no other call here returns.
     */
    @FormUrlEncoded
    @POST("unblockUser")
    Call<com.valmerix.datamodels.UnblockResponse> unblockUser(@FieldMap Map<String, String> params);

    /**
     * Read as a String, not a model.
     */
    @FormUrlEncoded
    @POST("followUser")
    Call<String> followUser(@FieldMap Map<String, String> params);

    /**
     * A bare list of ExamSearchModel.
     */
    @FormUrlEncoded
    @POST("getExamSearch")
    Call<java.util.ArrayList<com.valmerix.model.ExamSearchModel>> getExamSearch(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("changeAddRemoveCategory")
    Call<com.valmerix.datamodels.FeedbackResponse> changeAddRemoveCategory(@FieldMap Map<String, String> params);

    /**
     * A list of CategoryItem, while getDividedSubCategoriesList below returns CategoryGroup items.
     */
    @FormUrlEncoded
    @POST("getSubCategoriesOrCoursesList")
    Call<java.util.ArrayList<com.valmerix.datamodels.CategoryItem>> getSubCategoriesOrCoursesList(@FieldMap Map<String, String> params);

    /**
     * A list of CategoryGroup items.
     */
    @FormUrlEncoded
    @POST("getDividedSubCategoriesList")
    Call<java.util.ArrayList<com.valmerix.datamodels.CategoryGroup>> getDividedSubCategoriesList(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("enrollMultipleCourses")
    Call<com.valmerix.datamodels.FeedbackResponse> enrollMultipleCourses(@FieldMap Map<String, String> params);

    /**
     * Answers with a CourseDictionary; MyPurchaseNew.categories reuses that model's nested
     * UserCategoriesOfInterest type.
     */
    @FormUrlEncoded
    @POST("getEnrolledCourses")
    Call<com.valmerix.datamodels.CourseDictionary> getEnrolledCourses(@FieldMap Map<String, String> params);

    // The course screen (E1): a course with its contents and chapters, the user's progress, the visit
    @FormUrlEncoded
    @POST("getAllCourseDetails")
    Call<com.valmerix.datamodels.CourseDetailsObject> getAllCourseDetails(@FieldMap Map<String, String> params);

    /**
     * MainRepository.getCourseStats awaits it and hands back the whole Response.
     */
    @FormUrlEncoded
    @POST("getCourseStats")
    Call<com.valmerix.datamodels.CourseStats> getCourseStats(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("saveCourseScreenVisit")
    Call<com.valmerix.datamodels.FeedbackResponse> saveCourseScreenVisit(@FieldMap Map<String, String> params);

    // The course's actions (E4, E6, E8): rating it, leaving it, its certificate's link
    @FormUrlEncoded
    @POST("updateCourseRating")
    Call<com.valmerix.datamodels.FeedbackResponse> updateCourseRating(@FieldMap Map<String, String> params);

    /**
     * Reads FeedbackResponse, unlike removeEnrolledCategoryCourse, which reads a raw body.
     */
    @FormUrlEncoded
    @POST("removeEnrolledCourse")
    Call<com.valmerix.datamodels.FeedbackResponse> removeEnrolledCourse(@FieldMap Map<String, String> params);

    /**
     * Awaited by MainRepository.getCertificateDownloadLink; reads CommonResponse like
     * updateNotifications.
     */
    @FormUrlEncoded
    @POST("getCertificateDownloadLink")
    Call<CommonResponse> getCertificateDownloadLink(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse, as removeUpvote does.
     */
    @FormUrlEncoded
    @POST("upvoteAnswer")
    Call<com.valmerix.datamodels.FeedbackResponse> upvoteAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeUpvote")
    Call<com.valmerix.datamodels.FeedbackResponse> removeUpvote(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("saveQuestion")
    Call<com.valmerix.datamodels.FeedbackResponse> saveQuestion(@FieldMap Map<String, String> params);

    // The older plans screen (K2, G2)
    @FormUrlEncoded
    @POST("getSubscriptionDetails")
    Call<com.valmerix.datamodels.SubscriptionPaymentData> getSubscriptionDetails(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("saveSubscriptionPageEvents")
    Call<com.valmerix.datamodels.FeedbackResponse> saveSubscriptionPageEvents(@FieldMap Map<String, String> params);

    // The Learn tab (D2)
    @FormUrlEncoded
    @POST("getUserStaticContent")
    Call<com.valmerix.datamodels.ResultResponse> getUserStaticContent(@FieldMap Map<String, String> params);

    /**
     * Read into BlockDataResponse.
     */
    @FormUrlEncoded
    @POST("startedBlockList")
    Call<com.valmerix.datamodels.BlockDataResponse> startedBlockList(@FieldMap Map<String, String> params);

    /**
     * Its model, OfflineNotificationObject, sits in the util package rather than datamodels.
     */
    @FormUrlEncoded
    @POST("getOfflineNotifications")
    Call<com.valmerix.util.OfflineNotificationObject> getOfflineNotifications(@FieldMap Map<String, String> params);

    /**
     * A bare Content list; several calls here share Content, among them getRecommendedContent,
     * getCourseContentOfType, getUploadedContent, getRatedContent, getTrendingContent and
     * searchContent.
     */
    @FormUrlEncoded
    @POST("getRecentlyViewedContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getRecentlyViewedContent(@FieldMap Map<String, String> params);

    /**
     * Read into RecommendationResponse.
     */
    @FormUrlEncoded
    @POST("getRecommendations")
    Call<com.valmerix.datamodels.RecommendationResponse> getRecommendations(@FieldMap Map<String, String> params);

    /**
     * Same RecommendationResponse model as getRecommendations, on its own path.
     */
    @FormUrlEncoded
    @POST("getOldRecommendations")
    Call<com.valmerix.datamodels.RecommendationResponse> getOldRecommendations(@FieldMap Map<String, String> params);

    /**
     * A bare Content list.
     */
    @FormUrlEncoded
    @POST("getRecommendedContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getRecommendedContent(@FieldMap Map<String, String> params);

    /**
     * A list of StreakDay, while getLastStreakData and getDailyStreakData each read one StreakDay.
     */
    @FormUrlEncoded
    @POST("getStreakDataForDates")
    Call<java.util.ArrayList<com.valmerix.datamodels.StreakDay>> getStreakDataForDates(@FieldMap Map<String, String> params);

    /**
     * A single StreakDay.
     */
    @FormUrlEncoded
    @POST("getLastStreakData")
    Call<com.valmerix.datamodels.StreakDay> getLastStreakData(@FieldMap Map<String, String> params);

    /**
     * A single StreakDay, like getLastStreakData.
     */
    @FormUrlEncoded
    @POST("getDailyStreakData")
    Call<com.valmerix.datamodels.StreakDay> getDailyStreakData(@FieldMap Map<String, String> params);

    /**
     * A bare BannerItem list; LearnTabBannerDataModel holds a list of the same item type.
     */
    @FormUrlEncoded
    @POST("showLearnTabBannerAdsList")
    Call<java.util.ArrayList<com.valmerix.datamodels.BannerItem>> showLearnTabBannerAdsList(@FieldMap Map<String, String> params);

    /** The home screen's full-screen banner (a BannerItem; {} when there is none). */
    @FormUrlEncoded
    @POST("getHomeBanner")
    Call<com.google.gson.JsonObject> getHomeBanner(@FieldMap Map<String, String> params);

    /**
     * Reads PaymentOrder, as paySubscriptionWithRazorPay does.
     */
    @FormUrlEncoded
    @POST("createOrder")
    Call<com.valmerix.datamodels.PaymentOrder> createOrder(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("updateBackendWithTransaction")
    Call<com.valmerix.datamodels.FeedbackResponse> updateBackendWithTransaction(@FieldMap Map<String, String> params);

    /**
     * Shares PaymentInfo with the two PayTm calls.
     */
    @FormUrlEncoded
    @POST("initPhonePePayment")
    Call<com.valmerix.datamodels.PaymentInfo> initPhonePePayment(@FieldMap Map<String, String> params);

    /**
     * Read into LearningTimeData, while getOtherProfileBasicCountsTeacher reads
     * ProfileBasicCounts.
     */
    @FormUrlEncoded
    @POST("getOtherProfileBasicCounts")
    Call<com.valmerix.datamodels.LearningTimeData> getOtherProfileBasicCounts(@FieldMap Map<String, String> params);

    // The same endpoint as applyReferral, read into the older plans screen's model (ReferralData).
    @FormUrlEncoded
    @POST("applyReferral")
    Call<com.valmerix.datamodels.ReferralData> applyReferralData(@FieldMap Map<String, String> params);

    // Phone verification (B6): saves the verified number as "code-number" under "Phone".
    @FormUrlEncoded
    @POST("updateUserPhone")
    Call<com.valmerix.datamodels.FeedbackResponse> updateUserPhone(@FieldMap Map<String, String> params);

    /**
     * Items are the BundleFAQ type nested in SubscriptionPaymentData.
     */
    @FormUrlEncoded
    @POST("getBundleFaqs")
    Call<java.util.ArrayList<com.valmerix.datamodels.SubscriptionPaymentData.BundleFAQ>> getBundleFaqs(@FieldMap Map<String, String> params);

    /**
     * Items are GiftBannerItem, the type StudyPackageAdapter takes and whose bundleTitle it shows;
     * that adapter also accepts a null list.
     */
    @FormUrlEncoded
    @POST("getStudyPackages")
    Call<java.util.ArrayList<com.valmerix.datamodels.GiftBannerItem>> getStudyPackages(@FieldMap Map<String, String> params);

    // Search inside a course (H4): its chapters, documents, videos and tests matching the text
    @FormUrlEncoded
    @POST("getSearchInCourse")
    Call<java.util.ArrayList<com.valmerix.datamodels.CourseInfo>> getSearchInCourse(@FieldMap Map<String, String> params);

    // A course's documents, videos or tests (params courseId, type DOC / VIDEO / TEST): the view-all list
    @FormUrlEncoded
    @POST("getCourseContentOfType")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getCourseContentOfType(@FieldMap Map<String, String> params);
    // MyDocumentsFragment: the documents a user uploaded, and those rated (as a plain list)
    @FormUrlEncoded
    @POST("getUploadedContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getUploadedContent(@FieldMap Map<String, String> params);

    /**
     * A bare Content list, like getUploadedContent.
     */
    @FormUrlEncoded
    @POST("getRatedContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getRatedContent(@FieldMap Map<String, String> params);
    // Push token (DispatchingListener, CommonUtil.updateFcmToken)

    @FormUrlEncoded
    @POST("updateFcmToken")
    Call<com.valmerix.datamodels.FeedbackResponse> updateFcmToken(@FieldMap Map<String, String> params);
    // The recommended docs and videos page (F14)
    @FormUrlEncoded
    @POST("getTrendingContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> getTrendingContent(@FieldMap Map<String, String> params);

    /**
     * Read as a Course list, like getTopRatedCourses.
     */
    @FormUrlEncoded
    @POST("getTopClasses")
    Call<java.util.ArrayList<com.valmerix.datamodels.Course>> getTopClasses(@FieldMap Map<String, String> params);
    /**
     * Another MarkedReviewQuestionsModel answer.
     */
    @FormUrlEncoded
    @POST("getPractiseQuestions")
    Call<com.valmerix.datamodels.MarkedReviewQuestionsModel> getPractiseQuestions(@FieldMap Map<String, String> params);

    /**
     * Another MarkedReviewQuestionsModel answer.
     */
    @FormUrlEncoded
    @POST("getAllQuestionsListDynamic")
    Call<com.valmerix.datamodels.MarkedReviewQuestionsModel> getAllQuestionsListDynamic(@FieldMap Map<String, String> params);
    // Facebook friends as contacts (I6 FriendsActivity1)
    @FormUrlEncoded
    @POST("saveFacebookContacts")
    Call<com.valmerix.datamodels.FeedbackResponse> saveFacebookContacts(@FieldMap Map<String, String> params);

    /**
     * Read into ScheduleCallData.
     */
    @FormUrlEncoded
    @POST("getScheduleCallData")
    Call<com.valmerix.datamodels.ScheduleCallData> getScheduleCallData(@FieldMap Map<String, String> params);

    /**
     * Read into ScheduleCallResponse.
     */
    @FormUrlEncoded
    @POST("scheduleCallApi")
    Call<com.valmerix.datamodels.ScheduleCallResponse> scheduleCallApi(@FieldMap Map<String, String> params);
    // Search (H1): titles that match the typed "query"
    @FormUrlEncoded
    @POST("searchAutoComplete")
    Call<java.util.ArrayList<com.valmerix.datamodels.SearchSuggestion>> searchAutoComplete(@FieldMap Map<String, String> params);

    // Search (H1): the account's exam categories, the results pages' category filter
    @FormUrlEncoded
    @POST("GetUserCategoryList")
    Call<java.util.ArrayList<com.valmerix.datamodels.Category>> getUserCategoryList(@FieldMap Map<String, String> params);

    // Forum question (I1): the post with its replies, a reply, deleting the owner's post
    @FormUrlEncoded
    @POST("getForumPostDetails")
    Call<java.util.ArrayList<com.valmerix.datamodels.AnsweredQuestion>> getForumPostDetails(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("savePostReply")
    Call<com.valmerix.datamodels.FeedbackResponse> savePostReply(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("deleteForumPost")
    Call<com.valmerix.datamodels.FeedbackResponse> deleteForumPost(@FieldMap Map<String, String> params);

    // Class group detail (I5): members and roles, removing a member or leaving, renaming
    @FormUrlEncoded
    @POST("getClassGroupDetails")
    Call<com.valmerix.datamodels.GroupDetails> getClassGroupDetails(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("removeUsersFromClassGroup")
    Call<com.valmerix.datamodels.FeedbackResponse> removeUsersFromClassGroup(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("updateClassName")
    Call<com.valmerix.datamodels.FeedbackResponse> updateClassName(@FieldMap Map<String, String> params);

    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("upvotePost")
    Call<com.valmerix.datamodels.FeedbackResponse> upvotePost(@FieldMap Map<String, String> params);
    /**
     * A bare list of CoursesListForStatsFilterData.
     */
    @FormUrlEncoded
    @POST("getCoursesListForStatsFilter")
    Call<java.util.ArrayList<com.valmerix.model.CoursesListForStatsFilterData>> getCoursesListForStatsFilter(@FieldMap Map<String, String> params);

    /**
     * Read into CourseAnalysisData.
     */
    @FormUrlEncoded
    @POST("getCourseAnalysis")
    Call<com.valmerix.model.CourseAnalysisData> getCourseAnalysis(@FieldMap Map<String, String> params);
    /**
     * Reads ResultResponse, the same model as getUserStaticContent.
     */
    @FormUrlEncoded
    @POST("getUserProfileTimelineForum")
    Call<com.valmerix.datamodels.ResultResponse> getUserProfileTimelineForum(@FieldMap Map<String, String> params);
    /**
     * Read into NotificationListResponse.
     */
    @FormUrlEncoded
    @POST("getNotifications")
    Call<com.valmerix.datamodels.NotificationListResponse> getNotifications(@FieldMap Map<String, String> params);
    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("markNotification")
    Call<com.valmerix.datamodels.FeedbackResponse> markNotification(@FieldMap Map<String, String> params);
    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("saveNotificationClick")
    Call<com.valmerix.datamodels.FeedbackResponse> saveNotificationClick(@FieldMap Map<String, String> params);

    // One-to-one chat (I5)
    @FormUrlEncoded
    @POST("getIndividualChat")
    Call<com.valmerix.datamodels.ChatUser> getIndividualChat(@FieldMap Map<String, String> params);
    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("sendIndividualMessage")
    Call<com.valmerix.datamodels.FeedbackResponse> sendIndividualMessage(@FieldMap Map<String, String> params);
    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("blockIndividualUserForChat")
    Call<com.valmerix.datamodels.FeedbackResponse> blockIndividualUserForChat(@FieldMap Map<String, String> params);
    /**
     * Unlike blockIndividualUserForChat, this answers with a ChatUser, the same model
     * getIndividualChat returns.
     */
    @FormUrlEncoded
    @POST("unBlockIndividualUserForChat")
    Call<com.valmerix.datamodels.ChatUser> unBlockIndividualUserForChat(@FieldMap Map<String, String> params);
    /**
     * Answers with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("removeOldMessage")
    Call<com.valmerix.datamodels.FeedbackResponse> removeOldMessage(@FieldMap Map<String, String> params);
    /**
     * A list of FaqItem, a separate type from the BundleFAQ items getBundleFaqs returns.
     */
    @FormUrlEncoded
    @POST("getFaqData")
    Call<java.util.ArrayList<com.valmerix.datamodels.FaqItem>> getFaqData(@FieldMap Map<String, String> params);
    // Another user's profile, older form (NewProfileActivity)
    @FormUrlEncoded
    @POST("getOtherProfileBasicCountsTeacher")
    Call<com.valmerix.datamodels.ProfileBasicCounts> getOtherProfileBasicCountsTeacher(@FieldMap Map<String, String> params);
    // A class group's lists to attach: tests the user attempted, tests of the enrolled courses, questions answered
    @FormUrlEncoded
    @POST("getAttemptedTests")
    Call<java.util.ArrayList<com.valmerix.datamodels.Test>> getAttemptedTests(@FieldMap Map<String, String> params);
    /**
     * Same Test list type as getAttemptedTests.
     */
    @FormUrlEncoded
    @POST("getTestFromEnrolledCourses")
    Call<java.util.ArrayList<com.valmerix.datamodels.Test>> getTestFromEnrolledCourses(@FieldMap Map<String, String> params);
    /**
     * AnsweredQuestion items, as getForumPostDetails and getSimilarQuestions return.
     */
    @FormUrlEncoded
    @POST("getClassQuestionsAnswered")
    Call<java.util.ArrayList<com.valmerix.datamodels.AnsweredQuestion>> getClassQuestionsAnswered(@FieldMap Map<String, String> params);
    /**
     * Raw ResponseBody; the caller must close it.
     */
    @FormUrlEncoded
    @POST("saveAppLink")
    Call<ResponseBody> saveAppLink(@FieldMap Map<String, String> params);
    // The class attach search: documents and videos, and questions like the query
    @FormUrlEncoded
    @POST("searchContent")
    Call<java.util.ArrayList<com.valmerix.datamodels.Content>> searchContent(@FieldMap Map<String, String> params);
    /**
     * A list of AnsweredQuestion, the same item type as getClassQuestionsAnswered.
     */
    @FormUrlEncoded
    @POST("getSimilarQuestions")
    Call<java.util.ArrayList<com.valmerix.datamodels.AnsweredQuestion>> getSimilarQuestions(@FieldMap Map<String, String> params);
}
