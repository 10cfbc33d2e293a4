/*
 * Covers the exam search, leaving or changing an exam from "my exams", and a category's paged
 * course list with its sub-category chips, all through real screens under Robolectric and a local
 * backend. Tests navigate by following each started activity and tapping views by id name or shown
 * text. They check the outcome in the backend store: recorded search requests, and the account's
 * category ids after a leave or a join. The search helper stores the signed-in account in a field
 * so the C2 tests can read its categories once the join is done.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ChangeAddRemoveClassActivity
import com.valmerix.activity.ExamSearchActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** C2-C4: the exam search, leaving an exam from "my exams", and the paged courses of a category. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExamManageTest {
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        // Sign-in is left to each test, since some need an account without exams and others one
        // with an exam.
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Looks up a RecyclerView by id on an activity, the list every row check below starts from.
     */
    private fun rows(screen: Activity, id: Int) = screen.findViewById<RecyclerView>(id)

    /** A new user's exam picker (opened by Splash), its search icon tapped and [text] typed in the search. */
    private fun search(text: String): Pair<JoinNewCourseActivity, ExamSearchActivity> {
        // Kept in the field so the C2 tests can read its categoryIds after joining.
        account = Host.signIn(server, joinedCourses = false)
        val picker = Host.follow(Host.start(Host.launcherIntent())) as JoinNewCourseActivity
        // The search icon is tapped only after it is shown, since the picker fills in after
        // launch.
        Host.settle(8000) { picker.findViewById<View>(R.id.ivSearch).isShown }
        Host.tap(picker, "ivSearch")
        val screen = Host.follow(picker) as ExamSearchActivity
        // The loop below sets each prefix in turn, so "Verbal" produces six changes (V, Ve, Ver,
        // Verb, Verba, Verbal) inside the debounce window.
        val input = screen.findViewById<EditText>(R.id.etSearch)
        // typed one letter at a time, faster than the debounce
        for (i in 1..text.length) input.setText(text.substring(0, i))
        return picker to screen
    }

    @Test
    fun `C2 the exam search sends the typed text once typing pauses, and a pick goes on to the confirm screen and joins the exam`() {
        val (picker, screen) = search("Verbal")
        Host.settle(5000) { "Verbal Reasoning" in Host.visibleTexts(screen) }
        // A single record holding "Verbal" shows the six prefixes collapsed into one request
        // carrying only the final text.
        assertEquals(listOf("Verbal"), server.store().records("getExamSearch").map { it["searchtext"] })
        rows(screen, R.id.rvExamSearch).getChildAt(0).performClick()
        // the system hands the finished search's result to the screen that started it
        assertTrue(screen.isFinishing)
        // receiveResult takes the request intent plus the result code and data the search set
        // before finishing; the picker then acts on the pick.
        shadowOf(picker).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val confirm = Host.follow(picker) as JoinNewCourseActivity2
        assertTrue(Host.visibleTexts(confirm).toString(), "Verbal Reasoning" in Host.visibleTexts(confirm))
        Host.tap(confirm, "cvProceed")
        Host.settle(5000) { account.categoryIds.isNotEmpty() }
        // 2 is the category the picked exam resolves to, the same one C1 reaches through the
        // picker.
        assertEquals(listOf(2), account.categoryIds.toList())
    }

    @Test
    fun `C2 a search without a match shows the no-result text, and a single letter sends nothing`() {
        // "zz" matches no exam, so the no-result view should appear.
        val screen = search("zz").second
        Host.settle(5000) { screen.findViewById<View>(R.id.rlNoData).isShown }
        assertTrue(Host.visibleTexts(screen).toString(), "No exam found for 'zz'" in Host.visibleTexts(screen))
        // A single letter is not sent: the record count stays at the one request made for "zz".
        screen.findViewById<EditText>(R.id.etSearch).setText("z")
        // 2500 ms gives the debounce time to fire, so a request for "z" would have been recorded
        // by now.
        Host.settle(2500)
        assertEquals(1, server.store().records("getExamSearch").size)
    }

    @Test
    fun `C3 removing one of two exams from the Learn tab's my exams leaves the account without it`() {
        // The default sign-in leaves the account in category 1; adding 4 gives the two rows the
        // leave list is awaited for below.
        val account = Host.signIn(server)
        account.categoryIds.add(4)
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.tap(home, "btnEditCourses")
        val myExams = Host.follow(home) as ChangeAddRemoveClassActivity
        Host.tap(myExams, "cvRemoveClass")
        val leave = Host.follow(myExams) as LeaveCategoryActivity
        Host.settle(5000) { (rows(leave, R.id.rvEnrolledCategories).adapter?.itemCount ?: 0) == 2 }
        // The extra half second lets the list lay out its rows, so getChildAt(1) returns a view.
        Host.settle(500)
        // Row 1 is category 4 here; checking it marks that exam for removal, leaving [1].
        rows(leave, R.id.rvEnrolledCategories).getChildAt(1).findViewById<View>(R.id.cbCategory).performClick()
        Host.tap(leave, "tvProceed")
        // The next started activity appears once the server has answered the leave request, so the
        // store is checked after it.
        Host.settle(5000) { shadowOf(leave).peekNextStartedActivity() != null }
        assertEquals(listOf(1), account.categoryIds.toList())
        assertEquals(HomeActivity::class.java.name, shadowOf(leave).nextStartedActivity.component!!.className)
    }

    @Test
    fun `C3 Change exam drops the exam left there when the new exam is picked`() {
        val account = Host.signIn(server)
        account.categoryIds.add(4)
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.tap(home, "btnEditCourses")
        val myExams = Host.follow(home) as ChangeAddRemoveClassActivity
        Host.tap(myExams, "cvChangeClass")
        val leave = Host.follow(myExams) as LeaveCategoryActivity
        Host.settle(5000) { (rows(leave, R.id.rvEnrolledCategories).adapter?.itemCount ?: 0) == 2 }
        Host.settle(500)
        // Same leave step as the removal test, but through Change exam, which then opens the
        // picker for a replacement.
        rows(leave, R.id.rvEnrolledCategories).getChildAt(1).findViewById<View>(R.id.cbCategory).performClick()
        Host.tap(leave, "tvProceed")
        val picker = Host.follow(leave) as JoinNewCourseActivity
        Host.settle(8000) { "IELTS" in Host.visibleTexts(picker) }
        Host.tapText(picker.window.decorView, "IELTS")
        val confirm = Host.follow(picker) as JoinNewCourseActivity2
        Host.tap(confirm, "cvProceed")
        // The test waits for 6 because leaving and joining are separate requests; the final [1, 6]
        // shows 4 dropped and 6 appended after the kept exam.
        Host.settle(5000) { 6 in account.categoryIds }
        assertEquals(listOf(1, 6), account.categoryIds.toList())
    }

    @Test
    fun `C4 the exam list's view-all card names the user's exam and opens all its courses`() {
        // joined to a course of Quantitative Reasoning, an exam of three courses
        Host.signIn(server).bundleIds[0] = 102
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Waiting for categoryName ensures home has resolved the exam before the view-all card is
        // checked for its name.
        Host.settle(10000) { home.categoryName == "Quantitative Reasoning" }
        Host.tap(home, "btnEditCourses")
        val myExams = Host.follow(home) as ChangeAddRemoveClassActivity
        Host.tap(myExams, "cvExploreCourse")
        // The cast is left out on purpose: only the view-all card's id is needed from this screen.
        val exams = Host.follow(myExams)
        Host.settle(5000) { exams.findViewById<View>(R.id.cvExploreAllCourses)?.isShown == true }
        assertTrue(Host.visibleTexts(exams).toString(), "View all courses of Quantitative Reasoning" in Host.visibleTexts(exams))
        Host.tap(exams, "cvExploreAllCourses")
        val courses = Host.follow(exams) as CategoryCourseActivity
        val titles = listOf("Arithmetic and Algebra", "Geometry Basics", "Data Interpretation")
        // shown without a scroll: a short list that fills no screen has nothing to scroll
        Host.settle(8000) { Host.visibleTexts(courses).containsAll(titles) }
        assertTrue(Host.visibleTexts(courses).toString(), Host.visibleTexts(courses).containsAll(titles))
    }

    @Test
    fun `C4 a category's courses come in a page, and a sub-category chip filters them`() {
        Host.signIn(server)
        // Opened directly with the screen's two extras: category id "1" as a string and its
        // display name.
        val screen = Host.start(Intent(Host.app, CategoryCourseActivity::class.java)
            .putExtra("catId", "1").putExtra("catName", "Graduate Exams")) as CategoryCourseActivity
        // Category 1's page holds four courses: one under Verbal Reasoning and three under
        // Quantitative Reasoning, as the two filter checks below add up to.
        Host.settle(5000) { screen.courses.size == 4 }
        // The first chip is "All courses", followed by the two sub-categories in server order.
        assertEquals(listOf("All courses", "Verbal Reasoning", "Quantitative Reasoning"), screen.categories.map { it.catName })
        Host.settle(500)
        // Chip 1 narrows the adapter to its single course; the check reads adapter data, not drawn
        // rows.
        rows(screen, R.id.rvFilterSingleLine).getChildAt(1).findViewById<View>(R.id.tvCourseCategory).performClick()
        assertEquals(listOf("Vocabulary Builder"), screen.courseAdapter.courses.map { it.title })
        // the chips bound again, as the next frame draws them
        Host.settle(5000) { !rows(screen, R.id.rvFilterSingleLine).isLayoutRequested }
        // Chip 2 replaces the previous filter instead of adding to it, so only Quantitative
        // Reasoning's three courses remain.
        rows(screen, R.id.rvFilterSingleLine).getChildAt(2).findViewById<View>(R.id.tvCourseCategory).performClick()
        assertEquals(listOf("Arithmetic and Algebra", "Geometry Basics", "Data Interpretation"), screen.courseAdapter.courses.map { it.title })
    }
}
