/*
 * Exercises the plans screen reached through home, a course and its "Unlock all", with a fresh
 * backend and signed-in account for each test. openPlans navigates there and waits for the plan
 * list. planTexts, breakup and Host.visibleTexts read what is shown, and applyCoupon drives the
 * coupon dialog. The tests check prices with and without the welcome20 coupon, the gift,
 * ask-to-pay, FAQ and pay entries, and the round trip to the payment options screen with the
 * result it sends back. Server effects are read as the store's records and the account's profile.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.gifting.ui.GiftMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** K1. The plans screen (PaymentBaseActivity with PlansPurchaseFragment) from a course's "Unlock all". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlansTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    /**
     * Its token is sent by the test's own createOrder call, and the account is passed to the store
     * to read its profile.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** From the launcher: the Learn tab's first course, its "Unlock all", the plans screen it opens with the seed's plans. */
    private fun openPlans(): PaymentBaseActivity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        Host.follow(home)
        Host.settle(10000) { compose.onAllNodesWithText("Unlock all").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Unlock all").performSemanticsAction(SemanticsActions.OnClick)
        val plans = Host.start(shadowOf(Host.app).nextStartedActivity) as PaymentBaseActivity
        // Four texts means both plans' names and prices are in.
        Host.settle(10000) { planTexts(plans).size >= 4 }
        return plans
    }

    /** The plan rows' names and prices. */
    private fun planTexts(screen: Activity): List<String> {
        val out = ArrayList<String>()
        // Depth-first, in child order, so texts come row by row with the name before the price;
        // blank texts are skipped.
        fun walk(v: View) {
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Gives an empty list if the screen has no rvMorePlans.
        screen.findViewById<RecyclerView>(R.id.rvMorePlans)?.let { walk(it) }
        return out
    }

    /** Types [code] in the coupon dialog that the "have a code" row opens, and applies it. */
    private fun applyCoupon(plans: Activity, code: String, done: () -> Boolean) {
        Host.tap(plans, "tvApplyReferral")
        Host.settle(1000)
        // This cast is to the androidx AlertDialog and fails if the latest dialog is of another
        // kind.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etCoupon)!!.setText(code)
        dialog.findViewById<View>(R.id.tvApplyCoupon)!!.performClick()
        // done is the condition that ends the wait. Callers pass the refused message, the lowered
        // prices or the applied dialog, whichever fits the case.
        Host.settle(5000, done)
    }

    @Test
    fun `K1 a course's unlock button opens the plans screen listing the seed's plans with their prices`() {
        val plans = openPlans()
        // Monthly at 299 comes first, then Yearly at 1999; the yearly row is index 1 everywhere
        // below.
        assertEquals(listOf("Monthly", "\u20b9299", "Yearly", "\u20b91999"), planTexts(plans))
        // choosing the yearly plan puts its price in the price breakup
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        Host.settle(1000)
        // The breakup's price text starts with a space before the rupee sign.
        assertEquals(" \u20b91999", plans.findViewById<TextView>(R.id.tvPlanPrice).text.toString())
    }

    @Test
    fun `K1 K5 the plans screen reads with no placeholder, its gift entry opens the gift screen and its pay bar's button pays`() {
        val plans = openPlans()
        val shown = Host.visibleTexts(plans)
        // The em dash counts as placeholder text; on failure, the message lists every shown text.
        assertFalse(shown.toString(), shown.contains("\u2014"))
        assertTrue(Host.tapText(plans.window.decorView, "Gift this Course"))
        assertEquals(GiftMainActivity::class.java.name, shadowOf(plans).nextStartedActivity.component!!.className)
        assertTrue(Host.tapText(plans.window.decorView, plans.getString(R.string.proceed_to_pay)))
        // Gift starts an ordinary activity, while Proceed to pay starts one for a result, so each
        // is read from its own queue.
        assertEquals(PaymentOptionActivity::class.java.name, shadowOf(plans).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun `K1 ask someone else to pay opens its sheet, reading with no placeholder, which shares the stand-in's payment link`() {
        val plans = openPlans()
        assertTrue(Host.tapText(plans.window.decorView, "Ask someone else to pay"))
        // Only the latest BottomSheetDialog that holds the share-link view counts; any other
        // dialog gives null.
        fun sheet() = (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.findViewById<View>(R.id.tvShareAskToPayLink) != null }
        Host.settle(10000) { sheet()?.isShowing == true }
        val shown = ArrayList<String>()
        fun walk(v: View) {
            // Shown texts are collected with no blank filter, so the expected list must match
            // exactly, in order.
            if (v is TextView && v.isShown) shown += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(sheet()!!.window!!.decorView)
        assertEquals(listOf("Upon payment, your account will be upgraded", "Send a UPI request", "Share the payment link"), shown)
        sheet()!!.findViewById<View>(R.id.tvShareAskToPayLink)!!.performClick()
        // The share tap starts a chooser, and the text to share sits in the intent under
        // EXTRA_INTENT.
        val share = shadowOf(plans).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // single() checks that exactly one payment link was created; its linkId must end the
        // shared text.
        val link = server.store().records("directPaymentLink").single()["linkId"]
        assertEquals("Please pay for my subscription using this link: https://valmerix.example/pay/$link", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `K1 the plans screen lists the plan's questions, a tapped one showing its answer`() {
        val plans = openPlans()
        val faqs = plans.findViewById<ExpandableListView>(R.id.elvFaqs)
        // Two texts means only the two questions are shown, with none open.
        Host.settle(10000) { Host.visibleTexts(faqs).size == 2 }
        assertEquals(listOf("How do I change my exam?", "What does a plan unlock?"), Host.visibleTexts(faqs))
        // Clicking group 0 expands it, so its answer becomes the second visible text, right after
        // its question.
        faqs.performItemClick(faqs.getChildAt(0), 0, 0)
        Host.settle(5000) { Host.visibleTexts(faqs).size == 3 }
        assertEquals("Open the Learn tab and tap My exams to add or remove one.", Host.visibleTexts(faqs)[1])
    }

    @Test
    fun `K1 a running coupon lowers the plans' prices, an unknown code is refused and leaves them`() {
        val plans = openPlans()
        // A refused code leaves the same dialog open with its failure message made visible.
        applyCoupon(plans, "nope") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.tvCouponFailMsg)?.visibility == View.VISIBLE }
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(refused.isShowing)
        val message = refused.findViewById<TextView>(R.id.tvCouponFailMsg)!!
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals("This code is not valid.", message.text.toString())
        // The refused code left both prices untouched.
        assertEquals(listOf("Monthly", "\u20b9299", "Yearly", "\u20b91999"), planTexts(plans))
        // Dismissed so that the next applyCoupon finds the new dialog as the latest.
        refused.dismiss()
        // 20% off, capped at 500
        applyCoupon(plans, "welcome20") { planTexts(plans) == listOf("Monthly", "\u20b9240", "Yearly", "\u20b91600") }
        // 20% of 299 is 59.8 and 20% of 1999 is 399.8. The expected prices take off 59 and 399
        // (299 − 59 = 240, 1999 − 399 = 1600), both under the 500 cap.
        assertEquals(listOf("Monthly", "\u20b9240", "Yearly", "\u20b91600"), planTexts(plans))
    }

    @Test
    fun `K1 a tapped plan's heading names what its plans are for, with the courses they include under it`() {
        val plans = openPlans()
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        // zipWithNext pairs each shown text with the next one, so the course name must follow the
        // heading directly.
        fun headed() = ("Courses included for\nVerbal Reasoning" to "Vocabulary Builder") in Host.visibleTexts(plans).zipWithNext()
        Host.settle(10000) { headed() }
        assertTrue(Host.visibleTexts(plans).toString(), headed())
    }

    @Test
    fun `K1 Pay carries the tapped plan to the payment options, whose card option opens its order`() {
        val plans = openPlans()
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        Host.tap(plans, "clPay")
        val options = Host.start(shadowOf(plans).nextStartedActivityForResult.intent)
        assertEquals("Yearly", options.findViewById<TextView>(R.id.tvPlanName).text.toString())
        // The options screen formats the amount with a thousands separator, unlike the plans
        // list's 1999.
        assertEquals("\u20b91,999", options.findViewById<TextView>(R.id.tvPayAmount).text.toString())
        Host.tap(options, "optionCard")
        Host.settle(10000) { server.store().records("paymentOrder").isNotEmpty() }
        val order = server.store().records("paymentOrder").single()
        assertEquals(1999.0, order["amount"]!!.toDouble(), 0.0)
        // The tapped yearly plan reaches the server as PurchasedType "2" on the order.
        assertEquals("2", order["PurchasedType"])
    }

    @Test
    fun `K1 Pay before any tap carries the plan the server marks as chosen, whose price the breakup shows`() {
        val plans = openPlans()
        // Before any tap, the breakup already shows 299, the monthly plan the server marks as
        // chosen.
        assertEquals(" \u20b9299", plans.findViewById<TextView>(R.id.tvPlanPrice).text.toString())
        Host.tap(plans, "clPay")
        val options = Host.start(shadowOf(plans).nextStartedActivityForResult.intent)
        assertEquals("Monthly", options.findViewById<TextView>(R.id.tvPlanName).text.toString())
        assertEquals("\u20b9299", options.findViewById<TextView>(R.id.tvPayAmount).text.toString())
    }

    /** The price breakup's rows: the plan's price, the discount and the payable price. */
    private fun breakup(plans: Activity) = listOf(R.id.tvPlanPrice, R.id.tvDiscount, R.id.tvPayablePrice)
        .map { plans.findViewById<View>(R.id.layoutPriceBreakup).findViewById<TextView>(it).text.toString() }

    @Test
    fun `K1 after a valid coupon on the chosen plan the pay bar and the price breakup read its price less the coupon, also after tapping another plan`() {
        val plans = openPlans()
        val price = plans.findViewById<TextView>(R.id.tvPrice)
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        // The yearly plan is tapped first, so the coupon applies to it; the wait is on the pay
        // bar's tvPrice.
        applyCoupon(plans, "welcome20") { price.text.toString() == "\u20b91600" }
        assertEquals("\u20b91600", price.text.toString())
        // the breakup as it reads once the applied coupon's dialog is closed
        ShadowDialog.getLatestDialog().cancel()
        // breakup reads each row inside layoutPriceBreakup. Here 1999 less the 399 discount is
        // 1600, and the discount row carries a leading minus.
        assertEquals(listOf(" \u20b91999", "- \u20b9399", "\u20b91600"), breakup(plans))
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(0).performClick()
        // The coupon stays applied across the tap: monthly recomputes to 299 less 59, which is
        // 240.
        Host.settle(10000) { price.text.toString() == "\u20b9240" }
        assertEquals("\u20b9240", price.text.toString())
        assertEquals(listOf(" \u20b9299", "- \u20b959", "\u20b9240"), breakup(plans))
        assertEquals("Monthly", plans.findViewById<TextView>(R.id.tvPlanTitle).text.toString())
        assertFalse(Host.visibleTexts(plans).toString(), Host.visibleTexts(plans).contains("\u2014"))
    }

    @Test
    fun `K1 after a valid coupon the price breakup reads the plan's price, the coupon once and the price less the coupon`() {
        val plans = openPlans()
        applyCoupon(plans, "welcome20") { planTexts(plans) == listOf("Monthly", "\u20b9240", "Yearly", "\u20b91600") }
        // on the plan chosen as the screen opened, once the applied coupon's dialog is closed
        ShadowDialog.getLatestDialog().cancel()
        // On monthly, the coupon's discount appears once in the breakup: 299, minus 59, leaving
        // 240.
        assertEquals(listOf(" \u20b9299", "- \u20b959", "\u20b9240"), breakup(plans))
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        // Tapping yearly recomputes the breakup at once, with no wait needed.
        assertEquals(listOf(" \u20b91999", "- \u20b9399", "\u20b91600"), breakup(plans))
    }

    @Test
    fun `K1 paying goes to the payment options, and an order the gateway left unpaid is checked again and ends in the failure sheet`() {
        val plans = openPlans()
        Host.tap(plans, "clPay")
        val options = shadowOf(plans).nextStartedActivityForResult
        assertEquals(PaymentOptionActivity::class.java.name, options.intent.component!!.className)
        // Opened for a result with request code 101, which receiveResult answers below.
        assertEquals(101, options.requestCode)
        // the options screen opened an order and its gateway came back
        val params = CommonParams.Builder().add(account.token, "token").add("YOUR_API_KEY", "apiKey")
            .add("601", "planId").add("299", "amount").build()
        // The test opens an order through its own createOrder call so that it has a real
        // transactionId to hand back as the gateway's reply.
        val order = RestClient.getApiService().createOrder(params.getMap()).execute().body()!!
        // Answers the request with RESULT_OK and the transaction id under txnId_Edu, while the
        // server still holds the order unpaid.
        shadowOf(plans).receiveResult(options.intent, Activity.RESULT_OK, Intent().putExtra("txnId_Edu", order.transactionId))
        Host.settle(30000) { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llFailureContent)!!.visibility)
        // checked at the start and again every 6 s until the fourth step
        assertEquals(4, server.store().records("getTransactionDetailsAfterPayment").count { it["transactionId"] == order.transactionId })
        // The profile read from the store stays unsubscribed.
        assertFalse(server.store().profile(account, false)["subscribed"] as Boolean)
    }

    @Test
    fun `K1 coming back unpaid from the payment options keeps the plans, cancels the order and shows the failure with the phone request`() {
        val plans = openPlans()
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        Host.tap(plans, "clPay")
        val asked = shadowOf(plans).nextStartedActivityForResult
        val options = Host.start(asked.intent) as PaymentOptionActivity
        Host.tap(options, "optionCard")
        Host.settle(10000) { options.supportFragmentManager.findFragmentByTag("PaymentFailure") != null }
        // The options screen is finished, and its result code and intent are passed to plans by
        // hand through receiveResult.
        options.finish()
        // Clears earlier starts so that the next started activity is the one plans opens on the
        // failed result.
        shadowOf(Host.app).clearNextStartedActivities()
        shadowOf(plans).receiveResult(asked.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        // The unpaid result makes plans cancel the order on the server.
        Host.settle(5000) { server.store().records("paymentOrder").single()["status"] == "cancelled" }
        assertEquals("cancelled", server.store().records("paymentOrder").single()["status"])
        assertFalse(plans.isFinishing)
        // the failed plan is kept by its name for the failure reminders
        assertEquals("ValmeRix Infinity for Yearly", PreferenceManager.getDefaultSharedPreferences(Host.app).getString("failed_bundle_title", ""))
        // The phone verification screen opens after the failure and shows the failed course.
        val phone = Host.start(shadowOf(Host.app).nextStartedActivity) as PhoneVerifyActivity
        assertTrue(Host.visibleTexts(phone).toString(), Host.visibleTexts(phone).containsAll(listOf("Transaction failed", "Vocabulary Builder")))
    }

    @Test
    fun `K1 a valid coupon on the chosen plan shows that it is applied, and no error`() {
        val plans = openPlans()
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        applyCoupon(plans, "welcome20") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.tvThanks) != null }
        val applied = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(applied.isShowing)
        // The dialog names the code in upper case even though it was typed in lower case.
        assertEquals("Code WELCOME20 applied!", applied.findViewById<TextView>(R.id.tvCouponName)!!.text.toString())
    }
}
