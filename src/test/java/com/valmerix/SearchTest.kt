/*
 * Checks search across everything from the Learn tab. typeQuery goes from the launcher to
 * SearchActivity and types a query, which alone brings suggestions. Tapping go then opens
 * SearchResultActivity. While a search runs, the results window carries FLAG_NOT_TOUCHABLE, so
 * every wait also requires touchable before anything is tapped or asserted. The server's search
 * endpoint can be replaced with server.on, which the failure test uses to fail just the first
 * call. Other tests cover the scope chips, a demand raised from a course that is saved through the
 * results screen, and the empty search screen's popular categories with its animated hint.
 */
package com.valmerix

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.activity.SearchActivity
import com.valmerix.activity.SearchResultActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** H1. Search everything, from the Learn tab's search (SearchActivity, SearchResultActivity). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    /**
     * Finds Compose nodes on screens started through Host; it launches nothing itself.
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

    /** Taps the clickable row holding the text [text]. */
    private fun touchable(screen: SearchResultActivity) =
        screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /** The search screen from the Learn tab's search icon, with [query] typed. */
    private fun typeQuery(query: String): SearchActivity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        // isShown == true also covers the icon not existing yet, when findViewById returns null.
        Host.settle(10000) { home.findViewById<View>(R.id.ivSearch)?.isShown == true }
        Host.tap(home, "ivSearch")
        val search = Host.follow(home) as SearchActivity
        // Typing alone brings suggestions; the go button is what opens the results screen.
        search.findViewById<EditText>(R.id.etSearch).setText(query)
        return search
    }

    @Test
    fun `H1 a query typed in the Learn tab's search suggests titles and lists the matching contents, courses and tests`() {
        val search = typeQuery("ratio")
        Host.settle(5000) { "Ratios check" in Host.visibleTexts(search) }
        assertTrue(Host.visibleTexts(search).toString(), "Ratios in five minutes" in Host.visibleTexts(search))
        Host.tap(search, "tvSearchGo")
        val results = Host.follow(search) as SearchResultActivity
        // the search runs in the user's exam, Verbal Reasoning: All widens it
        Host.settle(8000) { touchable(results) }
        // tapText returns whether it found and tapped the text, so a missing chip fails here.
        assertTrue(Host.tapText(results.window.decorView, "All"))
        Host.settle(8000) { "Ratios check" in Host.visibleTexts(results) && touchable(results) }
        val texts = Host.visibleTexts(results)
        for (found in listOf("Ratios in five minutes", "Arithmetic and Algebra", "Ratios check")) {
            assertTrue(texts.toString(), found in texts)
        }
        // "Latin roots" has no "ratio", so it must not be among the results.
        assertTrue(texts.toString(), "Latin roots" !in texts)
        // the screen takes touches again once the search is done
        assertTrue(touchable(results))
        // a found test is started on the server and opens under its name
        assertTrue(Host.tapText(results.window.decorView, "Ratios check"))
        var opened: android.content.Intent? = null
        // nextStartedActivity is read inside the wait and kept in opened, because each read takes
        // the intent off the queue.
        Host.settle(5000) { opened = org.robolectric.Shadows.shadowOf(results).nextStartedActivity; opened != null }
        // Class and quiz name are compared as one list, so a failure shows both values.
        assertEquals(listOf(com.valmerix.activity.TestActivity::class.java.name, "Ratios check"),
            listOf(opened!!.component!!.className, opened!!.getStringExtra("quizName")))
    }

    @Test
    fun `H1 a failed search gives the screen back with a retry that searches again`() {
        // the first search fails, the next ones are answered
        val search1 = server.endpoint("searchAllV1")
        var failed = false
        // Only the first call throws a 500, because the flag is set before the throw; every later
        // call goes to the original handler.
        server.on("searchAllV1") { if (!failed) { failed = true; throw BackendServer.ApiException(500, "Search is down") }; search1.handle(it) }
        val search = typeQuery("roots")
        Host.tap(search, "tvSearchGo")
        val results = Host.follow(search) as SearchResultActivity
        // The failure must both show its message and give touches back, or the retry could not be
        // tapped.
        Host.settle(8000) { results.getString(R.string.search_failed) in Host.visibleTexts(results) && touchable(results) }
        assertTrue(touchable(results))
        assertTrue(Host.tapText(results.window.decorView, results.getString(R.string.retry)))
        // The retry's results are the normal ones, so a roots test and a roots document both show.
        Host.settle(8000) { "Roots quiz" in Host.visibleTexts(results) && touchable(results) }
        assertTrue(Host.visibleTexts(results).toString(), "Latin roots" in Host.visibleTexts(results))
        assertTrue(touchable(results))
    }

    @Test
    fun `H1 rules - the search starts in the user's exam, All widens it, and a tapped exam category narrows it again`() {
        val search = typeQuery("ratio")
        Host.tap(search, "tvSearchGo")
        val results = Host.follow(search) as SearchResultActivity
        Host.settle(8000) { touchable(results) }
        // Before widening, the search covers only the user's exam, so the quantitative test is
        // absent.
        assertTrue(Host.pageTexts(results).toString(), "Ratios check" !in Host.pageTexts(results))
        assertTrue(Host.tapText(results.window.decorView, "All"))
        Host.settle(8000) { "Ratios check" in Host.pageTexts(results) && touchable(results) }
        assertTrue(Host.pageTexts(results).toString(), "Arithmetic and Algebra" in Host.pageTexts(results))
        // Tapping an exam category narrows the search to it again, so the quantitative test and
        // course both drop out.
        assertTrue(Host.tapText(results.window.decorView, "Verbal Reasoning"))
        Host.settle(8000) { "Ratios check" !in Host.pageTexts(results) && touchable(results) }
        assertTrue(Host.pageTexts(results).toString(), "Arithmetic and Algebra" !in Host.pageTexts(results))
    }

    @Test
    fun `H1 a request raised from a course's demand sheet is recorded for the course and closes the results`() {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { home.findViewById<RecyclerView>(R.id.rvCourses)?.childCount ?: 0 > 0 }
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        val course = Host.follow(home)
        // The demand button is a Compose node, so the wait uses the compose rule, not the view
        // tree.
        Host.settle(10000) { compose.onAllNodesWithText("Raise a demand").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Raise a demand").performSemanticsAction(SemanticsActions.OnClick)
        // The cast fails the test if the latest dialog is not the bottom sheet.
        val demand = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The document choice is saved as DemandType "1" in the record checked below.
        demand.findViewById<RadioButton>(R.id.rbDocument)!!.performClick()
        demand.findViewById<EditText>(R.id.etDemandTopic)!!.setText("Word roots")
        demand.findViewById<View>(R.id.btnSubmitDemand)!!.performClick()
        // Submitting the sheet opens the results screen from the course screen.
        val results = Host.follow(course) as SearchResultActivity
        Host.settle(8000) { results.getString(R.string.raise_request) in Host.visibleTexts(results) }
        // The request is sent only when this tap is made on the results screen, not when the sheet
        // is submitted.
        Host.tap(results, "clAskYourQuestion")
        Host.settle(5000) { server.store().records("saveDemand").isNotEmpty() }
        val saved = server.store().records("saveDemand").single()
        // The saved record carries the typed topic, the demand type and course 101, the course the
        // sheet was raised from.
        assertEquals(listOf("Word roots", "1", "101"), listOf(saved["Topic"], saved["DemandType"], saved["SuggestedCourseId"]))
        // A local function, so each poll searches the shown dialogs again instead of keeping the
        // first result.
        fun received() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("Your request has been shared") == true
        }
        Host.settle(3000) { received() != null }
        // Confirming the success dialog finishes the results screen.
        received()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle(2000) { results.isFinishing }
        assertTrue(results.isFinishing)
        // the request is also posted as a question, which a later search finds
        assertEquals("Word roots", server.store().records("questions").single()["question"])
    }

    @Test
    fun `H1 the search screen runs its hint through the top courses and lists popular searches, a tap opening the category`() {
        // Category 3 now belongs to the first account; the popular category tapped below opens it.
        server.store().accounts().first().categoryIds.add(3) // an exam with three courses
        // the hint's animation restarts at each end: frames come only as the clock is advanced
        ShadowChoreographer.setPaused(true)
        // An empty query leaves the search screen showing its popular categories instead of
        // suggestions.
        val search = typeQuery("")
        Host.settle(8000) { "Quantitative Reasoning" in Host.visibleTexts(search) && "Arithmetic and Algebra" in Host.visibleTexts(search) }
        val texts = Host.visibleTexts(search)
        // every explore group's categories, five at most
        for (name in listOf("Graduate Exams", "Language Tests", "Verbal Reasoning", "Quantitative Reasoning", "English Proficiency")) {
            assertTrue(texts.toString(), name in texts)
        }
        assertTrue(texts.toString(), "IELTS" !in texts)
        // after a pass of the hint's animation the title is cut to 20 characters
        Host.settle(4000) { "Arithmetic and Algeb" in Host.visibleTexts(search) }
        assertTrue(Host.visibleTexts(search).toString(), "Arithmetic and Algeb" in Host.visibleTexts(search))
        // A tapped popular category opens the join screen for that category, id 3.
        assertTrue(Host.tapText(search.window.decorView, "Quantitative Reasoning"))
        val join = Host.follow(search) as JoinNewCourseActivity2
        assertEquals("3", join.catId)
    }
}
