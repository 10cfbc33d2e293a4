package com.valmerix

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valmerix.activity.SearchActivity
import com.valmerix.activity.SearchResultActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** H3. Course search: the courses tab of the search results (CourseSearchFragment). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourseSearchTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the clickable view holding the text [text]. */
    private lateinit var search: Activity

    /** Home's search, then [query] searched: the results' courses tab. */
    private fun searchCourses(query: String): Activity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { home.findViewById<View>(R.id.ivSearch)?.isShown == true }
        // the Learn tab loads my courses (kept for the search's joined-courses fallback)
        Host.settle(5000) { "Vocabulary Builder" in Host.visibleTexts(home) }
        Host.tap(home, "ivSearch")
        search = Host.follow(home)
        assertTrue(search.javaClass.name, search is SearchActivity)
        return searchAgain(query)
    }

    /** [query] searched again from the search screen: the results' courses tab. */
    private fun searchAgain(query: String): Activity {
        search.findViewById<EditText>(R.id.etSearch).setText(query)
        Host.tap(search, "tvSearchGo")
        val results = Host.follow(search)
        assertTrue(results.javaClass.name, results is SearchResultActivity)
        Host.settle(5000) { results.getString(R.string.search_tab_courses) in Host.visibleTexts(results) }
        assertTrue(Host.tapText(results.window.decorView, results.getString(R.string.search_tab_courses), true))
        return results
    }

    private fun shown(screen: Activity, idName: String) =
        screen.findViewById<View>(screen.resources.getIdentifier(idName, "id", screen.packageName)).isShown

    @Test
    fun `H3 search's courses tab lists the matching courses and related exams, and filters them by category`() {
        val results = searchCourses("reasoning")
        val all = listOf("Vocabulary Builder", "Arithmetic and Algebra", "Geometry Basics", "Data Interpretation")
        // the search starts in the user's exam, with the related exams: the exams named by the text
        Host.settle(8000) { Host.pageTexts(results).containsAll(listOf("Vocabulary Builder", "Related exams", "Quantitative Reasoning")) }
        assertEquals("Verbal Reasoning", results.findViewById<TextView>(R.id.tvCategoryFilter).text.toString())
        assertFalse(Host.pageTexts(results).toString(), "Geometry Basics" in Host.pageTexts(results))
        // see more: all categories
        Host.tap(results, "tvSeeMore")
        Host.settle(8000) { Host.pageTexts(results).containsAll(all) }
        assertTrue(Host.pageTexts(results).toString(), Host.pageTexts(results).containsAll(all))

        // the category filter: a sheet of the categories; one chosen searches again in it
        Host.tap(results, "tvCategoryFilter")
        val sheet = ShadowDialog.getLatestDialog()
        Host.settle(1000)
        assertTrue(sheet.isShowing)
        assertTrue(Host.tapText(sheet.window!!.decorView, "Quantitative Reasoning", true))
        Host.settle(8000) { "Vocabulary Builder" !in Host.pageTexts(results) && "Geometry Basics" in Host.pageTexts(results) }
        val texts = Host.pageTexts(results)
        assertFalse(texts.toString(), "Vocabulary Builder" in texts)
        assertTrue(texts.toString(), texts.containsAll(all.drop(1)))
        assertTrue(shown(results, "tvSeeMore"))
        assertEquals("Quantitative Reasoning", server.store().records("searchCourse").last()["catName"])
    }

    @Test
    fun `H3 a failed course search shows try again, which searches again`() {
        // the first course search fails, the next ones are answered
        val searchCourse = server.endpoint("searchCourse")
        var failed = false
        server.on("searchCourse") { if (!failed) { failed = true; throw BackendServer.ApiException(500, "Search is down") }; searchCourse.handle(it) }
        val results = searchCourses("reasoning")
        val tryAgain = results.getString(R.string.coursesearch_try_again)
        Host.settle(8000) { tryAgain in Host.pageTexts(results) }
        assertTrue(Host.pageTexts(results).toString(), Host.tapText(results.window.decorView, tryAgain))
        Host.settle(8000) { "Vocabulary Builder" in Host.pageTexts(results) }
        assertTrue(Host.pageTexts(results).toString(), "Vocabulary Builder" in Host.pageTexts(results))
    }

    @Test
    fun `H3 an empty search in a category is retried without it, and with nothing found the joined courses show`() {
        val results = searchCourses("reading")
        Host.settle(8000) { "Reading Skills" in Host.visibleTexts(results) }
        assertTrue(Host.visibleTexts(results).toString(), "Reading Skills" in Host.visibleTexts(results))
        // the search in the user's exam found nothing, and the same search ran again without it
        val categories = server.store().records("searchCourse").map { it["catName"] }
        assertTrue(categories.toString(), "Verbal Reasoning" to "" in categories.zipWithNext() && categories.last() == "")
        assertEquals("All", results.findViewById<TextView>(results.resources.getIdentifier("tvCategoryFilter", "id", results.packageName)).text.toString())
        assertFalse(shown(results, "tvSeeMore"))

        // nothing found anywhere: the message, and the courses I joined instead
        val none = searchAgain("zzz")
        Host.settle(8000) { "Courses you joined" in Host.visibleTexts(none) && "Vocabulary Builder" in Host.visibleTexts(none) }
        val texts = Host.visibleTexts(none)
        assertTrue(texts.toString(), texts.any { it.startsWith("No results found for 'zzz'") })
        assertTrue(texts.toString(), "Vocabulary Builder" in texts)
    }
}
