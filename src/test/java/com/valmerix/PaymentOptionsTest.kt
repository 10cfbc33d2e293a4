/*
 * Drives the payment options screen under Robolectric against a backend that is started and signed
 * into before each test, and checks what each payment choice leaves on screen and in the server's
 * store. Tests open the screen in one of two ways. optionsScreen builds the intent by hand.
 * optionsFromPlans goes through home, a course's "Unlock all" and the plans screen, so the extras
 * come from that screen. Orders are read back as the store's "paymentOrder" records. The
 * failed-payment dialog and the UPI sheet are found by their fragment tags, "PaymentFailure" and
 * "UpiDialog".
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.backend.BackendServer
import com.valmerix.commondialog.PaymentFailureDialogFragment
import com.valmerix.fragment.UpiDialogFragment
import com.valmerix.util.UserCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** K3: the payment options of a plan, the UPI id sheet, Paytm's checkout and the failed-payment dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentOptionsTest {
    /**
     * createEmptyComposeRule starts no activity of its own; it only lets the tests find Compose
     * nodes in activities they start, such as the course screen's "Unlock all".
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Assigned in setUp and stopped in tearDown, so every test reads a fresh store with no orders
     * left by another test.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Sign-in runs against the server just started, so it must come after startBackend.
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The options screen, opened with the extras the plans screen's openPaymentOption puts (PlansPurchaseFragment). */
    private fun optionsScreen(): PaymentOptionActivity {
        // Takes the first course whose cost is above zero; first throws NoSuchElementException if
        // the store holds no paid course.
        val course = server.store().list("courses").map { it.asJsonObject }.first { it["cost"].asInt > 0 }
        // bundleId reuses couId read as an int, so couId must parse as an integer. finalAmount
        // 1999.0 is the amount the optionPaytm test expects on its order.
        val intent = Intent(Host.app, PaymentOptionActivity::class.java)
            .putExtra("catId", "1").putExtra("catName", "Exams").putExtra("courseId", course["couId"].asString)
            .putExtra("plan_name", "Yearly plan").putExtra("purchaseType", 1).putExtra("inviteCode", "")
            .putExtra("finalAmount", 1999.0).putExtra("actualAmount", 2499.0).putExtra("currencyType", "INR")
            .putExtra("currencySymbol", "\u20b9").putExtra("bundleId", course["couId"].asInt).putExtra("bundleTitle", "Yearly plan")
            .putExtra("isIndianIP", true)
        val screen = Host.start(intent) as PaymentOptionActivity
        // Returns only once currencyOptions is filled; the currency test indexes into that list.
        Host.settle(3000) { screen.currencyOptions.isNotEmpty() }
        return screen
    }

    /** The options screen as the plans screen opens it: a course's "Unlock all", a [coupon] if given, its yearly plan, Pay. */
    private fun optionsFromPlans(coupon: String? = null): PaymentOptionActivity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        // Elvis binds tighter than the comparison, so this reads (childCount ?: 0) > 0, which is
        // false while the list is absent or empty.
        Host.settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        Host.follow(home)
        Host.settle(10000) { compose.onAllNodesWithText("Unlock all").fetchSemanticsNodes().isNotEmpty() }
        // The click is sent as the node's OnClick semantics action rather than as a touch gesture.
        compose.onNodeWithText("Unlock all").performSemanticsAction(SemanticsActions.OnClick)
        // The plans screen is taken from the application's shadow because the course screen's
        // start is queued there.
        val plans = Host.start(shadowOf(Host.app).nextStartedActivity)
        // At least two rows are needed because the plan used below is row index 1.
        Host.settle(10000) { (plans.findViewById<RecyclerView>(R.id.rvMorePlans)?.childCount ?: 0) >= 2 }
        if (coupon != null) {
            Host.tap(plans, "tvApplyReferral")
            // The coupon dialog is the latest dialog once its etCoupon field exists. tvThanks
            // appearing below marks the code as accepted before a plan is tapped.
            Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etCoupon) != null }
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etCoupon).setText(coupon)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvApplyCoupon).performClick()
            Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvThanks) != null }
        }
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        Host.tap(plans, "clPay")
        // Pay starts the options screen for a result, so its intent is taken from
        // nextStartedActivityForResult and started here. The tests later read the result code and
        // extras it sets.
        val screen = Host.start(shadowOf(plans).nextStartedActivityForResult.intent) as PaymentOptionActivity
        Host.settle(3000) { screen.currencyOptions.isNotEmpty() }
        return screen
    }

    /** What each option is sent to the server as (PaymentThrough). */
    private val paymentThrough = linkedMapOf("optionCard" to "Credit/Debit card", "optionNetBanking" to "Netbanking",
        "optionWallet" to "Wallets", "optionUpi" to "UPI")

    /**
     * Null until the screen has added a fragment under "PaymentFailure"; the nullable cast lets
     * callers poll for it.
     */
    private fun failureDialog(screen: PaymentOptionActivity): PaymentFailureDialogFragment? =
        screen.supportFragmentManager.findFragmentByTag("PaymentFailure") as PaymentFailureDialogFragment?

    private fun upiSheet(screen: PaymentOptionActivity): UpiDialogFragment {
        // The cast throws if no "UpiDialog" fragment has appeared once the wait ends.
        Host.tap(screen, "optionUpi")
        Host.settle(2000) { screen.supportFragmentManager.findFragmentByTag("UpiDialog") != null }
        return screen.supportFragmentManager.findFragmentByTag("UpiDialog") as UpiDialogFragment
    }

    @Test
    fun `K3 each option ends unpaid and the failure dialog offers retry`() {
        val screen = optionsFromPlans()
        // paymentThrough is a LinkedHashMap, so the keys come in insertion order: card,
        // netbanking, wallet, UPI. The same order is compared with the server's orders after the
        // loop.
        for (option in paymentThrough.keys) {
            if (option == "optionUpi") {
                val sheet = upiSheet(screen)
                sheet.binding.etUpi.setText("asha.rao@okbank")
                // With a well-formed id, Verify opens a UPI order just as the other options' taps
                // do.
                sheet.binding.tvVerify.performClick()
            } else {
                Host.tap(screen, option)
            }
            Host.settle(4000) { failureDialog(screen)?.isVisible == true }
            val dialog = failureDialog(screen)
            assertNotNull("$option ends with the failed-payment dialog", dialog)
            assertEquals(View.VISIBLE, dialog!!.binding.btnRetry.visibility)
            assertEquals("Vocabulary Builder", dialog.binding.tvBundleTitle.text.toString())
            // The screen's result is set to canceled and carries the option's PaymentThrough text
            // in paymentOptionInString.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
            assertEquals(paymentThrough.getValue(option), shadowOf(screen).resultIntent.getStringExtra("paymentOptionInString"))
            // The UPI pass comes last, and its dialog is left open so that its retry button can be
            // pressed after the loop.
            if (option != "optionUpi") dialog.dismiss()
            Host.settle(300)
        }
        val orders = server.store().records("paymentOrder")
        // One order per option, with the orders stored in the same order as the taps.
        assertEquals(paymentThrough.values.toList(), orders.map { it["PaymentThrough"] })
        // the retry opens a new order through the gateway the plans' server answer named, and records its transaction, unpaid still
        failureDialog(screen)!!.binding.btnRetry.performClick()
        Host.settle(3000) { server.store().records("paymentOrder").any { it["status"] == "pending" } }
        // The four orders from the loop plus the one the retry opens make five.
        assertEquals(5, server.store().records("paymentOrder").size)
        assertTrue(server.store().records("paymentOrder").none { it["status"] == "paid" })
        assertEquals("pending", server.store().records("paymentOrder").last()["status"])
        // No order was paid, so the cached user stays unsubscribed.
        assertFalse(UserCacheManager(Host.app).isSubscribed())
    }

    @Test
    fun `K3 after a coupon the failed-payment dialog spans the screen and names the course`() {
        val screen = optionsFromPlans("welcome20")
        Host.tap(screen, "optionCard")
        Host.settle(4000) { failureDialog(screen)?.isVisible == true }
        val dialog = failureDialog(screen)!!
        assertEquals("Vocabulary Builder", dialog.binding.tvBundleTitle.text.toString())
        // Checks that the dialog's window is wider than half of the screen's window.
        assertTrue(dialog.requireDialog().window!!.decorView.width > screen.window.decorView.width / 2)
    }

    @Test
    fun `K3 the UPI dialog refuses a malformed id`() {
        val screen = optionsScreen()
        val sheet = upiSheet(screen)
        // Three failing shapes: a trailing second @, a space, and no @ at all. The error is
        // asserted right after setText, before Verify, so validation runs as the text changes.
        for (id in listOf("asha.rao@okbank@", "asha rao@okbank", "asharao.okbank")) {
            sheet.binding.etUpi.setText(id)
            assertEquals("Please fill a valid Upi id", sheet.binding.filledTextFieldDesignation.error.toString())
            sheet.binding.tvVerify.performClick()
        }
        Host.settle(1000)
        // No order reached the server and the sheet stayed open, so Verify did nothing for any of
        // the three ids.
        assertTrue(server.store().records("paymentOrder").isEmpty())
        assertTrue(sheet.isVisible)
    }

    @Test
    fun `K3 a valid UPI id cut back to ten characters is not sent`() {
        val screen = optionsScreen()
        val sheet = upiSheet(screen)
        sheet.binding.etUpi.setText("asha.rao@okbank")
        // The id is valid first and then cut to ten characters, so the check must judge the final
        // text and not keep the earlier valid state.
        sheet.binding.etUpi.setText("asha.rao@o")
        sheet.binding.tvVerify.performClick()
        Host.settle(1000)
        assertTrue(server.store().records("paymentOrder").isEmpty())
        assertTrue(sheet.isVisible)
    }

    @Test
    fun `K3 a rotation with the UPI sheet open keeps the screen, and UPI opens again`() {
        val screen = optionsScreen()
        upiSheet(screen)
        // the controller Host.start set up re-creates the screen as a rotation does
        val controller = ReflectionHelpers.getField<ActivityController<PaymentOptionActivity>>(shadowOf(screen), "controller")
        // recreate destroys the activity and creates a new instance; get returns that new
        // instance, and the tests use it from here on.
        val rotated = controller.recreate().get()
        // Waits both for the sheet to be gone and for the new instance to reload its currency
        // options.
        Host.settle(3000) { rotated.supportFragmentManager.findFragmentByTag("UpiDialog") == null && rotated.currencyOptions.isNotEmpty() }
        assertNull(rotated.supportFragmentManager.findFragmentByTag("UpiDialog"))
        val sheet = upiSheet(rotated)
        sheet.binding.etUpi.setText("asha.rao@okbank")
        sheet.binding.tvVerify.performClick()
        Host.settle(4000) { failureDialog(rotated)?.isVisible == true }
        // single() also checks that exactly one order exists, the one opened after the rotation.
        assertEquals("UPI", server.store().records("paymentOrder").single()["PaymentThrough"])
    }

    @Test
    fun `K3 a currency picked on the sheet is the currency of the order`() {
        val screen = optionsScreen()
        Host.tap(screen, "tvChangeCurrency")
        // bottomSheetDialog is set by the tvChangeCurrency tap; the !! fails the test if it is
        // still null.
        val list = screen.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list is measured and laid out by hand in a 1000 by 1000 box so that its view holders
        // exist for the lookup below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // indexOfFirst gives -1 if USD is absent; the holder lookup then returns null and the !!
        // fails.
        val usd = screen.currencyOptions.indexOfFirst { it.currencyCode == "USD" }
        list.findViewHolderForAdapterPosition(usd)!!.itemView.performClick()
        // The pay amount switches to the dollar price as soon as the row is tapped, before any
        // order is made.
        assertEquals("$23.99", screen.binding.tvPayAmount.text.toString())
        Host.tap(screen, "optionCard")
        Host.settle(4000) { failureDialog(screen) != null }
        val order = server.store().records("paymentOrder").single()
        assertEquals("USD", order["currencyType"])
        // The order takes the picked currency's price, not the rupee finalAmount of 1999.
        assertEquals(23.99, order["amount"]!!.toDouble(), 0.001)
    }

    @Test
    fun `K3 Paytm opens its checkout for a new order, which stays unpaid, and the screen says so`() {
        val screen = optionsScreen()
        Host.tap(screen, "optionPaytm")
        // A toast appearing marks the end of the checkout attempt.
        Host.settle(4000) { ShadowToast.getTextOfLatestToast() != null }
        val order = server.store().records("paymentOrder").single()
        assertEquals("Paytm", order["PaymentThrough"])
        assertEquals(1999.0, order["amount"]!!.toDouble(), 0.001)
        // The screen's orderId is the order's transactionId with "order_" in front.
        assertEquals("order_" + order["transactionId"], screen.orderId)
        assertEquals("Unable to load webpage Paytm is not reachable", ShadowToast.getTextOfLatestToast())
        // Opening the checkout leaves the order "created": not pending and not paid.
        assertEquals("created", order["status"])
        assertFalse(UserCacheManager(Host.app).isSubscribed())
    }
}
