/*
 * Drives the app's test screen under Robolectric against a local backend, checking which questions
 * each practice entry point loads and what a submitted quiz leaves in the signed-in account's
 * stored attempts, incorrect and marked questions and weak topics. Each test gets a freshly
 * started server and a new sign-in, and it reads the same account object the server updates, so
 * stored state can be asserted directly. The helpers form a chain: takeRootsQuiz opens the mode
 * screen, starts the test it launches, answers page by page with tapOnPage, waits until the server
 * holds one answer per tapped option, and then confirms through submit. practice and builtTest
 * return a running TestActivity once its questions are loaded, so the tests can inspect its
 * question list and buttons.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestCourseActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.AttemptedTestFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The sets practised on the test screen (G7 a chapter, G8 wrong answers, G9 marked ones) and what ending a test leaves for the tests tab (G5). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PracticeSetsTest {
    /**
     * The empty rule launches no activity of its own; it is passed to Host.practiceFromResult in
     * the test that opens the practice screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Assigned in setUp before every test and stopped in tearDown, so no test sees another test's
     * stored records.
     */
    private lateinit var server: BackendServer
    /**
     * The account the server keeps for the signed-in user; tests both seed it and assert on it.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Clicks a view by resource name inside the page the pager is showing, then waits 600 ms so
     * the click's handling can run before the caller checks anything.
     */
    private fun tapOnPage(test: TestActivity, idName: String) {
        // The adapter's itemViews map is keyed by page position; the !! below fails if no view was
        // recorded for the current page.
        val page = test.questionAdapter.itemViews.get(test.questionPager.currentItem)
        // The id is looked up at runtime from its name, so callers pass names such as
        // "llOptionALayout" rather than R ids.
        page!!.findViewById<View>(test.resources.getIdentifier(idName, "id", test.packageName)).performClick()
        Host.settle(600)
    }

    /** Submits (or exits) the test as its toolbar button and the dialog's yes do. */
    private fun submit(test: TestActivity) {
        // The cast expects submitDialog to be an appcompat AlertDialog; its positive button is the
        // confirmation.
        Host.tap(test, "tvSubmitTest")
        (test.submitDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Takes the Roots quiz (501) from its mode screen, choosing [options] page by page (null skips one), and submits it. */
    private fun takeRootsQuiz(vararg options: String?) {
        // Extras for quiz 501 under course 101 and subcourse 201, the quiz whose first question
        // the wait below looks for.
        val mode = Host.start(Intent(Host.app, TestModeChooseActivity::class.java)
            .putExtra("quizId", "501").putExtra("quizGuid", "").putExtra("courseId", "101").putExtra("subCourseId", "201")
            .putExtra("docsVideosList", "[]").putExtra("position", 0).putExtra("sourceType", 2).putExtra("sourceId", "201"))
        // Waits up to 5 s for the quiz title before tapping start, because the mode screen loads
        // it from the server.
        Host.settle(5000) { "Roots quiz" in Host.visibleTexts(mode) }
        Host.tap(mode, "tvStartQuiz")
        // The test screen is the activity the mode screen started, taken from its shadow and then
        // launched.
        val test = Host.start(shadowOf(mode).nextStartedActivity) as TestActivity
        Host.settle(5000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) }
        // One entry for each page in order: null leaves that page unanswered, but Next is still
        // tapped.
        options.forEach { option ->
            if (option != null) tapOnPage(test, option)
            Host.tap(test, "tvNext")
        }
        // Submitting too early would score missing answers, so this waits until the stored answers
        // count equals the non-null options, e.g. ("A", "A", null) needs 2.
        Host.settle(5000) { account.testAttempts["501"]?.getAsJsonObject("answers")?.size() == options.count { it != null } }
        submit(test)
        // the result screen opens
        Host.settle(5000) { shadowOf(test).nextStartedActivity != null }
        // The stored attempt has a score only after submission has been handled.
        assertTrue(account.testAttempts["501"]!!.has("score"))
    }

    /** Waits for the test screen [intent] starts to show [question]. */
    private fun practice(intent: Intent, question: String): TestActivity {
        // Checks the target first, so an intent for the wrong screen fails here instead of timing
        // out in the wait.
        assertEquals(TestActivity::class.java.name, intent.component!!.className)
        val test = Host.start(intent) as TestActivity
        Host.settle(5000) { question in Host.visibleTexts(test) }
        return test
    }

    @Test
    fun `G7 a chapter's practice shows the chapter's questions, checks them and keeps nothing on the server`() {
        val screen = Host.practiceFromResult(compose)
        // A snapshot of every attempt as JSON text, so the final comparison catches any change to
        // a stored attempt, not just added keys.
        val attempts = account.testAttempts.mapValues { it.value.toString() }
        Host.settle(8000) { "Common Roots" in Host.visibleTexts(screen) }
        // The first chapter row's practice button; the dialog that follows is confirmed with its
        // Okay view.
        screen.findViewById<RecyclerView>(R.id.chapterList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.practiceButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOkay).performClick()
        val test = practice(shadowOf(screen).nextStartedActivity, "What does the root 'bene' mean?")
        // The chapter practice loads exactly three questions.
        assertEquals(3, test.questions.size)
        // In a practice, the toolbar button reads Exit Test rather than Submit.
        assertEquals("Exit Test", test.binding.tvSubmitTest.text.toString())
        tapOnPage(test, "llOptionALayout")
        // answered: the page moves on by itself
        Host.settle(5000) { test.questionPager.currentItem == 1 }
        assertEquals(1, test.questionPager.currentItem)
        // Exiting must close the screen without starting a result screen and without writing an
        // attempt.
        submit(test)
        assertTrue(test.isFinishing)
        assertNull(shadowOf(test).nextStartedActivity)
        assertEquals(attempts, account.testAttempts.mapValues { it.value.toString() })
    }

    @Test
    fun `G5 an ended test leaves its date, its weak topic and its wrong answers on the tests tab`() {
        // Yields one right out of three, which the tests tab shows as "1 of 3 right".
        takeRootsQuiz("llOptionALayout", "llOptionALayout", null) // wrong, right, skipped
        val date = account.testAttempts["501"]!!["date"].asString
        // The stored date must have the form yyyy-MM-dd HH:mm; the assertion message is the date
        // itself.
        assertTrue(date, date.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // The tab fragment is added over the content view so this instance's list can be read
        // directly.
        val tab = AttemptedTestFragment.newInstance(1)
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // home's own tests tab may show the row first: wait for this tab's list
        Host.settle(8000) { tab.tests.isNotEmpty() && "1 of 3 right" in Host.visibleTexts(home) }
        assertTrue(Host.visibleTexts(home).toString(), Host.visibleTexts(home).containsAll(listOf("Roots quiz", "Common Roots", "1 of 3 right", "What does the root 'bene' mean?")))
        // Exactly one row, and its date is the one the server stored.
        assertEquals(listOf(date), tab.tests.map { it.attemptDate })
    }

    @Test
    fun `G8 the create-your-own-test screen practises the wrong answers, G9 the review list the marked ones`() {
        // Only the second page is answered, and that answer is wrong.
        takeRootsQuiz(null, "llOptionBLayout", null) // the second wrong
        val screen = Host.start(Intent(Host.app, TestCourseActivity::class.java).putExtra("courseId", "101"))
        Host.settle(8000) { "Common Roots" in Host.visibleTexts(screen) }
        Host.tap(screen, "tvPracticeIncorrectQuestion")
        Host.settle(3000) { shadowOf(screen).peekNextStartedActivity() != null }
        var test = practice(shadowOf(screen).nextStartedActivity, "Which word comes from 'chron'?")
        // Only the one wrongly answered question is practised.
        assertEquals(listOf("Which word comes from 'chron'?"), test.questions.map { it.questionText })

        // Marks question 3 of quiz 501 directly in the account store, as the app's mark action
        // would leave it.
        account.markedQuestions.add(JsonObject().apply { addProperty("id", 3); addProperty("quizId", 501); addProperty("couId", 101) })
        val review = Host.start(Intent(Host.app, MarkedForReviewActivity::class.java))
        Host.settle(8000) { "'Malign' most nearly means:" in Host.visibleTexts(review) }
        Host.tap(review, "tvPracticeMarked")
        test = practice(shadowOf(review).nextStartedActivity, "'Malign' most nearly means:")
        // The practised question is identified by its option C.
        assertEquals(listOf("slander"), test.questions.map { it.optionC })
    }

    @Test
    fun `G5 rules - a test half right or better leaves no weak topic, a test's wrong answers are practised alone, none closes with a message`() {
        // A wrong answer already stored from another quiz (504), which the quiz below must not
        // remove.
        account.incorrectQuestions.add(JsonObject().apply { addProperty("id", 11); addProperty("quizId", 504); addProperty("couId", 101) })
        takeRootsQuiz("llOptionBLayout", "llOptionALayout", "llOptionALayout") // right, right, wrong
        // Two of three right counts as half or better, so no weak topic is added.
        assertTrue(account.weakTopics.isEmpty())
        // The earlier entry stays first, and the one wrong answer of this quiz (id 3) is appended
        // after it.
        assertEquals(listOf(11, 3), account.incorrectQuestions.map { it["id"].asInt })
        // the result screen's practice of this test's wrong answers (MultiActionClickListener7)
        val intent = Intent(Host.app, TestActivity::class.java).putExtra("quizId", "501").putExtra("courseId", "101").putExtra("subCourseId", "201").putExtra("isIncorrect", true)
        val test = practice(intent, "'Malign' most nearly means:")
        assertEquals(listOf("'Malign' most nearly means:"), test.questions.map { it.questionText })

        // The same request for quiz 502 of course 102, which has no recorded wrong answers, so the
        // screen closes and shows a toast.
        val none = Host.start(Intent(intent).putExtra("quizId", "502").putExtra("courseId", "102"))
        Host.settle(3000) { none.isFinishing }
        assertTrue(none.isFinishing)
        assertEquals("No incorrectly answered questions to practise.", ShadowToast.getTextOfLatestToast())
    }

    /** The test the course's create-your-own-test screen builds from its first two chapters, as its sheet offers it (5 questions, Mixed). */
    private fun builtTest(onSheet: (android.app.Dialog) -> Unit = {}): TestActivity {
        // Ticks the first two chapter rows, proceeds, and waits until the sheet's start button has
        // a listener before onSheet may inspect or change the sheet.
        val screen = Host.start(Intent(Host.app, TestCourseActivity::class.java).putExtra("courseId", "101"))
        Host.settle(8000) { "Sentence Equivalence" in Host.visibleTexts(screen) }
        for (row in 0..1) {
            screen.findViewById<RecyclerView>(R.id.rvTestsChapter).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.cbChapter).performClick()
            Host.settle(300)
        }
        Host.tap(screen, "cvProceed")
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.startTestButton)?.hasOnClickListeners() == true }
        onSheet(ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.startTestButton).performClick()
        val test = Host.start(shadowOf(screen).nextStartedActivity) as TestActivity
        // Waits for either loaded questions or the error layout, so the no-questions test also
        // gets its activity back.
        Host.settle(5000) { test.questionsLoaded || test.errorLayout.isShown }
        return test
    }

    @Test
    fun `G8 a test built from chosen chapters runs with the questions of their tests at the chosen level`() {
        // no level has 5 questions: the sheet shows Mixed, and the test draws from every level
        val test = builtTest { sheet -> assertTrue(sheet.findViewById<View>(R.id.tabDifficultyMixed).isSelected) }
        assertTrue(Host.visibleTexts(test).toString(), "What does the root 'bene' mean?" in Host.visibleTexts(test))
        assertEquals(listOf("What does the root 'bene' mean?", "Which word comes from 'chron'?", "'Malign' most nearly means:", "A synonym of 'rapid' is:", "A synonym of 'vast' is:"), test.questions.map { it.questionText })
        // The server keeps one record of the built test's request.
        assertEquals(1, server.store().records("dynamicTest").size)
        tapOnPage(test, "llOptionALayout")
        submit(test)
        assertTrue(test.isFinishing)
        // A built test that is submitted stores no attempt.
        assertTrue(account.testAttempts.isEmpty())
    }

    @Test
    fun `G8 rules - the sheet's Practice tab starts a practice, a built test the server has no questions for is asked for once more, then says so`() {
        // Counts the question requests; every one is answered with an empty list.
        val calls = java.util.concurrent.atomic.AtomicInteger()
        server.on("getAllQuestionsListDynamic") { calls.incrementAndGet(); mapOf("questions" to emptyList<Any>()) }
        val test = builtTest { sheet ->
            sheet.findViewById<View>(R.id.tabPractice).performClick()
            assertTrue(sheet.findViewById<View>(R.id.tabPractice).isSelected)
            assertEquals("Start practice", sheet.findViewById<android.widget.TextView>(R.id.startTestButton).text.toString())
        }
        Host.settle(5000) { test.errorText.isShown }
        // Two calls: the first request and a single retry before the error shows.
        assertEquals(2, calls.get())
        assertTrue(Host.visibleTexts(test).containsAll(listOf("No questions found for this test.")))
        assertTrue(test.retryButton.isShown)
    }
}
