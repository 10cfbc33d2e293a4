/*
 * Drives the call-back request screen and the upload picker under Robolectric, against a backend
 * started before each test and stopped after it. The call-back tests sign in, open the home screen
 * and cache a profile with a verified phone and country code. They then reach
 * ScheduleCallBackActivity from the Learn button or the help dialog, and wait for its purpose list
 * adapter. Assertions read what the backend store recorded for the schedule call endpoint, or the
 * latest dialog's message. The upload test starts UploadActivity directly, follows its
 * result-bearing launch of EditorActivity and feeds a result back to it.
 */
package com.valmerix

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import android.app.Activity
import com.valmerix.activity.EditorActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.UploadActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.datamodels.UserProfile
import com.valmerix.util.UserCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** J5: request a call back, from the Learn tab's "contact us". J6: the upload picker (nothing in the app starts it yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallbackUploadTest {
    /**
     * Set in setUp and stopped in tearDown, so each test gets its own backend and its own store
     * records.
     */
    private lateinit var server: BackendServer

    /**
     * The signed-in account; callBackScreen changes its phone number before the profile is
     * serialized, so that change has to come first.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The call-back screen, from the Learn tab's "contact us", or else from the home menu's help popup. */
    private fun callBackScreen(fromLearn: Boolean = true): ScheduleCallBackActivity {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // a user whose phone number is verified (the call-back screen asks for it first)
        account.phoneNumber = "9876543210"
        // The store's profile is turned into a JSON tree so fields the profile did not carry can
        // be added before it is read back as a UserProfile.
        val json = Gson().toJsonTree(server.store().profile(account, false)).asJsonObject
        json.addProperty("phoneVerified", true)
        json.addProperty("countryCode", "91")
        // Cached before the screen opens, so the call-back screen finds a verified number with its
        // country code.
        UserCacheManager(Host.app).saveUser(Gson().fromJson(json, UserProfile::class.java))
        if (fromLearn) {
            Host.tap(home, "btnContactUs")
        } else {
            Host.tap(home, "tvNeedHelp")
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).findViewById<View>(R.id.tvRequestCallBack).performClick()
        }
        // The activity that home asked to start is read from its shadow and created here, since
        // Robolectric only records the request.
        val screen = Host.start(shadowOf(home).nextStartedActivity) as ScheduleCallBackActivity
        // The purpose list fills asynchronously; waiting for its adapter keeps later taps from
        // hitting an empty list.
        Host.settle(4000) { screen.binding.lvPurpose.adapter != null }
        return screen
    }

    /**
     * Reads the message of the most recent AppCompat dialog, where the screen shows validation
     * errors; it throws if the latest dialog is of another type or has no message view.
     */
    private fun latestMessage(): String =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun `J5 a call back request is stored with the chosen purpose and offers a call in office hours`() {
        val screen = callBackScreen()
        // The country code and number are shown joined by a hyphen, and the same form is sent as
        // the request's phone.
        assertEquals("91-9876543210", screen.binding.tvPhoneNumber.text.toString())
        Host.tap(screen, "rlPurpose")
        assertEquals(View.VISIBLE, screen.binding.cvPurpose.visibility)
        val list = screen.binding.lvPurpose as ListView
        // The row at index 1 ends up stored as purpose "2" in the request below.
        list.performItemClick(null, 1, 0)
        assertEquals("Courses and content", screen.binding.tvPurpose.text.toString())
        screen.binding.etMessage.setText("Please call me about my course access")
        Host.tap(screen, "btnCallBack")
        Host.settle(4000) { server.store().records("scheduleCallApi").isNotEmpty() }

        // single() also fails if the tap sent more than one request.
        val request = server.store().records("scheduleCallApi").single()
        assertEquals("Asha Rao", request["name"])
        assertEquals("91-9876543210", request["phone"])
        assertEquals("2", request["purpose"])
        assertEquals("0", request["slot"])
        Host.settle(5000) { screen.binding.etMessage.text.isEmpty() }
        assertEquals("", screen.binding.etMessage.text.toString())
        // in office hours (India time) a sheet offers to call now, which opens the dialer; else a confirmation
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().lastOrNull { it.findViewById<View>(R.id.tvCallUs) != null }
        if (sheet != null) {
            sheet.findViewById<View>(R.id.tvCallUs)!!.performClick()
            val dial = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel", dial.data!!.scheme)
            assertTrue(screen.isFinishing)
        } else {
            val dialog = screen.dialog
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.tvOkay).performClick()
            assertTrue(!dialog.isShowing)
        }
    }

    @Test
    fun `J5 a call back needs a purpose and a message of at least 15 characters`() {
        val screen = callBackScreen(fromLearn = false)
        // Fourteen characters and no purpose chosen, so the purpose error must come before the
        // length check.
        screen.binding.etMessage.setText("Please call me")
        Host.tap(screen, "btnCallBack")
        assertEquals(screen.getString(R.string.error_purpose_enter), latestMessage())

        screen.binding.lvPurpose.performItemClick(null, 0, 0)
        // 12 characters once trimmed
        screen.binding.etMessage.setText("  call me soon   ")
        Host.tap(screen, "btnCallBack")
        assertEquals(screen.getString(R.string.your_message_atleast_15_char), latestMessage())
        // A short wait shows that neither rejected tap reached the backend.
        Host.settle(500)
        assertTrue(server.store().records("scheduleCallApi").isEmpty())
    }

    @Test
    fun `J6 the upload picker opens the editor with the chosen type and hands its success back`() {
        // An empty catName is passed so the picker's dropping of empty extras can be checked.
        val intent = Intent(Host.app, UploadActivity::class.java).putExtra("forumId", "12").putExtra("catName", "")
        val picker = Host.start(intent)
        assertEquals(picker.getString(R.string.upload), picker.findViewById<TextView>(R.id.tvContentTitle).text.toString())
        Host.tap(picker, "llVideo")
        // Started for a result, so the picker can act on the editor's outcome below.
        val open = shadowOf(picker).nextStartedActivityForResult
        assertEquals(EditorActivity::class.java.name, open.intent.component!!.className)
        assertEquals("video", open.intent.getStringExtra("type"))
        assertEquals("12", open.intent.getStringExtra("forumId"))
        // an empty value is left out, so the editor sees no key
        assertTrue(!open.intent.hasExtra("catName"))
        val editor = Host.start(open.intent)
        assertEquals(editor.getString(R.string.upload_video), editor.findViewById<TextView>(R.id.tvContentTitle).text.toString())

        // Delivering RESULT_OK for the editor's intent makes the picker finish with RESULT_OK as
        // well.
        shadowOf(picker).receiveResult(open.intent, Activity.RESULT_OK, null)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }
}
