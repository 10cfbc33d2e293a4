package com.valmerix

import android.view.View
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.TestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.AnalysisFragment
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

/** J1. My profile's analysis tab: the course filter, a course's scores and accuracy, its weak topics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalysisTest {
    private lateinit var server: BackendServer

    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Takes test [quizId] on the stand-in as the test screen does: saves [answers] (question id to letter), then ends it. */
    private fun take(quizId: String, vararg answers: Pair<String, String>) {
        for ((question, letter) in answers)
            server.endpoint("saveQuestionsAnswer").handle(mapOf("token" to account.token, "quizId" to quizId, "QuestionId" to question, "answer" to letter))
        server.endpoint("endQuiz").handle(mapOf("token" to account.token, "quizId" to quizId, "timeTaken" to "60000"))
    }

    /** Home's profile tab on its first page, the analysis, once it shows [wanted]. */
    private fun openAnalysis(wanted: String): Pair<HomeActivity, AnalysisFragment> {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(8000) { wanted in Host.pageTexts(home) }
        val profile = home.supportFragmentManager.fragments.first { it is ProfileFragment && it.isResumed } as ProfileFragment
        assertEquals(0, profile.viewPager.currentItem)
        return home to profile.childFragmentManager.fragments.filterIsInstance<AnalysisFragment>().single()
    }

    /** Chooses the course filter's row at [position]. */
    private fun choose(tab: AnalysisFragment, position: Int, wanted: String) {
        val row = tab.binding.rvCourses.findViewHolderForAdapterPosition(position)!!.itemView
        row.performClick()
        Host.settle(5000) { wanted in Host.pageTexts(tab.requireActivity()) }
    }

    @Test
    fun `J1 after a test is ended, the profile's analysis tab shows its course's score and weak topics`() {
        // one right, one wrong, one left: a third of the marks, half the answers right, a weak chapter
        take("501", "1" to "b", "2" to "b")
        val (home, tab) = openAnalysis("33.3%\nAverage score")
        choose(tab, 1, "Vocabulary Builder")
        val texts = Host.pageTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Vocabulary Builder", "1\nTests taken", "33.3%\nAverage score",
            "50%\nAccuracy", "1\nWeak topics", "Common Roots", "Re-attempt 2 questions")))
        assertEquals(33.3f, (tab.binding.barChart.data!!.dataSets[0] as com.github.mikephil.charting.data.BarDataSet).entries[0].y, 0.01f)
        // Practice opens a practice test of the weak chapter
        val weakRow = tab.binding.rvWeakTopics.getChildAt(0)
        weakRow.findViewById<View>(R.id.tvPractice).performClick()
        val started = shadowOf(home.application).nextStartedActivity
        assertEquals(TestActivity::class.java.name, started.component!!.className)
        assertEquals("201", started.getStringExtra("ChapterIdPracticeTest"))
    }

    @Test
    fun `J1 the course filter limits the analysis to the chosen course, all courses averaging every test`() {
        account.bundleIds.add(102)
        take("501", "1" to "b", "2" to "b")
        take("502", "4" to "b", "5" to "b")
        val (home, tab) = openAnalysis("66.7%\nAverage score")
        assertTrue(Host.pageTexts(home).containsAll(listOf("2\nTests taken", "1\nWeak topics")))
        assertEquals(3, tab.binding.rvCourses.adapter!!.itemCount)
        choose(tab, 2, "100%\nAverage score")
        // the weak topics' list takes its new (empty) list from a background diff
        Host.settle(3000) { "Common Roots" !in Host.pageTexts(home) }
        val texts = Host.pageTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Arithmetic and Algebra", "1\nTests taken", "100%\nAccuracy", "0\nWeak topics")))
        assertTrue(texts.toString(), "Common Roots" !in texts)
    }

    @Test
    fun `J1 with no ended test the analysis tab shows its empty note`() {
        val (home, tab) = openAnalysis("0\nTests taken")
        assertEquals(1, tab.binding.rvCourses.adapter!!.itemCount)
        assertTrue(Host.pageTexts(home).contains(home.getString(R.string.analysis_empty)))
    }
}
