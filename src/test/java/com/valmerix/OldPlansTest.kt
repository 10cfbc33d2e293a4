package com.valmerix

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** K2: the older plans screen, opened from the Learn tab's apply-code button (D4: and its e-money buttons). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldPlansTest {
    private lateinit var server: BackendServer

    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home from the launcher; the Learn tab's [button] (apply code unless given) opens the older plans screen, its plans loaded. */
    private fun openPlans(button: String = "btnApplyCode",
                          home: FragmentActivity = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity): SubscriptionPaymentActivity_Depricated {
        Host.settle(3000)
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(home, button)
        val plans = Host.follow(home) as SubscriptionPaymentActivity_Depricated
        Host.settle(6000) { Host.visibleTexts(plans).containsAll(listOf("Monthly", "Yearly")) }
        return plans
    }

    @Test
    fun `K2 the Learn tab's apply-code button opens the older plans screen on the plans, under the exam's heading, and back leaves it`() {
        val plans = openPlans()
        assertEquals("VALMERIX200", plans.intent.getStringExtra("inviteCode"))
        val texts = Host.visibleTexts(plans)
        assertTrue(texts.toString(), texts.containsAll(listOf("Monthly", "Yearly", "\u20b9299", "\u20b91999")))
        assertTrue(texts.toString(), "Valmerix Infinity for Verbal Reasoning" in texts)
        // the plans have room on the screen: no view of another state (loader, success, failure) takes it
        assertTrue(plans.findViewById<View>(R.id.plansLayout).getGlobalVisibleRect(Rect()))
        assertFalse(texts.toString(), "Payment failed" in texts)
        plans.onBackPressed()
        assertTrue(plans.isFinishing)
    }

    @Test
    fun `D4 the Learn tab's e-money buttons open the older plans screen with the plans and their prices`() {
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        for (button in listOf("btnRedeemEmoney", "btnPayWithEmoney")) {
            val plans = openPlans(button, home)
            assertTrue(plans.intent.getBooleanExtra("apply_emoney", false))
            val texts = Host.visibleTexts(plans)
            assertTrue(texts.toString(), texts.containsAll(listOf("Monthly", "Yearly", "\u20b9299", "\u20b91999")))
            plans.finish()
        }
        assertFalse(server.store().profile(account, false)["subscribed"] as Boolean)
    }

    @Test
    fun `K2 a card payment through the stand-in fails, the screen says so and the user stays unpaid`() {
        // a user with a phone number (the card payment asks for one)
        account.phoneNumber = "9876543210"
        Host.cacheProfile(server, account)
        val plans = openPlans()
        Host.tap(plans, "cvProceedToPay")
        val options = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentOptionActivity::class.java.name, options.component!!.className)
        // the payment options screen comes back without a payment: the failure sheet offers the other ways
        shadowOf(plans).receiveResult(options, Activity.RESULT_CANCELED, Intent())
        Host.settle(1000)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<TextView>(R.id.cardButton)!!.performClick()
        Host.settle(4000) { server.store().records("razorPayCompletePaymentApi").isNotEmpty() }

        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertEquals("Payment failed", sheet.findViewById<TextView>(R.id.failureHeader)!!.text.toString())
        // the stand-in's failure reached the screen, which reported it back to the server
        assertEquals(1, server.store().records("razorPayCompletePaymentApi").size)
        assertEquals("pay via card", plans.paymentOption)
        assertFalse(server.store().profile(account, false)["subscribed"] as Boolean)
    }

    @Test
    fun `K2 left the thirteenth time, the screen asks why, and "I am not able to afford this" reaches the stand-in, kept for the user, who is thanked`() {
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        Host.settle(3000)
        lateinit var plans: SubscriptionPaymentActivity_Depricated
        // the screen counts the times it is left: at some a retention popup keeps it once more, the thirteenth it asks why
        for (time in 1..13) {
            shadowOf(Host.app).clearNextStartedActivities()
            Host.tap(home, "btnApplyCode")
            plans = Host.start(shadowOf(Host.app).nextStartedActivity) as SubscriptionPaymentActivity_Depricated
            Host.settle(6000) { plans.paymentData != null }
            plans.onBackPressed()
            if (time < 13 && !plans.isFinishing) plans.onBackPressed()
        }
        val survey = ShadowDialog.getLatestDialog()
        // the survey lays out its reasons
        Host.settle(3000) { Host.visibleTexts(survey.window!!.decorView).isNotEmpty() }
        assertEquals("I am not able to afford this", Host.visibleTexts(survey.window!!.decorView)[0])
        survey.findViewById<ListView>(R.id.lvReasons).performItemClick(null, 0, 0)
        Host.settle(5000) { ShadowToast.getTextOfLatestToast() == "Thank you, we will get back to you." }
        assertEquals("Thank you, we will get back to you.", ShadowToast.getTextOfLatestToast())
        assertTrue(plans.isFinishing)
        val problem = server.store().records("submitProblemDuringPayment").single()
        assertEquals("I am not able to afford this.", problem["textData"])
        assertEquals(account.userId.toString(), problem["userId"])
    }

    /** Types [code] in the coupon dialog that the "Have a referral code?" row opens, and applies it. */
    private fun applyCoupon(plans: SubscriptionPaymentActivity_Depricated, code: String) {
        Host.tap(plans, "couponArea")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etCoupon).setText(code)
        dialog.findViewById<View>(R.id.tvApplyCoupon).performClick()
    }

    /** Proceed to pay: the payment options screen it opens, with the order's code and amount. */
    private fun pay(plans: SubscriptionPaymentActivity_Depricated): Intent {
        Host.tap(plans, "cvProceedToPay")
        return shadowOf(Host.app).nextStartedActivity
    }

    @Test
    fun `K2 a valid coupon lowers the prices and goes with the order, a refused one is neither applied nor sent`() {
        val plans = openPlans()
        applyCoupon(plans, "NOPE99")
        Host.settle(4000) { ShadowToast.getTextOfLatestToast() == "This code is not valid." }
        assertEquals("This code is not valid.", ShadowToast.getTextOfLatestToast())
        assertFalse(plans.isCouponApplied)
        assertNotEquals("NOPE99", pay(plans).getStringExtra("inviteCode"))

        // 20% off: the plans and the price to pay come down, and the order carries the code
        applyCoupon(plans, "WELCOME20")
        Host.settle(4000) { Host.visibleTexts(plans).containsAll(listOf("\u20b9240", "\u20b91600")) }
        assertTrue(plans.isCouponApplied)
        // the note the code brings names its discount: 59 off the monthly plan, not the plan's price
        assertEquals("\u20b959", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvCouponDiscount).text.toString())
        val order = pay(plans)
        assertEquals("WELCOME20", order.getStringExtra("inviteCode"))
        assertEquals(240.0, order.getDoubleExtra("finalAmount", 0.0), 0.0)
    }

    @Test
    fun `K2 tapping a plan refreshes the price breakup, with no error shown`() {
        val plans = openPlans()
        val total = plans.findViewById<TextView>(R.id.tvTotal)
        Host.tapText(plans.window.decorView, "Yearly")
        Host.settle(3000) { total.text.toString() == " \u20b91999" }
        assertEquals(" \u20b91999", total.text.toString())
        assertFalse(Host.visibleTexts(plans).toString(), Host.visibleTexts(plans).contains("Something went wrong. Please try again."))
    }
}
