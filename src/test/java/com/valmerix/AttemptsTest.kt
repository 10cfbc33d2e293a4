package com.valmerix

import android.app.Activity
import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import com.google.gson.JsonObject
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MarkedForReviewActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.AttemptedTestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** G5 the profile's tests tab (AttemptedTestFragment), G6 the unattempted tests (UnAttemptedTestActivity). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttemptsTest {
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
        account.bundleIds.add(102)
    }

    @After
    fun tearDown() = server.stop()

    /** An ended test of [who], as taking it leaves it on the stand-in. */
    private fun ended(who: Store.Account, testId: String, score: Double, date: String) {
        who.testAttempts[testId] = JsonObject().apply { addProperty("score", score); addProperty("date", date) }
    }

    /** The tests tab as the profile's pager builds it (AttemptedTestFragment.newInstance(1)), in home. */
    private fun openTestsTab(vararg waitFor: String): AttemptedTestFragment {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        val tab = AttemptedTestFragment.newInstance(1)
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        Host.settle(8000) { texts(tab.requireView()).containsAll(waitFor.toList()) }
        return tab
    }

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
        val tab = openTestsTab("Roots quiz", "'Malign' most nearly means:")
        val shown = texts(tab.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Roots quiz", "Common Roots", "'Malign' most nearly means:", "1 of 3 right")))
        tab.binding!!.cvMarkedForReview.performClick()
        assertEquals(MarkedForReviewActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
    }
}
