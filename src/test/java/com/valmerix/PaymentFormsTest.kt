package com.valmerix

import android.content.Intent
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.backend.BackendServer
import com.valmerix.util.UserCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** K3: the payment gateway forms of the payment options (Paytm's checkout). */
@RunWith(RobolectricTestRunner::class)
class PaymentFormsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The options screen, opened with the extras the plans screen's openPaymentOption puts. */
    private fun optionsScreen(): PaymentOptionActivity {
        val course = server.store().list("courses").map { it.asJsonObject }.first { it["cost"].asInt > 0 }
        val intent = Intent(Host.app, PaymentOptionActivity::class.java)
            .putExtra("catId", "1").putExtra("catName", "Exams").putExtra("courseId", course["couId"].asString)
            .putExtra("plan_name", "Yearly plan").putExtra("purchaseType", 1).putExtra("inviteCode", "")
            .putExtra("finalAmount", 1999.0).putExtra("actualAmount", 2499.0).putExtra("currencyType", "INR")
            .putExtra("currencySymbol", "\u20b9").putExtra("bundleId", course["couId"].asInt).putExtra("isIndianIP", true)
        return Host.start(intent) as PaymentOptionActivity
    }

    @Test
    fun `K3 Paytm opens its checkout for a new order, which stays unpaid, and the screen says so`() {
        val screen = optionsScreen()
        Host.tap(screen, "optionPaytm")
        Host.settle(4000) { ShadowToast.getTextOfLatestToast() != null }
        val order = server.store().records("paymentOrder").single()
        assertEquals("Paytm", order["PaymentThrough"])
        assertEquals(1999.0, order["amount"]!!.toDouble(), 0.001)
        assertEquals("order_" + order["transactionId"], screen.orderId)
        assertEquals("Unable to load webpage Paytm is not reachable", ShadowToast.getTextOfLatestToast())
        assertEquals("created", order["status"])
        assertFalse(UserCacheManager(Host.app).isSubscribed())
    }
}
