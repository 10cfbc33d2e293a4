/*
 * Checks the older plans screen's coupon dialog and the need-help menu's FAQ, privacy page and FAQ
 * failure, each reached from home opened through the launcher. Each test gets a fresh, signed-in
 * backend. openOldPlans and openFaq do the navigation. Dialogs are read from the activity or from
 * ShadowDialog, and follow-on screens from the application's shadow. Two tests change the store or
 * the cached user before the screen's request, to reach the empty-list branch and the error
 * branch.
 */
package com.valmerix

import android.app.AlertDialog
import android.view.View
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ErrorActivity
import com.valmerix.activity.FAQActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.activity.WebViewActivity
import com.valmerix.backend.BackendServer
import com.valmerix.datamodels.CouponItem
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
import org.robolectric.shadows.ShadowDialog

/** The plans files: the older plans screen's coupon list, the FAQ screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlanFilesTest {
    /**
     * Assigned in setUp and stopped in tearDown, so store edits such as the emptied coupon list
     * stay within one test.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home from the launcher; the Learn tab's apply-code button opens the older plans screen. */
    private fun openOldPlans(): SubscriptionPaymentActivity_Depricated {
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        Host.settle(3000)
        // Clears starts queued while home loaded, so the screen followed after the tap is the
        // plans screen.
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(home, "btnApplyCode")
        val plans = Host.follow(home) as SubscriptionPaymentActivity_Depricated
        // Both plan names showing marks the plans as loaded.
        Host.settle(6000) { Host.visibleTexts(plans).containsAll(listOf("Monthly", "Yearly")) }
        return plans
    }

    @Test
    fun `K2 a coupon picked in the older plans screen's coupon list is applied`() {
        val plans = openOldPlans()
        Host.tap(plans, "couponArea")
        // The current dialog is kept here. Applying a coupon puts another dialog in plans.dialog,
        // and this kept reference is the one checked closed afterwards.
        val picker = plans.dialog
        val list = picker.findViewById<RecyclerView>(R.id.rvCoupons)!!
        Host.settle(4000) { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        // Each row carries its CouponItem in the view tag. first throws if no laid-out row holds
        // WELCOME20.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { (it.tag as CouponItem).couponCode == "WELCOME20" }
        row.performClick()
        Host.settle(4000) { plans.isCouponApplied }

        // the coupon list closes; the applied coupon's own dialog shows in its place
        assertFalse(picker.isShowing)
        // plans.dialog is read again and now refers to the applied-coupon dialog, the one with
        // tvThanks.
        assertTrue(plans.dialog.isShowing && plans.dialog.findViewById<View>(R.id.tvThanks) != null)
        assertEquals("WELCOME20", plans.appliedCode)
        assertEquals("WELCOME20", plans.couponCode)
    }

    @Test
    fun `K2 with no coupon running the coupon dialog hides its divider and list`() {
        // Empties the store's coupon list in place, removing index 0 until none remain, before the
        // screen asks for coupons.
        val coupons = server.store().list("coupons")
        while (coupons.size() > 0) coupons.remove(0)
        val plans = openOldPlans()
        Host.tap(plans, "couponArea")
        val list = plans.dialog.findViewById<RecyclerView>(R.id.rvCoupons)!!
        val divider = plans.dialog.findViewById<View>(R.id.tvOR)!!
        // the wheel turns until the coupons' answer is in
        val wheel = plans.dialog.findViewById<View>(R.id.progress_wheel)!!
        // Asserting only after the wheel is gone means the hidden list reflects an empty answer
        // rather than a load still running.
        Host.settle(4000) { wheel.visibility == View.GONE }
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.GONE, divider.visibility)
        assertTrue(plans.dialog.isShowing)
    }

    /**
     * beforeTap runs after home is open but before the FAQ is requested, so a change made there
     * affects the FAQ's request and not home's loading.
     */
    private fun openFaq(beforeTap: () -> Unit = {}): FAQActivity {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        beforeTap()
        Host.tap(home, "ivMenu")
        Host.tap(home, "tvNeedHelp")
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.tvFaq).performClick()
        return Host.start(shadowOf(Host.app).nextStartedActivity) as FAQActivity
    }

    @Test
    fun `D1 the need-help FAQ lists the questions, each opening to its answer`() {
        val faq = openFaq()
        Host.settle(4000) { faq.faqTitles.isNotEmpty() }
        assertTrue(Host.visibleTexts(faq).containsAll(listOf("How do I change my exam?", "What does a plan unlock?")))
        // Group index 1 is the second question; expanding it adds its answer to the visible texts.
        faq.findViewById<ExpandableListView>(R.id.faqList).expandGroup(1)
        Host.settle(500)
        assertTrue(Host.visibleTexts(faq).contains("All tests, videos and notes of the courses the plan covers, until it ends."))
    }

    @Test
    fun `D1 the need-help privacy policy opens in the app's web page, whose back arrow closes it`() {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.tap(home, "ivMenu")
        Host.tap(home, "tvNeedHelp")
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.tvPrivacyPolicy).performClick()
        val page = Host.start(shadowOf(Host.app).nextStartedActivity) as WebViewActivity
        assertEquals("https://learning.example/privacypolicy", shadowOf(page.webView).lastLoadedUrl)
        Host.tap(page, "ivBack")
        // The back arrow finishes the web page activity.
        assertTrue(page.isFinishing)
    }

    @Test
    fun `D1 an FAQ that can't load hands over to the error screen`() {
        // the session ended on the server once home was open: the FAQ request is refused
        val faq = openFaq { UserCacheManager(Host.app).saveUser(UserCacheManager(Host.app).userData.apply { token = "ended" }) }
        // The cached user is saved back with only its token changed, so home stays open while the
        // FAQ request is refused.
        Host.settle(4000) { faq.isFinishing }
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, next.component!!.className)
        // The error screen is told which screen failed through the screen_name extra.
        assertEquals("FAQActivity", next.getStringExtra("screen_name"))
        assertTrue(faq.isFinishing)
    }
}
