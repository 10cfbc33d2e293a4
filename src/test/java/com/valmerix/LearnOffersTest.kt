/*
 * Exercises the Learn tab's scheduled alarms, its coupon button, its streak sheet and its renew
 * countdown. Alarms are found through ShadowAlarmManager by the receiver class their PendingIntent
 * targets and, optionally, by its title extra. Firing an alarm means sending its PendingIntent and
 * then reading the posted notification from the notification manager's shadow. The countdown test
 * advances main-looper time by hand instead of waiting.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.StreakDetailsBottomSheet
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.service.OfflineNotificationPublisher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/** D3-D5: the Learn tab's reminders and offers, coupon and buy, and the streak sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnOffersTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // the user lets the app set exact alarms
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter, so the alarm manager's shadow is looked up again on each use.
     */
    private val alarms get() = shadowOf(Host.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Returns the first scheduled alarm whose saved Intent names the receiver class and, when a
     * title is given, carries that title extra; a null title matches any alarm, and no match gives
     * null, which the settle conditions test for.
     */
    private fun alarmFor(receiver: Class<*>, title: String? = null) = alarms.scheduledAlarms.firstOrNull {
        val intent = shadowOf(it.operation).savedIntent
        intent.component?.className == receiver.name && (title == null || intent.getStringExtra("title") == title)
    }

    /** Home from the launcher for a signed-in user who also chose Quantitative Reasoning (catalogue to recommend). */
    private fun learnTab(): Pair<FragmentActivity, LearnFragment> {
        // The extra category must be added to the returned account before the launch so that the
        // server already lists the exam when the tab loads.
        Host.signIn(server).categoryIds.add(3)
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        // first() throws if no LearnFragment is attached to the home activity.
        return home to home.supportFragmentManager.fragments.filterIsInstance<LearnFragment>().first()
    }

    @Test
    fun `D3 the course-of-the-week alarm set from the Learn tab fires and posts its notification`() {
        learnTab()
        Host.settle(6000) { alarmFor(MyNotificationPublisher::class.java, "Course of the Week is here!") != null }

        // send() delivers the broadcast the alarm would have delivered; the settle after it lets
        // the receiver post.
        alarmFor(MyNotificationPublisher::class.java, "Course of the Week is here!")!!.operation!!.send()
        Host.settle(500)

        val posted = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "Course of the Week is here!" }
        assertEquals("Arithmetic and Algebra", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(CourseActivity::class.java.name, open.component!!.className)
        // The course id travels as the String extra "102", not as a number.
        assertEquals("102", open.getStringExtra("courseId"))
    }

    @Test
    fun `D3 the document-of-the-week notification opens the document`() {
        // a user who chose Verbal Reasoning, whose free document the Learn tab recommends first
        Host.signIn(server).categoryIds.add(2)
        Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(6000) { alarmFor(MyNotificationPublisher::class.java, "Document of the week is here!") != null }

        alarmFor(MyNotificationPublisher::class.java, "Document of the week is here!")!!.operation!!.send()
        val notifications = shadowOf(Host.app.getSystemService(NotificationManager::class.java))
        fun posted() = notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Document of the week is here!" }
        Host.settle(3000) { posted() != null }
        // The notification's content Intent is started directly instead of being sent as a
        // PendingIntent.
        val doc = Host.start(shadowOf(posted()!!.contentIntent).savedIntent) as DocViewerActivity
        // lastLoadDataWithBaseURL is null until the WebView loads, hence the safe calls and the
        // comparison with true.
        Host.settle(6000) { shadowOf(doc.binding.pdfWebView).lastLoadDataWithBaseURL?.data?.contains("Latin roots") == true }
        assertTrue(shadowOf(doc.binding.pdfWebView).lastLoadDataWithBaseURL.data.contains("Latin roots"))
    }

    @Test
    fun `D4 applying the code on the Learn tab opens the payment screen with it, and the user stays unpaid`() {
        val (home, _) = learnTab()
        Host.settle(2000)
        // Drains every start recorded so far, so the search below sees only what the code button
        // starts.
        while (shadowOf(Host.app).nextStartedActivity != null) Unit

        Host.tap(home, "btnApplyCode")

        // The sequence ends at the first null; first() throws NoSuchElementException if no payment
        // screen was started.
        val payment = generateSequence { shadowOf(Host.app).nextStartedActivity }
            .first { it.component?.className == SubscriptionPaymentActivity_Depricated::class.java.name }
        assertEquals("VALMERIX200", payment.getStringExtra("inviteCode"))
        assertTrue(payment.getBooleanExtra("apply_emoney", false))
        // The server's profile for the account must still say unsubscribed after the code is
        // applied.
        assertFalse(server.store().profile(server.store().accountByEmail("asha@example.com"), false)["subscribed"] as Boolean)
    }

    @Test
    fun `D5 the streak card opens the streak sheet with the study days`() {
        val account = Host.signIn(server)
        // The keys are ISO dates from LocalDate.toString(); yesterday and today make a 2-day
        // streak, and 1200 s plus 600 s is 1800 s, shown as 30 min.
        account.studyDays[LocalDate.now().minusDays(1).toString()] = 1200L
        account.studyDays[LocalDate.now().toString()] = 600L
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        val learn = home.supportFragmentManager.fragments.filterIsInstance<LearnFragment>().first()

        Host.tap(home, "tvStreakDetails")
        // Waits until the sheet is attached to the Learn fragment's child manager and has both its
        // streak count and its learning time.
        Host.settle(4000) {
            learn.childFragmentManager.fragments.filterIsInstance<StreakDetailsBottomSheet>().firstOrNull()
                ?.let { it.streakDays == 2 && it.binding.tvLearningTimeValue.text.isNotEmpty() } == true
        }

        val sheet = learn.childFragmentManager.fragments.filterIsInstance<StreakDetailsBottomSheet>().single()
        assertEquals("2 Days", sheet.binding.streakDaysText.text.toString())
        assertEquals("30 min", sheet.binding.tvLearningTimeValue.text.toString())
    }

    @Test
    fun `D3 the planned offline reminder is set for its next time of day, and the renew countdown ends on the expired card`() {
        val (_, learn) = learnTab()
        Host.settle(6000) { alarmFor(OfflineNotificationPublisher::class.java) != null }
        // 19:00 today if that is still ahead, otherwise 19:00 tomorrow: at 20:15 the expected
        // trigger is the next day's 19:00, turned into epoch milliseconds in the system zone to
        // match triggerAtTime.
        val seven = LocalDate.now().atTime(19, 0).let { if (it.isAfter(LocalDateTime.now())) it else it.plusDays(1) }
        assertEquals(seven.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            alarmFor(OfflineNotificationPublisher::class.java)!!.triggerAtTime)

        // A 1500 ms countdown: after 500 ms it is still running, and after 2000 ms more (2500 ms
        // in all) it has ended, so the renew card replaces it.
        learn.startRenewCountdown(1500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, learn.binding.renew.cvCountdown.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.VISIBLE, learn.binding.renew.cvRenew.visibility)
        assertEquals(View.GONE, learn.binding.renew.cvCountdown.visibility)
    }
}
