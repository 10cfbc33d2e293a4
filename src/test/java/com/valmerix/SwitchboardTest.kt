/*
 * Robolectric tests for appinapp's click switchboards, each reached through the screen that sets
 * it: the course reminder sheet, the e-book store dialog, the Learn tab's rating stars, the plans
 * screen's help sheet and the saved-to-list popup. Compose screens are driven with shows and
 * tapText through the empty compose rule, classic views with findViewById and performClick, and
 * dialogs through ShadowDialog's latest dialog. setUp signs in on a fresh BackendServer, and
 * Host.settle waits out asynchronous loads before anything is asserted. Both help-sheet tests
 * start from helpSheet, which opens and leaves the plans screen repeatedly until its help sheet
 * shows.
 */
package com.valmerix

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.android.wonderslate.appinapp.views.AIAActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** M1. The appinapp click switchboards, each through the screen that sets it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwitchboardTest {
    /**
     * An empty compose rule launches no activity itself; it finds the Compose content of whichever
     * activity Host has started.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * True when at least one node has exactly this text; fetching all nodes does not fail when
     * there are none, unlike onNodeWithText.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Clicks through the semantics action, which fails unless exactly one node has this text.
     */
    private fun tapText(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** From the launcher: the Learn tab's first course, once its [text] shows. */
    private fun openCourse(text: String) = Host.openFirstCourse { shows(text) }

    @Test
    fun `M1 the course reminder's Sunday and Monday boxes replace every day`() {
        val course = openCourse("Sentence Equivalence")
        tapText("View more")
        tapText("Course reminder")
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The all-days box is clicked before Sunday; picking Sunday must then leave all-days
        // unticked.
        sheet.findViewById<CheckBox>(R.id.allDaysCheck)!!.performClick()
        sheet.findViewById<CheckBox>(R.id.cbSunday)!!.performClick()
        assertFalse(sheet.findViewById<CheckBox>(R.id.allDaysCheck)!!.isChecked)
        sheet.findViewById<CheckBox>(R.id.cbMonday)!!.performClick()
        sheet.findViewById<View>(R.id.btnSetReminder)!!.performClick()
        val alarms = shadowOf(course.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // single proves the chosen days travel together in one MyNotificationPublisher alarm.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == MyNotificationPublisher::class.java.name }
        // Sorted, Sunday and Monday come out as 1 and 2, the values of Calendar.SUNDAY and
        // Calendar.MONDAY.
        assertEquals(listOf(1, 2), shadowOf(alarm.operation).savedIntent.getIntArrayExtra("days")!!.sorted())
    }

    @Test
    fun `M1 the e-book store's dialog opens the store or the library page and closes, or only closes`() {
        // Each pair is a dialog button and the path it must load after web_base_url; a fresh
        // AIAActivity is started for each pair because the click finishes the screen.
        for ((button, page) in listOf(R.id.btnEbooksStore to "appinapp/store", R.id.btnEbooksLibrary to "wsLibrary/myLibrary")) {
            val store = Host.start(Intent(Host.app, AIAActivity::class.java)) as AIAActivity
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<View>(button)!!.performClick()
            // The expected URL is the base string resource followed by the page, compared with the
            // shadow WebView's last load.
            assertEquals(store.getString(R.string.web_base_url) + page, shadowOf(store.webView).lastLoadedUrl)
            assertFalse(dialog.isShowing)
            assertTrue(store.isFinishing)
        }
        // After the loop the latest toast comes from the library button, the last one clicked.
        assertEquals("Redirecting to Ebooks Library...", ShadowToast.getTextOfLatestToast())
        val store = Host.start(Intent(Host.app, AIAActivity::class.java)) as AIAActivity
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button loads nothing; settle gives any late load a chance to happen before
        // the null check.
        Host.settle(300)
        assertNull(shadowOf(store.webView).lastLoadedUrl)
        assertTrue(store.isFinishing)
    }

    @Test
    fun `M1 the fifth star of the Learn tab's rating dialog rates five`() {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.tap(home, "btnFeedback")
        val dialog = ShadowDialog.getLatestDialog()
        // Clicking the fifth star stores a rating of five in CommonUtil.selectedRating and selects
        // all five stars.
        dialog.findViewById<View>(R.id.ivStar5).performClick()
        assertEquals(5.0f, CommonUtil.selectedRating)
        assertTrue(listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5).all { dialog.findViewById<View>(it).isSelected })
    }

    /** From the launcher, the plans screen that shows its help sheet (the latest dialog). */
    private fun helpSheet(): PaymentBaseActivity {
        // Waiting for Unlock all ensures the course screen has its plan button before the loop
        // taps it.
        openCourse("Unlock all")
        lateinit var plans: PaymentBaseActivity
        // the plans screen counts the times it is left: every third time a retention popup keeps it
        // once more, and the fifteenth time it asks how it can help
        for (time in 1..16) {
            tapText("Unlock all")
            // Robolectric only records the plans screen's intent, so the test starts that activity
            // itself.
            plans = Host.start(shadowOf(Host.app).nextStartedActivity) as PaymentBaseActivity
            // The plan list must have rows before the screen is left, so every round leaves a
            // loaded screen.
            Host.settle(10000) { plans.findViewById<RecyclerView>(R.id.rvMorePlans)?.childCount ?: 0 > 0 }
            plans.onBackPressedDispatcher.onBackPressed()
            // A screen still open after one back was kept by the retention popup, so a second back
            // leaves it; the last round skips this so its help sheet stays the latest dialog.
            if (time < 16 && !plans.isFinishing) plans.onBackPressedDispatcher.onBackPressed()
        }
        // The last plans screen is returned with its help sheet still showing.
        return plans
    }

    /** Whether the latest dialog is the plans screen's confirmation that a problem was sent. */
    private fun requestSubmitted() = Host.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Request Submitted")

    @Test
    fun `M1 K1 the plans screen's help sheet, the fifteenth time the screen is left, reads as a help sheet, opens the plan's questions, dials support and sends that the plan is not affordable`() {
        val plans = helpSheet()
        val help = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val texts = Host.visibleTexts(help.window!!.decorView)
        // texts.toString() serves as the failure message, so a failed check prints every visible
        // text.
        assertFalse(texts.toString(), texts.contains("\u2014"))
        assertTrue(texts.toString(), texts.containsAll(listOf("How can we help?", "Please select a problem:", "Call us/WhatsApp", "Check FAQs")))
        // the fields, their Submits, OK and the problem form's FAQ header show only once an option asks for them
        assertTrue(texts.toString(), texts.none { it in listOf("Frequently asked questions", "Submit", "OK") })
        assertFalse(help.findViewById<View>(R.id.etMessage)!!.isShown)
        val options = help.findViewById<ListView>(R.id.lvOptions)!!
        // "I have a question" opens the plan's questions, with a search and a message to send; back closes them
        options.performItemClick(null, 2, 2)
        val faq = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The questions load from the server, so the test waits for rows before reading the texts.
        Host.settle(5000) { faq.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
        val faqTexts = Host.visibleTexts(faq.window!!.decorView)
        assertFalse(faqTexts.toString(), faqTexts.contains("\u2014"))
        assertTrue(faqTexts.toString(), faqTexts.containsAll(listOf("FAQ", "Submit", "Reset", "How do I change my exam?")))
        // Back goes as a key-up event straight to the questions sheet, closing only that sheet;
        // the help sheet's options are still used afterwards.
        faq.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(faq.isShowing)
        options.performItemClick(null, 3, 3)
        val call = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The call sheet shows exactly these two texts, in this order.
        assertEquals(listOf("Call us", "WhatsApp us"), Host.visibleTexts(call.window!!.decorView))
        // the phone's dialer answers the dial intent
        shadowOf(Host.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100199")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "DialtactsActivity" } })
        call.findViewById<View>(R.id.tvCall2)!!.performClick()
        // The dial intent is recorded on the plans activity, which the call sheet belongs to.
        val dial = shadowOf(plans).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100199", dial.dataString)
        // The call sheet closes once the dial intent has gone out.
        assertFalse(call.isShowing)
        // "I am not able to afford this" is sent at once: the sheet closes and the app confirms
        options.performItemClick(null, 0, 0)
        // The help sheet closes at once, while the confirmation waits for the server's reply.
        assertFalse(help.isShowing)
        Host.settle(10000) { requestSubmitted() }
        assertTrue(requestSubmitted())
    }

    @Test
    fun `M1 K1 the help sheet's Other problems refuses an empty problem and sends a typed one`() {
        helpSheet()
        val help = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Row 1, Other problems, reveals the comment field and its Submit inside the same sheet
        // instead of opening another.
        help.findViewById<ListView>(R.id.lvOptions)!!.performItemClick(null, 1, 1)
        val comment = help.findViewById<EditText>(R.id.etComment)!!
        val submit = help.findViewById<View>(R.id.tvSubmitProblem)!!
        assertTrue(comment.isShown && submit.isShown)
        submit.performClick()
        assertEquals("Please explain your problem", ShadowToast.getTextOfLatestToast())
        // An empty comment is refused with a toast, and the sheet stays open.
        assertTrue(help.isShowing)
        comment.setText("The card was charged twice")
        submit.performClick()
        assertFalse(help.isShowing)
        Host.settle(10000) { requestSubmitted() }
        assertTrue(requestSubmitted())
        // The typed text reaches the server once, as textData of submitProblemDuringPayment.
        assertEquals("The card was charged twice", server.store().records("submitProblemDuringPayment").single()["textData"])
    }

    @Test
    fun `M1 the saved-to-my-list popup's View opens the saved list and closes the popup`() {
        // the popup shows once more than two items were saved
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putInt("SAVED_TO_MY_LIST", 3).apply()
        // a document as the search results open it (ActionClickListener 9)
        val doc = Host.start(Intent(Host.app, DocViewerActivity::class.java).putExtras(Bundle().apply {
            putLong("conId", 301); putString("contentType", "t"); putString("click_src", "Search Content")
            putString("click_src_name", "Search"); putInt("sourceType", 6)
        })) as DocViewerActivity
        // contentBinding stays null until the content has loaded, so the wait also guards the save
        // button's lookup.
        Host.settle(6000) { doc.contentBinding?.saveLayout?.isShown == true }
        doc.contentBinding!!.saveLayout.performClick()
        // With the counter already at 3, saving brings up the popup with its View link.
        Host.settle(3000) { doc.findViewById<View>(R.id.tvViewList)?.isShown == true }
        doc.findViewById<View>(R.id.tvViewList).performClick()
        // Every recorded start is collected, and the saved list only has to be among them.
        val started = generateSequence { shadowOf(Host.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), MySavedListActivity::class.java.name in started)
        // The popup may close some time after the click, so the test polls for it to hide.
        Host.settle(2000) { doc.findViewById<View>(R.id.tvViewList)?.isShown != true }
        assertFalse(doc.findViewById<View>(R.id.tvViewList)?.isShown == true)
    }
}
