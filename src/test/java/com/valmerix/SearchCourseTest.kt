/*
 * Checks the search inside one course, reached from the course screen's Compose "Search this
 * course" node. openSearch gets to the course either by tapping the first joined course on the
 * Learn tab or by starting CourseActivity with a course id. It then waits for that node and for
 * the course details, clicks it and follows to SearchCourseActivity. search types a query, taps
 * the search icon and waits for the progress view to hide. viewAll taps a card and follows to
 * HeaderSingleViewActivity. Each test starts its own backend and signs in, and the Robolectric
 * native graphics mode lets the Compose parts draw.
 */
package com.valmerix

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SearchCourseActivity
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

/** H4. The search inside a course, from the course screen's "Search this course", and its view-all lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchCourseTest {
    /**
     * An empty compose rule launches no activity; it only finds nodes in whatever Compose content
     * the activities started through Host are showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * fetchSemanticsNodes returns the matches without asserting, so this can be polled inside a
     * settle condition without throwing.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The joined course tapped on the Learn tab, or [courseId] opened by its link, then its "Search this course". */
    private fun openSearch(courseId: String? = null): SearchCourseActivity {
        // A null course id means the course is reached the way a user would reach it, through the
        // Learn tab.
        val course = if (courseId == null) {
            val home = Host.follow(Host.start(Host.launcherIntent()))
            // The elvis binds before the comparison, so a list that doesn't exist yet counts as
            // zero children instead of failing.
            Host.settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
            home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
            Host.follow(home) as CourseActivity
        } else {
            Host.start(Intent(Host.app, CourseActivity::class.java).putExtra("courseId", courseId)) as CourseActivity
        }
        // Both conditions are needed so the click is not made before the view model holds the
        // course details.
        Host.settle(10000) { shows("Search this course") && course.viewModel.courseDetailsLiveData.value != null }
        // Runs the node's click action directly instead of sending a touch at its position.
        compose.onNodeWithText("Search this course").performSemanticsAction(SemanticsActions.OnClick)
        return Host.follow(course) as SearchCourseActivity
    }

    private fun search(screen: SearchCourseActivity, text: String) {
        screen.searchEditText.setText(text)
        Host.tap(screen, "ivSearch")
        // The progress view hiding is taken as the sign that the search request has finished.
        Host.settle(5000) { screen.binding.rlProgress.visibility == View.GONE }
    }

    /** Taps a view-all card and follows it to the list, waiting for its rows. */
    private fun viewAll(screen: SearchCourseActivity, card: String): HeaderSingleViewActivity {
        Host.tap(screen, card)
        val list = Host.follow(screen) as HeaderSingleViewActivity
        // Rows are filled in after the list screen opens, so the wait stops the asserts from
        // seeing an empty list.
        Host.settle(5000) { list.contentList.isNotEmpty() }
        return list
    }

    @Test
    fun `H4 search inside a course lists its matching chapters, documents and tests, and the chips filter them`() {
        val screen = openSearch()
        // 101 is the first joined course, the one tapped on the Learn tab.
        assertEquals("101", screen.courseId)
        assertEquals(View.VISIBLE, screen.binding.cvViewAllDocs.visibility)
        search(screen, "roots")
        val texts = Host.visibleTexts(screen)
        // "roots" matches a chapter, a document and a test, while a title without it, as in the
        // next check, is left out.
        for (text in listOf("Common Roots", "Latin roots", "Roots quiz")) assertTrue(text, text in texts)
        assertFalse("Picking synonym pairs" in texts)
        // Once results are shown, the view-all cards are hidden.
        assertEquals(View.GONE, screen.binding.layoutViewAll.visibility)
        assertEquals(View.GONE, screen.binding.rlProgress.visibility)
        assertEquals(View.GONE, screen.binding.tvVid.visibility)

        // The test chip narrows the results to the one test; tapping it a second time removes the
        // filter and brings back all three.
        Host.tap(screen, "tvTest")
        Host.settle(500)
        assertEquals(listOf("Roots quiz"), screen.filteredResults.map { it.title })
        Host.tap(screen, "tvTest")
        assertEquals(3, screen.filteredResults.size)
    }

    @Test
    fun `H4 view all lists the course's documents and flash cards, and the other filter keeps the flash cards`() {
        // Docs view-all lists documents and flash cards together under the course name and an "All
        // Docs" heading.
        val list = viewAll(openSearch(), "cvViewAllDocs")
        Host.settle(500)
        val texts = Host.visibleTexts(list)
        for (text in listOf("Vocabulary Builder", "All Docs", "Latin roots", "Pairs that mean the same", "Roots in a minute"))
            assertTrue(text, text in texts)
        // The Other filter keeps two of the four rows, the flash cards; All brings the count back
        // to four.
        Host.tap(list, "tvFilterOther")
        Host.settle(500)
        assertEquals(listOf("Roots in a minute", "Roots typed"), list.documentAdapter.rows().map { it.title })
        Host.tap(list, "tvFilterAll")
        assertEquals(4, list.documentAdapter.rows().size)
    }

    @Test
    fun `H4 rules - a short query is not sent, no match says so, a paid course's locked video leads to the plans and the free filter hides it`() {
        // Opens course 102 by its id, skipping the Learn tab.
        val screen = openSearch("102")
        // Two letters are too short to send, so the last sent search stays empty.
        search(screen, "ra")
        assertEquals("", screen.lastSearchText)
        // A query that matches nothing shows the no-result text and leaves the filtered list
        // empty.
        search(screen, "geometry")
        assertEquals(View.VISIBLE, screen.binding.tvNoResult.visibility)
        assertTrue(screen.filteredResults.isEmpty())

        val list = viewAll(screen, "cvViewAllVideos")
        Host.settle(500)
        assertTrue("Ratios in five minutes" in Host.visibleTexts(list))
        assertEquals(View.VISIBLE, list.binding.cardView.visibility)
        // The course's only video is locked, so the free filter leaves the list empty.
        Host.tap(list, "tvFree")
        Host.settle(500)
        assertTrue(list.adapter.rows().isEmpty())
        Host.tap(list, "tvAll")
        Host.settle(500)
        // After All restores the list, its first row is the locked video.
        val row = list.binding.rvContent.getChildAt(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivLock).visibility)
        row.performClick()
        // nextStartedActivity returns the intent the row click started.
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, next.component?.className)
        // The plans screen gets the row's id as it stands and the course id, so it can open on
        // this course.
        assertEquals("did=402", next.getStringExtra("id"))
        assertEquals("102", next.getStringExtra("courseId"))
    }
}
