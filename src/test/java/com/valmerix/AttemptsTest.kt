/*
 * Robolectric tests of the profile's tests tab, the unattempted-tests screen and the
 * practice-and-revise sheet, run against the backend that Host.startBackend starts. Each test
 * starts a fresh backend, signs in an account and gives it bundle 102, then shapes that account's
 * data (ended attempts, weak topics, token) directly in the store. It then opens a screen and
 * waits with Host.settle until the expected texts show before asserting. tearDown stops the
 * backend.
 */
package com.valmerix

import android.app.Activity
import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import com.google.gson.JsonObject
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.AttemptedTestFragment
import com.valmerix.fragment.ProfileFragment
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

/** G5 the profile's tests tab (AttemptedTestFragment) and its practice-and-revise sheet, G6 the unattempted tests (UnAttemptedTestActivity). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttemptsTest {
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
        // Bundle 102 adds Arithmetic and Algebra to the account's courses, which G6 and G7 expect
        // beside Vocabulary Builder.
        account.bundleIds.add(102)
    }

    @After
    fun tearDown() = server.stop()

    /** An ended test of [who], as taking it leaves it on the stand-in. */
    private fun ended(who: Store.Account, testId: String, score: Double, date: String) {
        // Writes the attempt straight into the account's store instead of answering and ending the
        // quiz. A second call for the same testId replaces the first.
        who.testAttempts[testId] = JsonObject().apply { addProperty("score", score); addProperty("date", date) }
    }

    /** The tests tab as the profile's pager builds it (AttemptedTestFragment.newInstance(1)), in home. */
    private fun openTestsTab(vararg waitFor: String): AttemptedTestFragment {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        val tab = AttemptedTestFragment.newInstance(1)
        // commitNow attaches the fragment over android.R.id.content at once, so requireView works
        // when settle starts polling.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        Host.settle(8000) { texts(tab.requireView()).containsAll(waitFor.toList()) }
        return tab
    }

    /**
     * Collects the text of every shown TextView, depth first. A hidden view contributes nothing,
     * and neither do its children.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `G5 the tests tab lists attempted tests, weak topics and incorrect questions, and opens marked for review`() {
        ended(account, "501", 2.0, "2026-01-10 10:00")
        account.weakTopics.add(JsonObject().apply { addProperty("id", 201); addProperty("title", "Common Roots"); addProperty("subtitle", "1 of 3 right"); addProperty("quizId", 501); addProperty("couId", 101) })
        account.incorrectQuestions.add(JsonObject().apply { addProperty("id", 3); addProperty("title", "'Malign' most nearly means:"); addProperty("subtitle", "Roots quiz"); addProperty("quizId", 501); addProperty("couId", 101) })
        // Waits for both the test name and the incorrect question before reading the whole tab.
        val tab = openTestsTab("Roots quiz", "'Malign' most nearly means:")
        val shown = texts(tab.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Roots quiz", "Common Roots", "'Malign' most nearly means:", "1 of 3 right")))
        tab.binding!!.cvMarkedForReview.performClick()
        // nextStartedActivity returns the intent Robolectric recorded for the start, so the
        // marked-for-review screen is checked without running it.
        assertEquals(MarkedForReviewActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }

    /** Waits until [screen]'s visible texts hold all of [wanted]. */
    private fun await(screen: Activity, vararg wanted: String): List<String> {
        Host.settle(8000) { Host.visibleTexts(screen).containsAll(wanted.toList()) }
        return Host.visibleTexts(screen)
    }

    /** Taps the course row titled [title] in the unattempted tests' course list. */
    private fun tapCourse(screen: Activity, title: String) {
        val list = screen.findViewById<ListView>(R.id.lvCourses)
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
    }

    @Test
    fun `G6 the tests tab's empty state opens the unattempted tests of my courses, and a test there is taken`() {
        // No test has ended here, so the tab shows its empty state with this button text.
        val tab = openTestsTab("Attempt a test")
        tab.binding!!.nodataView.buttonText.performClick()
        // Host.follow moves on to the screen that the button started.
        val screen = Host.follow(tab.requireActivity()) as UnAttemptedTestActivity
        await(screen, "Vocabulary Builder", "Arithmetic and Algebra")
        tapCourse(screen, "Arithmetic and Algebra")
        await(screen, "Ratios and Percentages", "Ratios check")
        val tests = screen.findViewById<ExpandableListView>(R.id.elvTests)
        (0 until tests.childCount).map { tests.getChildAt(it) }.first { "Ratios check" in texts(it) }.performClick()
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(TestActivity::class.java.name, started.component!!.className)
        // 502 is the id of Ratios check, the same id the rank test gives that test.
        assertEquals("502", started.getStringExtra("quizId"))
    }

    @Test
    fun `G6 an ended test leaves its course's list, no courses with tests offers joining one, a refused token shows the server's message`() {
        // both of Vocabulary Builder's tests are ended
        ended(account, "501", 3.0, "2026-01-10 10:00")
        ended(account, "504", 2.0, "2026-01-11 10:00")
        // as the Learn tab and the tests tab start it
        val intent = android.content.Intent(Host.app, UnAttemptedTestActivity::class.java)
        // Each start opens a new screen, so it loads again with the account as it was changed just
        // before.
        var screen = Host.start(intent)
        await(screen, "Vocabulary Builder")
        tapCourse(screen, "Vocabulary Builder")
        assertTrue(await(screen, "No unattempted tests left in this course.").contains("No unattempted tests left in this course."))

        // With no bundles, the account has no courses with tests.
        account.bundleIds.clear()
        screen = Host.start(intent)
        assertTrue(await(screen, "You have not joined a course with tests yet.", "Join new courses").contains("Join new courses"))

        // The server now holds a different token from the one cached at sign-in, so the app's
        // request is refused.
        account.token = "expired"
        screen = Host.start(intent)
        val shown = await(screen, "Invalid token")
        assertTrue(shown.toString(), shown.containsAll(listOf("Invalid token", "Retry")))
    }

    @Test
    fun `G5 attempted tests come latest first and sort by date and rank, a rank counts higher scores of others`() {
        ended(account, "501", 2.0, "2026-01-10 10:00")
        ended(account, "502", 4.0, "2026-01-12 09:30")
        // Another account scores 3.0 on 501, above this account's 2.0, so Roots quiz ranks 2.
        // Nobody else took 502, so Ratios check ranks 1.
        ended(server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret2"), "501", 3.0, "2026-01-11 08:00")
        val tab = openTestsTab("Roots quiz", "Ratios check")
        // 502 ends later than 501, so the latest-first order puts Ratios check first. The date tap
        // then puts the earlier Roots quiz first.
        assertEquals(listOf("Ratios check", "Roots quiz"), tab.tests.map { it.testName })
        tab.binding!!.tvDate.performClick()
        assertEquals(listOf("Roots quiz", "Ratios check"), tab.tests.map { it.testName })
        tab.binding!!.tvRank.performClick()
        assertEquals(listOf("Ratios check" to 1, "Roots quiz" to 2), tab.tests.map { it.testName to it.rank })
    }

    @Test
    fun `G5 a refused attempted-tests request puts away the tests tab's progress bar`() {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // The token is changed only after home has started, so just the tab's attempted-tests
        // request is refused.
        account.token = "expired"
        val tab = AttemptedTestFragment.newInstance(1)
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The bar being GONE shows the tab handled the refused answer. Host.settle returns once
        // that holds.
        Host.settle(8000) { tab.binding!!.progressbarsmallnew.visibility == View.GONE }
        assertEquals(View.GONE, tab.binding!!.progressbarsmallnew.visibility)
    }

    @Test
    fun `G7 the tests tab's practice and revise sheet lists my courses, and a tapped course opens its practice`() {
        ended(account, "501", 2.0, "2026-01-10 10:00")
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // the Learn tab's courses, as home loads them
        Host.settle(10000) { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { home.supportFragmentManager.fragments.any { it is ProfileFragment && it.isResumed } }
        val tabs = home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        // Finds the Tests tab by its text rather than by a fixed index.
        tabs.getTabAt((0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Tests" })!!.view.performClick()
        Host.settle(8000) { "Practice & revise" in Host.visibleTexts(home) }
        // The assertion fails if tapText reports no such text.
        assertTrue(Host.tapText(home.window.decorView, "Practice & revise"))
        // The sheet is the latest dialog that Robolectric saw opened.
        val sheet = ShadowDialog.getLatestDialog()
        val courses = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvEnrolledCourses2)
        // The sheet's course list is filled after it opens, so the wait is on its children.
        Host.settle(3000) { courses.childCount > 0 }
        assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("You've got 5 Free attempts!", "Vocabulary Builder", "Arithmetic and Algebra")))
        (0 until courses.childCount).map { courses.getChildAt(it) }.first { "Vocabulary Builder" in texts(it) }.performClick()
        // Tapping a course in the sheet starts PracticeReviseActivity, which Host.follow returns.
        val screen = Host.follow(home) as PracticeReviseActivity
        Host.settle(8000) { "Common Roots" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).containsAll(listOf("Vocabulary Builder", "Common Roots")))
    }
}
