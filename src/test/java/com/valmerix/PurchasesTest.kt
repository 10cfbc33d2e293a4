package com.valmerix

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.PreferenceManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.OTPInputActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** K4 my purchases (from the profile's upgrade link) and B6 phone verification after a payment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchasesTest {
    private lateinit var server: BackendServer

    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * An order for the exam the Learn tab shows (Verbal Reasoning): its yearly plan, or its [course] Vocabulary Builder
     * alone; [paid] only by this test code (no payment here succeeds).
     */
    private fun order(paid: Boolean, expiry: LocalDate = LocalDate.now().plusDays(30), course: Boolean = false) {
        account.orders.add(JsonObject().apply {
            if (course) addProperty("courseId", "101")
            addProperty("bundleId", if (course) "101" else "601"); addProperty("title", if (course) "Vocabulary Builder" else "Verbal Reasoning Yearly")
            addProperty("catId", "2"); addProperty("paid", paid)
            addProperty("expiryDate", expiry.toString())
        })
        Host.cacheProfile(server, account)
    }

    /** Home's profile tab, its upgrade link tapped; the screen it opens. */
    private fun tapUpgrade(): Intent {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // the Learn tab keeps the exam of my courses ("catId") once they come; the profile reads it
        Host.settle(5000) { PreferenceManager.getDefaultSharedPreferences(Host.app).getString("catId", "0") != "0" }
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Upgrade") }
        shadowOf(home.application).clearNextStartedActivities()
        Host.tap(home, "tvUpgrade")
        return shadowOf(home.application).nextStartedActivity
    }

    @Test
    fun `K4 my purchases lists the account's paid order and the courses it includes`() {
        // a course bought alone: a plan's member is offered to change the exam instead (ProfileTest)
        order(paid = true, course = true)
        val intent = tapUpgrade()
        assertEquals(MyPurchasesActivityK::class.java.name, intent.component!!.className)
        val purchases = Host.start(intent)
        // the bought course's row, and the course again under its exam among the included courses
        Host.settle(5000) { Host.visibleTexts(purchases).count { it == "Vocabulary Builder" } == 2 }
        val texts = Host.visibleTexts(purchases)
        assertEquals(texts.toString(), 2, texts.count { it == "Vocabulary Builder" })
        assertTrue(texts.toString(), texts.containsAll(listOf("Included in your package", "Verbal Reasoning")))
        assertFalse(texts.toString(), Host.app.getString(R.string.no_purchases_yet) in texts)
    }

    @Test
    fun `K4 an unpaid order is no purchase - the upgrade link opens the plans and my purchases shows none`() {
        order(paid = false)
        assertEquals(PaymentBaseActivity::class.java.name, tapUpgrade().component!!.className)
        // the screen the profile opens for a paid user, as it builds it
        val purchases = Host.start(Intent(Host.app, MyPurchasesActivityK::class.java))
        Host.settle(5000) { Host.app.getString(R.string.no_purchases_yet) in Host.visibleTexts(purchases) }
        val texts = Host.visibleTexts(purchases)
        assertTrue(texts.toString(), Host.app.getString(R.string.no_purchases_yet) in texts)
        assertFalse(texts.toString(), "Verbal Reasoning Yearly" in texts)
    }

    @Test
    fun `K4 an expired order is listed but includes no courses, and the upgrade link opens the plans`() {
        order(paid = true, expiry = LocalDate.now().minusDays(1))
        assertEquals(PaymentBaseActivity::class.java.name, tapUpgrade().component!!.className)
        val purchases = Host.start(Intent(Host.app, MyPurchasesActivityK::class.java))
        Host.settle(5000) { "Verbal Reasoning Yearly" in Host.visibleTexts(purchases) }
        val texts = Host.visibleTexts(purchases)
        assertTrue(texts.toString(), "Verbal Reasoning Yearly" in texts)
        assertFalse(texts.toString(), "Vocabulary Builder" in texts)
    }

    /**
     * Edit profile's upgrade, the plans it opens, the yearly plan and Pay, then back from the payment options
     * unpaid: the phone screen that PlansPurchaseFragment.handlePaymentFailure opens.
     */
    private fun phoneScreen(): PhoneVerifyActivity {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Asha Rao") }
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(home, "tvEditProfile")
        val edit = Host.start(shadowOf(Host.app).nextStartedActivity)
        Host.tap(edit, "tvUpgradeToInfinity")
        val plans = Host.start(shadowOf(edit).nextStartedActivity)
        Host.settle(10000) { (plans.findViewById<RecyclerView>(R.id.rvMorePlans)?.childCount ?: 0) >= 2 }
        plans.findViewById<RecyclerView>(R.id.rvMorePlans).getChildAt(1).performClick()
        Host.tap(plans, "clPay")
        val asked = shadowOf(plans).nextStartedActivityForResult
        val options = Host.start(asked.intent)
        options.finish()
        shadowOf(Host.app).clearNextStartedActivities()
        shadowOf(plans).receiveResult(asked.intent, shadowOf(options).resultCode, shadowOf(options).resultIntent)
        Host.settle(5000) { shadowOf(Host.app).peekNextStartedActivity() != null }
        return Host.start(shadowOf(Host.app).nextStartedActivity) as PhoneVerifyActivity
    }

    /** The phone screen after an unpaid upgrade, the number typed and Continue tapped. */
    private fun askCode(phone: String): Pair<PhoneVerifyActivity, Intent> {
        val verify = phoneScreen()
        assertTrue(Host.visibleTexts(verify).toString(), Host.visibleTexts(verify).containsAll(listOf("Transaction failed", "Valmerix Infinity")))
        verify.binding.countryCodePicker.setCountryForNameCode("IN")
        verify.binding.etPhone.setText(phone)
        // only the screen that Continue opens: not the phone screen itself, started before
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(verify, "tvContinue")
        var otp: Intent? = null
        Host.settle(5000) { otp = shadowOf(verify).nextStartedActivityForResult?.intent; otp != null }
        return verify to otp!!
    }

    @Test
    fun `B6 a wrong code is refused, the right one saves the phone`() {
        val (verify, otpIntent) = askCode("8123456789")
        assertEquals(OTPInputActivity::class.java.name, otpIntent.component!!.className)
        val otp = Host.start(otpIntent)
        val code = server.store().records("generateCode").last()["code"]!!
        otp.findViewById<EditText>(R.id.etOtp).setText(if (code == "0000") "1111" else "0000")
        Host.tap(otp, "tvVerify")
        assertEquals(Host.app.getString(R.string.invalid_otp), ShadowToast.getTextOfLatestToast())
        assertFalse(otp.isFinishing)
        otp.findViewById<EditText>(R.id.etOtp).setText(code)
        Host.tap(otp, "tvVerify")
        assertTrue(otp.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
        shadowOf(verify).receiveResult(otpIntent, shadowOf(otp).resultCode, null)
        Host.settle(5000) { verify.isFinishing }
        assertEquals("8123456789", account.phoneNumber)
        assertTrue(verify.isFinishing)
    }

    @Test
    fun `B6 a number changed after the code was sent is not saved`() {
        val (verify, otpIntent) = askCode("8123456789")
        verify.binding.etPhone.setText("8123456780")
        shadowOf(verify).receiveResult(otpIntent, Activity.RESULT_OK, null)
        Host.settle(3000)
        assertEquals("", account.phoneNumber)
        assertFalse(verify.isFinishing)
    }
}
