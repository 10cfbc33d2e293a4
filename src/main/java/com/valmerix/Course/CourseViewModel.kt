package com.valmerix.Course

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.CourseDetailsObject

/**
 * What the course screens keep about the open course. (The fuller CourseViewModeln is not in the
 * build yet.)
 */
class CourseViewModel : ViewModel() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var defaultPreferences: SharedPreferences
    var courseId: String = "0"
    var mainCourseId: String? = null
    var mSubCourseId: String? = null
    var catId: String? = null
    var catName: String? = null
    val isEnrolled = MutableLiveData<Boolean>()
    val isInfinity = MutableLiveData<Boolean>()
    val subscriptionStatus = MutableLiveData<Boolean>()
    val courseDetailsLiveData = MutableLiveData<CourseDetailsObject?>()
}
