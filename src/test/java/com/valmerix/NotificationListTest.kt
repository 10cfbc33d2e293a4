/*
 * Drives the signed-in app from the launcher to home, fires the alarm that publishes a planned
 * offline notification, opens that notification and checks what the bell's list then shows. Each
 * test gets a fresh backend in setUp and stops it in tearDown. openList is the one path into the
 * list screen, and it taps home's bell, so it only works after setUp has reached home.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.OfflineNotificationReceiverActivity
import com.valmerix.backend.BackendServer
import com.valmerix.service.OfflineNotificationPublisher
import com.valmerix.util.UserCacheManager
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

/** L2. The offline notifications: the planned one published, opened, kept in the bell's notification list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationListTest {
    private lateinit var server: BackendServer
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
        home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
    }

    @After
    fun tearDown() = server.stop()

    private fun openList(): NotificationActivity {
        // Clearing first makes nextStartedActivity return the activity that this tap starts, not
        // one recorded earlier while home was starting up.
        shadowOf(home.application).clearNextStartedActivities()
        Host.tap(home, "ivNotifications")
        val list = Host.start(shadowOf(home.application).nextStartedActivity) as NotificationActivity
        // The list is returned only once its adapter is set, so callers can read its rows.
        Host.settle(3000) { list.binding.rvNotifications.adapter != null }
        return list
    }

    @Test
    fun `L2 an offline notification published and opened is listed, and marking it read updates the list`() {
        // the Learn tab planned the server's first offline notification; its alarm publishes it
        Host.settle(5000) { shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == OfflineNotificationPublisher::class.java.name } }
        // The alarms are read again after the wait; first throws if no alarm targets the
        // publisher, and that fails the test.
        val alarms = shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        val alarm = alarms.first { shadowOf(it.operation).savedIntent.component?.className == OfflineNotificationPublisher::class.java.name }
        // Sending the alarm's PendingIntent does what the alarm would do when due, so no clock has
        // to be moved forward.
        alarm.operation!!.send()
        Host.settle(500)
        val posted = shadowOf(home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .first { it.extras.getString("android.title") == "Time to study" }
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(OfflineNotificationReceiverActivity::class.java.name, tap.component!!.className)
        val opened = Host.start(tap)
        // The wait after this shows that opening the notification reached the server: the server's
        // notification list for the cached token comes to hold the title.
        assertTrue(opened.isFinishing)
        Host.settle(5000) { "Time to study" in server.endpoint("getNotifications").handle(mapOf("token" to UserCacheManager(Host.app).token)).toString() }

        var list = openList()
        Host.settle(3000) { Host.visibleTexts(list).any { it.contains("Time to study") } }
        val texts = Host.visibleTexts(list)
        // A row matches only if one text holds both the title and the body.
        assertTrue(texts.toString(), texts.any { it.contains("Time to study") && it.contains("Keep your streak") })
        assertEquals(View.VISIBLE, list.binding.tvMarkAllRead.visibility)

        list.binding.tvMarkAllRead.performClick()
        // Marking all is taken as done once the button is GONE; the pref flag checked below is
        // expected to be set by then as well.
        Host.settle(3000) { list.binding.tvMarkAllRead.visibility == View.GONE }
        assertEquals(View.GONE, list.binding.tvMarkAllRead.visibility)
        assertTrue(list.prefs.getBoolean("read_all_notifications", false))
        // read on the server: the list opened again still holds it, with nothing left to mark
        list = openList()
        assertTrue(Host.visibleTexts(list).any { it.contains("Time to study") })
        assertEquals(View.GONE, list.binding.tvMarkAllRead.visibility)
    }

    @Test
    fun `L2 an account without notifications sees the empty list and no mark-all`() {
        val list = openList()
        // The account signed in by setUp has no notifications, so the list should show its empty
        // text.
        Host.settle(2000) { list.binding.tvEmpty.visibility == View.VISIBLE }
        assertTrue(Host.visibleTexts(list).contains("No notifications yet"))
        // isShown is also false when a parent view is hidden, so this holds whether the button
        // itself or its container is hidden.
        assertFalse(list.binding.tvMarkAllRead.isShown)
    }
}
