/*
 * Robolectric tests for the Google and Facebook entries of sign-in and sign-up, each running
 * against its own BackendServer and driving screens through Host. Most tests reach the sign-in or
 * sign-up screen from the slider with screenFromSlider. They then set
 * GoogleAccountsStandIn.account to choose what the account chooser hands back, where null means a
 * closed chooser, and tap a social card. Each test then checks the next screen, the server's store
 * and the locally cached user. The account is shared state reached through the
 * GoogleAccountsStandIn name, so it is cleared both before and after every test; otherwise one
 * test's account would feed the next launch's One Tap.
 */
package com.valmerix

import android.widget.TextView
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.signin.GoogleAccountsStandIn
import com.valmerix.signin_signup.ui.ForgotPasswordActivity
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.NewSignUpActivity
import com.valmerix.util.UserCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** B3 Google sign-in (sign-in and sign-up screens, the slider's One Tap), B4 Facebook entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocialLoginTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own server, store and
     * handlers registered with on.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Cleared before any launch, so the slider's One Tap finds no account and stays closed,
        // which screenFromSlider relies on.
        GoogleAccountsStandIn.account = null
    }

    @After
    fun tearDown() {
        GoogleAccountsStandIn.account = null
        server.stop()
    }

    /** The slider (its One Tap closed: no account given yet), then the screen its button [idName] opens. */
    private fun screenFromSlider(idName: String): android.app.Activity {
        // With no cached user and no account, following the launcher's first screen lands on the
        // slider.
        val slider = Host.follow(Host.start(Host.launcherIntent()))
        Host.tap(slider, idName)
        // follow returns the activity the slider started, so the caller gets the screen that the
        // tapped button opened.
        return Host.follow(slider)
    }

    @Test
    fun `B3 Google sign-in from the sign-in screen makes the account and opens the exam picker`() {
        val login = screenFromSlider("btnSignIn")
        assertTrue(login is LoginActivity)
        // The account is set only once the sign-in screen is open, so the slider's One Tap never
        // saw it and only the Google card's chooser returns it.
        GoogleAccountsStandIn.account = GoogleAccountsStandIn.Account("Ravi Kumar", "ravi@example.com")
        Host.tap(login, "cvGoogleButton")
        assertTrue(Host.follow(login) is JoinNewCourseActivity)
        // The store holding an account for this email, with the chooser's name, shows that the
        // social login created it on the server.
        assertEquals("Ravi Kumar", server.store().accountByEmail("ravi@example.com").fullName)
        // The signed-in user is also cached locally under the same email.
        assertEquals("ravi@example.com", UserCacheManager(Host.app).getUserData().email)
    }

    @Test
    fun `B3 Google sign-up from the sign-up screen opens the exam picker`() {
        val signUp = screenFromSlider("btnSignUp")
        assertTrue(signUp is NewSignUpActivity)
        GoogleAccountsStandIn.account = GoogleAccountsStandIn.Account("Meera Iyer", "meera@example.com")
        Host.tap(signUp, "cvGoogleButton")
        assertTrue(Host.follow(signUp) is JoinNewCourseActivity)
        assertNotNull(server.store().accountByEmail("meera@example.com"))
    }

    @Test
    fun `B3 a failed Google sign-up says why, and the sign-up screen stays`() {
        val signUp = screenFromSlider("btnSignUp")
        // Every socialLogin call now fails with a 500 carrying this text, which the screen must
        // show as the dialog's message.
        server.on("socialLogin") { throw BackendServer.ApiException(500, "Sign-up is down for a moment") }
        GoogleAccountsStandIn.account = GoogleAccountsStandIn.Account("Meera Iyer", "meera@example.com")
        Host.tap(signUp, "cvGoogleButton")
        // An identity check: follow giving back the same activity means no new screen was started.
        assertTrue(Host.follow(signUp) === signUp)
        assertEquals("Sign-up is down for a moment",
            ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun `B3 One Tap on the slider finds the account by its Google email and opens home`() {
        // signIn makes an account and caches its login; clearing the cache leaves One Tap as the
        // only way back in.
        val account = Host.signIn(server)
        UserCacheManager(Host.app).clearUserData()
        // The chooser gives a different name but the same email, so home is reached only if the
        // match is made by email.
        GoogleAccountsStandIn.account = GoogleAccountsStandIn.Account("Asha Rao", account.email)
        assertTrue(Host.follow(Host.start(Host.launcherIntent())) is HomeActivity)
        // The cached token is the existing account's token, so One Tap logged into that account
        // rather than making a new one.
        assertEquals(account.token, UserCacheManager(Host.app).getToken())
    }

    @Test
    fun `B3 a closed account chooser leaves the sign-in screen with its message`() {
        val login = screenFromSlider("btnSignIn")
        // No account was set, so the chooser returns nothing, as when the user closes it.
        Host.tap(login, "cvGoogleButton")
        assertTrue(Host.follow(login) === login)
        assertEquals(Host.app.getString(R.string.google_login_cancelled), ShadowToast.getTextOfLatestToast())
        // The first visible text mentioning Google must be the card's usual label again after the
        // cancel.
        assertEquals(Host.app.getString(R.string.continue_with_google), Host.visibleTexts(login).first { it.contains("Google") })
    }

    @Test
    fun `B4 the Facebook entry on the sign-in screen opens its Facebook login`() {
        val login = screenFromSlider("btnSignIn")
        Host.tap(login, "cvFacebookButton")
        // The Facebook entry is checked on the recorded intent rather than followed, since only
        // its target and extra matter.
        val next = shadowOf(Host.app).nextStartedActivity
        // The Facebook login is served by ForgotPasswordActivity and told apart by the
        // isFacebookLogin extra.
        assertEquals(ForgotPasswordActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFacebookLogin", false))
    }
}
