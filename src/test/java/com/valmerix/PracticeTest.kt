/*
 * Drives the practice and revise screen, the create-your-own-test screen and the marked-for-review
 * screen under Robolectric, each against a freshly started backend and a newly signed-in account.
 * Most checks stop at the intent a screen starts and its extras, rather than running the test
 * screen itself. tapRow clicks a view inside a list row and then waits briefly, and dialogTexts
 * reads what the latest dialog shows. The attempts test pauses and resumes the screen between taps
 * so that it reloads the remaining free-attempt count.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonObject
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestCourseActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** G7 practice and revise, G8 a test built from chapters, G9 recommended and popular tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PracticeTest {
    /**
     * The empty rule launches nothing itself; it is passed to Host.practiceFromResult.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    private lateinit var account: com.valmerix.backend.Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the latest dialog's decor view; throws if no dialog has been shown or it has no
     * window.
     */
    private fun dialogTexts() = Host.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Taps the view [id] inside row [row] of the list [list] on [screen]. */
    private fun tapRow(screen: Activity, list: Int, row: Int, id: Int) {
        // The row must be laid out, since findViewHolderForAdapterPosition returns null for rows
        // that are off screen.
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()
        Host.settle(300)
    }

    @Test
    fun `G7 practice and revise gives a free user five attempts and refuses the sixth`() {
        val screen = Host.practiceFromResult(compose)
        Host.settle(8000) { "Sentence Equivalence" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).containsAll(listOf("Vocabulary Builder", "Common Roots", "15+ Practice Questions")))
        // The dialog shows the count before each attempt is used: 5 on the first pass, 1 on the
        // fifth.
        for (left in 5 downTo 1) {
            tapRow(screen, R.id.chapterList, 0, R.id.practiceButton)
            assertTrue(dialogTexts().toString(), "$left out of 5 free attempts left" in dialogTexts())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOkay).performClick()
            val test = shadowOf(screen).nextStartedActivity
            assertEquals(TestActivity::class.java.name, test.component!!.className)
            // The practice is tied to chapter 201, the first row's chapter.
            assertEquals("201", test.getStringExtra("ChapterIdPracticeTest"))
            // back from the test: the screen reads the count again
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen)
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        }
        // The sixth attempt is on a different chapter row and is still refused, so the five
        // attempts are not counted per chapter.
        tapRow(screen, R.id.chapterList, 1, R.id.practiceButton)
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun `G8 a test is built from the chapters chosen on the course's create-your-own-test screen`() {
        // the course screen's "Create your own test" row (CourseActivity.onMessage "tvCreateDynamic")
        val screen = Host.start(Intent(Host.app, TestCourseActivity::class.java).putExtra("courseId", "101"))
        Host.settle(8000) { "Sentence Equivalence" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).containsAll(listOf("Create your own test", "Common Roots")))
        tapRow(screen, R.id.rvTestsChapter, 0, R.id.cbChapter)
        tapRow(screen, R.id.rvTestsChapter, 1, R.id.cbChapter)
        Host.tap(screen, "cvProceed")
        // The wait also needs the number 5 in the dialog, because the question count arrives after
        // the sheet opens.
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.startTestButton)?.hasOnClickListeners() == true && dialogTexts().contains("5") }
        // 3 questions of each chapter: 6 to draw from, offered as 5
        assertTrue(dialogTexts().toString(), dialogTexts().contains("5"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.startTestButton).performClick()
        val test = shadowOf(screen).nextStartedActivity
        assertEquals(TestActivity::class.java.name, test.component!!.className)
        // The chapter ids are joined with a comma in the order the rows were ticked.
        assertEquals("201,202", test.getStringExtra("chapterId"))
        assertEquals(5, test.getIntExtra("count", 0))
        // Starting the test closes the create-your-own-test screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `G8 rules - proceeding needs a chapter, and a chapter of fewer than 5 questions offers no test`() {
        val screen = Host.start(Intent(Host.app, TestCourseActivity::class.java).putExtra("courseId", "101"))
        Host.settle(8000) { "Common Roots" in Host.visibleTexts(screen) }
        Host.tap(screen, "cvProceed")
        // With nothing ticked, proceeding only shows this toast, in the spelling the app uses.
        assertEquals("Select atleast one chapter.", ShadowToast.getTextOfLatestToast())
        tapRow(screen, R.id.rvTestsChapter, 0, R.id.cbChapter)
        Host.tap(screen, "cvProceed")
        Host.settle(2000)
        // A single chapter of 3 questions opens the sheet, but its start button gets no listener.
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.startTestButton).hasOnClickListeners())
    }

    @Test
    fun `G7 error - an unknown course offers to try again`() {
        val screen = Host.start(Intent(Host.app, PracticeReviseActivity::class.java).putExtra("courseId", "999").putExtra("courseName", "Gone"))
        Host.settle(5000) { ShadowDialog.getLatestDialog() != null && dialogTexts().any { it.startsWith("Something went wrong!") } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith("Something went wrong!") })
        // A missing adapter counts as no rows.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.chapterList).adapter?.itemCount ?: 0)
    }

    @Test
    fun `G9 the marked-for-review screen lists the marked questions and practises them`() {
        account.markedQuestions.add(JsonObject().apply { addProperty("id", 2); addProperty("quizId", 501); addProperty("couId", 101) })
        // the tests tabs' marked-for-review card (UnAttemptedTestFragment, RecommendationsFragment)
        val screen = Host.start(Intent(Host.app, MarkedForReviewActivity::class.java))
        Host.settle(8000) { "Which word comes from 'chron'?" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).containsAll(listOf("Marked for review", "Which word comes from 'chron'?")))
        Host.tap(screen, "tvPracticeMarked")
        val test = shadowOf(screen).nextStartedActivity
        assertEquals(TestActivity::class.java.name, test.component!!.className)
        // The extra carries the marked questions as text; the word checked is part of the marked
        // question's content.
        assertTrue(test.getStringExtra("markedQuesList")!!.contains("chronic"))
    }
}
