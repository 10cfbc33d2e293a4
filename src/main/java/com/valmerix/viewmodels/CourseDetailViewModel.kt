package com.valmerix.viewmodels

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject

/** A course's details, loaded before the course screen opens (course [courseId]). */
class CourseDetailViewModel(val activity: Activity, val courseId: String?) : ViewModel() {
    /** The loaded details; null while none are loaded. */
    val liveData = MutableLiveData<CourseDetail?>()

    /** The full details object of the course, for observers that open it once loaded. */
    val courseDetails = MutableLiveData<CourseDetailsObject?>()

    /** The details of one course. */
    class CourseDetail(val courseData: Course?)
}
