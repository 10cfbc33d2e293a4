/*
 * Robolectric and Compose tests of the course screen, from opening a joined course to its rows,
 * menu, plan card and caching rules. Each test signs in an account on a freshly started backend.
 * Tests that need it edit the account's orders, test attempts or recently viewed list before the
 * screen that reads them opens. Courses open through Host.openFirstCourse or from the first row of
 * the Learn tab's list. Compose nodes are found by text and clicked through their semantic OnClick
 * action, and each launched screen is read from Robolectric's queue of started activities. The
 * server's stored records show which backend calls ran and with what arguments.
 */
package com.valmerix

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.UserCacheManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.SplashActivity
import com.valmerix.fragment.AnalysisFragment
import com.valmerix.fragment.ProfileFragment
import com.valmerix.activity.GroupChatActivity
import com.valmerix.signin_signup.ui.SliderActivity
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** E1, E9. The course screen, opened from a joined course on the Learn tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourseTest {
    /**
     * An empty compose rule starts no activity of its own; it finds the Compose content of
     * whatever activities the tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    /**
     * The signed-in user's server-side data; tests mutate it directly to set up plans, attempts
     * and history.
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
     * fetchSemanticsNodes returns an empty list when nothing matches, so this yields false instead
     * of failing like an onNodeWithText assertion.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Taps the joined course on the Learn tab and waits for its chapters. */
    private fun openCourse() = Host.openFirstCourse { shows("Sentence Equivalence") }

    /**
     * onNodeWithText fails if zero or several nodes match. With [substring], a part of the node's
     * text is enough to match.
     */
    private fun tapText(text: String, substring: Boolean = false) =
        compose.onNodeWithText(text, substring).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun `E1 a joined course tapped on the Learn tab shows its title, contents and chapters`() {
        val course = openCourse()
        // The first joined course on the Learn tab is course "101".
        assertEquals("101", course.viewModel.courseId)
        for (text in listOf("Vocabulary Builder", "Latin roots", "Roots quiz", "Common Roots", "Sentence Equivalence"))
            assertTrue(text, shows(text))
    }

    @Test
    fun `E1 F11 the course's flash-card deck shows as a row, and a tap opens its cards`() {
        openCourse()
        assertTrue(shows("Roots typed") && shows("Flashcard"))
        compose.onNodeWithText("Roots in a minute").performSemanticsAction(SemanticsActions.OnClick)
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(FlashCardActivityNew::class.java.name, next.component?.className)
        // The deck row hands its content id to the flash-card screen.
        assertEquals("701", next.getStringExtra("content_ID"))
    }

    /** A plan of exam [catId] (of course [courseId], if given) ending on [end], paid only by this test code (no payment here succeeds). */
    private fun paidPlan(catId: String, end: LocalDate, courseId: String? = null) = account.orders.add(JsonObject().apply {
        // catId names the plan's exam and bundleId the plan, and the order is marked paid.
        addProperty("bundleId", "601"); addProperty("title", "Yearly"); addProperty("catId", catId)
        // The end date is stored in ISO form, for example 2024-05-10 from LocalDate.toString().
        // courseId is added only when given.
        addProperty("paid", true); addProperty("expiryDate", end.toString()); courseId?.let { addProperty("courseId", it) }
    })

    /** From the launcher, the Learn tab's course tapped once the app holds the profile's plans and the tab shows its course and [learnText]. */
    private fun openCourseFromLearnTab(learnText: String? = null): CourseActivity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) {
            // Waits for three things: the cached profile holds purchased bundles, the course list
            // has rows, and the optional text is visible. Only then does clicking reflect the
            // plans.
            UserCacheManager(Host.app).getUserData().purchasedBundles.isNotEmpty() && home.findViewById<RecyclerView>(R.id.rvCourses).childCount > 0 &&
                (learnText == null || learnText in Host.visibleTexts(home))
        }
        // The first row of the list is the joined course.
        home.findViewById<RecyclerView>(R.id.rvCourses).getChildAt(0).performClick()
        return Host.follow(home) as CourseActivity
    }

    @Test
    fun `E1 the plan card and continue learning show as the user's data says - a plan ending in 5 days, the course's document viewed`() {
        // An exam "2" plan ending 5 days from today must produce the card "Your Plan expires in 5
        // Days".
        paidPlan("2", LocalDate.now().plusDays(5))
        // the server's history of this user: one document of the course opened
        account.recentlyViewed.add(JsonObject().apply {
            addProperty("conId", 301); addProperty("id", 301); addProperty("contentType", "t"); addProperty("title", "Latin roots")
        })
        openCourseFromLearnTab("Latin roots")
        Host.settle(10000) { shows("Continue Learning") && shows("Your Plan expires in 5 Days") }
        assertTrue(shows("Your Plan expires in 5 Days"))
        assertTrue(shows("Continue Learning"))
        // the viewed document stands in continue learning and in the contents; the unviewed video only in the contents
        assertEquals(2, compose.onAllNodesWithText("Latin roots").fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodesWithText("Picking synonym pairs").fetchSemanticsNodes().size)
    }

    @Test
    fun `E1 rules - the plan of the course's exam decides the card - ended 10 days ago it offers renewal, whatever another exam's plan says`() {
        // An active exam "3" plan and an exam "2" plan for course 101 that ended 10 days ago. The
        // card shows the expired plan, never the other exam's 3 days.
        paidPlan("3", LocalDate.now().plusDays(3))
        paidPlan("2", LocalDate.now().minusDays(10), "101")
        openCourseFromLearnTab()
        Host.settle(10000) { shows("Your plan has expired") }
        assertTrue(shows("Your plan has expired"))
        assertFalse(shows("Your Plan expires in 3 Days"))
        assertFalse(shows("Continue Learning"))
    }

    @Test
    fun `E1 a document row opens the document viewer and a video row the content screen`() {
        openCourse()
        for ((row, screen) in listOf("Latin roots" to DocViewerActivity::class.java, "Picking synonym pairs" to ContentDisplayActivity::class.java)) {
            compose.onNodeWithText(row).performSemanticsAction(SemanticsActions.OnClick)
            val next = shadowOf(Host.app).nextStartedActivity
            assertEquals(screen.name, next.component?.className)
            // The extra carries content id 301 for the document and 401 for the video, read as a
            // Long.
            assertEquals(if (row == "Latin roots") 301L else 401L, next.getLongExtra("conId", 0))
        }
    }

    @Test
    fun `E1 G10 G1 G2 G3 an ended test's attempt again runs the one-time check, and the second attempt saves, submits and ends on its own result`() {
        // the quiz ended, and (test code only) a paid order covering this course, in the cached profile
        account.testAttempts["501"] = JsonObject().apply { addProperty("score", 2) }
        // A paid order for bundle "101" in exam "2", valid for 30 more days. cacheProfile stores
        // it in the app's cached profile before the course opens.
        account.orders.add(JsonObject().apply {
            addProperty("bundleId", "101"); addProperty("title", "Vocabulary Builder"); addProperty("catId", "2")
            addProperty("paid", true); addProperty("expiryDate", LocalDate.now().plusDays(30).toString())
        })
        Host.cacheProfile(server, account)
        openCourse()
        compose.onNodeWithText("Roots quiz").performSemanticsAction(SemanticsActions.OnClick)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(Host.tapText(sheet.window!!.decorView, "Attempt again"))
        var next: Intent? = null
        // The launch follows an asynchronous check, so the queue is polled. Each poll removes the
        // activity it returns, which is why the result is kept in next.
        Host.settle(5000) { next = shadowOf(Host.app).nextStartedActivity; next != null }
        // already ended: the check answers not a first attempt, so the mode chooser opens
        assertEquals(TestModeChooseActivity::class.java.name, next!!.component?.className)
        assertEquals("501", next!!.getStringExtra("quizId"))
        assertEquals("quiz-501", next!!.getStringExtra("quizGuid"))
        // The mode chooser is told this is a second attempt of quiz 501.
        assertTrue(next!!.getBooleanExtra("secondAttempt", false))
        // Start: one answer, right this time, is saved and submitted, and the result shows this attempt's score
        val mode = Host.start(next!!)
        Host.settle(10000) { "Roots quiz" in Host.visibleTexts(mode) }
        Host.tap(mode, "tvStartQuiz")
        val test = Host.start(shadowOf(mode).nextStartedActivity) as TestActivity
        Host.settle(10000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) }
        // Option B of the first question is the right answer here.
        test.questionAdapter.itemViews.get(0)!!.findViewById<android.view.View>(R.id.llOptionBLayout).performClick()
        // Waits until the server has saved exactly one answer under the attempt's "next" entry
        // before submitting.
        Host.settle(10000) { account.testAttempts["501"]?.getAsJsonObject("next")?.getAsJsonObject("answers")?.size() == 1 }
        Host.tap(test, "tvSubmitTest")
        (test.submitDialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val result = Host.follow(test)
        // One right answer out of three questions gives 1/3, shown as 33.33%.
        Host.settle(15000) { "33.33%" in Host.visibleTexts(result) }
        assertTrue(Host.visibleTexts(result).toString(), Host.visibleTexts(result).containsAll(listOf("Roots quiz", "1", "/3", "33.33%")))
    }

    @Test
    fun `E1 G10 K1 a test ended from the course screen reads Result at once, and offers its result or another attempt when the course opens again, which the plans' lock dialog names`() {
        val course = openCourse()
        tapText("Roots quiz")
        val test = Host.follow(course) as TestActivity
        Host.settle(5000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) }
        Host.tap(test, "tvSubmitTest")
        (test.submitDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until the view model marks quiz 501 as attempted, which is what the row then
        // shows.
        Host.settle(8000) { course.viewModel.courseDetailsLiveData.value!!.contentList!!.any { it.quizId == "501" && it.isAttempted } }
        // the course screen's row says so at once
        Host.settle(5000) { shows("Result") }
        // assertTextEquals checks the node's texts in this order: title, "Result", "Attempted".
        compose.onNodeWithText("Roots quiz").assertTextEquals("Roots quiz", "Result", "Attempted")
        course.finish()
        // opened again (its ended screen still holds its row): the cached course's row says the test ended too
        Host.openFirstCourse { compose.onAllNodesWithText("Result").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("Result").onLast().performSemanticsAction(SemanticsActions.OnClick)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(Host.tapText(sheet.window!!.decorView, "Attempt again"))
        // a free user gets the plans, which say what is locked in a dialog with no placeholder
        Host.start(shadowOf(Host.app).nextStartedActivity)
        // The plans screen's lock dialog is ready once a dialog holds the tvAction view.
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.tvAction) != null }
        // The dialog's visible texts must be exactly these three, in order, with no placeholder
        // text among them.
        assertEquals(listOf("Locked feature", "This feature can be accessed after unlocking this package.", "Okay, got it"),
            Host.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun `E9 the course menu's pricing plans row opens the payment screen for the course`() {
        openCourse()
        compose.onNodeWithText("Course pricing plans").performSemanticsAction(SemanticsActions.OnClick)
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(PaymentBaseActivity::class.java.name, next.component?.className)
        // The payment screen is opened for course "101".
        assertEquals("101", next.getStringExtra("courseId"))
    }

    @Test
    fun `E9 View analysis opens the profile's analysis, and the study group row the exam's study group`() {
        val course = openCourse()
        tapText("View analysis")
        val analysis = Host.follow(course) as HomeActivity
        // A lambda, so each call looks again for the resumed ProfileFragment while fragments are
        // still being added.
        val profile = { analysis.supportFragmentManager.fragments.firstOrNull { it is ProfileFragment && it.isResumed } as ProfileFragment? }
        Host.settle(8000) { profile()?.childFragmentManager?.fragments?.any { it is AnalysisFragment } == true }
        // The analysis opens on the view pager's first page.
        assertEquals(0, profile()!!.viewPager.currentItem)
        tapText("View more")
        tapText("study group", substring = true)
        val group = Host.follow(course) as GroupChatActivity
        // the course's exam's group and its three answered doubts
        Host.settle(8000) { (group.binding.rvDoubts.adapter?.itemCount ?: 0) >= 3 }
        assertEquals("Verbal Reasoning Group", group.binding.tvGroupName.text.toString())
        assertEquals(3, group.binding.rvDoubts.adapter!!.itemCount)
    }

    @Test
    fun `E9 signing out from the course menu ends the session here and on the server, at the start screens`() {
        val course = openCourse()
        // The token is captured before logout so the server's issuing of a new one can be
        // detected.
        val token = account.token
        val prefs = PreferenceManager.getDefaultSharedPreferences(Host.app)
        assertTrue(prefs.contains("catName"))
        tapText("View more")
        tapText("Logout")
        // The confirmation sheet has its own "Logout" button, tapped second.
        assertTrue(Host.tapText((ShadowDialog.getLatestDialog() as BottomSheetDialog).window!!.decorView, "Logout"))
        Host.settle(3000) { server.store().records("signOut").isNotEmpty() && account.token != token }
        assertTrue(course.isFinishing)
        assertNotEquals(token, account.token)
        assertFalse(UserCacheManager(Host.app).isLoggedIn())
        // Signing out removes the exam name stored in preferences.
        assertFalse(prefs.contains("catName"))
        val splash = shadowOf(Host.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // The splash screen leads a signed-out user to the slider screens.
        assertTrue(Host.follow(Host.start(splash)) is SliderActivity)
    }

    @Test
    fun `E1 rules - the visit is recorded once a day, a cached course opens without the server, an unknown course fails after retries`() {
        openCourse().finish()
        val again = Host.start(Intent(Host.app, CourseActivity::class.java).putExtra("courseId", "101")) as CourseActivity
        Host.settle(3000) { shows("Sentence Equivalence") && server.store().records("saveCourseScreenVisit").isNotEmpty() }
        // Two openings on the same day leave exactly one recorded visit.
        assertEquals(1, server.store().records("saveCourseScreenVisit").size)
        // the second opening read the cached copy: it never asked the server
        assertEquals(false, again.viewModel.loadFromServerLiveData.value == true)
        assertTrue(shows("Sentence Equivalence"))

        val unknown = Host.start(Intent(Host.app, CourseActivity::class.java).putExtra("courseId", "999")) as CourseActivity
        Host.settle(10000) { unknown.viewModel.screenTracker.value }
        // The unknown course id "999" ends only after three retries, with the screen tracker set
        // to true.
        assertEquals(3, unknown.viewModel.retryCount)
        assertTrue(unknown.viewModel.screenTracker.value)

        // with no server at all its stats call fails, and the cached course still shows
        again.finish()
        unknown.finish()
        server.stop()
        val offline = Host.start(Intent(Host.app, CourseActivity::class.java).putExtra("courseId", "101")) as CourseActivity
        // With the server stopped, waits until no call is in flight and the cached chapters show.
        Host.settle(10000) { !Host.calling() && shows("Sentence Equivalence") }
        shadowOf(Looper.getMainLooper()).idle() // the refused call's answer, posted as the call ended
        // The refused stats call must not close the screen.
        assertFalse(offline.isFinishing)
        assertTrue(shows("Sentence Equivalence"))
    }
}
