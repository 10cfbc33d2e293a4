/*
 * Holds the state of a content page screen and loads its data. Three repository calls run in
 * viewModelScope and publish their results through contentDetails, contentExtraDetails and
 * upNextListResponse, while a separate Retrofit call sends the rating. The loaded ContentDetails
 * is kept offline as JSON in a content provider table: saveContentForOffline writes the row,
 * saveContentToDatabase later adds scroll position and text selections to it, and loadSavedContent
 * reads everything back into savedContent. updateReadStatusInCourse marks the content as read
 * inside a cached course JSON, and most remaining fields are player, speech and display flags that
 * this class only stores.
 */
package com.valmerix.viewmodels

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BaseColumns
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.contentLearn.model.VideoParts
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.valmerix.sqlite.CourseUriContract.CourseEntry
import com.valmerix.sqlite.DatabaseHelper
import com.valmerix.sqlite.OfflineContentContract.Content
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.facebook.appevents.AppEventsLogger
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class ContentViewModel(
    private val mainRepository: MainRepository
) : ViewModel() {
    lateinit var audioManager: AudioManager
    lateinit var mYtPlayer: YouTubePlayer
    lateinit var playbackAttributes: AudioAttributes
    lateinit var youTubePlayerFragment: com.google.android.youtube.player.YouTubePlayerSupportFragment
    lateinit var appEventsLogger: AppEventsLogger
    var playerCurrentTime: MutableLiveData<Long>? = MutableLiveData()
    var isPlayingTts: Boolean = false
    var isShortVideo: Int = 0
    var contentType: String? = null
    var seekTime: Int = -1
    lateinit var defaultPreferences: SharedPreferences

    var highlightColorString: String=""
    var subCouName: String = ""

    lateinit var firebaseAnalytics: FirebaseAnalytics
    var isBackPressedFromWvYoutube: Boolean = false

    var docVideoViewCount = 0
    var isActiveSubscriptionOfCourseID: MutableLiveData<Boolean> = MutableLiveData()

    //youtube
    var youtubeURL: String = "iaKySstDrx0"
    var guid: String = ""

    //basic
    var contentTitle: String = ""
    var ytChanelName: String? = null

    //text
    var ttsText: String = ""
    var forceOpen: Boolean = false
    /**
     * Filled by loadSavedContent with the offline copy, or set to null when there is no stored row
     * or reading it fails.
     */
    var savedContent: MutableLiveData<ContentDetails> = MutableLiveData()
    var unLockAdShown: Boolean = false
    var userCacheManager: UserCacheManager? = null
    var currentBundleId: Int = 0
    var deepLinkCal: String? = null
    var isInfinity: Boolean = false
    var isFullScreen: Boolean = false
    var isShownDialog: Boolean = false
    var isShowMoreTimelin: Boolean = true
    var optionsView: Boolean = false

    /**
     * Starts with a generic message and is replaced with the parsed server message when
     * getContentDetail gets an error body.
     */
    var api_error: String = "Something went wrong. Please try again!"

    /**
     * Row key for the offline table, used by saveContentToDatabase and by the update branch of
     * saveContentForOffline rather than the id inside the content itself.
     */
    var conId: Long = 0
    var directCourseId: String? = null

    var videopartsTopicsLists: ArrayList<VideoParts> = ArrayList()

    /**
     * Set by getContentDetail; saveContentExtraDetails attaches to its current value and
     * sendDataToServerContent reads its fileGuid.
     */
    val contentDetails: MutableLiveData<ContentDetails> = MutableLiveData<ContentDetails>()
    val contentExtraDetails: MutableLiveData<ContentExtraDetails> =
        MutableLiveData<ContentExtraDetails>()
    /**
     * Only cleared here when a new up-next response succeeds; the response itself is published
     * through upNextListResponse.
     */
    var upNextList: ArrayList<ContentPageList> = ArrayList()
    val upNextListResponse: MutableLiveData<ArrayList<ContentPageList>> =
        MutableLiveData<ArrayList<ContentPageList>>()

    var qFlag: Int = 0

    var scrollPosition = 0

    var isSaved: Boolean = false
    var isDismissedSent: Boolean = false
    var contentRating: Int = 0

    var startReadingTime: Long = 0

    var tts: TextToSpeech? = null

    var isUndoHighlight: Boolean = false

    /**
     * Returns as soon as the coroutine is launched, so callers get the result only by observing
     * contentDetails; failures are swallowed after logEvents.
     */
    suspend fun getContentDetail(hashMap: Map<String, String>) {
        viewModelScope.launch() {
            try {
                val response = mainRepository.getContentPage(hashMap)
                // A non-200 response with an error body still posts body(), which Retrofit leaves
                // null for unsuccessful responses, so observers are notified either way; other
                // non-200 responses without an error body post nothing.
                if (response.code() == 200 && response.body() != null) {
                    contentDetails.value = response.body()
                } else if (response.errorBody() != null) {
                    api_error = APIError.parseError(response).message
                    contentDetails.value = response.body()
                }
            } catch (e: SocketException) {
                e.printStackTrace()
                logEvents(e.message, "getContentDetail")
            } catch (e: Exception) {
                logEvents(e.message, "getContentDetail")
                e.printStackTrace()
            }
        }
    }

    /**
     * Like getContentDetail it only launches and returns; the result arrives through
     * contentExtraDetails.
     */
    suspend fun getContentOtherDetail(hashMap: Map<String, String>) {
        viewModelScope.launch() {
            try {
                val response = mainRepository.getContentExtraDetail(hashMap)
                response.code()
                response.message()
                // Posted whatever the status code, so an unsuccessful call publishes null.
                contentExtraDetails.value = response.body()
            } catch (e: SocketException) {
                logEvents(e.message, "getContentOtherDetail")
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The Activity is needed only for CommonUtil.handleApiError on unsuccessful responses.
     */
    suspend fun getUpNextResponse(context: Activity, hashMap: Map<String, String>) {
        viewModelScope.launch() {
            try {
                val response = mainRepository.getUpNext(hashMap)
                if (response.isSuccessful) {
                    upNextList.clear()
                    upNextListResponse.value = response.body()
                } else {
                    // For a 500 the raw error body text is JSON-encoded by Gson into a quoted,
                    // escaped string; any other failure code passes an empty string.
                    val message: String? = if (response.code() == 500) {
                        val gson = Gson()
                        gson.toJson(response.errorBody()!!.string())
                    } else {
                        ""
                    }
                    CommonUtil.handleApiError(
                        context, APIError.parseError(response),
                        message!!, "GetCourseNextContent", hashMap.toString()
                    )
                }
                response.body().toString()
                response.body()?.size
                response.code()
                response.errorBody()?.toString()
            } catch (e: SocketException) {
                e.message
                logEvents(e.message, "getupnext")
                e.printStackTrace()
            } catch (e: Exception) {
                e.message
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the row at Content.uri/conId synchronously on the calling thread and publishes the
     * result through savedContent.
     */
    fun loadSavedContent(conId: String, context: Context) {
        try {
            val uri = Uri.withAppendedPath(Content.uri, conId)
            // Order matters: content_page_data is found by name, but the last three columns are
            // read by position 3, 4 and 5.
            val columns = arrayOf(
                BaseColumns._ID,
                "content_id",
                "content_page_data",
                "content_scroll_position",
                "doc_selected_web_text",
                "doc_deselected_web_text"
            )
            val cursor = context.contentResolver.query(uri, columns, null, null, null)
            // use closes the cursor when the block ends, including when parsing throws.
            cursor.use {
                if (cursor != null && cursor.count != 0) {
                    if (cursor.moveToFirst()) {
                        val dataDetails =
                            cursor.getString(cursor.getColumnIndex("content_page_data"))
                        // The stored JSON is the ContentDetails written by saveContentForOffline;
                        // the scroll and selection values come from separate columns written by
                        // saveContentToDatabase.
                        val myArticle = Gson().fromJson<
                                ContentDetails>(
                            dataDetails, object :
                                TypeToken<ContentDetails?>() {}.type
                        )
                        // Columns 3 to 5: scroll position, selected and deselected web text
                        myArticle.scrollPosition = cursor.getInt(3)
                        myArticle.text = cursor.getString(4)
                        myArticle.text1 = cursor.getString(5)
                        savedContent.value = myArticle
                        cursor.close()
                    } else {
                        savedContent.value = null
                    }
                } else {
                    savedContent.value = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            // Any failure, such as malformed JSON or a missing column, leaves savedContent null,
            // as when no row exists.
            savedContent.value = null
        }
    }

    /** Keeps the extra details (access, channel, course) with the loaded content. */
    suspend fun saveContentExtraDetails(extraDetails: ContentExtraDetails) {
        // If contentDetails has no value yet this does nothing, and because the LiveData is not
        // set again, observers are not notified of the change.
        contentDetails.value?.extraDetails = extraDetails
    }

    /**
     * Sends this content's rating data (the given rating, 0 when none was given) to the server;
     * the callback gets whether it went through and the error message otherwise.
     */
    fun sendDataToServerContent(rating: Int, callback: (Boolean, String?) -> Unit) {
        // The builder is called with the value first and the key second; the token and fileGuid
        // may be null when no user cache or content is loaded.
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager?.getToken(), "token")
        builder.add(contentDetails.value?.fileGuid, "fileGuid")
        builder.add(rating, "rating")
        RestClient.getApiService().updateContentRating(CommonParams(builder).map)
            .enqueue(object : Callback<Int> {
                override fun onResponse(call: Call<Int>, response: Response<Int>) {
                    // The Int body is ignored; a non-2xx response reports false with the HTTP
                    // status message.
                    callback(response.isSuccessful, if (response.isSuccessful) null else response.message())
                }

                override fun onFailure(call: Call<Int>, t: Throwable) {
                    // Network or conversion failures report false with the throwable's message,
                    // which may itself be null.
                    callback(false, t.message)
                }
            })
    }

    /**
     * Only API levels above TIRAMISU (34 and up) check READ_MEDIA_IMAGES alone; on 33 and below
     * both legacy storage permissions must be granted, so with read granted but write denied the
     * result is false.
     */
    fun isFilesMediaPermissionGranted(context: Context): Boolean {
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)) {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Builds an analytics Bundle from the API name and error text; a null message becomes the text
     * "null" through the string concatenation.
     */
    fun logEvents(m: String?, apiname:String) {
        val bundle = Bundle()
        bundle.putString("apiname", apiname)
        bundle.putString("error_msg", "" + m)
    }

    /**
     * Writes the given content as JSON into the offline table, either as a new row (isUpdate
     * false) or over the row keyed by conId (isUpdate true).
     */
    suspend fun saveContentForOffline(
        isUpdate: Boolean,
        context: Context,
        contentDetails: ContentDetails?
    ) {
        // The lock on this ViewModel keeps two calls from interleaving their read of the id range
        // with the insert or delete that follows.
        synchronized(this) {
            // Null content and empty content text both return without writing anything.
            if (TextUtils.isEmpty(contentDetails?.content)) {
                return
            }
            val newDate = Date(System.currentTimeMillis())

            // Stamped on the content before serialising, so lastUpdated in the stored JSON shows
            // when this save happened, for example 03/07/2024 02:15:09 PM.
            val spe = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)

            val myArticle = spe.format(newDate)
            contentDetails?.lastUpdated = myArticle

            val contentDetailsObject = Gson().toJson(contentDetails)
            val values = ContentValues()

            values.put("content_id", contentDetails?.contentId)
            values.put("content_page_data", contentDetailsObject)
            if (!isUpdate) {

                // A separate database handle is opened only to read the id range and closed before
                // the content provider is used for the write.
                val database = DatabaseHelper(context).readableDatabase
                val cursor =
                    database.rawQuery("SELECT MAX(" + BaseColumns._ID + ") AS " + BaseColumns._ID + " FROM offline_content", null)
                val cursor2 =
                    database.rawQuery("SELECT MIN(" + BaseColumns._ID + ") AS " + BaseColumns._ID + " FROM offline_content", null)
                cursor.moveToFirst()
                val maxId = cursor.getInt(0)
                cursor.close()
                cursor2.moveToFirst()
                val minId = cursor2.getInt(0)
                cursor2.close()
                // The test uses the span of ids, not a row count: ids 1 to 50 give 49 and the row
                // is inserted, ids 4 to 54 give 50 and the oldest row is replaced first.
                database.close()
                // Below 50 stored items just insert; otherwise replace the first stored row
                if (maxId - minId < 50) {
                    val uri =
                        context.contentResolver.insert(Content.uri, values)
                    if (uri != null) {
                        Log.v("docviewer", "Inserted successfully: $uri")
                    }
                } else {
                    val columns =
                        arrayOf("content_id")
                    val cursor1 =
                        context.contentResolver.query(Content.uri, columns, null, null, null)
                    // The first row returned by the provider supplies the content_id to delete;
                    // with no rows the delete targets id "0".
                    var selection = "0"
                    if (cursor1 != null && cursor1.count != 0) {
                        cursor1.moveToFirst()
                        selection = cursor1.getString(0)
                        cursor1.close()
                    }
                    val uri = Uri.withAppendedPath(Content.uri, selection)
                    val deleteCount =
                        context.contentResolver.delete(uri, null, null)
                    if (deleteCount != 0) {
                        Log.v("docviewer", "Deleted $deleteCount rows")
                    }
                    val uri1 =
                        context.contentResolver.insert(Content.uri, values)
                    if (uri1 != null) {
                        Log.v("docviewer", "Inserted successfully $uri1")
                    }
                }
            } else {
                // The update matches by conId, so the content_id written in values comes from the
                // content while the row chosen comes from this ViewModel's field.
                val selectedUri =
                    Uri.withAppendedPath(Content.uri, conId.toString())
                val rowsUpdated = context.contentResolver.update(
                    selectedUri, values, "content_id",
                    arrayOf(conId.toString()))
                if (rowsUpdated != 0) {
                    Log.v("ContentPageActivity.TAG", "Updated $rowsUpdated rows")
                }
            }
        }
    }

    /**
     * Stores the reader's position and text selections on the existing row for conId; if no row
     * exists the update changes nothing and nothing is inserted.
     */
    suspend fun saveContentToDatabase(
        context: Context,
        scrollPos: Int,
        selectedText: String?,
        deselectedText: String?
    ) {

        val values = ContentValues()
        values.put("content_id", conId.toString())
        values.put("content_scroll_position", scrollPos)
        values.put("doc_selected_web_text", selectedText)
        values.put("doc_deselected_web_text", deselectedText)
        val selectedUri =
            Uri.withAppendedPath(Content.uri, conId.toString())
        // These columns are the ones loadSavedContent later reads by position into scrollPosition,
        // text and text1.
        val rowsUpdated = context.contentResolver.update(
            selectedUri, values, null, null
        )
        if (rowsUpdated != 0) {
            Log.v("ContentPageActivity.TAG", "Updated $rowsUpdated rows")
        }
    }

    /**
     * A null courseId does nothing; otherwise the work runs on an IO coroutine in its own scope,
     * so it is not cancelled when this ViewModel is cleared and the caller is not told when it
     * ends.
     */
    fun updateReadStatusInCourse(
        contentId: String?,
        contentResolver: ContentResolver,
        courseId: String?
    ) {
        courseId?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val courseUri: Uri = Uri.withAppendedPath(CourseEntry.CONTENT_URI, courseId)
                val projection = arrayOf(
                    BaseColumns._ID,
                    "course_id",
                    "course_date",
                    "course_string",
                    "course_visit_count"
                )
                val cursor = contentResolver.query(courseUri, projection, null, null, null)
                // Without a cached row for the course nothing is changed, since the read flag
                // lives only inside the stored course JSON.
                if (cursor != null && cursor.count >= 1) {
                    if (cursor.moveToFirst()) {
                        val review = cursor.getString(cursor.getColumnIndex("course_string"))
                        cursor.close()
                        // The whole course, including its content list, is stored as one JSON
                        // string, so marking one item means parsing and rewriting the entire
                        // object.
                        val data =
                            Gson().fromJson<CourseDetailsObject>(
                                review,
                                object : TypeToken<CourseDetailsObject?>() {}.type)
                        val contentList = data?.contentList
                        data?.contentList?.size
                        if (contentList != null) {
                            // Match the content by its id or its key, ignoring case
                            for (i in contentList) {
                                if (i.contentId.toString().equals(contentId, true) ||
                                    i.contentKey.equals(contentId, true)
                                ) {
                                    // Only the first match is marked; a content that matches
                                    // nothing leaves the list unchanged, but the course is still
                                    // written back.
                                    i.isRead = true
                                    break
                                }
                            }
                            data?.contentList = contentList

                            if (data != null) {
                                synchronized(data)
                                {
                                    // Date and visit count are copied from the parsed object so
                                    // that rewriting the row keeps them as they were.
                                    val courseDetailsString = Gson().toJson(data)
                                    val values = ContentValues()
                                    values.put("course_id", courseId)
                                    values.put("course_string", courseDetailsString)
                                    values.put(
                                        "course_date",
                                        data.courseDate
                                    )
                                    values.put(
                                        "course_visit_count",
                                        data.visitCount
                                    )
                                    // The row is looked up again to choose between update and
                                    // insert, because it may have been removed since the first
                                    // read.
                                    val cursor1 =
                                        contentResolver.query(courseUri, projection, null, null, null)
                                    if (cursor1 != null && cursor1.count >= 1) {
                                        contentResolver.update(
                                            courseUri, values,
                                            null, null
                                        )
                                        cursor1.close()
                                    } else {
                                        cursor1?.close()
                                        // Insert goes to the base course URI, while update targets
                                        // the course-specific URI.
                                        contentResolver.insert(CourseEntry.CONTENT_URI, values)
                                    }
                                }
                            }
                        }
                    }
                }
                // Also closes the cursor when it was empty or could not move to its first row.
                cursor?.close()
            }
        }
    }
}
