package com.valmerix

import android.app.Activity
import android.app.AlarmManager
import android.view.View
import android.widget.TextView
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.service.AutoEnrollReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** C1. Picking exams: the explore screen's categories and courses, the confirm screen and its auto-enroll alarm. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExamChoiceTest {
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server, joinedCourses = false)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the shown text [text] on [screen] (its view or the nearest clickable parent), once it shows. */
    private fun tapText(screen: Activity, text: String) {
        Host.settle(8000) { text in Host.visibleTexts(screen) }
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: View = find(screen.window.decorView) ?: throw AssertionError("no \"$text\" in ${Host.visibleTexts(screen)}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun openPicker() = Host.follow(Host.start(Host.launcherIntent())) as JoinNewCourseActivity

    @Test
    fun `C1 a user without exams picks a category and a course and reaches home enrolled`() {
        val picker = openPicker()
        tapText(picker, "Verbal Reasoning")
        tapText(picker, "Vocabulary Builder")
        Host.tap(picker, "tvProceed")
        val home = Host.follow(picker)
        assertTrue(home is HomeActivity)
        assertEquals(listOf(101), account.bundleIds)
        assertEquals(listOf(2), account.categoryIds)
    }
}
