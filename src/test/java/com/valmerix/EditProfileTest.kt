/*
 * Robolectric tests of editing the profile, reached from home's profile tab, and of logging out
 * from it. setUp starts the backend, signs in, and sets a phone number directly on the server's
 * account record. openEditProfile follows the launcher to the intent it starts, builds
 * HomeActivity from that intent through a controller, picks the profile tab and taps edit, pausing
 * and stopping home before following the edit intent. Tests can therefore restart, start and
 * resume home later to watch it reload. type finds fields by id name, and fillForm expands the
 * form and fills five of them.
 */
package com.valmerix

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SplashActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.signin_signup.ui.SliderActivity
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.UserCacheManager
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J3 edit my profile (from home's profile tab) and B5 logout from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {
    /**
     * Each test gets a fresh server, started in setUp.
     */
    private lateinit var server: BackendServer

    /**
     * This is the server-side record, so tests can read what the server holds after a save or
     * logout.
     */
    private lateinit var account: Store.Account

    /**
     * Set by openEditProfile. Tests drive its lifecycle by hand.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
        // a verified phone, as the phone screen (B6) leaves it
        account.phoneNumber = "9876543210"
    }

    @After
    fun tearDown() = server.stop()

    /** Home (its controller, so that it pauses and resumes as the system does), its profile tab, then "Edit profile". */
    private fun openEditProfile(): EditProfileActivityKot {
        Host.start(Host.launcherIntent())
        var next: Intent? = null
        // Polls for the intent the launcher screen starts, and keeps the first one found.
        Host.settle(4000) { next = shadowOf(Host.app).nextStartedActivity; next != null }
        // Built from that intent with a controller, not through Host.start, so the test owns
        // home's pause, stop and resume.
        home = Robolectric.buildActivity(HomeActivity::class.java, next).setup()
        Host.settle(3000)
        home.get().binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        // The profile tab shows the name once the profile has loaded.
        Host.settle(5000) { Host.visibleTexts(home.get()).contains("Asha Rao") }
        // Clears earlier started intents, so the follow below picks up the edit screen's intent.
        shadowOf(Host.app).clearNextStartedActivities()
        Host.tap(home.get(), "tvEditProfile")
        // Pauses and stops home, as the system does when another screen covers it.
        home.pause().stop()
        val edit = Host.follow(home.get()) as EditProfileActivityKot
        Host.settle(1000)
        return edit
    }

    /**
     * Resolves the id from its name through resources, then sets the text directly.
     */
    private fun type(screen: EditProfileActivityKot, idName: String, text: String) =
        screen.findViewById<EditText>(screen.resources.getIdentifier(idName, "id", screen.packageName)).setText(text)

    private fun fillForm(screen: EditProfileActivityKot) {
        // tvViewMore is tapped first; the fields after it in the form are filled only after that
        // tap.
        Host.tap(screen, "tvViewMore")
        type(screen, "etName", "Asha Menon")
        type(screen, "etAbout", "Preparing for the bank exams")
        type(screen, "etInstitution", "City College")
        type(screen, "etDesignation", "Student")
        type(screen, "etCity", "Pune")
    }

    @Test
    fun `J3 saving a new name shows it on the profile`() {
        val edit = openEditProfile()
        // The form opens filled with the account's name, phone and email.
        assertTrue(Host.visibleTexts(edit).containsAll(listOf("Asha Rao", "9876543210", "asha@example.com")))
        fillForm(edit)
        Host.tap(edit, "btnUpdate")
        // The screen finishes only after a successful save, so finishing marks success.
        Host.settle(5000) { edit.isFinishing }
        assertTrue(edit.isFinishing)
        assertEquals("Asha Menon", account.fullName)
        // back on home, the profile tab shows the saved name, and the designation and institute lines
        // that were hidden while empty
        home.restart().start().resume()
        Host.settle(5000) { "Asha Menon" in Host.visibleTexts(home.get()) }
        // The institution and city appear joined on one line as "City College, Pune".
        assertTrue(Host.visibleTexts(home.get()).toString(), Host.visibleTexts(home.get()).containsAll(listOf("Asha Menon", "Student", "City College, Pune")))
        // opened again, the form holds what was saved
        Host.tap(home.get(), "tvEditProfile")
        val again = Host.follow(home.get()) as EditProfileActivityKot
        Host.tap(again, "tvViewMore")
        assertTrue(Host.visibleTexts(again).toString(), Host.visibleTexts(again).containsAll(listOf("Asha Menon", "City College", "Pune")))
    }

    @Test
    fun `J3 a photo picked from the gallery is uploaded as it is and becomes the profile picture`() {
        // Granted in advance, so the tap goes straight to the picker with no permission prompt.
        shadowOf(Host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val edit = openEditProfile()
        Host.tap(edit, "ivAddImage")
        val chooser = shadowOf(edit).nextStartedActivityForResult
        // The picker is started for a result with request code 101.
        assertEquals(101, chooser.requestCode)
        // the gallery answers with a picture
        val photo = File(Host.app.cacheDir, "beach.jpg")
        // Writes a blue 300 by 200 JPEG at quality 90 into the cache for the picker to return.
        FileOutputStream(photo).use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Hands the file's URI back as the picker's result.
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // "No": not cropped
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val updated = edit.getString(R.string.profile_picture_updated)
        // Waits for an alert whose message is the "updated" string, since other dialogs come
        // first.
        Host.settle(10000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == updated }
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(updated, done.findViewById<TextView>(android.R.id.message)!!.text)
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(500)
        val image = UserCacheManager(Host.app).getUserData()!!.userImage!!
        // The cached image address starts with the server URL, then "profileImage/", the user id
        // and a dash.
        assertTrue(image, image.startsWith(server.url() + "profileImage/${account.userId}-"))
        // the server keeps it: back on home, the profile fetched again carries the picture
        edit.finish()
        home.restart().start().resume()
        Host.settle(3000)
        // After home reloads the profile, the cache still holds the same address, so the server
        // kept the image.
        assertEquals(image, UserCacheManager(Host.app).getUserData()!!.userImage)
    }

    @Test
    fun `J3 an unpaid user's upgrade opens the plans, and join or leave opens the exams to leave`() {
        val edit = openEditProfile()
        Host.tap(edit, "tvUpgradeToInfinity")
        // An unpaid user's upgrade link opens the plans screen.
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        Host.tap(edit, "tvJoinLeave")
        assertEquals(LeaveCategoryActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }

    @Test
    fun `J3 a short about is refused on the form, an email of another account by the server`() {
        // A second account owns the email that the test later tries to use.
        server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret2")
        val edit = openEditProfile()
        fillForm(edit)
        // "Short" is refused by the form before any request: the screen stays open and the name is
        // unchanged.
        type(edit, "etAbout", "Short")
        Host.tap(edit, "btnUpdate")
        Host.settle(2000)
        assertFalse(edit.isFinishing)
        assertEquals("Asha Rao", account.fullName)
        // the screen ignores a tap within a second of the last one
        Host.settle(1200)
        type(edit, "etAbout", "Preparing for the bank exams")
        type(edit, "etEmail", "ravi@example.com")
        Host.tap(edit, "btnUpdate")
        // This refusal comes from the server and shows as a toast.
        Host.settle(5000) { ShadowToast.getTextOfLatestToast() == "This email is already used by another account" }
        assertEquals("This email is already used by another account", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertEquals("Asha Rao", account.fullName)
        // Neither the name nor the email changed on the server.
        assertEquals("asha@example.com", account.email)
    }

    @Test
    fun `B5 logout clears the session and starts Splash, and a restart lands signed out`() {
        val edit = openEditProfile()
        // The token is kept so the test can check that logout replaced it.
        val token = account.token
        val prefs = PreferenceManager.getDefaultSharedPreferences(Host.app)
        // "catName" exists before logout, so its removal below means logout cleared it.
        assertTrue(prefs.contains("catName"))
        Host.tap(edit, "tvLogout")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the dialog's "Yes" is its negative button
        assertEquals(edit.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waits for both the server's signOut record and the changed token.
        Host.settle(3000) { server.store().records("signOut").isNotEmpty() && account.token != token }
        assertTrue(edit.isFinishing)
        val splash = shadowOf(Host.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // Splash is started with the "logout" flag.
        assertTrue(splash.getBooleanExtra("logout", false))
        // the session is over here and on the server
        assertFalse(UserCacheManager(Host.app).isLoggedIn())
        assertFalse(prefs.contains("catName"))
        // Logout reaches the server exactly once.
        assertEquals(1, server.store().records("signOut").size)
        assertNotEquals(token, account.token)
        // the app started again from the launcher lands signed out, on the slider
        assertTrue(Host.follow(Host.start(Host.launcherIntent())) is SliderActivity)
    }
}
