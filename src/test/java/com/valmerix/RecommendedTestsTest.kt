/*
 * Checks the recommended tests screen and the popular tests screen against a backend where setUp
 * signs in and adds category 2 to the account. Each test starts its screen directly, waits for
 * seeded titles, clicks list rows and reads the starts Robolectric records on the application. One
 * test clears the account's categories through the store to see the empty state.
 */
package com.valmerix

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.TestCourseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** G9 the recommended tests (RecommendedTestActivity with RecommendationsFragment) and the popular tests (DynamicPopularTestActivity). */
@RunWith(RobolectricTestRunner::class)
class RecommendedTestsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // an exam whose course has tests, one of them taken by others
        Host.signIn(server).categoryIds.add(2)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun `G9 recommended tests list the exam's tests and the popular ones, a tap opens the test, the unattempted card turns the page`() {
        // as the Learn tab's correct-answers card starts it (ActionClickListener2 kind 7)
        val screen = Host.start(Intent(Host.app, RecommendedTestActivity::class.java)) as RecommendedTestActivity
        // Waits up to 8 s, ending early only once all four strings are visible at the same time.
        Host.settle(8000) { Host.visibleTexts(screen).containsAll(listOf("Roots quiz", "Synonym pairs", "Free Tests on LearnSpace", "Create your own test")) }
        val shown = Host.visibleTexts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Roots quiz", "Synonym pairs", "Free Tests on LearnSpace", "Create your own test")))
        val popular = screen.findViewById<RecyclerView>(R.id.rvPopularTests)
        // The seed has exactly one popular test for this exam.
        assertEquals(1, popular.adapter!!.itemCount)
        popular.getChildAt(0).performClick()
        // Read from the application's shadow, where this row's start is recorded.
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(TestActivity::class.java.name, started.component!!.className)
        assertEquals("501", started.getStringExtra("quizId"))
        Host.tap(screen, "cvUnAttemptedTest")
        // The unattempted card switches the pager to page 1 and starts no screen.
        assertEquals(1, screen.viewPager.currentItem)
    }

    @Test
    fun `G9 with no exam chosen there are no recommended or popular tests and no test to build`() {
        // The account signed in during setUp loses its exam before the screen starts, so its first
        // requests see no category.
        server.store().accounts()[0].categoryIds.clear()
        val screen = Host.start(Intent(Host.app, RecommendedTestActivity::class.java))
        Host.settle(8000) { "No recommended tests yet" in Host.visibleTexts(screen) }
        val shown = Host.visibleTexts(screen)
        assertTrue(shown.toString(), "No recommended tests yet" in shown)
        // None of the list titles or section headings may appear in the empty state.
        assertTrue(shown.toString(), shown.none { it in listOf("Free Tests on LearnSpace", "Create your own test", "Roots quiz") })
    }

    @Test
    fun `G9 popular tests list the exam's courses with tests, a course opens building a test from it`() {
        // as the build-a-test screen's toolbar icon starts it (CreateTestClickListener)
        val screen = Host.start(Intent(Host.app, DynamicPopularTestActivity::class.java))
        Host.settle(8000) { "Vocabulary Builder" in Host.visibleTexts(screen) }
        val courses = screen.findViewById<RecyclerView>(R.id.rvPopularTests)
        // One course in the seed has tests for this exam.
        assertEquals(1, courses.adapter!!.itemCount)
        courses.getChildAt(0).performClick()
        // the picked course is marked (MultiActionClickListener5 kind 1)
        assertTrue(courses.getChildAt(0).isSelected)
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(TestCourseActivity::class.java.name, started.component!!.className)
        // The started screen receives the picked course's id.
        assertEquals("101", started.getStringExtra("courseId"))
    }
}
