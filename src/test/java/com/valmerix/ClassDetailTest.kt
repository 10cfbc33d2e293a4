/*
 * Checks the Facebook friend lookup of FriendsActivity1 under Robolectric, with a backend started
 * for each test. The first test opens the screen after the launcher start and reads the login
 * request the screen starts for a result. It asserts that the request asks for the friends
 * permission, then delivers a cancelled result and expects a failure toast. The second removes the
 * active network before opening the screen and expects no login to start.
 */
package com.valmerix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.valmerix.activity.FriendsActivity1
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** I6. Find Facebook friends (FriendsActivity1, through the Facebook SDK's login). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassDetailTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The signed-in home screen (the launcher's start sets the Facebook SDK up), then FriendsActivity1. */
    private fun friendsScreen(): Activity {
        Host.signIn(server)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        return Host.start(Intent(home, FriendsActivity1::class.java))
    }

    @Test
    fun `I6 find friends asks Facebook for the user's friends and tells a cancelled login`() {
        val screen = friendsScreen()
        assertTrue(Host.visibleTexts(screen).toString(), "Find friends" in Host.visibleTexts(screen))
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component!!.className)
        // The SDK packs its LoginClient.Request in a bundle under LoginFragment.REQUEST_KEY;
        // either lookup throws if it is absent.
        val request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertTrue(request.permissions.toString(), "user_friends" in request.permissions)
        // A cancelled result is reported as a failed login in a toast.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `I6 with no network the Facebook button starts no login`() {
        val cm = Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null active network info makes the shadow connectivity manager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        Host.signIn(server)
        val screen = Host.start(Intent(Host.app, FriendsActivity1::class.java))
        // Null means no login activity was started for a result.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }
}
