/*
 * Robolectric tests of the launcher's start path: where a new user, a signed-in user or a user
 * without an exam lands, how a VIEW link is handed on, and the update check's preference flags.
 * Each test starts its own BackendServer, signs in through Host.signIn when needed, then launches
 * the launcher intent and follows the activities it starts. The tests read their results from the
 * default SharedPreferences, the shadowed AlarmManager and the recorded intents. Host.settle polls
 * until asynchronous server replies have landed before each assertion.
 */
package com.valmerix

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.service.LoginReminder
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.SliderActivity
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

/** A. Start: the launcher's path for a new user, and the update check. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter, so each use fetches the default preferences of Host.app afresh.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)

    @Test
    fun `A1 a new user reaches the slider, with the opening link kept and the login reminders set, and opens sign-in`() {
        val link = "https://valmerix.example/course/7"
        // The link rides on the launcher intent's data, as when the app is opened from a link.
        val screen = Host.follow(Host.start(Host.launcherIntent().setData(Uri.parse(link))))

        assertTrue(screen is SliderActivity)
        // The link is kept under clicked_link even though a new user only reaches the slider.
        assertEquals(link, prefs.getString("clicked_link", ""))
        // Only the next scheduled alarm is checked: its PendingIntent's saved intent must target
        // LoginReminder and fire after now.
        val alarm = shadowOf(Host.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        val reminder = shadowOf(alarm.operation).savedIntent
        assertEquals(LoginReminder::class.java.name, reminder.component!!.className)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        Host.tap(screen, "btnSignIn")
        assertTrue(Host.follow(screen) is LoginActivity)
    }

    @Test
    fun `A1 a cached token logs in again on the stand-in, opens home and caches the server's profile`() {
        val account = Host.signIn(server)
        // Changing the server's account after signIn cached it lets the test tell the server's
        // profile from the cached one; lastSync is raised by 1000 along with it.
        account.fullName = "Asha Rao Menon"
        account.lastSync += 1000
        assertTrue(Host.follow(Host.start(Host.launcherIntent())) is HomeActivity)
        // The profile refresh arrives asynchronously, so the test polls until the new name is
        // cached or settle's 5000 limit passes.
        Host.settle(5000) { UserCacheManager(Host.app).getUserData().fullName == "Asha Rao Menon" }
        assertEquals("Asha Rao Menon", UserCacheManager(Host.app).getUserData().fullName)
    }

    @Test
    fun `A1 a signed-in user without an exam goes to the exam picker`() {
        // With joinedCourses false the account has no exam, so the launcher routes to the exam
        // picker.
        Host.signIn(server, joinedCourses = false)
        assertTrue(Host.follow(Host.start(Host.launcherIntent())) is JoinNewCourseActivity)
    }

    @Test
    fun `A1 a VIEW link of a signed-in user is handed to home with the link`() {
        Host.signIn(server)
        val link = "https://valmerix.example/course/7"
        val splash = Host.start(Host.launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)))
        val started = mutableListOf<Intent>()
        // Each poll drains every recorded start into started, since several activities may start
        // and only the one carrying data is wanted.
        Host.settle(5000) { started += generateSequence { shadowOf(Host.app).nextStartedActivity }; started.any { it.data != null } }
        // single also fails if more than one started intent carries data.
        val home = started.single { it.data != null }
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(link, home.dataString)
        // The splash screen finishes once it has handed the link on.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `A2 a higher server version sets the update flags and an equal one clears them`() {
        // Per the note below, 492 is the app's version, so 493 with the force flag counts as
        // higher.
        server.store().setAppVersion(493, true)
        Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(5000) { prefs.contains("update_found") }
        assertTrue(prefs.getBoolean("update_found", false))
        assertTrue(prefs.getBoolean("force_update", false))

        // the check runs at most once a day: a day later the server's version equals the app's
        server.store().setAppVersion(492, false)
        // Backdating update_app_check_hit by a day lets the once-a-day check run on the next
        // launch.
        prefs.edit().putLong("update_app_check_hit", System.currentTimeMillis() - 24 * 60 * 60_000L).apply()
        Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(5000) { !prefs.getBoolean("update_found", true) }
        assertFalse(prefs.getBoolean("update_found", true))
        // An equal version removes force_update altogether instead of writing false.
        assertFalse(prefs.contains("force_update"))
    }
}
