/*
 * Covers the ways into an account: email login with a deep link, a wrong password with its OTP
 * offer, forgotten password, and OTP login. Each test has the server create the account and then
 * clears the device's user cache, so the app starts signed out. Screens are reached by tapping
 * buttons and following the started Intent. Results are checked through toasts, dialogs, the
 * started Intents, the cached token, shared preferences and the records the backend store kept of
 * each request.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.OTPInputActivity
import com.valmerix.backend.BackendServer
import com.valmerix.signin_signup.ui.ForgotPasswordActivity
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.LoginOtpActivity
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
import org.robolectric.shadows.ShadowToast

/** B2. Email login, and the forgot-password and OTP ways into an account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter, so each read sees the app's latest writes.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)

    /** The stand-in's account (asha@example.com, secret1), signed out on this device. */
    private fun account(joinedCourses: Boolean = true) =
        Host.signIn(server, joinedCourses).also { UserCacheManager(Host.app).clearCache() }

    /**
     * Only fills the fields and taps the button; callers wait for the outcome themselves.
     */
    private fun logIn(screen: LoginActivity, email: String, password: String) {
        screen.binding.etEmail.setText(email)
        screen.binding.etPassword.setText(password)
        Host.tap(screen, "btnLogin")
    }

    @Test
    fun `B2 email login from the slider reaches home and opens the saved deep link`() {
        val account = account()
        val link = "https://valmerix.example/course/7"
        // The link is set as the launcher Intent's data, so the first screen is opened with the
        // deep link.
        val slider = Host.follow(Host.start(Host.launcherIntent().setData(Uri.parse(link))))
        Host.tap(slider, "btnSignIn")
        val login = Host.follow(slider) as LoginActivity

        logIn(login, "asha@example.com", "secret1")
        val started = mutableListOf<Intent>()
        // Each poll drains every start recorded so far into the list; waiting ends once at least
        // two are collected.
        Host.settle(5000) { started += generateSequence { shadowOf(Host.app).nextStartedActivity }; started.size >= 2 }
        assertEquals(listOf(HomeActivity::class.java.name, HomeActivity::class.java.name), started.map { it.component!!.className })
        // home, then the link handed to home
        assertEquals(setOf(null, link), started.map { it.dataString }.toSet())
        assertEquals(account.token, UserCacheManager(Host.app).getToken())
        // The saved link must be removed from the preferences once it has been handed to home.
        assertFalse(prefs.contains("clicked_link"))
        Host.settle(3000) { server.store().records("trackClickedLink").isNotEmpty() }
        // single() also fails if the link was reported more than once.
        assertEquals(link, server.store().records("trackClickedLink").single()["link"])
    }

    @Test
    fun `B2 a wrong password is refused with the server's message, its sheet offers OTP login, and an account without an exam goes to the exam picker`() {
        // An account without joined courses, so a successful login must lead to the exam picker.
        account(joinedCourses = false)
        val login = Host.start(Intent(Host.app, LoginActivity::class.java)) as LoginActivity

        logIn(login, "asha@example.com", "wrong1")
        // The failure sheet is a BottomSheetDialog; the toast carries the server's message.
        Host.settle(5000) { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTryPhone).performClick()
        assertEquals(LoginOtpActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)

        // The same login screen is used again with the right password.
        logIn(login, "asha@example.com", "secret1")
        assertTrue(Host.follow(login) is JoinNewCourseActivity)
    }

    @Test
    fun `B2 forgot password sends a reset for a known email and refuses an unknown one`() {
        account()
        val login = Host.start(Intent(Host.app, LoginActivity::class.java))
        Host.tap(login, "tvForgotPassword")
        val forgot = Host.follow(login) as ForgotPasswordActivity

        forgot.binding.etEmail.setText("nobody@example.com")
        Host.tap(forgot, "btnSubmit")
        Host.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No account is registered with this email", ShadowToast.getTextOfLatestToast())

        forgot.binding.etEmail.setText("asha@example.com")
        Host.tap(forgot, "btnSubmit")
        Host.settle(5000) { ShadowDialog.getLatestDialog() is AlertDialog }
        val sent = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A link to reset your password has been sent to asha@example.com",
            sent.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Exactly one reset record must exist for the email, and its code must be six characters
        // long.
        assertEquals(6, server.store().records("forgotPassword").single { it["email"] == "asha@example.com" }["code"]!!.length)
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog must finish the forgot-password screen.
        Host.settle(1000) { forgot.isFinishing }
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun `B2 OTP login refuses a wrong code, signs in with the one the stand-in sent and takes the server's settings`() {
        val account = account()
        // Set on the server account before login, so the OTP sign-in returns this phone number and
        // setting.
        account.phoneNumber = "9876543210"
        account.preferences["dark_mode"] = "dark_mode_no"
        val login = Host.start(Intent(Host.app, LoginActivity::class.java))
        Host.tap(login, "tvLoginWithOTP")
        val otpLogin = Host.follow(login) as LoginOtpActivity
        otpLogin.binding.etPhone.setText("9876543210")
        Host.tap(otpLogin, "btnSendOtp")
        val input = Host.follow(otpLogin) as OTPInputActivity

        // A code that is not numeric is refused with a toast.
        input.binding.etOtp.setText("abc")
        Host.tap(input, "tvVerify")
        Host.settle(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast())

        // The last loginOtp record holds the most recently sent code.
        input.binding.etOtp.setText(server.store().records("loginOtp").last()["code"])
        Host.tap(input, "tvVerify")
        assertTrue(Host.follow(input) is HomeActivity)
        assertEquals(account.token, UserCacheManager(Host.app).getToken())
        // The empty default means a missing value fails, so the server's dark_mode must have been
        // copied into local preferences.
        assertEquals("dark_mode_no", prefs.getString("dark_mode", ""))
    }
}
