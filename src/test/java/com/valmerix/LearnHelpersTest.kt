/*
 * Checks the exam picker's progress messages while a course enrolment is slow. The account is
 * signed in without joined courses, so the launcher leads to JoinNewCourseActivity. The backend's
 * enrolMultipleCourses handler is wrapped to wait 4 s. The test then taps two exams by their shown
 * text, proceeds, and records each change of text in the progress dialog's shared message view.
 */
package com.valmerix

import android.view.View
import android.widget.TextView
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.customViews.ProgressDialogHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Learn-tab and exam-picker helpers that the screens reach. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnHelpersTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Without joined courses, following the launcher ends on the picker, as the cast below
        // requires.
        Host.signIn(server, joinedCourses = false)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the shown text [text] on [screen] (its view or the nearest clickable parent), once it shows. */
    private fun tapText(screen: JoinNewCourseActivity, text: String) {
        // Waits for the text before searching; the local find walks depth-first and returns the
        // first shown TextView whose text equals the given one exactly.
        Host.settle(8000) { text in Host.visibleTexts(screen) }
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: View = find(screen.window.decorView) ?: throw AssertionError("no \"$text\" in ${Host.visibleTexts(screen)}")
        // Climbs parents until one has a click listener; if none does, the climb reaches a parent
        // that is not a View and the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun `C1 a slow enroll says Setting up your courses, then Creating Your Profile, then Setting up your courses again`() {
        // the enroll answers after 4 s: the picker's progress messages take turns meanwhile (DelayedFragmentTask)
        val enroll = server.endpoint("enrollMultipleCourses")
        // The original handler is kept and called after a 4000 ms sleep, so the enrolment stays
        // pending long enough for the messages to change.
        server.on("enrollMultipleCourses") { params -> Thread.sleep(4000); enroll.handle(params) }
        val picker = Host.follow(Host.start(Host.launcherIntent())) as JoinNewCourseActivity
        tapText(picker, "Verbal Reasoning")
        tapText(picker, "Vocabulary Builder")
        Host.tap(picker, "tvProceed")
        val said = ArrayList<String>()
        Host.settle(6000) {
            // A text is added only when it differs from the last one recorded, so a message that
            // stays on screen over many polls counts once, while the same text counts again once
            // another message has come between.
            ProgressDialogHelper.messageView?.text?.toString()?.takeIf { said.lastOrNull() != it }?.let { said.add(it) }
            // Waiting ends once three texts are recorded.
            said.size == 3
        }
        assertEquals(listOf("Setting up your courses...", "Creating Your Profile", "Setting up your courses..."), said)
    }
}
