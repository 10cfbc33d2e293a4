package com.valmerix

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.datamodels.UserProfile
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

/** K2: the older plans screen, opened from the Learn tab's apply-code button. */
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

    /** Home from the launcher; the Learn tab's apply-code button opens the older plans screen, its plans loaded. */
    private fun openPlans(): SubscriptionPaymentActivity_Depricated {
        val home = Host.follow(Host.start(Host.launcherIntent())) as FragmentActivity
        Host.settle(3000)
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(home, "btnApplyCode")
        val plans = Host.follow(home) as SubscriptionPaymentActivity_Depricated
        Host.settle(6000) { Host.visibleTexts(plans).containsAll(listOf("Monthly", "Yearly")) }
        return plans
    }

    @Test
    fun `K2 the Learn tab's apply-code button opens the older plans screen with the plans`() {
        val plans = openPlans()
        assertEquals("VALMERIX200", plans.intent.getStringExtra("inviteCode"))
        val texts = Host.visibleTexts(plans)
        assertTrue(texts.toString(), texts.containsAll(listOf("Monthly", "Yearly", "\u20b9299", "\u20b91999")))
    }

    @Test
    fun `K2 a card payment through the stand-in fails, the screen says so and the user stays unpaid`() {
        // a user with a phone number (the card payment asks for one)
        account.phoneNumber = "9876543210"
        UserCacheManager(Host.app).saveUser(Gson().fromJson(Gson().toJson(server.store().profile(account, false)), UserProfile::class.java))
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
}
