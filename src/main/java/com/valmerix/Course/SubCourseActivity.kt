package com.valmerix.Course

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.BaseActivity
import com.valmerix.util.UserCacheManager

/**
 * A sub-course (a course's chapter set) with its tests and practice (extras courseId,
 * baseCourseId, isInfinity). Later issues fill it in.
 */
class SubCourseActivity : BaseActivity() {
    lateinit var viewModel: CourseViewModel
    var userCacheManager: UserCacheManager? = null
    val activity: Activity get() = this
    var bundleId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CourseViewModel::class.java]
        viewModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        viewModel.courseId = intent.getStringExtra("courseId") ?: "0"
        viewModel.mainCourseId = intent.getStringExtra("baseCourseId")
        viewModel.isInfinity.value = intent.getBooleanExtra("isInfinity", false)
        userCacheManager = UserCacheManager(this)
    }

    /** Logs a sub-course event (kind 0: a practice attempt) under [name]. */
    fun onMessage(kind: Int, name: String) {
        viewModel.firebaseAnalytics.logEvent("SubCourseScr_$name", null)
    }

    /** Opens the unlimited practice dialog; [subscribed] says the user may use it. */
    fun showDynamicDialog(subscribed: Boolean) {
    }

    /** Opens the practice set at [position] (1 to 3). */
    fun openItemAt(position: Int) {
    }
}
