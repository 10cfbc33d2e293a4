package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.BaseActivity
import com.valmerix.util.ShareUtil

/** A course's screen (extras courseId, catId, catName, bundleId). Later issues fill it in. */
class CourseActivity : BaseActivity() {
    lateinit var viewModel: CourseViewModel
    val activity: Activity get() = this
    val mActivity: Activity get() = this
    /** The course's info dialog, while it is built. */
    var infoDialog: Dialog? = null
    var bundleId: Int = 0
    /** The course's share link once it is known. */
    var shareUrl: String? = null
    /** Ids of the courses with a study reminder set (default prefs "course_scheduled_id"). */
    var scheduledCourses: ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CourseViewModel::class.java]
        viewModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        viewModel.courseId = intent.getStringExtra("courseId") ?: "0"
        viewModel.catId = intent.getStringExtra("catId")
        viewModel.catName = intent.getStringExtra("catName")
        bundleId = intent.getIntExtra("bundleId", 0)
    }

    /** Logs which share option was chosen (1 = any app, 3 = WhatsApp). */
    fun logShareClick(kind: Int) {
        viewModel.firebaseAnalytics.logEvent("CourseScr_share_click", Bundle().apply { putInt("kind", kind) })
    }

    /** Shares the course before its link is known: 0 through any app, 1 through WhatsApp. */
    fun shareCourse(mode: Int, requestCode: Int, withScreenshot: Boolean) {
        ShareUtil.share(if (mode == 1) 0 else 1, this, viewModel.firebaseAnalytics, "")
    }

    /** Shares the course's link: 0 through any app, 1 through WhatsApp. */
    fun takeAndShareScreenshot(mode: Int, url: String?) {
        ShareUtil.share(if (mode == 1) 0 else 1, this, viewModel.firebaseAnalytics, url ?: "")
    }
}
