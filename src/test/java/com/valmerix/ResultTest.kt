/*
 * Checks the test result screen by writing a scored attempt straight into the signed-in account's
 * record and then starting TestResultActivity with the extras a finished test carries. Each test
 * starts its own backend, signs in and follows the launcher first, so the result screen opens in a
 * signed-in app. submitted must run before resultScreen, because the screen reads the attempt as
 * it loads. The last test removes the attempt to reach the unsubmitted case. tearDown stops the
 * server after every test.
 */
package com.valmerix

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonObject
import com.valmerix.activity.TestResultActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.QuizScoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** G3, G4: a submitted test's result and solutions, opened as the end of a test opens them. */
@RunWith(RobolectricTestRunner::class)
class ResultTest {
    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: BackendServer
    /**
     * The signed-in account, whose testAttempts map the tests change directly instead of going
     * through the app.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
        // Following the launcher first means the result screen is started on top of a running,
        // signed-in app, not as the first screen.
        Host.follow(Host.start(Host.launcherIntent()))
    }

    @After
    fun tearDown() = server.stop()

    /** The account's attempt of the seed's "Roots quiz" (501) as ending it leaves it: its answers, scored. */
    private fun submitted(answers: Map<String, String>, score: Int) {
        // Shaped like a stored finished attempt: answers keyed by question number, an empty marked
        // object, the score and a time taken kept as a string.
        val attempt = JsonObject()
        attempt.add("answers", JsonObject().apply { answers.forEach { (q, a) -> addProperty(q, a) } })
        attempt.add("marked", JsonObject())
        attempt.addProperty("score", score)
        attempt.addProperty("timeTaken", "300000")
        // Stored under "501", the same id the intent passes as both quizId and quizGuid, so the
        // screen finds this attempt.
        account.testAttempts["501"] = attempt
    }

    /** The intent activity/TestEndQuizResolver builds when a test ends (no content list: docPosition -1). */
    private fun resultScreen(loaded: String = "Meera Iyer"): TestResultActivity {
        val intent = Intent(Host.app, TestResultActivity::class.java).putExtras(Bundle().apply {
            putString("courseId", "101"); putString("subCourseId", "201"); putString("quizId", "501")
            putString("quizGuid", "501"); putString("quizName", "Roots quiz"); putBoolean("showPopup", true)
            putBoolean("isIncorrect", false); putString("courseName", "Vocabulary Builder"); putString("FROM_SCREEN", "Test")
        })
        // The cast fails the test at once if Host.start returns any other activity.
        val screen = Host.start(intent) as TestResultActivity
        // By default the wait is for a leaderboard name, which shows only once the attempt and the
        // ranking are loaded; callers pass another text when they need a different part, such as
        // "not submitted".
        Host.settle(4000) { Host.visibleTexts(screen).any { loaded in it } }
        return screen
    }

    /**
     * first() throws when the screen has not added a QuizScoreFragment, which fails the test
     * before any binding is read.
     */
    private fun score(screen: TestResultActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<QuizScoreFragment>().first()

    @Test
    fun `G3 the result screen shows the score, rank and top scorers worked out from the attempt`() {
        // two of three right; the seed's other takers scored 3 (Ravi) and 1 (Meera)
        submitted(mapOf("1" to "b", "2" to "a", "3" to "a"), 2)
        val screen = resultScreen()
        val shown = Host.visibleTexts(screen)
        // 66.67% is 2 of 3 times 100, rounded to two decimals; "2" and "/3" are the score and the
        // total shown apart, and "2/3" is the same score shown whole.
        assertTrue(shown.toString(), shown.containsAll(listOf("Roots quiz", "2", "/3", "66.67%", "2/3", "Leaderboard", "Ravi Kumar", "Asha Rao", "Meera Iyer")))
        // below the scholarship's 70%
        assertEquals(View.GONE, score(screen).binding.scholarship.root.visibility)
    }

    @Test
    fun `G4 solutions show the user's answer, the right one and the explanation`() {
        submitted(mapOf("1" to "b", "2" to "a", "3" to "a"), 2)
        // Only question 3 is wrong here (answered a, while the full-score test answers c), so the
        // incorrect count reads 1.
        val screen = resultScreen("Incorrect (1)")
        // Filters the solutions to the incorrect ones, so the list holds only question 3.
        Host.tap(screen, "rbIncorrect2")
        Host.tap(screen, "cvExpand")
        Host.settle(500)
        val shown = Host.visibleTexts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Incorrect (1)", "Q3. 'Malign' most nearly means:", "Incorrect · Your answer: A · Correct answer: C")))
        // the question opens in its sheet with the explanation
        screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.elvSolutionsExpanded).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle(500)
        val sheet = ShadowDialog.getLatestDialog()
        val explanation = sheet.findViewById<WebView>(R.id.explanationWebView)
        // The explanation is loaded as HTML into a WebView, so the test reads the data last given
        // to loadDataWithBaseURL instead of a text view.
        assertTrue(shadowOf(explanation).lastLoadDataWithBaseURL.data.contains("Mal means bad"))
        assertEquals("Incorrect", sheet.findViewById<android.widget.TextView>(R.id.resultText).text.toString())
    }

    @Test
    fun `G3 rules - a high score brings the scholarship offer and the rating is sent, and an unsubmitted test has no result`() {
        // All three right gives 100%, above the scholarship's 70%, so the offer shows.
        submitted(mapOf("1" to "b", "2" to "a", "3" to "c"), 3)
        val screen = resultScreen()
        val fragment = score(screen)
        assertEquals(View.VISIBLE, fragment.binding.scholarship.root.visibility)
        // four stars, a review, submit: the server keeps the rating
        fragment.binding.starRating.ivStar4.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.widget.EditText>(R.id.etReview).setText("Clear questions")
        sheet.findViewById<View>(R.id.tvSubmit).performClick()
        // Waits until the server has written a rating into the attempt, so the asserts after it
        // don't race the request.
        Host.settle(2000) { account.testAttempts["501"]!!.has("rating") }
        // The rating is kept as a float: four stars store 4.0.
        assertEquals(4f, account.testAttempts["501"]!!["rating"].asFloat)
        assertEquals("Clear questions", account.testAttempts["501"]!!["review"].asString)

        // With no attempt stored for 501, the same screen has nothing to score and shows the
        // not-submitted message.
        account.testAttempts.remove("501")
        val unsubmitted = resultScreen("not submitted")
        assertTrue(Host.visibleTexts(unsubmitted).toString(), Host.visibleTexts(unsubmitted).any { "You have not submitted this test yet." in it })
    }
}
