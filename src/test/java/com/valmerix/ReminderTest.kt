/*
 * Checks local reminders end to end. A screen visit or a direct receiver call schedules or posts a
 * reminder; the test fires the scheduled PendingIntent itself, then sends the notification's
 * content intent to see which screen opens. alarmFor finds the single scheduled alarm aimed at a
 * receiver class. fire clears notifications, sends that alarm's operation and returns the one
 * notification posted. opened drains earlier recorded starts before the tap, so only the tap's
 * start is returned. Tests seed preferences beforehand to choose which message the study nudge
 * builds.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SplashActivity
import com.valmerix.activity.StudyActivity
import com.valmerix.backend.BackendServer
import com.valmerix.callback.AlarmReciever
import com.valmerix.service.EditProfileReminder
import com.valmerix.service.LoginReminder
import com.valmerix.service.VisitAgainReceiver
import com.valmerix.ui.activities.EditProfileActivityKot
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
import java.util.Calendar

/** L2: the local reminders, each set by its trigger, fired through the alarm manager, opening its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReminderTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * prefs, alarms and notifications are getters, so each read reflects the current state, not a
     * snapshot.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)
    private val alarms get() = shadowOf(Host.app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * single() fails if no alarm or several alarms target the receiver, so each receiver must have
     * exactly one pending alarm.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    private fun fire(receiver: Class<*>): Notification {
        // Cleared first, so the notifications.single() below counts only what this firing posted.
        Host.app.getSystemService(NotificationManager::class.java).cancelAll()
        alarmFor(receiver).operation!!.send()
        Host.settle(300)
        return notifications.single()
    }

    /** The screen a tap on [notification] starts. */
    private fun opened(notification: Notification): Intent {
        // nextStartedActivity removes each start as it returns it; draining to null leaves only
        // the start caused by the tap.
        while (shadowOf(Host.app).nextStartedActivity != null) continue
        notification.contentIntent.send()
        return shadowOf(Host.app).nextStartedActivity
    }

    private fun text(n: Notification, key: String) = n.extras.getCharSequence(key).toString()

    /**
     * The cast fails if following the launcher lands anywhere but home, so callers sign in first.
     */
    private fun home() = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity

    @Test
    fun `L2 the login reminder set at the start fires, opens the app and sets the next one`() {
        // Starting from the launcher, without signing in, is enough to schedule the login
        // reminder.
        Host.follow(Host.start(Host.launcherIntent()))
        val notification = fire(LoginReminder::class.java)
        assertEquals(SplashActivity::class.java.name, opened(notification).component!!.className)

        // The schedule is a JSON array plus an index; after entry 0 fires, the index is 1 and the
        // new alarm must carry entry 1's time and title.
        val saved = Host.app.getSharedPreferences("login_alarm_prefs", Context.MODE_PRIVATE)
        val second = Gson().fromJson(saved.getString("login_alarm_notifications", "[]"), JsonArray::class.java)[1].asJsonObject
        assertEquals(1, saved.getInt("login_alarm_index", 0))
        val next = alarmFor(LoginReminder::class.java)
        assertEquals(second["time"].asLong, next.triggerAtTime)
        assertEquals(second["title"].asString, shadowOf(next.operation).savedIntent.getStringExtra("title"))
    }

    @Test
    fun `L2 home sets the study nudge for tomorrow morning, which posts the day's progress and opens the study screen`() {
        Host.signIn(server)
        // a goal day behind (case 1), 15 minutes studied today over 2 docs, 1 video and 2 tests
        prefs.edit().putInt("study_progress_Case_id", 1).putLong("study_duration", 900)
            .putStringSet("viewed_doc_list", setOf("11", "12")).putStringSet("viewed_video_list", setOf("21"))
            .putStringSet("viewed_test_list", setOf("31", "32")).apply()
        home()
        // The trigger time is turned into a local Calendar to check it falls at hour 9 and lies in
        // the future.
        val at = Calendar.getInstance().apply { timeInMillis = alarmFor(AlarmReciever::class.java).triggerAtTime }
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY))
        assertTrue(at.timeInMillis > System.currentTimeMillis())
        assertTrue(prefs.getBoolean("study_progress_alarm_set", false))

        val nudge = fire(AlarmReciever::class.java)
        assertEquals("Learning goal achieved for yesterday! ", text(nudge, Notification.EXTRA_TITLE))
        // The counts come from the seeded sets: 2 viewed docs, 1 video and 2 tests.
        assertTrue(text(nudge, Notification.EXTRA_TEXT), "2 docs & 1 videos plus attempting 2 tests." in text(nudge, Notification.EXTRA_TEXT))
        val study = opened(nudge)
        assertEquals(StudyActivity::class.java.name, study.component!!.className)
        assertEquals("9428", study.getStringExtra("offlineNotificationTypeID"))
        // the day starts over, and the next visit sets tomorrow's nudge again
        assertEquals(0, prefs.getStringSet("viewed_doc_list", null)!!.size)
        assertEquals(0L, prefs.getLong("study_duration", -1))
        assertFalse(prefs.getBoolean("study_progress_alarm_set", true))
    }

    @Test
    fun `L2 the study nudge after missed days says never miss twice, then busy yesterday, then stays silent`() {
        // Having hit a streak with no progress case stored: the first call must store case 3, the
        // second case 4, and the third must post nothing.
        prefs.edit().putBoolean("study_progress_have_hit_one_streak", true).putString("catName", "Bank PO").apply()
        val nudge = AlarmReciever()
        // The receiver is called directly with an empty Intent; no alarm is involved.
        nudge.onReceive(Host.app, Intent())
        assertEquals(Host.app.getString(R.string.never_miss_a_goal), text(notifications.single(), Notification.EXTRA_TITLE))
        assertEquals(3, prefs.getInt("study_progress_Case_id", 0))

        nudge.onReceive(Host.app, Intent())
        val busy = notifications.single()
        assertTrue(text(busy, Notification.EXTRA_TEXT), "study for Bank PO exam" in text(busy, Notification.EXTRA_TEXT))
        assertEquals(4, prefs.getInt("study_progress_Case_id", 0))

        // Cleared so the emptiness check sees only what the third call posts.
        Host.app.getSystemService(NotificationManager::class.java).cancelAll()
        nudge.onReceive(Host.app, Intent())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun `L2 the study nudge stays silent for a user who never reached the goal`() {
        // Fresh preferences without the streak flag, so nothing is posted.
        AlarmReciever().onReceive(Host.app, Intent())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun `L2 home's visit-again offer opens the plans of the chosen exam, and the profile reminder opens edit profile`() {
        Host.signIn(server)
        home()
        val visit = alarmFor(VisitAgainReceiver::class.java)
        // The visit-again alarm must lie more than two days ahead.
        assertTrue(visit.triggerAtTime - System.currentTimeMillis() > 2 * AlarmManager.INTERVAL_DAY)
        val offer = fire(VisitAgainReceiver::class.java)
        // Whatever exam name is stored must appear in the title; "0" is only the read default.
        val catName = prefs.getString("catName", "0")
        assertEquals("Get all you need for $catName", text(offer, Notification.EXTRA_TITLE))
        val plans = opened(offer)
        assertEquals(PaymentBaseActivity::class.java.name, plans.component!!.className)
        assertEquals("Visit Again Notification", plans.getStringExtra("source"))

        // The same home visit also scheduled the profile reminder; fire clears the offer
        // notification before sending it.
        val profile = fire(EditProfileReminder::class.java)
        assertEquals(Host.app.getString(R.string.complete_your_profile), text(profile, Notification.EXTRA_TITLE))
        val edit = opened(profile)
        assertEquals(EditProfileActivityKot::class.java.name, edit.component!!.className)
        // The edit screen is asked to open with focus set.
        assertTrue(edit.getBooleanExtra("focus", false))
    }
}
