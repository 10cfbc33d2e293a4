/*
 * Robolectric tests of the document viewer against a local BackendServer, each test signing in for
 * itself. open builds the activity through an ActivityController so a test can pause it. It then
 * waits in two stages: first until the WebView has page data, the view-limit layout shows, or the
 * activity finishes; then until the up-next adapter is set. page reads the data last passed to
 * loadDataWithBaseURL through the WebView's shadow, so null means no document was rendered. sheet
 * and tapIn act on whichever dialog opened last. The daily view count sits in default shared
 * preferences under "doc_video_viewed" and "doc_video_view_date", which tests seed or shift.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.service.DailyStudyReminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DocViewerTest {
    private lateinit var server: BackendServer
    /**
     * A getter, so each use fetches the default preferences again instead of holding one instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens a document with the intent the search results build (Course/ActionClickListener, SearchContentAdapter). */
    private fun open(conId: Long = 301): ActivityController<DocViewerActivity> {
        // These are the extras the search results put on a document intent. conId picks the
        // document; 301 is a free one, 302 is in a paid course and 999 is unknown.
        val intent = Intent(Host.app, DocViewerActivity::class.java).putExtras(Bundle().apply {
            putLong("conId", conId); putString("contentType", "t")
            putString("click_src", "Search Content"); putString("click_src_name", "Search"); putInt("bundleId", 0)
        })
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(DocViewerActivity::class.java, intent).setup()
        val doc = controller.get()
        // Any of three outcomes ends the first wait, so a refused or locked document does not wait
        // out the whole budget.
        Host.settle(6000) { page(doc) != null || doc.binding.limitBinding.limitLayout.isShown || doc.isFinishing }
        Host.settle(5000) { doc.contentBinding!!.rvUpNext.adapter != null }
        return controller
    }

    /**
     * This is null when the activity never loaded a page into its WebView.
     */
    private fun page(doc: DocViewerActivity) = shadowOf(doc.binding.pdfWebView).lastLoadDataWithBaseURL?.data

    private fun sheet(): Dialog = ShadowDialog.getLatestDialog()

    private fun tapIn(dialog: Dialog, id: Int) = dialog.findViewById<View>(id).performClick()

    @Test
    fun `F1 a free document is shown, counted, sized and themed, and its reading time is sent`() {
        val account = Host.signIn(server)
        val controller = open()
        val doc = controller.get()
        // "Latin roots" is text in document 301.
        assertTrue(page(doc)!!.contains("Latin roots"))
        // On a fresh install, this first open takes the day's count from 0 to 1.
        assertEquals(1, prefs.getInt("doc_video_viewed", 0))
        // The server's recently viewed list has this document first.
        assertEquals(301L, account.recentlyViewed[0]["conId"].asLong)
        doc.getFilterPopup().contentView.findViewById<View>(R.id.tvFormat).performClick()
        // sheet() is fetched again for each tap, since each tap acts on whichever dialog is
        // latest.
        tapIn(sheet(), R.id.cvLarger)
        tapIn(sheet(), R.id.tvDark)
        // After "Larger", the WebView's text zoom is expected at 125.
        assertEquals(125, doc.binding.pdfWebView.settings.textZoom)
        assertEquals(2, doc.readingMode)
        // The reading time is sent once the screen pauses, so the test pauses it and waits for the
        // server's study days.
        controller.pause()
        Host.settle(3000) { account.studyDays.isNotEmpty() }
        assertTrue(account.studyDays.isNotEmpty())
    }

    @Test
    fun `F1 without a subscription the 19th view of the day opens and the 20th is refused with the plans`() {
        Host.signIn(server)
        // Uses the same pattern and locale as the stored date, so the seeded count is read as
        // today's.
        val today = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())
        // commit() writes synchronously before the next open reads it. A stored 18 means this
        // first open is the 19th view and is shown, while the next is the 20th and is refused.
        prefs.edit().putInt("doc_video_viewed", 18).putString("doc_video_view_date", today).commit()
        assertNotNull(page(open().get()))
        val refused = open().get()
        // A refused document never loads a page.
        assertNull(page(refused))
        assertTrue(Host.visibleTexts(refused).contains(refused.getString(R.string.maximum_content_limit_reached)))
        // The limit layout's negative button leads to the plans screen and closes the viewer.
        refused.binding.limitBinding.negativeButton.performClick()
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(refused.isFinishing)
    }

    @Test
    fun `F1 the first document opened on a new day is shown and counted as that day's first view`() {
        Host.signIn(server)
        assertNotNull(page(open().get()))
        // midnight passes: the day the app kept with its count is now yesterday
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // Reads the date the first open stored and moves it back one day. The !! fails the test if
        // no date was stored.
        val yesterday = Calendar.getInstance().apply { time = format.parse(prefs.getString("doc_video_view_date", "")!!)!!; add(Calendar.DAY_OF_MONTH, -1) }
        prefs.edit().putString("doc_video_view_date", format.format(yesterday.time)).commit()
        val doc = open().get()
        assertTrue(page(doc)?.contains("Latin roots") == true)
        // On the new day the count starts over at 1 instead of going on to 2.
        assertEquals(1, prefs.getInt("doc_video_viewed", 0))
    }

    @Test
    fun `F2 a highlight is kept with the document and painted when it opens again`() {
        Host.signIn(server)
        val doc = open().get()
        // Calls the highlight action directly with a null item. The WebView's shadow then holds
        // the JavaScript callback, which the next line answers with offsets 10 to 22 as the
        // selection.
        doc.ActionMenuClickListener(doc, false).onMenuItemClick(null)
        shadowOf(doc.binding.pdfWebView).lastEvaluatedJavascriptCallback.onReceiveValue("""{"startOffset":10,"endOffset":22}""")
        // Gives the highlight time to reach the server before the document is opened again.
        Host.settle(1000)
        val again = open().get()
        // The saved highlight is painted by a loadUrl whose URL contains a "hightLightR(" call, so
        // the test waits for that.
        Host.settle(5000) { shadowOf(again.binding.pdfWebView).lastLoadedUrl?.contains("hightLightR(") == true }
        // Expects the saved range as a one-element JSON array, with the same offsets that were
        // selected.
        assertTrue(shadowOf(again.binding.pdfWebView).lastLoadedUrl, shadowOf(again.binding.pdfWebView).lastLoadedUrl.contains("hightLightR([{\"startOffset\":10,\"endOffset\":22}]"))
    }

    @Test
    fun `F3 read aloud is refused without a subscription`() {
        Host.signIn(server)
        val doc = open().get()
        doc.headerBinding!!.ivTts.performClick()
        assertEquals("Unlock Document Reader", sheet().findViewById<TextView>(R.id.titleText).text)
        // Without a subscription, the view model never creates its text-to-speech object.
        assertNull(doc.mContVModel.tts)
    }

    @Test
    fun `F4 save puts the document on my list, the offline copy asks for a plan`() {
        val account = Host.signIn(server)
        val doc = open().get()
        doc.contentBinding!!.saveLayout.performClick()
        Host.settle(3000) { "301" in account.savedContent }
        assertTrue("301" in account.savedContent)
        // The save label changes only after the server records the save.
        assertEquals(doc.getString(R.string.saved_to_my_list), doc.contentBinding!!.saveText.text)
        doc.contentBinding!!.tvOffline.performClick()
        // Offline copies are offered only with a plan, so an unsubscribed user gets this message.
        assertEquals(doc.getString(R.string.doc_download_unsubscribed), sheet().findViewById<TextView>(R.id.messageText).text)
    }

    @Test
    fun `F5 share sends the document's link`() {
        Host.signIn(server)
        val doc = open().get()
        doc.contentBinding!!.tvShare.performClick()
        tapIn(sheet(), R.id.tvInviteShare)
        var chooser: Intent? = null
        // The chooser may start after an asynchronous step, so the test polls and keeps the first
        // intent it sees.
        Host.settle(3000) { chooser = shadowOf(Host.app).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the real share intent under EXTRA_INTENT.
        val sent = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The text carries the app link for document 301.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("valmerix://content/301"))
    }

    @Test
    fun `F5 add to calendar opens the event editor from now to a day later`() {
        Host.signIn(server)
        val doc = open().get()
        // Registers an activity that handles ACTION_EDIT for calendar event items, so the editor
        // intent resolves under Robolectric.
        val editor = ComponentName("com.android.calendar", "com.android.calendar.EditEventActivity")
        shadowOf(Host.app.packageManager).addActivityIfNotPresent(editor)
        shadowOf(Host.app.packageManager).addIntentFilterForActivity(editor, IntentFilter(Intent.ACTION_EDIT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("vnd.android.cursor.item/event")
        })
        doc.contentBinding!!.tvCalendar.performClick()
        var event: Intent? = null
        Host.settle(5000) { event = shadowOf(Host.app).nextStartedActivity; event != null }
        val begin = event!!.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        assertTrue(begin > 0)
        // End minus begin should be one day, 86,400,000 ms, within 60,000 ms either way.
        assertEquals(DateUtils.DAY_IN_MILLIS.toDouble(), (event!!.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin).toDouble(), 60000.0)
    }

    @Test
    fun `F6 a reported problem reaches the server`() {
        Host.signIn(server)
        val doc = open().get()
        doc.contentBinding!!.tvReport.performClick()
        // textOption is the option that shows the free-text field filled in next.
        tapIn(sheet(), R.id.textOption)
        sheet().findViewById<TextView>(R.id.feedbackInput).text = "The second root is wrong"
        tapIn(sheet(), R.id.submitButton)
        Host.settle(3000) { server.store().records("sendFeedback").isNotEmpty() }
        // The server stores the typed text with "Problem Reported: " in front.
        assertEquals("Problem Reported: The second root is wrong", server.store().records("sendFeedback")[0]["message"])
    }

    @Test
    fun `F7 a daily reminder sets an alarm that reopens this document, set again each day it fires`() {
        Host.signIn(server)
        val doc = open().get()
        doc.contentBinding!!.tvReminder.performClick()
        tapIn(sheet(), R.id.slot1)
        tapIn(sheet(), R.id.btnSetReminder)
        val alarms = shadowOf(Host.app.getSystemService(AlarmManager::class.java))
        // The alarm that slot1 and the set button scheduled. The !! fails if none was scheduled.
        val alarm = alarms.peekNextScheduledAlarm()!!
        // This is the intent the alarm's PendingIntent delivers: it goes to DailyStudyReminder
        // with the document's own intent nested under "COURSE_INTENT".
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(DailyStudyReminder::class.java.name, fired.component!!.className)
        assertEquals(301L, fired.getParcelableExtra("COURSE_INTENT", Intent::class.java)!!.getLongExtra("conId", 0))

        val notifications = shadowOf(Host.app.getSystemService(NotificationManager::class.java))
        // Firing the alarm runs the reminder, which posts a notification and schedules the next
        // alarm.
        alarms.fireAlarm(alarm)
        Host.settle(5000) { notifications.allNotifications.isNotEmpty() }
        // single() requires exactly one reminder alarm after firing.
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == DailyStudyReminder::class.java.name }
        // Adds one calendar day to the old trigger time through Calendar, the same way the
        // expected value is built.
        assertEquals(Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, next.triggerAtTime)
        assertEquals(301L, shadowOf(next.operation).savedIntent.getParcelableExtra("COURSE_INTENT", Intent::class.java)!!.getLongExtra("conId", 0))
    }

    @Test
    fun `F8 up next opens the next document of the course`() {
        Host.signIn(server)
        val doc = open().get()
        val items = doc.mContVModel.upNextListResponse.value!!
        // Measuring and laying the list out in a 720 by 2000 area makes it bind view holders, so
        // the row for document 304 can be found.
        doc.contentBinding!!.rvUpNext.measure(0, 0)
        doc.contentBinding!!.rvUpNext.layout(0, 0, 720, 2000)
        // The row is found by the position of conId 304 in the view model's list, not by a fixed
        // index.
        doc.contentBinding!!.rvUpNext.findViewHolderForAdapterPosition(items.indexOfFirst { it.conId == 304L })!!.itemView.performClick()
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(DocViewerActivity::class.java.name, next.component!!.className)
        val opened = Host.start(next) as DocViewerActivity
        Host.settle(6000) { page(opened) != null }
        // This text belongs to document 304.
        assertTrue(page(opened)!!.contains("two</b> words"))
    }

    @Test
    fun `F9 view plans opens the plans screen, and a paid course's document opens the plans instead`() {
        Host.signIn(server)
        open().get().contentBinding!!.tvViewPlans.performClick()
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        // Document 302 is in a paid course. It loads no page, finishes the viewer and starts the
        // plans screen with source "Paid Content".
        val locked = open(302).get()
        assertNull(page(locked))
        assertTrue(locked.isFinishing)
        assertEquals("Paid Content", shadowOf(Host.app).nextStartedActivity.getStringExtra("source"))
    }

    @Test
    fun `F1 an unknown document shows the server's message and a retry`() {
        Host.signIn(server)
        val doc = open(999).get()
        // For an unknown document, the loading layout shows a retry button along with the server's
        // message.
        Host.settle(3000) { doc.binding.loadingLayout.primaryButton.isShown }
        assertTrue(doc.binding.loadingLayout.primaryButton.isShown)
        assertEquals("Content not found", doc.binding.loadingLayout.popularExamText.text)
    }
}
