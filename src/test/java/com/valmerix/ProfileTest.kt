/*
 * Opens home's profile tab for a signed-in account backed by a freshly started server and checks
 * the header, the tabs, and where the upgrade link leads. openProfileTab starts the launcher,
 * follows it to home, selects the profile item and waits for the user's name. The paid-member test
 * stores a paid order before home starts and waits for the cached profile to report a subscription
 * before opening the tab. The recently viewed test seeds a viewed video in the account and opens
 * the Docs/Videos tab by its title.
 */
package com.valmerix

import com.valmerix.activity.HomeActivity
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.ProfileFragment
import com.valmerix.util.UserCacheManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** J1. My profile: home's profile tab with the user's header, stats, content tabs and the upgrade link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    /**
     * Started fresh in setUp and stopped in tearDown for each test.
     */
    private lateinit var server: BackendServer

    /**
     * The server-side account, seeded directly with orders and viewed items.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home's profile tab, its header filled. */
    private fun openProfileTab(): HomeActivity {
        // The launcher intent is followed to home, then home is given 3 s to load before the tab
        // switch.
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        // The header is filled from the server, so this waits for the user's name to show.
        Host.settle(5000) { Host.visibleTexts(home).contains("Asha Rao") }
        return home
    }

    @Test
    fun `J1 home's profile tab shows the user's name and the tabs`() {
        val home = openProfileTab()
        val texts = Host.visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Asha Rao", "Tests", "Docs/Videos", "Upgrade")))
        // The profile fragment must be the one resumed, not merely added.
        assertTrue(home.supportFragmentManager.fragments.any { it is ProfileFragment && it.isResumed })
    }

    @Test
    fun `J1 upgrade of an unpaid user opens the plans, not the purchases`() {
        val home = openProfileTab()
        // Clears earlier starts so the next started activity is the one the tap opens.
        shadowOf(home.application).clearNextStartedActivities()
        Host.tap(home, "tvUpgrade")
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(home.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun `J1 a member of a paid plan is shown as one, and the link changes the exam instead of offering the plans`() {
        // (test code only) the yearly plan of the user's exam, paid: no payment here succeeds
        account.orders.add(JsonObject().apply {
            addProperty("bundleId", "602"); addProperty("title", "Verbal Reasoning Yearly"); addProperty("catId", "2")
            // The expiry date is 30 days ahead, so the order counts as current.
            addProperty("paid", true); addProperty("expiryDate", LocalDate.now().plusDays(30).toString())
        })
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // home refreshes the cached profile from the server
        Host.settle(10000) { UserCacheManager(Host.app).isSubscribed() }
        // The tab is selected only after the cache reports a subscription, so the header reads the
        // paid state.
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { "Change Exam" in Host.visibleTexts(home) }
        assertTrue(Host.visibleTexts(home).toString(), Host.visibleTexts(home).containsAll(listOf("Valmerix Infinity Member", "Change Exam")))
        shadowOf(home.application).clearNextStartedActivities()
        Host.tap(home, "tvUpgrade")
        // For a member, the link opens the exam change screen.
        assertEquals(LeaveCategoryActivity::class.java.name, shadowOf(home.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun `F12 the profile's docs and videos tab lists what the account viewed`() {
        // what the video screen leaves when the account opens a video
        account.recentlyViewed.add(JsonObject().apply {
            // The content type "v" is expected to be shown with the label "Video".
            addProperty("conId", 401); addProperty("contentType", "v"); addProperty("title", "Picking synonym pairs")
        })
        val home = openProfileTab()
        val profile = home.supportFragmentManager.fragments.first { it is ProfileFragment && it.isResumed } as ProfileFragment
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tabs)
        // Finds the tab by its title rather than by a fixed position.
        val docs = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Docs/Videos" }
        tabs.getTabAt(docs)!!.view.performClick()
        val viewed = listOf("Picking synonym pairs", "Video")
        Host.settle(5000) { Host.visibleTexts(home).containsAll(viewed) }
        val texts = Host.visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(viewed))
        // Clicking the tab moves the profile's pager to that tab.
        assertEquals(docs, profile.viewPager.currentItem)
    }
}
