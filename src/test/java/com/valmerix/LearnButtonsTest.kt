/*
 * Drives the Learn tab of HomeActivity under Robolectric: every test starts a fresh backend and
 * signs in before it launches from the launcher intent, and the backend is stopped after each
 * test. A tap is checked through the next Intent that the home activity's shadow recorded, and a
 * popup through ShadowDialog's latest or shown dialogs. The default shared preferences are read to
 * confirm what the challenge sheet and the banner countdown store.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.SearchActivity
import com.valmerix.backend.BackendServer
import com.valmerix.fragment.BannerCountDownTimer
import com.valmerix.fragment.LearnFragment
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
import org.robolectric.shadows.ShadowDialog

/** D2. The Learn tab's buttons and popups, from the launcher with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnButtonsTest {
    /**
     * Set in setUp and stopped in tearDown; being lateinit, any use before setUp throws.
     */
    private lateinit var server: BackendServer
    /**
     * A getter, so each read fetches the default preferences again and sees whatever the app has
     * written since.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)

    @Before
    fun setUp() {
        // The backend must be running before signIn, which is handed the server.
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Starts the launcher intent and follows it to the screen it opens; the cast throws
     * ClassCastException if that screen is not HomeActivity.
     */
    private fun home(): HomeActivity = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity

    /**
     * nextStartedActivity removes and returns the oldest recorded start, so each call uses up one
     * Intent; if the tap started nothing, the null fails at the non-null return type.
     */
    private fun tapAndNext(home: HomeActivity, idName: String): Intent {
        Host.tap(home, idName)
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun `D2 the Learn tab's buttons open search, notifications, recommended courses, sharing and practice`() {
        val home = home()
        assertEquals(SearchActivity::class.java.name, tapAndNext(home, "ivSearch").component!!.className)
        assertEquals(NotificationActivity::class.java.name, tapAndNext(home, "ivNotifications").component!!.className)
        assertEquals(RecommendedCourseActivity::class.java.name, tapAndNext(home, "btnRecommend").component!!.className)
        // Sharing starts a chooser, so its action is checked instead of a component.
        assertEquals(Intent.ACTION_CHOOSER, tapAndNext(home, "btnShare").action)

        // practice asks first, then opens practice and revise (for the course practised last: G7 goes there for real)
        Host.tap(home, "btnImprove")
        // The cast assumes the newest dialog is the AppCompat confirmation that the improve button
        // shows.
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs pending work before the started Intent is read.
        Host.settle(300)
        val practice = shadowOf(home).nextStartedActivity
        assertEquals(PracticeReviseActivity::class.java.name, practice.component!!.className)
    }

    @Test
    fun `D2 the reminder button opens the study reminder sheet and the profile picture the profile tab`() {
        val home = home()
        Host.tap(home, "btnReminder")
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet counts as the reminder sheet only if it is showing and holds the
        // btnSetReminder view.
        assertTrue(sheet.isShowing && sheet.findViewById<android.view.View>(R.id.btnSetReminder) != null)
        sheet.cancel()
        Host.tap(home, "ivProfile")
        // The profile picture is expected to move the pager to page index 2.
        assertEquals(2, home.binding.viewPager.currentItem)
    }

    @Test
    fun `D2 the 7-day challenge popup saves the chosen daily minutes`() {
        // Must be written before home() so the flag is already set when the Learn tab opens and
        // shows the challenge sheet.
        prefs.edit().putBoolean("is_signup", true).apply()
        home()
        // last() takes the most recently shown bottom sheet and throws NoSuchElementException if
        // none was shown.
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last()
        assertTrue(sheet.isShowing)
        sheet.findViewById<android.view.View>(R.id.optionThree)!!.performClick()
        sheet.findViewById<android.view.View>(R.id.confirmButton)!!.performClick()
        // The default of 0 tells an unsaved value apart from the 15 minutes that optionThree
        // should store.
        assertEquals(15, prefs.getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 0))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun `D2 the banner countdown shows hours past a day and keeps the time left`() {
        val home = home()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<LearnFragment>().first()
        // onTick is called directly, so no real time passes; 90,061,000 ms is 90,000,000 ms (25 h)
        // plus 61,000 ms (1 m 1 s), which shows that hours are not wrapped at 24.
        BannerCountDownTimer(90_061_000, fragment).onTick(90_061_000)
        assertEquals("Offer ends in: 25h 01m 01s", fragment.binding.tvTimer2.text.toString())
        // The remaining milliseconds passed to onTick are expected under banner_timer.
        assertEquals(90_061_000L, prefs.getLong("banner_timer", 0))
    }
}
