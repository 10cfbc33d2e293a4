/*
 * Exercises the Compose-based chapter screen, SubCourseActivity, and its practice sheets against a
 * backend started for each test. Each test signs in and may seed the account with viewed content,
 * test attempts or orders before openChapter starts the screen. It then waits on Compose semantics
 * text through shows, or on the activity's own texts. Row taps use Compose click actions, and the
 * next started activity is read from the application's shadow. Later checks read the course
 * content provider, the alarm manager and the default preferences that the screen writes.
 */
package com.valmerix

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.valmerix.Course.CourseActivity
import com.valmerix.Course.SubCourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.backend.BackendServer
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.sqlite.CourseUriContract
import com.valmerix.ui.FlashCardActivityNew
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** E10 the chapter screen, E11 its difficulty-level practice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChapterTest {
    /**
     * An empty compose rule sets no content itself; it only gives finders over the Compose views
     * of activities the tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer

    /**
     * True when at least one semantics node has exactly this text; fetching nodes does not fail on
     * zero matches, unlike an assertion would.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun setUp() {
        // Sign-in is left to each test, which may change its account before the screen opens.
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The chapter as the test result's "view all" and the course search open it. */
    private fun openChapter(chapterId: String, courseId: String): SubCourseActivity {
        val intent = Intent(Host.app, SubCourseActivity::class.java)
            .putExtra("courseId", chapterId).putExtra("baseCourseId", courseId).putExtra("isInfinity", false)
        return Host.start(intent) as SubCourseActivity
    }

    @Test
    fun `E10 the chapter screen shows its contents from the stand-in with a locked item for a free user`() {
        Host.signIn(server)
        val chapter = openChapter("203", "102")
        Host.settle(8000) { shows("Percent change") }
        val shown = Host.visibleTexts(chapter)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ratios and Percentages", "Docs (1)")))
        assertTrue(shows("Percent change") && shows("Unlock"))
    }

    @Test
    fun `E10 the chapter's Videos tab lists its videos, and the Viewed filter keeps the viewed one`() {
        val account = Host.signIn(server)
        // The first video of chapter 202 is marked recently viewed by its vidId, stored as conId,
        // which the Viewed filter matches on.
        val viewed = server.store().list("videos").map { it.asJsonObject }.first { it.get("chapterId").asInt == 202 }
        account.recentlyViewed.add(JsonObject().apply { addProperty("conId", viewed.get("vidId").asLong) })
        val chapter = openChapter("202", "101")
        // Waits until the view model's filtered list holds the chapter's two videos before
        // switching tabs.
        Host.settle(8000) { chapter.viewModel.videoFilteredFlow.value.size == 2 }
        // Index 2 is the Videos tab; passing false switches without a scroll animation.
        chapter.binding.viewPager.setCurrentItem(2, false)
        Host.settle(5000) { shows("Sentence completion traps") && shows("Viewed") }
        assertTrue(shows("Picking synonym pairs"))
        // onFirst is used because the filter label may match more than one node; the OnClick
        // semantics action clicks without touch input.
        compose.onAllNodesWithText("Viewed").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        Host.settle(3000) { !shows("Sentence completion traps") }
        assertTrue(shows("Picking synonym pairs") && !shows("Sentence completion traps"))
    }

    /**
     * Clicks the first node with this title and returns the next activity the application
     * recorded, or null if the tap started none.
     */
    private fun tapRow(title: String): Intent? {
        compose.onAllNodesWithText(title).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        return shadowOf(Host.app).nextStartedActivity
    }

    @Test
    fun `E10 a chapter's document and video rows open the reader and the video screen`() {
        Host.signIn(server)
        val chapter = openChapter("202", "101")
        Host.settle(8000) { shows("Pairs that mean the same") }
        val doc = tapRow("Pairs that mean the same")
        assertEquals(DocViewerActivity::class.java.name, doc?.component?.className)
        // A default of 0 makes a missing conId fail the comparison.
        assertEquals(304L, doc!!.getLongExtra("conId", 0))
        chapter.binding.viewPager.setCurrentItem(2, false)
        Host.settle(5000) { shows("Picking synonym pairs") }
        val video = tapRow("Picking synonym pairs")
        assertEquals(ContentDisplayActivity::class.java.name, video?.component?.className)
        assertEquals(401L, video!!.getLongExtra("conId", 0))
    }

    @Test
    fun `E10 F11 the chapter's flash-card decks are in its Docs tab, and a tap opens the cards`() {
        Host.signIn(server)
        val chapter = openChapter("201", "101")
        // Waits for both the deck row and a Docs count of 3, which includes the flash-card decks.
        Host.settle(8000) { shows("Roots in a minute") && "Docs (3)" in Host.visibleTexts(chapter) }
        assertTrue(Host.visibleTexts(chapter).toString(), "Docs (3)" in Host.visibleTexts(chapter))
        val deck = tapRow("Roots typed")
        assertEquals(FlashCardActivityNew::class.java.name, deck?.component?.className)
        // The deck id arrives as a string extra under content_ID, unlike the long conId of
        // documents and videos.
        assertEquals("702", deck!!.getStringExtra("content_ID"))
    }

    /** The chapter's ended test "Synonym pairs" (Tests tab), its sheet's "Attempt again" tapped. */
    private fun attemptAgain() {
        val chapter = openChapter("202", "101")
        chapter.binding.viewPager.setCurrentItem(1, false)
        // Tab index 1 holds the tests, and the Result label marks "Synonym pairs" as ended.
        Host.settle(8000) { shows("Synonym pairs") && shows("Result") }
        tapRow("Synonym pairs")
        Host.settle(3000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // tapText reports whether a view with that text was found and tapped, so a missing button
        // fails here.
        assertTrue(Host.tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Attempt again"))
    }

    @Test
    fun `E10 an ended test offers attempt again, which sends a free user to the plans`() {
        val account = Host.signIn(server)
        // A stored score for quiz 504 marks its test as ended, which is what makes the sheet offer
        // Attempt again.
        account.testAttempts["504"] = JsonObject().apply { addProperty("score", 3.0) }
        attemptAgain()
        val plans = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, plans?.component?.className)
        // The plans screen receives the quiz as an id prefixed with qid=.
        assertEquals("qid=504", plans!!.getStringExtra("id"))
    }

    @Test
    fun `E10 G10 a subscriber's attempt again runs the one-time attempt check, to the test options for a second attempt`() {
        val account = Host.signIn(server)
        account.testAttempts["504"] = JsonObject().apply { addProperty("score", 3.0) }
        // (test code only) a paid plan covering the chapter's course, in the cached profile
        account.orders.add(JsonObject().apply {
            addProperty("bundleId", "101"); addProperty("catId", "2"); addProperty("paid", true)
            // An expiry 30 days after today keeps the plan current whenever the test runs.
            addProperty("expiryDate", LocalDate.now().plusDays(30).toString())
        })
        // This must run after the order is added, or the cached profile lacks the plan.
        Host.cacheProfile(server, account)
        attemptAgain()
        var next: Intent? = null
        // The attempt check goes through the backend, so the next activity is polled rather than
        // read once.
        Host.settle(8000) { next = shadowOf(Host.app).nextStartedActivity; next != null }
        assertEquals(TestModeChooseActivity::class.java.name, next?.component?.className)
        assertEquals("504", next!!.getStringExtra("quizId"))
        assertTrue(next!!.getBooleanExtra("secondAttempt", false))
    }

    @Test
    fun `E10 a practice test shows its instructions, and Okay starts the chapter's practice on a free attempt`() {
        Host.signIn(server)
        val chapter = openChapter("204", "103")
        chapter.binding.viewPager.setCurrentItem(1, false)
        Host.settle(8000) { shows("Main idea drill") }
        tapRow("Main idea drill")
        Host.settle(3000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // A fresh sign-in has used none of the five free attempts.
        assertTrue(Host.visibleTexts(sheet).toString(), "5 out of 5 free attempts left" in Host.visibleTexts(sheet))
        assertTrue(Host.tapText(sheet, "Okay"))
        val practice = shadowOf(Host.app).nextStartedActivity
        assertEquals(TestActivity::class.java.name, practice?.component?.className)
        assertEquals("204", practice!!.getStringExtra("ChapterIdPracticeTest"))
        // Okay records one practice open under practiceOpenCount.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(Host.app).getInt("practiceOpenCount", 0))
    }

    @Test
    fun `E11 the difficulty-level sheet opens, and a free user's unlimited practice opens the practice sheet`() {
        Host.signIn(server)
        val chapter = openChapter("204", "103")
        // The Docs count serves as the sign that the chapter has loaded before the practice button
        // is tapped.
        Host.settle(8000) { "Docs (1)" in Host.visibleTexts(chapter) }
        Host.tap(chapter, "btnPractice")
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val levels = Host.visibleTexts(sheet)
        // 5 easy questions make level 1; none of the other levels
        assertTrue(levels.toString(), "Main Idea Questions Test - Level 1 (Easy)" in levels)
        assertTrue(levels.toString(), levels.none { "Level 2" in it })
        // Choosing unlimited before Start makes the sheet hand over to the fragment tagged
        // DynamicTestBottomSheet.
        sheet.findViewById<View>(R.id.unlimited).performClick()
        sheet.findViewById<View>(R.id.btnStart).performClick()
        Host.settle(5000) { chapter.supportFragmentManager.findFragmentByTag("DynamicTestBottomSheet") != null }
        assertNotNull(chapter.supportFragmentManager.findFragmentByTag("DynamicTestBottomSheet"))
    }

    @Test
    fun `E10 a chapter done in full saves its progress and schedules the chapter-complete notification`() {
        val account = Host.signIn(server)
        // every document and video of the chapter was opened, and its test ended
        account.testAttempts["504"] = JsonObject().apply { addProperty("score", 3.0) }
        // Every document, by docId, and every video, by vidId, of chapter 202 is added as viewed;
        // with the ended test, that gives 100%.
        for ((list, key) in listOf("documents" to "docId", "videos" to "vidId")) {
            server.store().list(list).map { it.asJsonObject }.filter { it.get("chapterId").asInt == 202 }.forEach { item ->
                account.recentlyViewed.add(JsonObject().apply { addProperty("conId", item.get(key).asLong) })
            }
        }
        val chapter = openChapter("202", "101")
        Host.settle(8000) { Host.visibleTexts(chapter).any { it.startsWith("100% done") } }
        assertTrue(Host.visibleTexts(chapter).toString(), Host.visibleTexts(chapter).any { it.startsWith("100% done") })
        // The row for chapter 202 in the course content provider; its course_string column holds
        // the saved chapter JSON.
        val uri = Uri.withAppendedPath(CourseUriContract.CourseEntry.CONTENT_URI, "202")
        var saved = ""
        // The provider is polled because the save can land after 100% shows; an empty cursor
        // yields an empty string rather than an error.
        Host.settle(5000) {
            Host.app.contentResolver.query(uri, arrayOf("course_string"), null, null, null)!!.use {
                saved = if (it.moveToFirst()) it.getString(0) else ""
            }
            "\"progress\":100" in saved
        }
        assertTrue(saved, "\"progress\":100" in saved)
        // The next alarm on the shadow alarm manager must target MyNotificationPublisher.
        val alarm = shadowOf(Host.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(MyNotificationPublisher::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
        // The completed chapters are kept as one string, so the chapter id is checked as a
        // substring.
        val done = PreferenceManager.getDefaultSharedPreferences(Host.app).getString("uniqueCompleteChapters", "")!!
        assertTrue(done, "202" in done)
    }

    @Test
    fun `E10 a chapter the server does not know gives way to its course after the retries`() {
        Host.signIn(server)
        // Chapter 999 is absent from the store; after its retries the screen starts CourseActivity
        // for course 101 and finishes itself.
        val chapter = openChapter("999", "101")
        var next: Intent? = null
        Host.settle(10000) { next = shadowOf(Host.app).nextStartedActivity; next != null }
        assertEquals(CourseActivity::class.java.name, next?.component?.className)
        assertEquals("101", next?.getStringExtra("courseId"))
        assertTrue((chapter as AppCompatActivity).isFinishing)
    }
}
