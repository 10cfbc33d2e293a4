/*
 * Robolectric tests of the test-taking screen for one quiz: answering, marking for review, the
 * question palette, retries of a failed answer save, the timer and submission. testScreen reaches
 * TestActivity the way the mode screen starts it, and another test reaches it from the course
 * screen's Compose row; both wait for the first question to show. What the screen saved is read
 * from the signed-in Store.Account's testAttempts entry for quiz 501, which fills in as requests
 * arrive, so tests poll it with Host.settle. tapOnPage clicks inside the current pager page,
 * because the options live in the page views rather than in the activity layout.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.atomic.AtomicInteger

/** G2: taking a test, from the mode screen the chapter's Tests tab opens (see QuizTest), or from the course screen's test row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TestScreenTest {
    /**
     * Used by the course-row test, which finds the test row by its Compose text.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    /**
     * The account from Host.signIn, whose testAttempts and markedQuestions hold what the screen
     * sent to the server.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The test as the mode screen starts it (TestFragment's intent for the Roots quiz, then Start). */
    private fun testScreen(): TestActivity {
        // The screen reads these extras by key, so they must match what the chapter's Tests tab
        // passes for this quiz, course and sub-course.
        val mode = Host.start(Intent(ApplicationProvider.getApplicationContext(), TestModeChooseActivity::class.java)
            .putExtra("quizId", "501").putExtra("quizGuid", "").putExtra("courseId", "101").putExtra("subCourseId", "201")
            .putExtra("docsVideosList", "[]").putExtra("position", 0).putExtra("sourceType", 2).putExtra("sourceId", "201"))
        Host.settle(5000) { "Roots quiz" in Host.visibleTexts(mode) }
        Host.tap(mode, "tvStartQuiz")
        // Robolectric only records the mode screen's intent, so the test starts TestActivity from
        // it with the same extras.
        val test = Host.start(shadowOf(mode).nextStartedActivity) as TestActivity
        Host.settle(5000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) }
        return test
    }

    /** Taps a view of the question page now showing. */
    private fun tapOnPage(test: TestActivity, idName: String) {
        // Looks up the page view the adapter built for the current position; if that page was
        // never built, the !! fails.
        val page = test.questionAdapter.itemViews.get(test.questionPager.currentItem)
        // The id is resolved by name at run time, so callers pass layout id names such as the
        // option layouts.
        page!!.findViewById<View>(test.resources.getIdentifier(idName, "id", test.packageName)).performClick()
        // A short settle lets the click's effects, such as the answer save, get under way.
        Host.settle(600)
    }

    /**
     * Read afresh on each use so that it reflects submission; the !! fails if no attempt for 501
     * was recorded.
     */
    private val attempt get() = account.testAttempts["501"]!!

    @Test
    fun `G2 answer, mark for review and submit - the stand-in scores the answers and the result opens`() {
        val test = testScreen()
        assertTrue(Host.visibleTexts(test).containsAll(listOf("Roots quiz", "Question 1", "good")))
        tapOnPage(test, "llOptionBLayout") // right
        tapOnPage(test, "cvMark")
        // The server keys marked questions by the question number as a string, so question 1
        // appears as "1".
        Host.settle(5000) { account.testAttempts["501"]?.getAsJsonObject("marked")?.has("1") == true }
        Host.tap(test, "tvNext")
        tapOnPage(test, "llOptionCLayout") // wrong
        Host.tap(test, "tvNext")
        // Two answers are saved by the time the second page is left; the third question stays
        // unanswered.
        Host.settle(5000) { account.testAttempts["501"]?.getAsJsonObject("answers")?.size() == 2 }
        tapOnPage(test, "cvSubmit")
        val dialog = test.submitDialog as androidx.appcompat.app.AlertDialog
        // With 2 of the 3 questions answered, the dialog's message gives that count.
        assertEquals("You have answered 2 of 3 questions. Submit the test?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var result: Intent? = null
        Host.settle(5000) { result = shadowOf(test).nextStartedActivity; result != null }
        assertEquals(TestResultActivity::class.java.name, result!!.component!!.className)
        assertEquals("501", result!!.getStringExtra("quizId"))
        // One right (B), one wrong (C) and one left out give score 1, correct 1, incorrect 1 and
        // unattempted 1, so the wrong answer takes nothing off the score.
        assertEquals(listOf(1, 1, 1, 1), listOf("score", "correct", "incorrect", "unattempted").map { attempt[it].asInt })
        assertTrue(attempt.getAsJsonObject("marked").has("1"))
        // markedQuestions holds a single entry, for question id 1.
        assertEquals(1, account.markedQuestions.single()["id"].asInt)
        assertTrue(test.isFinishing)
    }

    @Test
    fun `G2 the course screen's test row opens the test with its name and time, and submit ends on its result`() {
        val course = Host.openFirstCourse { compose.onAllNodesWithText("Roots quiz").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Roots quiz").performSemanticsAction(SemanticsActions.OnClick)
        val test = Host.follow(course) as TestActivity
        Host.settle(5000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) && test.binding.tvTimeLeft.text.isNotEmpty() }
        assertTrue(Host.visibleTexts(test).contains("Roots quiz"))
        // The clock counts down from 10:00, so just after opening it reads 10:00 or a 09: value.
        assertTrue(test.binding.tvTimeLeft.text.toString().startsWith("09:") || test.binding.tvTimeLeft.text.toString() == "10:00")
        Host.tap(test, "tvSubmitTest")
        (test.submitDialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var result: Intent? = null
        Host.settle(5000) { result = shadowOf(test).nextStartedActivity; result != null }
        assertEquals(TestResultActivity::class.java.name, result?.component?.className)
    }

    @Test
    fun `G2 rules - the palette shows answered and marked questions and jumps to one, a failed save is retried twice`() {
        val test = testScreen()
        tapOnPage(test, "llOptionALayout")
        Host.tap(test, "tvNext")
        tapOnPage(test, "cvMark")
        Host.tap(test, "ivShowMore")
        Host.settle(500)
        val palette = test.binding.gridView
        // Reads a palette cell's solid background colour; the cast fails if the cell has any other
        // background.
        fun colour(i: Int) = (palette.findViewHolderForAdapterPosition(i)!!.itemView.background as ColorDrawable).color
        val expected = listOf(R.color.palette_answered, R.color.palette_review, R.color.palette_unanswered).map { ContextCompat.getColor(test, it) }
        // Answered question 1, marked question 2 and untouched question 3 give the three palette
        // colours in that order.
        assertEquals(expected, (0..2).map { colour(it) })
        // The counters read 1 answered, 1 marked and 2 unattempted, so a marked question without
        // an answer counts as unattempted.
        assertEquals(listOf("1", "1", "2"), listOf(test.binding.quesCount.tvCorrectCount, test.binding.quesCount.tvMarked, test.binding.quesCount.tvUnattemptedCount).map { it.text.toString() })
        palette.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Tapping the third cell moves the pager to index 2.
        assertEquals(2, test.questionPager.currentItem)

        // The first answer must be saved before the handler is swapped, so that only the next save
        // fails.
        Host.settle(5000) { account.testAttempts["501"]?.getAsJsonObject("answers")?.size() == 1 }
        val calls = AtomicInteger()
        var timeTaken = ""
        // From here every save throws a 500; calls counts the attempts and timeTaken keeps the
        // last value sent.
        server.on("saveQuestionsAnswer") { calls.incrementAndGet(); timeTaken = it["timeTaken"]!!; throw BackendServer.ApiException(500, "Try again") }
        tapOnPage(test, "llOptionDLayout")
        // The first call plus two retries makes three; the extra settle gives any fourth attempt
        // time to show before the exact check.
        Host.settle(10000) { calls.get() >= 3 }
        Host.settle(500)
        // timeTaken arrives as a numeric string and must be above zero.
        assertEquals(3, calls.get())
        // the page answered on its first visit sends the time spent on it so far
        assertTrue(timeTaken, timeTaken.toLong() > 0)
    }

    @Test
    fun `G2 rules - the test's time running out submits it`() {
        val test = testScreen()
        tapOnPage(test, "llOptionBLayout")
        assertTrue(test.binding.tvTimeLeft.text.toString().startsWith("09:") || test.binding.tvTimeLeft.text.toString() == "10:00")
        Host.settle(5000) { account.testAttempts["501"]?.getAsJsonObject("answers")?.size() == 1 }
        // Moves the main looper's clock on ten minutes, the full time shown as 10:00, so the
        // countdown runs out and submits by itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10))
        var result: Intent? = null
        Host.settle(5000) { result = shadowOf(test).nextStartedActivity; result != null }
        assertEquals(TestResultActivity::class.java.name, result!!.component!!.className)
        // Only question 1 was answered, with the right option B: score 1, correct 1, incorrect 0,
        // unattempted 2.
        assertEquals(listOf(1, 1, 0, 2), listOf("score", "correct", "incorrect", "unattempted").map { attempt[it].asInt })
    }
}
