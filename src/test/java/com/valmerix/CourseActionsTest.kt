/*
 * Tests the actions on the course screen for a joined course: the payment entries, sharing, rating
 * after leaving, raising a demand, leaving, reminders and the certificate. Parts of the screen are
 * Compose, so shows and tapText query the semantics tree through an empty compose rule that
 * launches no activity of its own. Bottom sheets and dialogs are read through ShadowDialog, and
 * started activities through the application's shadow. Each test gets a fresh backend and
 * signed-in account, and assertions read back its course ids, its stored records and the course
 * rows. openCourse waits for a chapter title so the course has loaded before any tap.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SearchResultActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.service.MyNotificationPublisher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** E2-E8. The course screen's actions, from a joined course tapped on the Learn tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourseActionsTest {
    /**
     * An empty rule launches nothing; it finds the Compose content of activities the tests start
     * through Host.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * True when any node carries the text; unlike onNodeWithText it does not fail when there are
     * none or several.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Runs the node's click semantics action instead of injecting a touch.
     */
    private fun tapText(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** Opens the Learn tab from the launcher and taps its first course, waiting for its [chapter]. */
    private fun openCourse(chapter: String = "Sentence Equivalence") = Host.openFirstCourse { shows(chapter) }

    /**
     * The cast fails the test if the latest dialog is not a bottom sheet.
     */
    private fun sheet() = ShadowDialog.getLatestDialog() as BottomSheetDialog

    private fun <T : View> BottomSheetDialog.view(id: Int): T = findViewById<T>(id)!!

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next one started,
     * or null when none is left.
     */
    private fun started() = shadowOf(Host.app).nextStartedActivity

    /** Leaves the course from its menu's "Leave course", confirming the question. */
    private fun leaveCourse(course: CourseActivity) {
        tapText("View more")
        tapText("Leave course")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the backend has dropped the course from the account and the view model
        // reports not enrolled.
        Host.settle(3000) { account.bundleIds.isEmpty() && course.viewModel.isEnrolled.value == false }
        assertEquals(false, course.viewModel.isEnrolled.value)
    }

    @Test
    fun `E2 the unlock banner, the course's tag and the pricing row open the payment screen for it, which leaves it unpaid`() {
        val course = openCourse()
        // Each entry must start the payment screen for course "101"; started() consumes each
        // intent, so every pass checks its own.
        for (entry in listOf("Unlock all", "PARTNER COURSE", "Course pricing plans")) {
            tapText(entry)
            val next = started()
            assertEquals(entry, PaymentBaseActivity::class.java.name, next.component?.className)
            assertEquals("101", next.getStringExtra("courseId"))
        }
        // None of these entries marks the course as purchased.
        assertEquals(false, course.viewModel.isPurchased.value)
        assertTrue(shows("Course pricing plans"))
    }

    @Test
    fun `E3 the share row's sheet shares the course's name and link through WhatsApp, and cancel closes it`() {
        openCourse()
        tapText("View more")
        tapText("Share course with friends")
        sheet().view<View>(R.id.btnShareWhatsapp).performClick()
        var share: Intent? = null
        // The share waits for the backend to make the link, so the test polls for the started
        // intent.
        Host.settle(5000) { share = started(); share != null }
        assertEquals(Intent.ACTION_SEND, share!!.action)
        assertEquals("com.whatsapp", share!!.`package`)
        // the link the server made for this course
        assertEquals("Vocabulary Builder\nvalmerix://course/101", share!!.getStringExtra(Intent.EXTRA_TEXT))
        tapText("Share course with friends")
        val again = sheet()
        again.view<View>(R.id.btnShareCancel).performClick()
        assertFalse(again.isShowing)
    }

    @Test
    fun `E4 rating the course after leaving it stores the rating with the feedback and updates the course's rating`() {
        // Leaving the course opens the rating sheet.
        leaveCourse(openCourse())
        val rating = sheet()
        // Choosing a rating reveals the feedback field.
        rating.view<RadioButton>(R.id.rbAverage).performClick()
        assertEquals(View.VISIBLE, rating.view<View>(R.id.feedbackLayout).visibility)
        rating.view<EditText>(R.id.edtFeedback).setText("More practice questions please")
        rating.view<View>(R.id.submitButton).performClick()
        // the leave also reloads the Learn tab's courses: the rating may be answered after those
        Host.settle(10000) { server.store().records("updateCourseRating").isNotEmpty() }
        assertEquals("More practice questions please", server.store().records("updateCourseRating").single()["message"])
        // The Average choice is stored as a rating of 3 on the course's row.
        assertEquals(3f, server.store().find("courses", "couId", 101)["rating"].asFloat)
    }

    @Test
    fun `E4 the rating sheet shows the rating's question and choices, none of the plans screen's buttons`() {
        leaveCourse(openCourse())
        val texts = ArrayList<String>()
        // Collects the text of every shown TextView in depth-first order; a hidden branch is
        // skipped whole, since its children are not shown either.
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(sheet().window!!.decorView)
        // An exact list, so any extra shown text, such as a button from the plans screen, fails
        // the test.
        assertEquals(listOf("How much would you rate this course?", "Excellent", "Average", "Poor"), texts)
    }

    @Test
    fun `E5 a demand for videos on a topic goes on to the ask screen with its type, topic and course`() {
        openCourse()
        tapText("Raise a demand")
        val demand = sheet()
        // Choosing the video type sets the topic question.
        demand.view<RadioButton>(R.id.rbVideo).performClick()
        assertEquals("You need Videos for which topic?", demand.view<android.widget.TextView>(R.id.tvDemandQuestion).text)
        demand.view<EditText>(R.id.etDemandTopic).setText("Word roots")
        demand.view<View>(R.id.btnSubmitDemand).performClick()
        val ask = started()
        assertEquals(SearchResultActivity::class.java.name, ask.component?.className)
        assertEquals("Word roots", ask.getStringExtra("query"))
        // The ask screen receives the demand type and the ask case as integer extras; the test
        // fixes their values.
        assertEquals(2, ask.getIntExtra("DemandType", 0))
        assertEquals(3, ask.getIntExtra("caseAskQ", 0))
        assertEquals("101", ask.getStringExtra("courseId"))
    }

    @Test
    fun `E6 leaving the course takes it off the account's courses and the Learn tab, and the screen offers it no more, also opened again`() {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        // Waits for the Learn tab's course list to show at least one row.
        Host.settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        val course = Host.follow(home) as CourseActivity
        Host.settle(10000) { shows("Sentence Equivalence") }
        leaveCourse(course)
        assertTrue(account.bundleIds.isEmpty())
        // Once the course is left, the leave option is gone from the screen.
        assertFalse(shows("Leave course"))
        // Finishing returns to home, which must refresh its list of joined courses.
        course.finish()
        // back on the Learn tab: my courses, which held only this one, show no more
        Host.settle(5000) { !home.findViewById<View>(R.id.llEnrolledCourses).isShown }
        assertFalse(home.findViewById<View>(R.id.llEnrolledCourses).isShown)
        // A fresh course screen for the same id must also report the user as not enrolled.
        val again = Host.start(Intent(Host.app, CourseActivity::class.java).putExtra("courseId", "101")) as CourseActivity
        Host.settle(5000) { again.viewModel.isEnrolled.value != null }
        assertEquals(false, again.viewModel.isEnrolled.value)
    }

    @Test
    fun `E7 the course reminder sets a daily alarm for the chosen weekdays, and can be removed`() {
        val course = openCourse()
        tapText("View more")
        tapText("Course reminder")
        var reminder = sheet()
        reminder.view<CheckBox>(R.id.cbMonday).performClick()
        // The saved days follow Calendar.DAY_OF_WEEK numbering, in which Monday is 2, so these
        // boxes give days 2 and 4.
        reminder.view<CheckBox>(R.id.checkBoxDay4).performClick()
        reminder.view<View>(R.id.btnSetReminder).performClick()
        val alarms = shadowOf(course.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Exactly one scheduled alarm targets the notification publisher.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == MyNotificationPublisher::class.java.name }
        // The alarm repeats daily; the publisher itself checks whether the day is one of the saved
        // days.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(listOf(2, 4), shadowOf(alarm.operation).savedIntent.getIntArrayExtra("days")!!.sorted())
        // The preference stores the ids of courses with reminders as a bracketed list.
        assertEquals("[101]", course.viewModel.defaultPreferences.getString("course_scheduled_id", null))

        tapText("Course reminder")
        reminder = sheet()
        reminder.view<View>(R.id.btnRemoveReminder).performClick()
        // Removing the reminder empties that list and cancels the alarm.
        assertEquals("[]", course.viewModel.defaultPreferences.getString("course_scheduled_id", null))
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.component?.className == MyNotificationPublisher::class.java.name })
    }

    @Test
    fun `E8 a completed course's certificate row opens its certificate link`() {
        // Switching the account's first course to 103 and seeding a view and a test attempt are
        // the records this test needs for that course to count as complete.
        account.bundleIds[0] = 103
        account.recentlyViewed.add(JsonObject().apply { addProperty("conId", 303) })
        account.testAttempts["503"] = JsonObject().apply { addProperty("score", 2) }
        openCourse("Main Idea Questions")
        tapText("Get certificate")
        Host.settle(3000) { shadowOf(Host.app).peekNextStartedActivity() != null }
        val link = started()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link names the course id and the user's id.
        assertTrue(link.dataString!!.endsWith("/certificates/103-${account.userId}.pdf"))
    }

    @Test
    fun `E4 E8 rules - no rating without a star or blank feedback, no certificate before completion`() {
        val course = openCourse()
        tapText("Get certificate")
        Host.settle(3000) { ShadowToast.getTextOfLatestToast() == "Complete the course to get its certificate" }
        assertEquals("Complete the course to get its certificate", ShadowToast.getTextOfLatestToast())
        // The refusal starts no activity.
        assertNull(started())
        assertEquals(false, course.viewModel.isCertificateReady.value)

        leaveCourse(course)
        val rating = sheet()
        // the feedback and its submit come only with a star
        assertEquals(View.GONE, rating.view<View>(R.id.feedbackLayout).visibility)
        rating.view<RadioButton>(R.id.rbPoor).performClick()
        rating.view<EditText>(R.id.edtFeedback).setText("   ")
        // Feedback made only of spaces is refused even after a rating is chosen.
        rating.view<View>(R.id.submitButton).performClick()
        Host.settle(1000)
        assertEquals("Please share your feedback", ShadowToast.getTextOfLatestToast())
        // No rating reaches the backend.
        assertTrue(server.store().records("updateCourseRating").isEmpty())
    }

    @Test
    fun `E5 E7 rules - a demand needs a type, a reminder needs a day, and a reminder posts only on its days`() {
        val course = openCourse()
        tapText("Raise a demand")
        val demand = sheet()
        // Submitting with no type chosen is refused with a toast.
        demand.view<View>(R.id.btnSubmitDemand).performClick()
        assertEquals("Please select a type", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        demand.dismiss()

        tapText("View more")
        tapText("Course reminder")
        // Setting a reminder with no day checked is refused.
        sheet().view<View>(R.id.btnSetReminder).performClick()
        assertEquals("Pick at least one day", ShadowToast.getTextOfLatestToast())
        // The preference is never written by the refused attempt.
        assertEquals(null, course.viewModel.defaultPreferences.getString("course_scheduled_id", null))

        // Calendar numbers the days 1 for Sunday through 7 for Saturday.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val notifications = shadowOf(course.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // today % 7 + 1 is the next day, wrapping Saturday (7) to Sunday (1); for a Tuesday (3) it
        // gives 4. The publisher is asked for tomorrow first, then for today.
        for (day in listOf(today % 7 + 1, today)) {
            MyNotificationPublisher().onReceive(course, Intent().putExtra("title", "Vocabulary Builder").putExtra("text", "Time to study")
                .putExtra("days", intArrayOf(day)).putExtra("intent", Intent(course, CourseActivity::class.java)))
        }
        // Only the call whose days include today posts, giving exactly one notification.
        assertEquals(1, notifications.allNotifications.size)
    }
}
