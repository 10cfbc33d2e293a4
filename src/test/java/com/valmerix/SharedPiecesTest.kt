/*
 * Checks a few pieces reached from several screens: the write-up editor and the call-back screen's
 * fall-back to the error screen. editor() starts the upload picker, taps the write-up choice and
 * starts the intent the picker asked to start for a result, so the editor runs on its own. The
 * dialog tests read ShadowDialog.getLatestDialog, and the empty-editor test compares it before and
 * after to show that no new dialog came. The last test stops the server itself, so tearDown's
 * second stop is wrapped in runCatching, which swallows anything that stop throws.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.valmerix.activity.EditorActivity
import com.valmerix.activity.ErrorActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.activity.UploadActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.datamodels.UserProfile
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

/** The small shared pieces that a screen reaches: the J6 editor's leave question and scrolling, the error screen's Hilt base. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedPiecesTest {
    /**
     * Started in setUp; the call-back test stops it before tearDown does.
     */
    private lateinit var server: BackendServer

    /**
     * The signed-in account, whose phone number the call-back test sets.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() {
        runCatching { server.stop() }
    }

    /** The write-up editor, opened by the upload picker's write-up choice. */
    private fun editor(): EditorActivity {
        // The editor is reached only through the picker; the forum id is just what the picker
        // needs to start.
        val picker = Host.start(Intent(Host.app, UploadActivity::class.java).putExtra("forumId", "12"))
        Host.tap(picker, "llWriteUp")
        // The result never returns to the picker; only the editor is tested.
        return Host.start(shadowOf(picker).nextStartedActivityForResult.intent) as EditorActivity
    }

    @Test
    fun `J6 leaving the editor with a text asks first, stay keeps it and yes closes it`() {
        val editor = editor()
        editor.findViewById<EditText>(R.id.etContent).setText("My notes on optics")
        Host.tap(editor, "ivBackButton")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The question's text must be the editor_discard string.
        assertEquals(editor.getString(R.string.editor_discard), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The negative button is the stay choice: the dialog closes and the editor stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.settle(300)
        assertFalse(dialog.isShowing)
        assertFalse(editor.isFinishing)

        // The system back goes through the same question as the back icon.
        editor.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(300)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun `J6 an empty editor closes without asking`() {
        val editor = editor()
        // Remembered so the check below can show that no new dialog was shown.
        val before = ShadowDialog.getLatestDialog()
        // Text of spaces alone counts as empty, so leaving needs no question.
        editor.findViewById<EditText>(R.id.etContent).setText("   ")
        Host.tap(editor, "ivBackButton")
        assertTrue(editor.isFinishing)
        assertEquals(before, ShadowDialog.getLatestDialog())
    }

    @Test
    fun `J6 the editor follows the end while writing and goes back to the top when cleared`() {
        val editor = editor()
        val scroll = editor.findViewById<ScrollView>(R.id.scrollView)
        val content = editor.findViewById<EditText>(R.id.etContent)
        // Two hundred lines are far more than the scroll view can show, so it must scroll to show
        // the end.
        content.setText((1..200).joinToString("\n") { "line $it" })
        // The cursor is put at the end, so the appended line goes in after the last one.
        content.setSelection(content.text.length)
        content.append("\nlast line")
        Host.settle(3000) { scroll.scrollY > 0 }
        assertTrue(scroll.scrollY > 0)
        // Clearing the text brings the scroll back to the top.
        content.setText("")
        Host.settle(3000) { scroll.scrollY == 0 }
        assertEquals(0, scroll.scrollY)
    }

    @Test
    fun `J6 the editor files under the account's categories, restores the one it came with, and Other asks for a name`() {
        // The picker is started with a category id and name, which the editor should show already
        // chosen.
        val picker = Host.start(Intent(Host.app, UploadActivity::class.java).putExtra("catId", "3").putExtra("catName", "Quantitative Reasoning"))
        Host.tap(picker, "llWriteUp")
        val editor = Host.start(shadowOf(picker).nextStartedActivityForResult.intent) as EditorActivity
        val spinner = editor.findViewById<android.widget.Spinner>(R.id.categorySpinner)
        // The spinner loads its items after the screen opens, so the wait covers both the adapter
        // and the restored choice.
        Host.settle(5000) { spinner.adapter != null && spinner.selectedItemPosition == 3 }
        // Item 0 is null, ahead of the account's categories, and "Other" comes last.
        assertEquals(listOf(null, "Graduate Exams", "Verbal Reasoning", "Quantitative Reasoning", "Other"),
            (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        // The chosen index skips the null first item: spinner position 3, the restored category,
        // is category index 2.
        assertEquals(2, editor.selectedCategoryIndex)
        // Position 4 is "Other", which brings up the field for a new name.
        spinner.setSelection(4)
        Host.settle(3000) { editor.findViewById<EditText>(R.id.etOtherCategory).isShown }
        assertTrue(editor.findViewById<EditText>(R.id.etOtherCategory).isShown)
    }

    @Test
    fun `J5 a call-back screen that can't load its data hands over to the error screen`() {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        account.phoneNumber = "9876543210"
        // The profile is built from the server, marked as phone-verified with a country code, and
        // saved to the local cache, so the call-back screen starts with a verified phone.
        val json = Gson().toJsonTree(server.store().profile(account, false)).asJsonObject
        json.addProperty("phoneVerified", true)
        json.addProperty("countryCode", "91")
        UserCacheManager(Host.app).saveUser(Gson().fromJson(json, UserProfile::class.java))
        // With the server down, the call-back screen can't load its data.
        server.stop()
        Host.tap(home, "btnContactUs")
        // The contact button's intent is started directly through Host.
        val callBack = Host.start(shadowOf(home).nextStartedActivity) as ScheduleCallBackActivity
        val error = Host.follow(callBack)
        assertTrue(error is ErrorActivity)
        // The error screen is told which screen sent it, here the call-back screen.
        assertEquals(ScheduleCallBackActivity::class.java.name, error.intent.getStringExtra("destination_class"))
        // The call-back screen closes once it hands over.
        assertTrue(callBack.isFinishing)
    }
}
