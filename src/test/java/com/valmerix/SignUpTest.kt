/*
 * Checks email sign-up from the launcher's slider, with a backend started for each test and no
 * account signed in. signUpScreen follows the launcher to the slider, taps sign-up and follows to
 * the form. submit fills the form, clears the recorded dialogs, taps sign-up and returns the
 * latest dialog's message. It returns null when no dialog with a message was left, as on a
 * successful sign-up that closes the screen. Form errors show a message dialog without reaching
 * the server, while server refusals and the device's account limit show theirs through the same
 * dialog route.
 */
package com.valmerix

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.signin_signup.ui.NewSignUpActivity
import com.valmerix.util.UserCacheManager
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

/** B1 Email sign-up, from the launcher's slider, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {
    /**
     * A new backend for each test, with no account signed in.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Works from a signed-out launcher, which opens the slider first.
     */
    private fun signUpScreen(): Activity {
        val slider = Host.follow(Host.start(Host.launcherIntent()))
        Host.tap(slider, "btnSignUp")
        return Host.follow(slider)
    }

    /** Fills the form, submits it and lets the answer come; the message of the dialog it left, if any. */
    private fun submit(screen: Activity, name: String, email: String, password: String, terms: Boolean = true): String? {
        screen.findViewById<EditText>(R.id.etFirstName).setText(name)
        screen.findViewById<EditText>(R.id.etEmail).setText(email)
        screen.findViewById<EditText>(R.id.etPassword).setText(password)
        screen.findViewById<CheckBox>(R.id.cbTerms).isChecked = terms
        // Clearing the recorded dialogs means the latest dialog found below comes from this
        // submission alone.
        ShadowDialog.reset()
        Host.tap(screen, "btnSignUp")
        // the progress dialog shows at once: wait for a dialog with a message, or the screen that closes
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null || screen.isFinishing }
        // Null when the screen closed without a message dialog, as after a successful sign-up.
        return ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun `B1 sign-up from the slider creates the account on the stand-in and opens the exam picker`() {
        val screen = signUpScreen()
        assertTrue(screen is NewSignUpActivity)

        // The returned message is not checked: a successful sign-up leaves none.
        submit(screen, "Ravi Kumar", "ravi@example.com", "secret1")

        // The !! fails the test if no account was created for the email.
        val account = server.store().accountByEmail("ravi@example.com")!!
        assertEquals("Ravi Kumar", account.fullName)
        // The token kept on the device must be the new account's token.
        assertEquals(account.token, UserCacheManager(Host.app).getToken())
        assertTrue(Host.follow(screen) is JoinNewCourseActivity)
        // The device's count of created accounts goes from its default of 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Host.app).getInt("accounts_created", 0))
    }

    @Test
    fun `B1 the form refuses a one-word name, a short or spaced password, a bad email and unticked terms without calling the server`() {
        val screen = signUpScreen()
        // A name of one word is refused as not a full name.
        assertEquals("Please enter your Full Name", submit(screen, "Ravi", "ravi@example.com", "secret1"))
        // Three characters are below the minimum of six.
        assertEquals(screen.getString(R.string.error_password_minimum_6_characters),
            submit(screen, "Ravi Kumar", "ravi@example.com", "abc"))
        assertEquals(screen.getString(R.string.error_password_not_contain_space),
            submit(screen, "Ravi Kumar", "ravi@example.com", "sec ret1"))
        assertEquals(screen.getString(R.string.error_invalid_email), submit(screen, "Ravi Kumar", "ravi@example", "secret1"))
        assertEquals("Please accept the Terms and Conditions to proceed further",
            submit(screen, "Ravi Kumar", "ravi@example.com", "secret1", terms = false))
        // None of the five refused forms reached the server, so no account exists for the email.
        assertNull(server.store().accountByEmail("ravi@example.com"))
    }

    @Test
    fun `B1 an email with an account already is refused by the server, and a device that made 2 accounts may not sign up`() {
        // Made on the server before the form opens, so the form's email is already taken.
        server.store().createAccount("Asha Rao", "asha@example.com", "secret1")
        val screen = signUpScreen()
        assertEquals("An account with this email already exists", submit(screen, "Asha Rao", "asha@example.com", "secret2"))
        // After a server refusal, the form stays open for another try.
        assertFalse(screen.isFinishing)

        // A count of 2 is the device's limit, so both sign-up links must now refuse.
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putInt("accounts_created", 2).apply()
        val slider = Host.follow(Host.start(Host.launcherIntent()))
        // The login screen is reached from a second slider by tapping sign-in, giving the second
        // sign-up route.
        val login = Host.follow(slider.also { Host.tap(it, "btnSignIn") })
        // Both the slider's button and the login screen's link are checked, each starting from
        // cleared dialogs.
        for ((from, link) in listOf(slider to "btnSignUp", login to "tvSignUp")) {
            ShadowDialog.reset()
            Host.tap(from, link)
            assertEquals(from.getString(R.string.account_limit_message),
                ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString())
            // No activity was started, so the refusal kept the user from the sign-up form.
            assertNull(shadowOf(Host.app).nextStartedActivity)
        }
    }
}
