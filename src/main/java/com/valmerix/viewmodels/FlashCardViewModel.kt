package com.valmerix.viewmodels

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.CourseUriContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

/** A flash-card deck: its cards, the page shown, and the server's answers for the deck and the time spent. */
class FlashCardViewModel : ViewModel() {
    var slides: ArrayList<FlashCardSlidesRecord>? = null
    val currentPage: MutableLiveData<Int> = MutableLiveData()
    val contentDetails: MutableLiveData<Response<ContentDetails>?> = MutableLiveData()
    val saveTimeSpent: MutableLiveData<Response<ResponseBody>?> = MutableLiveData()

    /** Asks for the deck (getContentPage); the answer, or null when none came, goes to contentDetails. */
    fun getContentDetails(params: CommonParams) {
        viewModelScope.launch {
            contentDetails.value = try {
                RestClient.getApiService().getContentPage(params.map).awaitResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /** Sends the time spent on the deck; the answer goes to saveTimeSpent. */
    suspend fun sendTimeSpent(params: CommonParams) {
        saveTimeSpent.value = try {
            RestClient.getApiService().saveTimeSpentContent(params.map).awaitResponse()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Marks the deck read in the course's cached contents (nothing happens without a cached course). */
    fun updateReadStatusInCourse(contentId: String?, courseId: String?, contentResolver: ContentResolver) {
        if (contentId == null || courseId.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val uri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, courseId)
            val cursor = contentResolver.query(uri, arrayOf("course_string"), null, null, null) ?: return@launch
            val json = cursor.use { if (it.moveToFirst()) it.getString(0) else null } ?: return@launch
            val course = Gson().fromJson(json, CourseDetailsObject::class.java) ?: return@launch
            val item = course.contentList?.firstOrNull { it.contentId.toString() == contentId || it.contentKey == contentId }
                ?: return@launch
            item.isRead = true
            val values = ContentValues()
            values.put("course_string", Gson().toJson(course))
            contentResolver.update(uri, values, null, null)
        }
    }
}
