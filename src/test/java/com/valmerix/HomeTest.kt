/*
 * Checks the home screen reached from the launcher intent: the fullscreen banner, the e-money
 * badge, tab switching by bottom navigation, the Discuss visit count behind the e-money popup, the
 * Store intro, the exit interceptor and a second launch after quitting. Tests write preferences
 * before openHome so that home reads them as it starts. Every test depends on setUp's backend and
 * signed-in user. Each reaches home through Host.follow, which starts in turn each in-app screen
 * the launcher activity opens.
 */
package com.valmerix

import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** D1. Home: its tabs and bottom navigation, its banners and e-money badge, the exit interceptor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter, so each use fetches the app's default preferences again; tests write them with
     * apply, before or while home runs.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)

    private fun openHome(): HomeActivity {
        // follow starts each in-app screen opened from the launcher activity in turn, and the cast
        // fails unless that chain ends on HomeActivity.
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Returns once the fullscreen banner is shown, or after 5000 ms (longer while backend
        // calls run) if it never is.
        Host.settle(5000) { home.binding.viewBinding.fullscreenBanner.bannerScroll.isShown }
        return home
    }

    @Test
    fun `D1 home from the launcher shows the banner and e-money badge, and the bottom navigation switches tabs`() {
        // The balance is stored as a string. "50.0" is expected to show as "₹50", while "10.05"
        // keeps both decimals in another test.
        prefs.edit().putString("total_emoney", "50.0").apply()
        val home = openHome()
        val header = home.binding.viewBinding
        assertEquals("Arithmetic and Algebra", header.fullscreenBanner.bannerTitle.text.toString())
        assertEquals(View.VISIBLE, header.emoneyBadge.visibility)
        assertEquals("\u20b950", header.emoneyBadge.text.toString())

        // Setting selectedItemId runs the bottom navigation's listener as a tap would: the pager
        // moves to page 3, the badge goes and the Discuss actions show.
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        assertEquals(3, home.binding.viewPager.currentItem)
        assertEquals(View.GONE, header.emoneyBadge.visibility)
        assertEquals(View.VISIBLE, header.discussActionsLayout.visibility)

        home.binding.bottomNavigation.selectedItemId = R.id.navigation_learn
        assertEquals(0, home.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, header.emoneyBadge.visibility)
        assertEquals(View.VISIBLE, header.learnActionsLayout.visibility)
    }

    @Test
    fun `D1 a fifth Discuss visit without a balance starts the count again, so the e-money popup comes five visits on`() {
        // Trace: the counter starts at 4, so the first Discuss visit below is the fifth, and with
        // a zero balance it restarts the count with no popup. The balance is then set to 50, and
        // five more Learn-to-Discuss round trips bring the count to five again, now with a
        // balance, so the popup names ₹50.
        prefs.edit().putString("total_emoney", "0").putInt("emoneyPopup", 4).apply()
        val home = openHome()
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        prefs.edit().putString("total_emoney", "50").apply()
        repeat(5) {
            home.binding.bottomNavigation.selectedItemId = R.id.navigation_learn
            home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        }
        // The ?. chain yields null when there is no dialog or no message view, so a missing popup
        // fails the assertion instead of throwing.
        val popup = ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals("You have \u20b950 ValmeRix Money to spend on this plan.", popup?.text?.toString())
    }

    @Test
    fun `D1 the e-money badge keeps a balance's hundredths`() {
        prefs.edit().putString("total_emoney", "10.05").apply()
        assertEquals("\u20b910.05", openHome().binding.viewBinding.emoneyBadge.text.toString())
    }

    @Test
    fun `D1 after sign-in, home's title and the Learn tab's welcome name the exam of the user's courses`() {
        val home = openHome()
        val welcome = "Lets get started for Verbal Reasoning with ValmeRix"
        // Both texts name the exam of the category signIn joined. The wait lasts until both show,
        // up to 10000 ms plus any time backend calls still run.
        Host.settle(10000) { home.tvCategoryTitle.text.toString() == "Verbal Reasoning" && welcome in Host.visibleTexts(home) }
        assertEquals("Verbal Reasoning", home.tvCategoryTitle.text.toString())
        // Passes the visible texts as the failure message, so a missing welcome prints what the
        // screen did show.
        assertTrue(Host.visibleTexts(home).toString(), welcome in Host.visibleTexts(home))
    }

    @Test
    fun `D1 the banner's close hides it and its offer opens the plans screen of the user's exam`() {
        val home = openHome()
        // Waits until the title names the exam before the banner is used, so that its offer opens
        // that exam's plans.
        Host.settle(10000) { home.tvCategoryTitle.text.toString() == "Verbal Reasoning" }
        val banner = home.binding.viewBinding.fullscreenBanner
        Host.tap(home, "bannerClose")
        assertFalse(banner.bannerScroll.isShown)
        // Closing must start nothing, so the application's started-activity queue stays empty.
        assertEquals(null, shadowOf(Host.app).nextStartedActivity)

        // Shown again by hand because the close hid it, and bannerAction sits in it.
        banner.bannerScroll.visibility = View.VISIBLE
        Host.tap(home, "bannerAction")
        val plans = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, plans.component!!.className)
        assertEquals("Home Screen Fullscreen banner", plans.getStringExtra("source"))
        assertFalse(banner.bannerScroll.isShown)
        // the plans of the user's exam stay open, not the exam picker
        val screen = Host.start(plans) as PaymentBaseActivity
        val rows = screen.findViewById<RecyclerView>(R.id.rvMorePlans)
        // Stops waiting when the plans screen finishes or when its list gets rows. The assertions
        // then require it open, with nothing started from it and rows shown.
        Host.settle(8000) { screen.isFinishing || (rows?.childCount ?: 0) > 0 }
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue((rows?.childCount ?: 0) > 0)
    }

    @Test
    fun `D1 the Store tab's intro shows once, and back leaves home unless the Learn tab holds the user`() {
        val home = openHome()
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_store
        // The first Store visit shows the intro held in alertDialog. After it is dismissed, a
        // return to Store leaves that dialog not showing.
        assertTrue(home.alertDialog.isShowing)
        home.alertDialog.dismiss()
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_learn
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_store
        assertFalse(home.alertDialog.isShowing)

        var held = 0
        // This interceptor claims every back press: while it is set, back calls handleExit,
        // counted in held, and home stays. Once it is cleared to null, back finishes home.
        home.backPressInterceptor = object : HomeActivity.ExitInterceptor {
            override fun shouldInterceptExit() = true
            override fun handleExit() { held++ }
        }
        home.onBackPressed()
        assertEquals(1, held)
        assertFalse(home.isFinishing)
        home.backPressInterceptor = null
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun `D1 home started again after Back, and the Learn tab after Store, Profile and Discuss, show without a crash`() {
        val first = openHome()
        // Waits for the Learn tab's actions and its course text before pressing back, since on
        // that tab back opens the sheet.
        Host.settle(10000) { first.binding.viewBinding.learnActionsLayout.isShown && "Vocabulary Builder" in Host.visibleTexts(first) }
        first.onBackPressed() // the Learn tab's "Leaving so soon?" sheet, then its Quit
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvQuit).performClick()
        assertTrue(first.isFinishing)
        // A second launch in the same process after the first home finished; the launcher chain is
        // followed again to a new HomeActivity.
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(10000) { "Vocabulary Builder" in Host.visibleTexts(home) }
        // Visits every other tab and ends on Learn, which must show its courses again at pager
        // page 0.
        for (tab in listOf(R.id.navigation_store, R.id.navigation_profile, R.id.navigation_discuss, R.id.navigation_learn))
            home.binding.bottomNavigation.selectedItemId = tab
        Host.settle(10000) { "Vocabulary Builder" in Host.visibleTexts(home) }
        assertEquals(0, home.binding.viewPager.currentItem)
        assertTrue(Host.visibleTexts(home).toString(), "Vocabulary Builder" in Host.visibleTexts(home))
    }
}
