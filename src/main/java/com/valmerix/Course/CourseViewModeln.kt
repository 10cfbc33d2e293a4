/*
 * Backs the course and chapter screens. It loads a course's details from the local
 * content-provider cache or, through CourseDetailsFetcher, from the server, and exposes them along
 * with many screen flags through LiveData and StateFlow. Once courseDetailsLiveData holds details,
 * getFilteredList splits the content into doc, test and video lists. Each list is kept twice, so
 * the viewed and attempted filters always narrow a full copy, and the kinds found are joined into
 * a filter code. saveCourseDetails writes details back to the cache at courseUri, which must be
 * set before it runs. Methods that assign LiveData.value directly must be called on the main
 * thread, while background paths use postValue.
 */
package com.valmerix.Course

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.Course.callbacks.CourseEventListener
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.CourseStats
import com.valmerix.datamodels.UserProfile
import com.valmerix.remote.repository.MainRepository
import com.valmerix.sqlite.CourseUriContract
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lateinit properties, such as defaultPreferences, courseTitle and clickCallbackSub, throw if
 * they are read before something assigns them.
 */
class CourseViewModeln(val mainRepository: MainRepository) : ViewModel() {
    lateinit var defaultPreferences: SharedPreferences
    lateinit var baseCouresId: String
    var isVisited: Boolean = false
    var isFlagA: Boolean = false
    var isFlagB: Boolean = false
    lateinit var courseTitle: String
    val courseName = MutableLiveData<String>()
    var courseImage: String? = null
    var catId: String? = null
    var catName: String? = null
    var planExpiryDays: Int = 0
    lateinit var clickCallbackSub: CourseEventListener
    var userProfile: UserProfile? = null
    var courseUri: Uri? = null
    var intValueA: Int = 0
    var intValueB: Int = 0
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null
    var intValueC: Int = 0
    var stringValueA: String? = null
    var stringValueB: String? = null
    var intValueD: Int = 0

    // Filter code made of the letters of the content types found ("d", "t", "v") and a trailing "a"
    val searchQueryLiveData = MutableLiveData<String>()
    val loadFromServerLiveData = MutableLiveData<Boolean>()
    val hasErrorLiveData = MutableLiveData<Boolean>()
    val discussLiveData = MutableLiveData<Boolean>()
    val isDocSelectedLiveData = MutableLiveData(false)
    val isTestSelectedLiveData = MutableLiveData(false)
    val isVideoSelectedLiveData = MutableLiveData(false)
    val firstName = MutableStateFlow(false)
    val popularAdapter = MutableStateFlow("")
    val isLoadingLiveData = MutableLiveData<Boolean>()
    // What the course screen shows: the user's standing with this course, plan banner, options
    val isEnrolled = MutableLiveData<Boolean>()
    val isInfinity = MutableLiveData<Boolean>()
    val isPurchased = MutableLiveData<Boolean>()
    val isIncludedInInfinity = MutableLiveData<Boolean>()
    val showAllOptions = MutableLiveData(false)
    val isCertificateReady = MutableStateFlow(false)
    val openText = MutableStateFlow(false)
    val planType = MutableStateFlow(0)
    /** The course's type (1-3) for the free-course note under the options. */
    val feedbackStatus = MutableStateFlow(0)
    val continueLearning = MutableLiveData<List<ContentItem>>()
    val courseCompleted = MutableLiveData<Boolean>()
    val rated5List = MutableLiveData(0)
    val teacherCourseAdapter = MutableLiveData(0)
    val studyTimeText = MutableLiveData(0)
    val countLiveData = MutableLiveData(0)
    val totalLiveData = MutableLiveData(0)
    val statsFlow = MutableStateFlow(0)
    /**
     * DecimalFormat uses only the last grouping interval in a pattern, so this groups by threes:
     * 1234567 formats as "1,234,567".
     */
    val currentUserData =
        DecimalFormat("##,##,###")
    /**
     * This is the same pattern as defaultLastUpdate. Locale.US keeps the AM/PM marker and the
     * digits the same whatever the device language is.
     */
    val dateFormat =
        SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
    var searchText: String = ""
    val courseDetailsLiveData =
        MutableLiveData<CourseDetailsObject>()
    // The chapter screen's counts and progress (CalculateContentAttempted), its flags and its
    // difficulty-level tests (TestLevelsLoader)
    val attemptedTestCount = MutableLiveData(0)
    val testCount = MutableLiveData(0)
    val docCount = MutableLiveData(0)
    val viewedDocCount = MutableLiveData(0)
    val attemptedPercent = MutableLiveData<Int>()
    val testAttempted = MutableLiveData<Boolean>()
    val docViewed = MutableLiveData<Boolean>()
    val testLevelCount = MutableLiveData(0)
    val levelsMap = HashMap<Int, ContentItem>()
    var level1Ready = false
    var level2Ready = false
    var level3Ready = false
    val subscriptionStatus = MutableLiveData<Boolean>()
    /** Whether the opened item was visited and liked (AttemptedTestUpdater); unset until told. */
    val visitedLiveData = MutableLiveData<Boolean>()
    val likedLiveData = MutableLiveData<Boolean>()
    val defaultLastUpdate = "01/01/2000 12:00:00 AM"
    val courseStatsFlow = MutableStateFlow(CourseStats())
    // getAllCourseDetails: failed answers retried, when the details were last fetched, failure shown
    var retryCount = 0
    var lastUpdated: String = ""
    val screenTracker = MutableStateFlow(false)
    val docFilteredListLiveData =
        MutableLiveData<List<ContentItem>>(
            emptyList()
        )
    val docFilteredCopyLiveData =
        MutableLiveData<List<ContentItem>>(
            emptyList()
        )
    val docFilteredFlow = MutableStateFlow(false)
    val docFilteredFlowCopy = MutableStateFlow<List<ContentItem>>(emptyList())
    val testFilteredCountLiveData = MutableLiveData(0)
    // The Tests tab's Attempted / Unattempted filter buttons
    val attemptedSelected = MutableLiveData(false)
    val unattemptedSelected = MutableLiveData(false)
    val testFilteredListLiveData =
        MutableLiveData<List<ContentItem>>(
            emptyList()
        )
    /**
     * This is seeded from testFilteredListLiveData.value, which is already the empty list only
     * because that property is declared above. Declared before it, the copy would start as null.
     */
    val testFilteredCopyLiveData =
        MutableLiveData<List<ContentItem>>(
            testFilteredListLiveData.value
        )
    val videoFilteredFlow = MutableStateFlow<List<ContentItem>>(emptyList())
    /**
     * Same ordering rule as the test copy: videoFilteredFlow must be initialised first, so this
     * starts as the empty list.
     */
    val videoFilteredCopyFlow =
        MutableStateFlow(videoFilteredFlow.value)
    val durationFlow = MutableStateFlow(0L)
    val tabIndexFlow = MutableStateFlow(3)
    var selectedTab: String = ""
    var courseId: String = "0"
    // The chapter screen's ids: its base course and itself (the sub-course)
    var mainCourseId: String? = null
    var mSubCourseId: String? = null
    var subCourseId: String? = null
    var sortOrder: String = "0"
    val videoCountFlow = MutableStateFlow(0)
    val itemsByIdMap = HashMap<Int, ContentItem>()
    var lastDate: String = ""
    val searchTextLiveData = MutableLiveData<String>()
    val showLiveData = MutableLiveData(true)
    var pendingFilter = ""
    val showDialogLiveData = MutableLiveData<Boolean>()
    val refreshLiveData = MutableLiveData<Boolean>()
    val courseListLiveData = MutableLiveData<List<Course>>()
    val isExpandedLiveData = MutableLiveData(false)
    val visitStatusLiveData =
        MutableLiveData<Boolean>()

    /** Fetches the course's details with the request's params (the screen's load and its retries). */
    fun applyFilters(map: Map<String, String>) {
        viewModelScope.launch {
            // HashMap(map) gives the fetcher its own copy, so later changes to the caller's map do
            // not reach the request.
            CourseDetailsFetcher(this@CourseViewModeln, HashMap(map)).fetch()
        }
    }

    /** The first load of this course's details from the server. */
    suspend fun fetchCourseData() {
        // The params are the api key, the user's token (null while userProfile is unset) and
        // courseId, which still reads "0" unless it was set first.
        val builder = com.valmerix.retrofit2.CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userProfile?.token, "token")
        builder.add(courseId, "courseId")
        CourseDetailsFetcher(this, HashMap(builder.build().map)).fetch()
    }

    /** Caches newly loaded details under [id] and marks what the user started (tests, docs). */
    fun processCourseDetails(details: CourseDetailsObject, contentResolver: ContentResolver, id: String?) {
        // The details are cached first. Then the items of type 2 go to TestAttemptedChecker and
        // those of type 1 go to DocViewedChecker, each given this view model to report into.
        saveCourseDetails(details, contentResolver, id)
        val contents = details.contentList ?: emptyList()
        TestAttemptedChecker(contents.filter { it.type == 2 }, this).check()
        DocViewedChecker(contents.filter { it.type == 1 }, this).check()
    }

    suspend fun getDocFiltered(): String {
        // The result is the current code plus "d". For example, "" gives "d". If the code already
        // contains 'd', the result is "", yet the lists below are still posted.
        val filter = searchQueryLiveData.value ?: ""
        var result = ""
        val list = courseDetailsLiveData.value?.contentList?.filter {
            it.contentType != null && (it.contentType == "t" || it.contentType == "p" || it.contentType == "f")
        }
        // With no details, no content list, or no doc-type items, this returns "" and leaves the
        // doc lists and count unchanged.
        if ((list?.size ?: 0) <= 0) {
            return result
        }
        if (!filter.contains('d')) {
            result = filter + "d"
        }
        // Both the shown list and its copy get the same items, so the viewed filter later has a
        // full list to narrow from.
        docFilteredListLiveData.postValue(list!!)
        docFilteredCopyLiveData.postValue(list)
        // The count is posted one second after the lists, and from a separate Default-dispatcher
        // coroutine.
        delay(1000L)
        updateDocCount(list)
        return result
    }

    private fun updateDocCount(l: List<ContentItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            countLiveData.postValue(l.size)
        }
    }

    suspend fun getFilteredList() {
        // All three run at once on Dispatchers.Default in scopes of their own, not in
        // viewModelScope, so each reads searchQueryLiveData before any of them posts a new code.
        val dd = CoroutineScope(Dispatchers.Default).async { getDocFiltered() }
        val tt = CoroutineScope(Dispatchers.Default).async { getTestFiltered() }
        val vv = CoroutineScope(Dispatchers.Default).async { getVideoFIlter() }
        val builder = StringBuilder()
        // Awaiting in this order keeps the letters as doc, test, video, whichever finishes first.
        builder.append(dd.await())
        builder.append(tt.await())
        var filter = builder.append(vv.await()).toString()
        // With an empty current code and only docs and videos, the parts are "d", "" and "v",
        // giving "dv" and then "dva". With no content at all, the code is just "a".
        if (filter == "" || !filter.contains("a", false)) {
            filter = filter + "a"
        }
        // The code is posted only if it differs from the current one, and only while the current
        // one is null or one character long.
        if (!TextUtils.isEmpty(filter) && filter != searchQueryLiveData.value) {
            // Only replace a filter code that has not been built yet
            if ((searchQueryLiveData.value?.length ?: 0) <= 1) {
                searchQueryLiveData.postValue(filter)
            }
        }
    }

    suspend fun getTestFiltered(): String {
        val filter = searchQueryLiveData.value ?: ""
        var result = ""
        val list = courseDetailsLiveData.value?.contentList?.filter {
            it.type == 2
        }
        // No tests leaves the test lists and the filtered count as they were, and returns "".
        if ((list?.size ?: 0) <= 0) {
            return result
        }
        // This is built the same way as the doc letter: the current code plus "t", or "" if a 't'
        // is already present.
        if (!filter.contains('t')) {
            result = filter + "t"
        }
        testFilteredListLiveData.postValue(list!!)
        testFilteredCopyLiveData.postValue(list)
        delay(1000L)
        updateTestCount(list)
        return result
    }

    /** The Viewed / Not Viewed buttons: the docs and videos whose viewed flag is (not) set. */
    fun filterViewedContent(viewed: Boolean) {
        // This must run on the main thread. A null or non-"1" viewedStatus counts as not viewed.
        // Because both filters start from the copies, repeated presses never shrink the lists
        // further.
        docFilteredListLiveData.value = docFilteredCopyLiveData.value?.filter { (it.viewedStatus?.startsWith("1") == true) == viewed }
        videoFilteredFlow.value = videoFilteredCopyFlow.value.filter { (it.viewedStatus?.startsWith("1") == true) == viewed }
    }

    /** The Attempted button: on, the attempted tests alone; off, all tests. */
    fun filterAttempted(selected: Boolean) = filterTests(selected, false)

    fun filterUnattempted(selected: Boolean) = filterTests(false, selected)

    private fun filterTests(attempted: Boolean, unattempted: Boolean) {
        // Each button clears the other's flag, so Attempted and Unattempted are never both on.
        attemptedSelected.value = attempted
        unattemptedSelected.value = unattempted
        // With both flags false, every test in the copy is shown. For example,
        // filterUnattempted(true) keeps only the items whose isAttempted is false.
        testFilteredListLiveData.value = testFilteredCopyLiveData.value?.filter {
            (!attempted || it.isAttempted) && (!unattempted || !it.isAttempted)
        }
    }

    private fun updateTestCount(l: List<ContentItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            testFilteredCountLiveData.postValue(l.size)
        }
    }

    suspend fun getVideoFIlter(): String {
        val filter = searchQueryLiveData.value ?: ""
        var result = ""
        val list = courseDetailsLiveData.value?.contentList?.filter {
            it.contentType != null && (it.contentType == "v" || it.contentType == "c")
        }
        if ((list?.size ?: 0) <= 0) {
            return result
        }
        // This is the same letter rule as for docs and tests, with "v" for items of content type
        // "v" or "c".
        if (!filter.contains('v')) {
            result = filter + "v"
        }
        // A StateFlow may be assigned from this background thread directly, unlike the doc and
        // test LiveData, which have to use postValue.
        videoFilteredFlow.value = list!!
        videoFilteredCopyFlow.value = list
        delay(1000L)
        updateVideoCount(list)
        return result
    }

    private fun updateVideoCount(l: List<ContentItem>) {
        viewModelScope.launch(Dispatchers.Default) {
            videoCountFlow.value = l.size
        }
    }

    fun loadData(context: Context?) {
        // The provider query runs on Dispatchers.IO. The cached row is looked up by courseId
        // appended to the content URI.
        CoroutineScope(Dispatchers.IO).launch {
            val parse =
                Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, courseId)
            // A null context gives a null cursor, which falls through to the server-load branch.
            val query = context?.contentResolver?.query(
                parse,
                arrayOf("_id", "course_id", "course_date", "course_string", "course_visit_count"),
                null,
                null,
                null
            )
            // Only the first row is read. Its course_string column holds the whole details object
            // as Gson JSON.
            if (query != null && query.count >= 1) {
                if (query.moveToFirst()) {
                    val courseDetailsObject: CourseDetailsObject = Gson().fromJson(
                        query.getString(query.getColumnIndex("course_string")),
                        object : TypeToken<CourseDetailsObject>() {}.type
                    )
                    // Index 4 is course_visit_count in the projection above, so the order of that
                    // array must not change. A stored value above zero means visited.
                    courseDetailsObject.isVisited = query.getInt(4) > 0
                    courseDetailsLiveData.postValue(courseDetailsObject)
                    query.close()
                }
            } else {
                // Nothing cached for this course
                withContext(Dispatchers.Main) {
                    // This is set on the main thread because LiveData.setValue requires it. It
                    // tells the screen that nothing was cached and the server must be asked.
                    loadFromServerLiveData.value = true
                }
            }
        }
    }

    fun saveCourseDetails(
        courseResult: CourseDetailsObject?,
        contentResolver: ContentResolver,
        id: String?
    ) {
        // A null result writes nothing.
        if (courseResult != null) {
            // The flag is forced on, so every saved copy records the course as visited, both in
            // the JSON and in course_visit_count.
            if (!courseResult.isVisited) {
                courseResult.isVisited = true
            }
            val visited = courseResult.isVisited
            // Locking on the details object makes two saves of the same object serialise and write
            // one after the other, not interleave.
            synchronized(courseResult) {
                val json = Gson().toJson(courseResult)
                val contentValues = ContentValues().apply {
                    put("course_id", id)
                    put("course_string", json)
                    put("course_date", courseResult.courseDate)
                    // The boolean stored here is what loadData later reads back as an int greater
                    // than zero.
                    put("course_visit_count", visited)
                }
                val query: Cursor? = contentResolver.query(
                    courseUri!!,
                    arrayOf("_id", "course_id"),
                    null,
                    null,
                    null
                )
                // With no row at courseUri, a new row is inserted at the base CONTENT_URI.
                // Otherwise the existing row at courseUri is overwritten with the new values.
                if (query == null || query.count < 1) {
                    contentResolver.insert(CourseUriContract.CourseEntry.CONTENT_URI, contentValues)
                } else {
                    contentResolver.update(courseUri!!, contentValues, null, null)
                    query.close()
                }
            }
        }
    }

    fun setVisitStatus(status: Boolean) {
        // This must be called on the main thread. The status reaches the Course object only when
        // details are loaded; otherwise only the LiveData changes.
        visitStatusLiveData.value = status
        val course: Course? = courseDetailsLiveData.value?.course
        course?.setVisitStatus(status)
    }
}
