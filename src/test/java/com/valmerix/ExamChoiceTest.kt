/*
 * Drives the exam picker end to end under Robolectric, against a backend started fresh for each
 * test and an account signed in with no joined courses. Each test launches the app, follows it to
 * JoinNewCourseActivity, taps shown texts, and then checks the bundleIds and categoryIds the
 * backend store keeps for the account. The confirm-screen tests read the scheduled alarm through
 * the AlarmManager shadow and replay its saved intent to reach AutoEnrollReceiver. The retry test
 * swaps in a new server and account partway through, so both are fields that tearDown reads at the
 * end.
 */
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
import org.robolectric.shadows.ShadowDialog

/** C1. Picking exams: the explore screen's categories and courses, the confirm screen and its auto-enroll alarm. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExamChoiceTest {
    /**
     * Reassigned partway through the retry test, so tearDown stops whichever server is current at
     * the end.
     */
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        // With joinedCourses = false the launcher leads to the picker, which openPicker's cast
        // depends on.
        account = Host.signIn(server, joinedCourses = false)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the shown text [text] on [screen] (its view or the nearest clickable parent), once it shows. */
    private fun tapText(screen: Activity, text: String) {
        // Waits first because categories and courses load asynchronously; the failure message
        // lists what was visible, so a mistyped label is easy to spot.
        Host.settle(8000) { text in Host.visibleTexts(screen) }
        assertTrue("no \"$text\" in ${Host.visibleTexts(screen)}", Host.tapText(screen.window.decorView, text))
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

    /** Picks IELTS (an exam without sub-categories or courses): the confirm screen opens. */
    private fun openConfirm(): JoinNewCourseActivity2 {
        val picker = openPicker()
        tapText(picker, "IELTS")
        return Host.follow(picker) as JoinNewCourseActivity2
    }

    @Test
    fun `C1 tapping a course again unselects it, and Proceed shows only while a course is selected`() {
        val picker = openPicker()
        tapText(picker, "Verbal Reasoning")
        tapText(picker, "Vocabulary Builder")
        val proceed = picker.findViewById<View>(R.id.tvProceed)
        assertEquals(View.VISIBLE, proceed.visibility)
        tapText(picker, "Vocabulary Builder")
        assertEquals(View.GONE, proceed.visibility)
    }

    @Test
    fun `C1 the confirm screen sets the 3-minute auto-enroll alarm, whose receiver joins the exam`() {
        val confirm = openConfirm()
        assertTrue("IELTS" in Host.visibleTexts(confirm))
        val alarm = shadowOf(Host.app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // 180,000 ms is three minutes; the 10 s window absorbs time spent between scheduling and
        // this check, so a trigger 178,500 ms ahead passes.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 170_000..180_000)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AutoEnrollReceiver::class.java.name, intent.component!!.className)
        // Broadcasting the saved intent runs the receiver now, without waiting three minutes for
        // the alarm.
        Host.app.sendBroadcast(intent)
        Host.settle(5000) { account.categoryIds.isNotEmpty() }
        assertEquals(listOf(6), account.categoryIds)
    }

    @Test
    fun `C1 proceeding joins the exam and goes home, and a server error is retried once, then offered again`() {
        var confirm = openConfirm()
        // With the server down every join request fails, which drives the screen's retry path.
        server.stop()
        Host.tap(confirm, "cvProceed")
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Two attempts means the first request plus the single automatic retry; after that the
        // dialog offers another try instead of retrying again.
        assertEquals(2, confirm.attemptCount)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)

        // The stopped server is replaced and the user signed in on the new one before the confirm
        // screen is reopened.
        server = Host.startBackend()
        account = Host.signIn(server, joinedCourses = false)
        confirm = openConfirm()
        Host.tap(confirm, "cvProceed")
        // home opens (an exam without courses then sends the Learn tab back to the picker)
        Host.settle(5000) { confirm.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertEquals(listOf(6), account.categoryIds)
        val alarms = shadowOf(Host.app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // After an explicit join, no scheduled alarm may still target AutoEnrollReceiver.
        assertTrue(alarms.none { shadowOf(it.operation).savedIntent.component?.className == AutoEnrollReceiver::class.java.name })
    }
}
