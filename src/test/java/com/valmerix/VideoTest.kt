/*
 * Opens ContentDisplayActivity under Robolectric with the extras a chapter or up next sends,
 * against a local backend with a signed-in account. It checks the lesson's details and up next
 * list, the player page's positions and question pause, resuming after leaving, problem reports,
 * the free daily limit and the paid redirect, option rows, share, saving and the daily reminder
 * alarm. setUp starts the server, signs in and launches home first. fromChapter builds the intent,
 * and open runs the screen to resumed and waits until up next has an adapter or the screen is
 * finishing. page wraps the screen's WebView and its registered JavaScript interface, so a test
 * can step playback one tick at a time.
 */
package com.valmerix

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.player.WebPlayerPage
import com.valmerix.service.DailyStudyReminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** F10: a video lesson, opened as its first-commit callers open it, played through the player page's stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
        // the app starts from the launcher (home); a chapter or up next then opens the video
        Host.follow(Host.start(Host.launcherIntent()))
    }

    @After
    fun tearDown() = server.stop()

    /** The intent fragment/SubCourseFragment builds for a chapter's video (its videoUrl is the YouTube id). */
    private fun fromChapter(conId: Long, videoUrl: String) = Intent(Host.app, ContentDisplayActivity::class.java).putExtras(Bundle().apply {
        // conId picks the lesson the server returns, and videoUrl is the id the player page
        // reports back (see the videoId check); the other extras copy the chapter caller's values.
        putInt("position", 0); putLong("conId", conId); putString("docsVideosList", "[]"); putString("videoUrl", videoUrl)
        putString("cntTitle", ""); putBoolean("isCalledFromCourse", true); putString("contentType", "v"); putString("hierarchy", "")
        putString("click_src", "SubCourse Doc Screen"); putString("click_src_name", "Course"); putString("catName", "Verbal Reasoning")
        putInt("bundleId", 0); putInt("sourceType", 2); putString("sourceId", "202"); putString("baseCourseId", "101")
    })

    private fun open(intent: Intent): ActivityController<ContentDisplayActivity> {
        // setup() takes the activity through create, start and resume before the wait begins.
        val controller = Robolectric.buildActivity(ContentDisplayActivity::class.java, intent).setup()
        // loaded once up next is listed (or the screen is leaving)
        Host.settle(5000) { controller.get().findViewById<RecyclerView>(R.id.rvUpNext).adapter != null || controller.get().isFinishing }
        return controller
    }

    private fun page(screen: ContentDisplayActivity): WebPlayerPage {
        val web = screen.findViewById<WebView>(R.id.webView)
        // getJavascriptInterface returns the object the screen registered under the name Android;
        // WebPlayerPage uses it to call back into the screen as the web page would.
        return WebPlayerPage(web, shadowOf(web).getJavascriptInterface("Android"))
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, shown or
     * hidden, so a dialog's whole decor view can be searched.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Robolectric's most recently shown dialog; several steps rely on each tap opening the next
     * dialog in turn.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun `F10 a chapter's video loads from the server, plays in the player page, shows its timeline with the question marker, and up next opens the next lesson`() {
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        // up next's rows are laid out after its adapter is set
        Host.settle(5000) { screen.findViewById<RecyclerView>(R.id.rvUpNext).childCount > 0 }
        val shown = Host.visibleTexts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Picking synonym pairs", "What makes a synonym pair", "00:04", "Question 1", "Sentence completion traps")))
        val player = page(screen)
        assertEquals("vSynPairs01", player.videoId)
        // Each tick returns the player's position in seconds, so three ticks from the start give
        // 0, 1 and 2.
        assertEquals(listOf(0, 1, 2), List(3) { player.tick() })
        // a free user's view counts toward the day's limit
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(screen).getInt("doc_video_viewed", 0))

        val upNext = screen.findViewById<RecyclerView>(R.id.rvUpNext)
        // Position 0 of up next is lesson 403, and clicking it starts a new ContentDisplayActivity
        // instead of reloading this one.
        upNext.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ContentDisplayActivity::class.java.name, next.component!!.className)
        assertEquals(403L, next.getLongExtra("conId", 0))
    }

    @Test
    fun `F10 rules - a question marker pauses on its question, the playback position comes back, a problem report reaches the server`() {
        // the question at 00:04 shows when the player reaches it, and the page waits while it is open
        val player = page(open(fromChapter(401, "vSynPairs01")).get())
        // Four ticks return 0 to 3; the fifth reaches 4, the marker at 00:04, and the question
        // dialog opens.
        repeat(4) { player.tick() }
        assertEquals(4, player.tick())
        assertTrue(texts(latestDialog().window!!.decorView).toString(), "Which pair are synonyms?" in texts(latestDialog().window!!.decorView))
        // Still 4: while the question is open the page does not move on.
        assertEquals(4, player.tick())

        // leaving at 00:06 and opening the lesson again resumes there
        val first = open(fromChapter(403, "vSentTrap03"))
        val playing = page(first.get())
        // Seven ticks return 0 to 6, leaving the player at 00:06; the short settle comes before
        // the screen is paused, stopped and destroyed.
        repeat(7) { playing.tick() }
        Host.settle(300)
        first.pause().stop().destroy()
        // A fresh screen for the same lesson starts its first tick at 6, not 0.
        assertEquals(6, page(open(fromChapter(403, "vSentTrap03")).get()).tick())

        // more options, report, a video problem: an empty message is refused, a written one is sent
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        Host.tap(screen, "moreOptions")
        latestDialog().findViewById<View>(R.id.llReport).performClick()
        latestDialog().findViewById<View>(R.id.videoOption).performClick()
        val details = latestDialog()
        // An empty message only shows a toast and sends nothing; the check after the text is
        // written expects exactly one record.
        details.findViewById<View>(R.id.submitButton).performClick()
        assertEquals("Please share your feedback", ShadowToast.getTextOfLatestToast())
        details.findViewById<EditText>(R.id.feedbackInput).setText("The sound cuts out at 1:30")
        details.findViewById<View>(R.id.submitButton).performClick()
        Host.settle(3000) { server.store().records("updateContentRating").isNotEmpty() }
        val report = server.store().records("updateContentRating").single()
        // v401 matches the content type v and the id 401 the screen was opened with; the feedback
        // is the typed text after a fixed prefix.
        assertEquals("v401", report["fileGuid"])
        assertEquals("Problem Reported: The sound cuts out at 1:30", report["feedback"])
    }

    @Test
    fun `F10 rules - the 20th free video of a day shows the limit sheet, and a paid course's video sends a free user to the plans`() {
        // The stored date is today's, in MM/dd/yyyy, so the count of 19 applies; opening one more
        // video makes 20 and brings up the limit sheet.
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putInt("doc_video_viewed", 19)
            .putString("doc_video_view_date", SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date())).apply()
        val limited = open(fromChapter(401, "vSynPairs01")).get()
        val sheet = latestDialog()
        assertTrue(texts(sheet.window!!.decorView).toString(), texts(sheet.window!!.decorView).contains(limited.getString(R.string.maximum_content_limit_reached)))
        sheet.findViewById<View>(R.id.upgradeButton).performClick()
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(limited).nextStartedActivity.component!!.className)
        assertTrue(limited.isFinishing)

        // up next's intent (setupUpNext) for a video of the paid course 102
        val paid = open(Intent(Host.app, ContentDisplayActivity::class.java).putExtras(Bundle().apply {
            putString("courseId", "102"); putString("cntTitle", "Ratios in five minutes"); putLong("conId", 402)
            putString("contentType", "v"); putString("content_icon_link", "")
        })).get()
        val plans = shadowOf(paid).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, plans.component!!.className)
        assertEquals("Paid Content", plans.getStringExtra("source"))
        assertTrue(paid.isFinishing)
    }

    @Test
    fun `F10 rules - the option rows open and close, the share popup closes, view plans opens the plans, retry asks again`() {
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        Host.tap(screen, "tvViewMore")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.extraOptionsTwo).visibility)
        Host.tap(screen, "llViewLess")
        // View less hides both extra rows and shows the view-more row again.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.extraOptionsTwo, R.id.extraOptionsThree, R.id.viewMore).map { screen.findViewById<View>(it).visibility })
        // share: with an even count of viewed lessons the referral sheet, with an odd count the share popup,
        // whose close text closes it
        Host.tap(screen, "llShare")
        // Nothing has been written to doc_video_view_pref yet, and the dialog this first tap opens
        // holds tvWhatsapp.
        assertTrue(latestDialog().findViewById<View>(R.id.tvWhatsapp) != null)
        latestDialog().dismiss()
        // Writes 1 to the named file doc_video_view_pref, not to the default preferences read
        // above, so the next share tap takes the odd branch.
        screen.getSharedPreferences("doc_video_view_pref", Context.MODE_PRIVATE).edit().putInt("doc_video_viewed", 1).commit()
        Host.tap(screen, "llShare")
        val popup = latestDialog()
        assertTrue(popup.isShowing)
        popup.findViewById<View>(R.id.tvValmeRixShare).performClick() // ShareAndRankBinding's firstText
        assertTrue(!popup.isShowing)
        Host.tap(screen, "upgradeView")
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // a lesson the server doesn't hold: retry asks again, with the wheel in its place until the answer comes
        val missing = Robolectric.buildActivity(ContentDisplayActivity::class.java, fromChapter(499, "vNone")).setup().get()
        val retry = missing.findViewById<View>(R.id.btnRetry)
        Host.settle(5000) { retry.visibility == View.VISIBLE }
        retry.performClick()
        // Right after the tap, retry hides and the wheel shows while the request is out; the next
        // failure brings retry back.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(retry.visibility, missing.findViewById<View>(R.id.progressWheel).visibility))
        Host.settle(5000) { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry.visibility)
    }

    @Test
    fun `F10 a video saved on its screen is listed in My saved list`() {
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        Host.tap(screen, "llSave")
        // Waits for the save to reach the server, so the saved list started next finds one video.
        Host.settle(5000) { server.store().records("addToSavedList").isNotEmpty() }
        val saved = Host.start(Intent(Host.app, MySavedListActivity::class.java))
        Host.settle(5000) { "Saved videos (1)" in Host.visibleTexts(saved) }
        assertTrue(Host.visibleTexts(saved).toString(), "Saved videos (1)" in Host.visibleTexts(saved))
    }

    @Test
    fun `F10 the reminder option sets a daily reminder that reopens this video, set again each day it fires`() {
        // The permission lets the fired reminder post its notification.
        shadowOf(Host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        Host.tap(screen, "tvViewMore")
        Host.tapText(screen.window.decorView, screen.getString(R.string.doc_remind_daily))
        // slot1 picks a time; setting the reminder schedules an alarm whose pending intent carries
        // the lesson's intent as COURSE_INTENT.
        latestDialog().findViewById<View>(R.id.slot1).performClick()
        latestDialog().findViewById<View>(R.id.btnSetReminder).performClick()
        val alarms = shadowOf(Host.app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(401L, shadowOf(alarm.operation).savedIntent.getParcelableExtra("COURSE_INTENT", Intent::class.java)!!.getLongExtra("conId", 0))

        val notifications = shadowOf(Host.app.getSystemService(NotificationManager::class.java))
        alarms.fireAlarm(alarm)
        Host.settle(5000) { notifications.allNotifications.isNotEmpty() }
        // Firing must post a notification and leave exactly one new DailyStudyReminder alarm.
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == DailyStudyReminder::class.java.name }
        // Calendar adds one calendar day, so the expected time keeps the same local clock time
        // across a daylight-saving change, which adding 24 hours would not.
        assertEquals(Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, next.triggerAtTime)
    }

    @Test
    fun `F10 the reminder is set too on a video that no course of its own holds`() {
        shadowOf(Host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val details = server.endpoint("getContentExtraDetails")
        // The details response is the normal one with subCouId replaced by "0".
        server.on("getContentExtraDetails") { (details.handle(it) as Map<String, Any?>) + ("subCouId" to "0") }
        val screen = open(fromChapter(401, "vSynPairs01")).get()
        Host.tap(screen, "tvViewMore")
        Host.tapText(screen.window.decorView, screen.getString(R.string.doc_remind_daily))
        // The reminder is set without picking a slot first.
        latestDialog().findViewById<View>(R.id.btnSetReminder).performClick()
        val alarms = shadowOf(Host.app.getSystemService(AlarmManager::class.java))
        // Exactly one DailyStudyReminder alarm must exist, and it still reopens lesson 401.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == DailyStudyReminder::class.java.name }
        assertEquals(401L, shadowOf(alarm.operation).savedIntent.getParcelableExtra("COURSE_INTENT", Intent::class.java)!!.getLongExtra("conId", 0))
    }
}
