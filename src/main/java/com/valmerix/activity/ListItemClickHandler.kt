/*
 * Serves as one callback object for several interfaces, with kind choosing what target is cast to
 * when an item is clicked. create and then ignore kind and cast target straight to an
 * EventListener or a TaskCompletionSource. In onItemClick, kind 0 picks a chapter in
 * UnAttemptedTestActivity, kind 1 opens a recent course from LearnFragment, kind 2 opens a
 * recommended test and any other value opens a course from NewCompProfileActivity. The caller must
 * pass a target whose type matches both the kind and the interface being used, or the cast throws
 * ClassCastException.
 */
package com.valmerix.activity

import android.os.Bundle
import android.view.View
import com.valmerix.R
import com.valmerix.adapter.ItemAdapter
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.DateUtil
import com.valmerix.util.NavigationUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.common.Utils
import okhttp3.Call
import okhttp3.EventListener

class ListItemClickHandler(target: Any, kind: Int) :
    ItemClickCallback2,
    ItemAdapter.ItemClickListener,
    Continuation<Any, Any>,
    EventListener.Factory {
    val target: Any
    val kind: Int

    init {
        this.target = target
        this.kind = kind
    }

    /**
     * Returns the same target for every OkHttp call, so target must itself implement
     * EventListener.
     */
    public override fun create(call: Call): EventListener{
        return  target as EventListener
    }

    public override fun onItemClick(position: Int, clickedView: View){
        when (kind) {
            0 ->{
                val unAttemptedTestActivity = target as UnAttemptedTestActivity
                val fireBaseAnalytics = unAttemptedTestActivity.firebaseAnalytics
                if (fireBaseAnalytics != null) {
                    fireBaseAnalytics.logEvent(
                        "LearnScr_headerTestScr_chapters_list_clk",
                        null
                    )
                }
                // The dialog is dismissed and the position stored as given, with no range check.
                unAttemptedTestActivity.alertDialog.dismiss()
                unAttemptedTestActivity.selectedPosition = position
                try {
                    // getChildAt returns null when no child view exists at that position, so the
                    // access sits in a try and a failure only prints its stack trace.
                    unAttemptedTestActivity.binding.chapterList.getChildAt(position).y
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            1 ->{
                val learnFragmentNew = target as LearnFragment
                // Collects the clicked course id plus the next one if it exists, using "0" for
                // missing ids; with courses2 of size 3 and position 2, only one id is added
                // because 3 < 3 fails.
                val arrayList = ArrayList<String>()
                val courses2 = learnFragmentNew.courses2
                arrayList.add(courses2?.get(position)?.getCourseId() ?: "0")
                if (position + 1 < (learnFragmentNew.courses2?.size ?: 0)) {
                    arrayList.add(learnFragmentNew.courses2?.get(position + 1)?.getCourseId() ?: "0")
                }
                // Navigation runs only when position is inside courseMap's size; the course is
                // then looked up by the id at that same index in courseIds.
                if (position > -1 && position < learnFragmentNew.courseMap.size) {
                    val course = learnFragmentNew.courseMap.get(
                        learnFragmentNew.courseIds.get(position)
                    )
                    val bundle = Bundle()
                    bundle.putString("Clicked_Index", position.toString())
                    learnFragmentNew.analytics!!.logEvent(
                        "Learn_Screen_MyCourse_Click",
                        bundle
                    )
                    // Moves the course to the front: with courses2 [A, B, C] and C clicked,
                    // removal then insertion at 0 gives [C, A, B].
                    val courses22 = learnFragmentNew.courses2
                    courses22!!.remove(course)
                    learnFragmentNew.courses2!!.add(0, course!!)
                    val requireActivity = learnFragmentNew.requireActivity()
                    // The recent-course update receives the ids captured before the list was
                    // reordered.
                    DateUtil.updateRecentCourses(requireActivity, learnFragmentNew.userCacheManager!!, arrayList)
                    val requireActivity2 = learnFragmentNew.requireActivity()
                    val courseId = course.getCourseId()
                    val image = course.getImage()
                    val title = course.getTitle()
                    val isSubscribed = course.isSubscribed()
                    val view = learnFragmentNew.getView()
                    // The ivCourseImage and tvTitle views from the fragment's layout go to
                    // openCourseWithTransition; !! throws if the fragment has no view or either
                    // view is not found.
                    val findViewById = view?.findViewById<View>(R.id.ivCourseImage)!!
                    val view2 = learnFragmentNew.getView()
                    NavigationUtil.openCourseWithTransition(
                        requireActivity2,
                        courseId,
                        image,
                        title,
                        isSubscribed,
                        findViewById,
                        view2?.findViewById<View>(R.id.tvTitle)!!
                    )
                }

            }
            2 -> {
                val recommendedDocFragment: RecommendedDocFragment = target as RecommendedDocFragment
                recommendedDocFragment.firebaseAnalytics!!.logEvent("LearnScr_headerTestScr_recommended_click", null)
                // The test at position is asserted non-null before its id, title and course id are
                // used.
                val test = recommendedDocFragment.popularTests!!.get(position)
                NavigationUtil.openTest(test!!.getId(), recommendedDocFragment.requireActivity(), test.getTitle(), test.getCourseId())
            }

            else ->{
                val newCompProfileActivity: NewCompProfileActivity = target as NewCompProfileActivity
                FirebaseAnalytics.getInstance(newCompProfileActivity).logEvent("TeacherProfile_Courses", null)
                // The course id is converted to a string for openCourse.
                val container = newCompProfileActivity.courseList[position].getId()
                NavigationUtil.openCourse(newCompProfileActivity, container.toString())
            }

        }

    }

    /**
     * Passes target, cast to TaskCompletionSource, together with the finished task to Utils.a and
     * returns that result.
     */
    override fun then(task: Task<Any>): Any? {
        return Utils.a(target as TaskCompletionSource<Any>, task)
    }
}
