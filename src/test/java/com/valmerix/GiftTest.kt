/*
 * Drives the gift screen against the local backend in three ways: the receiver's details accepted,
 * then a plan picked and handed to the payment options; the form's refusals; and the how-it-works
 * panel. Each test opens the gift screen directly with its extras. It fills or taps through Host
 * and waits with Host.settle for the screen's backend calls before asserting. setUp must run first
 * so that a backend is up and a signed-in user is cached, and tearDown stops that backend after
 * every test.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.backend.BackendServer
import com.valmerix.ui.gifting.ui.GiftMainActivity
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

/** K5: gift a plan, on the gift screen that the plans screen's gift option opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftTest {
    /**
     * setUp starts a new backend for each test, and tearDown stops it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Signs in with the default joined courses, so the user's profile and token are in the
        // app's cache before any screen starts.
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Opens the gift screen without going through the plans screen, passing catId "1" and bundleId
     * 0 as extras. Host.start runs the activity through setup, so it is resumed when this returns.
     */
    private fun giftScreen(): Activity =
        Host.start(Intent(Host.app, GiftMainActivity::class.java).putExtra("catId", "1").putExtra("bundleId", 0))

    /**
     * Sets all three fields on every call, so a later call replaces what an earlier one left. The
     * btnProceed tap runs the form's checks, and the 1000 ms settle lets any backend call and
     * layout change that follow it run.
     */
    private fun fill(screen: Activity, name: String, email: String, phone: String) {
        screen.findViewById<android.widget.EditText>(R.id.etName).setText(name)
        screen.findViewById<android.widget.EditText>(R.id.etEmail).setText(email)
        screen.findViewById<android.widget.EditText>(R.id.etContact).setText(phone)
        Host.tap(screen, "btnProceed")
        Host.settle(1000)
    }

    @Test
    fun `K5 gift a plan - the receiver's details, the plans, the payment ends unpaid`() {
        val screen = giftScreen()
        fill(screen, "Ravi Kumar", "ravi@example.com", "9876543210")
        val plans = screen.findViewById<RadioGroup>(R.id.rgPlans)
        // Waits up to 4000 ms, and longer while backend calls are still running, until the plan
        // group has children.
        Host.settle(4000) { plans.childCount > 0 }
        // the seed's plans, the suggested first one checked
        val rows = (0 until plans.childCount).map { plans.getChildAt(it) as RadioButton }
        assertEquals(listOf("Monthly  INR 299", "Yearly  INR 1999"), rows.map { it.text.toString() })
        assertTrue(rows[0].isChecked)
        assertTrue(Host.visibleTexts(screen).contains("Choose the plan to gift Ravi Kumar"))
        // Picking the second row lets the next assertions trace its values: "Yearly  INR 1999"
        // becomes plan_name "Yearly" and actualAmount 1999.0.
        rows[1].performClick()
        Host.tap(screen, "btnContinue")
        // the payment options get the chosen plan and the receiver
        val payment = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PaymentOptionActivity::class.java.name, payment.intent.component!!.className)
        assertEquals(101, payment.requestCode)
        assertEquals(1999.0, payment.intent.getDoubleExtra("actualAmount", 0.0), 0.0)
        assertEquals("Yearly", payment.intent.getStringExtra("plan_name"))
        assertEquals("ravi@example.com", payment.intent.getStringExtra("GiftEmail"))
        assertEquals("Ravi Kumar", payment.intent.getStringExtra("GiftName"))
        assertEquals("9876543210", payment.intent.getStringExtra("GiftPhn"))
        // the payment options answer cancelled: nobody is paid
        shadowOf(screen).receiveResult(payment.intent, Activity.RESULT_CANCELED, null)
        assertFalse(UserCacheManager(Host.app).isSubscribed)
    }

    @Test
    fun `K5 the receiver's form refuses a bad email or phone and stays`() {
        val screen = giftScreen()
        // The three refused attempts run on one screen with one bad field at a time, and each is
        // checked through the error text its TextInputLayout shows.
        fill(screen, "Ravi Kumar", "ravi@", "9876543210")
        assertEquals("Enter your valid email", screen.findViewById<TextInputLayout>(R.id.tilEmail).error)
        fill(screen, "Ravi Kumar", "ravi@example.com", "98x")
        assertEquals("Enter your valid mobile number", screen.findViewById<TextInputLayout>(R.id.tilContact).error)
        fill(screen, "", "ravi@example.com", "9876543210")
        assertEquals("Please enter name", screen.findViewById<TextInputLayout>(R.id.tilName).error)
        // With the name refused, no view with id rgPlans exists, which shows the form did not move
        // on to the plan choice.
        assertEquals(null, screen.findViewById<RadioGroup?>(R.id.rgPlans))
    }

    @Test
    fun `K5 how gifting works closes back to the receiver's form`() {
        val screen = giftScreen()
        Host.tap(screen, "tvHowItWorks")
        Host.settle(500)
        // The panel is checked by the prefix of its first step's text, not by the whole text.
        assertTrue(Host.visibleTexts(screen).any { it.startsWith("1. Enter who gets the gift.") })
        Host.tap(screen, "btnClose")
        Host.settle(500)
        // After close, findViewById finds no btnClose anywhere in the hierarchy, so the panel was
        // removed rather than hidden.
        assertEquals(null, screen.findViewById<android.view.View?>(R.id.btnClose))
        assertTrue(Host.visibleTexts(screen).contains("Who gets the gift?"))
    }
}
