/*
 * Exercises the test mode screen, opening a test from a chapter's Tests tab, and the one-time
 * attempt check, against a backend that setUp starts and signs into. modeScreen builds the extras
 * a chapter's Tests tab would send, so tests can open the mode screen directly. checkAttempt makes
 * the one-time attempt call through the app's REST client with a resolver and waits for whatever
 * screen it starts. The G10 test runs that check twice and changes the account's recorded attempts
 * in between to see both outcomes.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.valmerix.Course.OneTimeAttemptResolver2
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.adapter.FragmentAdapter
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** G1, G2, G10: before a test, taking it, and the one-time attempt check. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuizTest {
    private lateinit var server: BackendServer
    /**
     * Kept so a test can change the stored account between calls, as G10 does through
     * testAttempts.
     */
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The mode screen as the chapter's Tests tab opens it for a new test (TestFragment's intent). */
    private fun modeScreen(quizId: String): Activity {
        // The guid is blank and docsVideosList is an empty JSON array; quizId is the only extra
        // the tests vary.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TestModeChooseActivity::class.java)
            .putExtra("quizId", quizId).putExtra("quizGuid", "").putExtra("courseId", "101").putExtra("subCourseId", "201")
            .putExtra("docsVideosList", "[]").putExtra("position", 0).putExtra("sourceType", 2).putExtra("sourceId", "201")
        return Host.start(intent)
    }

    @Test
    fun `G1 the chapter's new test opens the mode screen with the test's details, and start opens the test`() {
        // the chapter's Tests tab (older chapter screen), its test row
        val chapter = Host.start(Intent(ApplicationProvider.getApplicationContext(), SubCourseActivity__::class.java)
            .putExtra("courseId", "201").putExtra("baseCourseId", "101").putExtra("bundleId", 101))
        // Waits up to 10 s for the chapter's content to load, ending early once "Latin roots" is
        // visible.
        Host.settle(10000) { "Latin roots" in Host.visibleTexts(chapter) }
        val pager = chapter.findViewById<ViewPager>(R.id.viewPager)
        // Page 1 is the tab whose fragment is read below; the 1 s settle lets its view exist
        // before requireView.
        pager.currentItem = 1
        Host.settle(1000)
        val tab = (pager.adapter as FragmentAdapter).getItem(1).requireView()
        // findViewHolderForAdapterPosition returns null when the row is not laid out, and the !!
        // then fails the test at this step.
        tab.findViewById<RecyclerView>(R.id.rvCourseContents).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.mCardView).performClick()
        val opened = shadowOf(chapter).nextStartedActivity
        assertEquals(TestModeChooseActivity::class.java.name, opened.component!!.className)
        // Robolectric only records the start, so the recorded intent is launched by hand to see
        // the mode screen.
        val mode = Host.start(opened)
        Host.settle(5000) { "Roots quiz" in Host.visibleTexts(mode) }
        val texts = Host.visibleTexts(mode)
        // The visible texts are the failure message, so a mismatch shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Roots quiz", "3", "10 min")))
        Host.tap(mode, "tvStartQuiz")
        val test = shadowOf(mode).nextStartedActivity
        assertEquals(TestActivity::class.java.name, test.component!!.className)
        assertEquals("501", test.getStringExtra("quizId"))
        assertEquals("Roots quiz", test.getStringExtra("quizName"))
        // Starting the test also finishes the mode screen.
        assertTrue(mode.isFinishing)
    }

    @Test
    fun `G1 rules - an unknown test or no test at all says it was removed and closes`() {
        // Both an id the backend does not know and an empty id must take the same removed path.
        for (quizId in listOf("999", "")) {
            val screen = modeScreen(quizId)
            Host.settle(3000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The cast fails if the latest dialog is not an AppCompat AlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertTrue(dialog.isShowing)
            // Pressing the positive button is what closes the screen; the later checks confirm
            // that and that the start button never appeared.
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            Host.settle(300)
            assertTrue(screen.isFinishing)
            assertFalse("Start test" in Host.visibleTexts(screen))
        }
    }

    /** The one-time check as the chapter screen's attempt-again sheet makes it (AttemptTestClickListener), with the item's guid. */
    private fun checkAttempt(from: Activity): Intent {
        // The guid is read from the backend store's test with testId 501, so it matches the test
        // the backend will serve.
        val guid = server.store().find("tests", "testId", 501)["guid"].asString
        val builder = CommonParams.Builder()
        // In CommonParams.Builder.add the value comes first and the key second; params.toString()
        // is also passed to the resolver.
        builder.add(UserCacheManager(from).token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add("501", "quizId")
        val params = CommonParams(builder)
        // The call is enqueued, and the resolver decides from the response which screen to start.
        RestClient.getApiService().checkForOneTimeAttempt(params.map)
            .enqueue(OneTimeAttemptResolver2(from, guid, "101", "201", "501", params.toString(), "Common Roots"))
        var next: Intent? = null
        // nextStartedActivity removes each recorded start as it returns it, so the first non-null
        // value is kept in next and polling stops within 5 s.
        Host.settle(5000) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun `G10 a first attempt opens the test with its questions, an ended one the mode screen as a second attempt`() {
        val from = modeScreen("501")
        val first = checkAttempt(from)
        assertEquals(TestActivity::class.java.name, first.component!!.className)
        // Defaulting to true means the check passes only if the extra is present and false.
        assertFalse(first.getBooleanExtra("secondAttempt", true))
        // the test, opened by its guid alone, loads its questions
        val test = Host.start(first)
        Host.settle(5000) { "What does the root 'bene' mean?" in Host.visibleTexts(test) }
        assertTrue("What does the root 'bene' mean?" in Host.visibleTexts(test))
        // Giving the account a score for 501 makes the same check return the already-attempted
        // branch on the second call.
        account.testAttempts["501"] = JsonObject().apply { addProperty("score", 2) }
        val again = checkAttempt(from)
        assertEquals(TestModeChooseActivity::class.java.name, again.component!!.className)
        // Defaulting to false means the extra must be present and true.
        assertTrue(again.getBooleanExtra("secondAttempt", false))
        assertEquals("501", again.getStringExtra("quizId"))
        assertEquals("Common Roots", again.getStringExtra("subCourseName"))
    }
}
