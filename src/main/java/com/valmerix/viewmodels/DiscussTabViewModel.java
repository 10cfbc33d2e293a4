/*
 * Mirrors JSON snapshots cached behind two content providers as observable LiveData fields for
 * screens. loadCourseDetails reads one course row by id and publishes a CourseDetailsObject with
 * its visited flag set. loadData reads one named row, uses the key to pick both the Gson type and
 * the target LiveData, and publishes the parsed value; when the row is missing it nulls a fixed
 * set of fields instead. sendFeedback posts form fields to a REST endpoint and publishes the
 * reply. Every update uses setValue, so the loaders must be called on the main thread, where their
 * provider queries also run synchronously.
 */
package com.valmerix.viewmodels;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.BlockDataResponse;
import com.valmerix.datamodels.BundlesBoughtTogether;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.ClassItem;
import com.valmerix.datamodels.ContactItem;
import com.valmerix.datamodels.ContentPreview;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.ExploreCategories;
import com.valmerix.datamodels.GiftBannerItem;
import com.valmerix.datamodels.GroupItem;
import com.valmerix.datamodels.ListItemModel;
import com.valmerix.datamodels.QuestionItem;
import com.valmerix.datamodels.RecommendationResponse;
import com.valmerix.datamodels.ResultResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserAnalyticCounts;
import com.valmerix.datamodels.LearningTimeData;
import com.valmerix.datamodels.ViewedContentItem;
import com.valmerix.datamodels.userInfo.AnalysisNewWithStreakData;
import com.valmerix.model.LearnTabBannerDataModel;
import com.valmerix.model.UserEnrolledData;
import com.valmerix.sqlite.CourseUriContract;
import com.valmerix.sqlite.ListProviderContract;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * "unchecked" covers casts of Gson results into parameterized LiveData, such as the explicit cast
 * in the unAttempted_course_list case.
 */
@SuppressWarnings ( {
        "unchecked",
        "VulnerableCodeUsages"
} )
public final class DiscussTabViewModel extends AndroidViewModel {

    // Both hold GroupItem lists. groupList is filled from the key "group_list" and
    // chatUserGroupList from "Chat_UserGroupList". Both have no value until loadData sets them,
    // and both are nulled when loadData finds no row.
    public final MutableLiveData < ArrayList < GroupItem > > groupList = new MutableLiveData < > ( ),
            chatUserGroupList = new MutableLiveData < > ( );

    // Filled from "saved_doc_video_data_list" with QuestionItem elements, unlike
    // viewedDocVideoDataList, which holds ViewedContentItem.
    public final MutableLiveData < ArrayList < QuestionItem > > savedDocVideoDataList = new MutableLiveData < > ( );
    public final MutableLiveData < ArrayList < GiftBannerItem > > studyPackages = new MutableLiveData < > ( );
    // Parsed from "saved_banner_ad_click" as string keys mapped to integers; for example {"top":2}
    // yields one entry. A non-numeric value makes fromJson throw.
    public final MutableLiveData < HashMap < String, Integer > > savedBannerAdClick = new MutableLiveData < > ( );

    // Kept as a raw Gson JsonObject parsed from "flashcard_last_access", so readers look fields up
    // by name instead of using a model class.
    public final MutableLiveData < JsonObject > flashcardLastAccess = new MutableLiveData < > ( );
    public final MutableLiveData < ResultResponse > staticContentByCatId = new MutableLiveData < > ( );

    // Returns the same instance as the public field, so observers registered through either one
    // see the same updates.
    public final MutableLiveData < ArrayList < GroupItem > > getChatUserGroupList ( ) {
        return chatUserGroupList;
    }

    // Refers to a field declared further down. All field initializers run in the constructor
    // before any method can be called, so this never returns an uninitialized field.
    public final MutableLiveData < ArrayList < ChatList > > getRecommendedFeaturedPeople ( ) {
        return recommendedFeaturedPeople;
    }

    // The Application passed here is what getApplication() returns in the loaders, and it supplies
    // their ContentResolver.
    public DiscussTabViewModel ( @NonNull Application application ) {
        super ( application );
    }

    // Set by loadCourseDetails: the parsed course when the provider returns a row, or null when it
    // returns none.
    public final MutableLiveData < CourseDetailsObject > courseDetails = new MutableLiveData < > ( );

    // Looks up one cached course by id and publishes it to courseDetails. The provider query runs
    // synchronously and the result is published with setValue, so a slow provider blocks the main
    // thread for the length of the query.
    public final void loadCourseDetails ( String courseId )
    {
        Cursor cursor;
        Uri uri;

        // The id becomes the last path segment of the course URI, so "42" gives CONTENT_URI/42.
        // The provider picks the row from the path, which is why no selection clause is passed.
        uri = android.net.Uri.withAppendedPath ( CourseUriContract.CourseEntry.CONTENT_URI , courseId );

        // Keep course_visit_count fifth in this array. The visited flag is read by position, not
        // by name, unlike course_string.
        String [] project = new String [ ] {
                "_id" ,
                "course_id" ,
                "course_date" ,
                "course_string",
                "course_visit_count"
        };

        // ContentResolver.query can return null, for example when no provider serves the URI; the
        // next check handles that case.
        cursor = getApplication ( ).getApplicationContext ( ).getContentResolver ( ).query (
                uri ,
                project ,
                null ,
                null ,
                null
        );

        // A null cursor and a zero-row cursor are handled the same way: the cursor is closed if it
        // exists, and courseDetails is set to null, replacing any course published by an earlier
        // call.
        if (cursor == null || cursor.getCount ( ) < 1)
        {
            if (cursor != null)
            {
                cursor.close ( );
            }
            courseDetails.setValue (null);
            return;
        }
        else if (cursor.moveToFirst ( ))
        {
            // getColumnIndex returns -1 for a column that is absent. The lint suppression hides
            // that warning, so it is the projection above that keeps course_string available.
            @SuppressLint("Range") String response = cursor.getString ( cursor.getColumnIndex ( "course_string" ) );

            Gson gson = new Gson ( );
            // The anonymous {} subclass lets TypeToken capture the type at runtime. The type here
            // is not generic, so this is equivalent to passing CourseDetailsObject.class.
            Type type = new TypeToken < CourseDetailsObject > ( )
            {}.getType ( );
            // Gson fills CourseDetailsObject by matching field names. JSON keys with no matching
            // field are ignored, and fields missing from the JSON keep their defaults.
            CourseDetailsObject courseDetailsObject = gson.fromJson ( response , type );

            cursor.getColumnIndex ( "course_date" );

            // column 4 of the projection is course_visit_count
            courseDetailsObject.setVisited ( cursor.getInt ( 4 ) > 0 );

            // A visit count above zero marks the course as visited: 0 gives false and 3 gives
            // true. The object is published only after the flag is set, so observers never see it
            // without the flag.
            courseDetails.setValue ( courseDetailsObject );
            cursor.close ( );
        }
    }

    // Both hold ChatList lists: recommendedPeople from "recommended_people" and
    // recommendedFeaturedPeople from "RecomendedFeaturedPeople". The switch compares strings
    // exactly, so that key's spelling and case must match what is passed to loadData.
    public final MutableLiveData < ArrayList < ChatList > > recommendedPeople = new MutableLiveData < > ( ),
            recommendedFeaturedPeople = new MutableLiveData < > ( );

    // Set from "Class_GetAllMyClasses".
    public final MutableLiveData < ArrayList < ClassItem > > classesOfUser = new MutableLiveData < > ( );
    // Set from "User_EnrolledCategory".
    public final MutableLiveData < ArrayList < UserEnrolledData > > userEnrolledCategory = new MutableLiveData < > ( );

    // Set from "get_cat_course_for_user".
    public final MutableLiveData < ArrayList < Course > > catCoursesForUser = new MutableLiveData < > ( );

    // A single banner model, not a list, set from "saved_banner_ad_learn".
    public final MutableLiveData < LearnTabBannerDataModel > savedBannerAdLearn = new MutableLiveData<>();

    public final MutableLiveData < ArrayList < Course > > topClasses = new MutableLiveData< >();

    // Course id strings from "courseId_list"; for example ["c1","c2"] publishes a two-element
    // list.
    public final MutableLiveData < ArrayList < String > > courseIds = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < Course > > enrolledCourses = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < ContactItem > > contactList = new MutableLiveData < > ( );

    // Reads the cached row stored under key and routes its JSON to the LiveData that the key
    // selects. Keys are matched case-sensitively against the switch below. A row whose key has no
    // case is read and closed without changing any field.
    public final void loadData ( String key )
    {
        // The same string picks both the provider row, as the last path segment, and the switch
        // case below, so one key selects both the data and its destination.
        Uri uri = android.net.Uri.withAppendedPath ( ListProviderContract.CONTENT_URI , key );

        String [] project = new String [ ] {
                "list_name" ,
                "list_data"
        };

        Cursor cursor = getApplication ( ).getApplicationContext ( ).getContentResolver ( ).query (
                uri ,
                project ,
                null ,
                null ,
                null
        );

        // A miss on any key clears every field listed below, not just the one the key would fill,
        // so observers of unrelated lists also receive null.
        if (cursor == null || cursor.getCount ( ) < 1)
        {
            if (cursor != null)
            {
                cursor.close ( );
            }
            // nothing cached for this key: clear the cached lists
            Log.e ("partn","cache -null");
            bundlesBoughtTogether.setValue ( null );
            courseIds.setValue ( null );
            groupList.setValue ( null );
            contactList.setValue ( null );
            studyPackages.setValue ( null );
            recommendedPeople.setValue ( null );
            savedBannerAdLearn.setValue(null);
            infinityData.setValue ( null );
            topClasses.setValue ( null );
            partnerInfinityData.setValue ( null );
            notificationList.setValue ( null );
            unAttemptedCourseList.setValue ( null );
            askedQuestionData.setValue ( null );
            answeredQuestionData.setValue ( null );
            upvotedQuestionData.setValue ( null );
            viewedDocVideoDataList.setValue ( null );
            savedDocVideoDataList.setValue ( null );
            savedBannerAdClick.setValue(null);
            recentlyViewed.setValue ( null );
            recentlyViewedCourseWise.setValue ( null );
            recommendedFeaturedPeople.setValue ( null );
            chatUserGroupList.setValue ( null );
            classesOfUser.setValue ( null );
            staticContentByCatId.setValue ( null );
            userEnrolledCategory.setValue ( null );
            userAnalyticsCounts.setValue ( null );
            flashcardLastAccess.setValue ( null );
            userProfileAnalysis.setValue ( null );
            testAllResult.setValue ( null );
            exploreCategories.setValue ( null );
            getStartedBlock.setValue ( null );
        }
        else if (cursor.moveToFirst ( ))
        {
            // Only the first row is read; any further rows returned for the key are ignored.
            @SuppressLint("Range") String response = cursor.getString ( cursor.getColumnIndex ( "list_data" ) );
            // One Gson instance with default settings serves every case, so JSON field names must
            // match the models' Java field names unless the models annotate them otherwise.
            Gson gson = new Gson ( );

            Type type;

            // Each case builds its own TypeToken because generic element types are erased at
            // runtime. Passing ArrayList.class instead would make Gson fill the list with
            // LinkedTreeMap objects rather than models. A stored JSON null parses to null and is
            // published as null.
            switch ( key )
            {
                case "get_started_block":
                    type = new TypeToken < ArrayList < BlockDataResponse.BlockItem > > ( )
                    {}.getType ( );
                    // BlockItem is nested in BlockDataResponse; the published list holds only the
                    // items, not an outer response object.
                    getStartedBlock.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "contact_list":
                    type = new TypeToken < ArrayList < ContactItem > > ( )
                    {}.getType ( );
                    contactList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "courseId_list":
                    type = new TypeToken < ArrayList < String > > ( )
                    {}.getType ( );
                    courseIds.setValue ( gson.fromJson ( response , type ) );
                    break;
                // Parsed as a single object, not a list, so a stored JSON array makes fromJson
                // throw instead of publishing.
                case "recommended_content_response":
                    type = new TypeToken < RecommendationResponse > ( )
                    {}.getType ( );
                    recommendedContentResponse.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "group_list":
                    type = new TypeToken < ArrayList < GroupItem > > ( )
                    {}.getType ( );
                    groupList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "top_classes":
                    type = new TypeToken < ArrayList < Course > > ( )
                    {}.getType ( );
                    ArrayList<Course> model = gson.fromJson(response , type);
                    Objects.toString ( model );
                    topClasses.setValue ( model );
                    break;

                case "RecomendedFeaturedPeople":
                    type = new TypeToken < ArrayList < ChatList > > ( )
                    {}.getType ( );
                    recommendedFeaturedPeople.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "notification_list":
                    type = new TypeToken < ArrayList < ListItemModel > > ( )
                    {}.getType ( );
                    notificationList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "unAttempted_course_list":
                    type = new TypeToken < ArrayList < Course > > ( )
                    {}.getType ( );
                    // The cast matches the element type of unAttemptedCourseList. It is unchecked
                    // and does not check elements at runtime.
                    unAttemptedCourseList.setValue((ArrayList<Course>) gson.fromJson(response,type));
                    break;

                case "asked_question_data":
                    type = new TypeToken < ArrayList < QuestionItem > > ( )
                    {}.getType ( );
                    askedQuestionData.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "answered_question_data":
                    type = new TypeToken < ArrayList < QuestionItem > > ( )
                    {}.getType ( );
                    answeredQuestionData.setValue(gson.fromJson(response, type));
                    break;

                case "upvoted_question_data":
                    type = new TypeToken < ArrayList < QuestionItem > > ( )
                    {}.getType ( );
                    upvotedQuestionData.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "viewed_doc_video_data_list":
                    type = new TypeToken < ArrayList < ViewedContentItem > > ( )
                    {}.getType ( );
                    viewedDocVideoDataList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "saved_doc_video_data_list":
                    type = new TypeToken < ArrayList < QuestionItem > > ( )
                    {}.getType ( );
                    savedDocVideoDataList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "saved_banner_ad_click":
                    type = new TypeToken < HashMap < String, Integer > > ( )
                    {}.getType ( );
                    savedBannerAdClick.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "saved_banner_ad_learn":
                    type = new TypeToken < LearnTabBannerDataModel > ( )
                    {}.getType ( );
                    savedBannerAdLearn.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "recently_viewed":
                    type = new TypeToken < ArrayList < Content > > ( )
                    {}.getType ( );
                    recentlyViewed.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "recently_viewed_course_wise":
                    type = new TypeToken < ArrayList < ContentPreview > > ( )
                    {}.getType ( );
                    List<ContentPreview> contentPreviewDetails = gson.fromJson(response,type);
                    Log.d("VIewMODEL", "loadData: ----recentlyViewedCourseWise" + recentlyViewedCourseWise);

                    // Published as a List, not an ArrayList, to match the field's declared type.
                    recentlyViewedCourseWise.setValue ( contentPreviewDetails );
                    break;

                case "recommended_people":
                    type = new TypeToken < ArrayList < ChatList > > ( )
                    {}.getType ( );
                    recommendedPeople.setValue ( gson.fromJson ( response , type ) );
                    break;

                // infinity_data and partner_infinity_data both parse into SubscriptionPaymentData
                // but publish to separate fields.
                case "infinity_data":
                    type = new TypeToken < SubscriptionPaymentData > ( )
                    {}.getType ( );
                    infinityData.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "partner_infinity_data":
                    type = new TypeToken < SubscriptionPaymentData > ( )
                    {}.getType ( );
                    partnerInfinityData.setValue ( gson.fromJson ( response , type ) );
                    break;

                // A single ExploreCategories object rather than a list.
                case "ExploreScreenCategories":
                    type = new TypeToken < ExploreCategories > ( )
                    {}.getType ( );
                    exploreCategories.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "User_EnrolledCategory":
                    type = new TypeToken < ArrayList < UserEnrolledData > > ( )
                    {}.getType ( );
                    userEnrolledCategory.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "get_cat_course_for_user":
                    type = new TypeToken < ArrayList < Course > > ( )
                    {}.getType ( );
                    catCoursesForUser.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "enrolled_courses":
                    type = new TypeToken < ArrayList < Course > > ( )
                    {}.getType ( );
                    enrolledCourses.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "recommended_content":
                    type = new TypeToken < ArrayList < Content > > ( )
                    {}.getType ( );
                    recommendedContent.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "recommended_test":
                    type = new TypeToken < ArrayList < Test > > ( )
                    {}.getType ( );
                    recommendedTest.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "Chat_UserGroupList":
                    type = new TypeToken < ArrayList < GroupItem > > ( )
                    {}.getType ( );
                    chatUserGroupList.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "StudyPackages":
                    type = new TypeToken < ArrayList < GiftBannerItem > > ( )
                    {}.getType ( );
                    studyPackages.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "Class_GetAllMyClasses":
                    type = new TypeToken < ArrayList < ClassItem > > ( )
                    {}.getType ( );
                    classesOfUser.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "Get_UserStaticContent_CatId":
                    type = new TypeToken < ResultResponse > ( )
                    {}.getType ( );
                    staticContentByCatId.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "GetUserAnalyticsCounts":
                    type = new TypeToken < UserAnalyticCounts > ( )
                    {}.getType ( );
                    userAnalyticsCounts.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "BundlesBoughtTogether":
                    type = new TypeToken < BundlesBoughtTogether > ( )
                    {}.getType ( );
                    bundlesBoughtTogether.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "flashcard_last_access":
                    // TypeToken<JsonObject> makes Gson build a JsonObject tree, so a stored array
                    // or plain string fails here rather than being published.
                    type = new TypeToken < JsonObject > ( )
                    {}.getType ( );
                    flashcardLastAccess.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "UserProfile_Analysis_v1":
                    type = new TypeToken < AnalysisNewWithStreakData > ( )
                    {}.getType ( );
                    userProfileAnalysis.setValue ( gson.fromJson ( response , type ) );
                    break;

                case "GetOtherProfileBasicCounts":
                    // Parsed into a local variable, then published to otherProfileBasicCounts.
                    type=new TypeToken<LearningTimeData>(){}.getType();
                    LearningTimeData data= gson.fromJson(response,type);
                    otherProfileBasicCounts.setValue(data);
                    break;

                // Test lists go to testAllResult here and to recommendedTest under
                // "recommended_test".
                case "Test_AllResult":
                    type = new TypeToken < ArrayList < Test > > ( )
                    {}.getType ( );
                    testAllResult.setValue ( gson.fromJson ( response , type ) );
                    break;
            }
            // Closed on every path that reached a row, including keys that match no case.
            cursor.close ( );
        }
    }

    // Declared after loadData but initialized with the other fields when the constructor runs;
    // each holds SubscriptionPaymentData from its own key.
    public final MutableLiveData < SubscriptionPaymentData>
            infinityData = new MutableLiveData < > ( ),
    partnerInfinityData = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < ListItemModel > >
            notificationList = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < Course > > unAttemptedCourseList = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < QuestionItem > > askedQuestionData = new MutableLiveData < > ( );

    // Both hold QuestionItem lists: upvoted from "upvoted_question_data" and answered from
    // "answered_question_data".
    public final MutableLiveData < ArrayList < QuestionItem > > upvotedQuestionData = new MutableLiveData < > ( ),
    answeredQuestionData = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < ViewedContentItem > > viewedDocVideoDataList = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < Test > > recommendedTest = new MutableLiveData < > ( );

    public final MutableLiveData < ArrayList < Test > > testAllResult = new MutableLiveData < > ( );

    // Both hold Content lists, from "recommended_content" and "recently_viewed" respectively.
    public final MutableLiveData < ArrayList < Content > > recommendedContent = new MutableLiveData < > ( ),
            recentlyViewed = new MutableLiveData < > ( );

    // Declared as List, not ArrayList, so it accepts the local list built in the
    // recently_viewed_course_wise case.
    public final MutableLiveData < List < ContentPreview > > recentlyViewedCourseWise=new MutableLiveData<> ();


    public final MutableLiveData < ExploreCategories > exploreCategories = new MutableLiveData < > ( );

    public final MutableLiveData < BundlesBoughtTogether > bundlesBoughtTogether = new MutableLiveData < > ( );

    public final MutableLiveData < RecommendationResponse > recommendedContentResponse = new MutableLiveData < > ( );
    // Holds items from "get_started_block"; despite the get prefix, this is a field, not a getter.
    public final MutableLiveData < ArrayList < BlockDataResponse.BlockItem > > getStartedBlock=new MutableLiveData< >();

    // Set from "GetOtherProfileBasicCounts".
    public final MutableLiveData < LearningTimeData > otherProfileBasicCounts = new MutableLiveData <> ();

    public final MutableLiveData < AnalysisNewWithStreakData> userProfileAnalysis = new MutableLiveData < > ( );

    // Set from "GetUserAnalyticsCounts".
    public final MutableLiveData < UserAnalyticCounts > userAnalyticsCounts = new MutableLiveData < > ( );

    // The answer to sendFeedback (the learn tab's feedback sheet); null when the call failed.
    public final MutableLiveData < com.valmerix.datamodels.FeedbackResponse > userSpecificCouponResponse = new MutableLiveData < > ( );

    // Sends params asynchronously: the method returns at once, and the result arrives later
    // through userSpecificCouponResponse. Each call enqueues a separate request, so rapid calls
    // can complete in any order, and whichever reply arrives last is what observers keep.
    public final void sendFeedback ( java.util.Map < String, String > params ) {
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers callbacks
        // on the main thread by default, and the setValue calls below rely on that.
        com.valmerix.retrofit2.RestClient.getApiService ( ).sendFeedback ( params ).enqueue ( new retrofit2.Callback < com.valmerix.datamodels.FeedbackResponse > ( ) {
            @Override
            public void onResponse ( @NonNull retrofit2.Call < com.valmerix.datamodels.FeedbackResponse > call, @NonNull retrofit2.Response < com.valmerix.datamodels.FeedbackResponse > response ) {
                // body() is null for a non-2xx HTTP status, so an error reply also publishes null,
                // just as a network failure does.
                userSpecificCouponResponse.setValue ( response.body ( ) );
            }

            @Override
            public void onFailure ( @NonNull retrofit2.Call < com.valmerix.datamodels.FeedbackResponse > call, @NonNull Throwable t ) {
                // Covers network errors and failures to convert the reply. The Throwable is
                // discarded, so observers cannot tell a failure from an empty body.
                userSpecificCouponResponse.setValue ( null );
            }
        } );
    }

}
