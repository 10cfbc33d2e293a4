/*
 * Checks what the Learn tab loads from the server for a signed-in account: enrolled courses,
 * course filtering by exam chip, recently viewed items and the get-started checklist, whose rows
 * change with what the account has already done. The server's account object is edited before each
 * launch so the tab loads that state. Tap results are read as Intents from the application shadow,
 * after earlier starts are drained so that only the tap's own start is seen. The last test walks
 * the shown view tree and fails on any button with blank text.
 */
package com.valmerix

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.CommonUtil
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

/** D2. The Learn tab's data: enrolled courses, recently viewed and the get-started checklist. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnTabTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun `D2 the Learn tab shows the enrolled course, the recently viewed document and the checklist without the step already done`() {
        val account = Host.signIn(server)
        // The account has opened one document (the server's history of this user).
        account.recentlyViewed.add(JsonObject().apply {
            // A single history entry with the same value for conId and id, plus its content type
            // and the title the tab should show.
            addProperty("conId", 501); addProperty("id", 501); addProperty("contentType", "t")
            addProperty("title", "Tenses in one page")
        })
        val home = Host.follow(Host.start(Host.launcherIntent()))
        // Waits for all four texts at once, since the courses, history and checklist may arrive
        // separately.
        Host.settle(10000) { Host.visibleTexts(home).containsAll(listOf("Vocabulary Builder", "Tenses in one page", "Take a test", "Watch a video")) }
        val texts = Host.visibleTexts(home)
        assertTrue(texts.toString(), "Vocabulary Builder" in texts)
        assertTrue(texts.toString(), "Tenses in one page" in texts)
        assertTrue(texts.toString(), "Take a test" in texts && "Watch a video" in texts)
        // The document step is expected to drop out of the checklist because the account has a
        // viewed document.
        assertFalse(texts.toString(), "Read a document" in texts)
        // the loading note (and its retry) leaves once the courses show
        assertFalse(texts.toString(), CommonUtil.getEmptyCoursesText(home) in texts)
    }

    @Test
    fun `D2 an exam chip lists that exam's courses`() {
        val account = Host.signIn(server)
        // the account also joined the free course of a second exam
        val reading = server.store().list("courses").map { it.asJsonObject }.first { it["name"].asString == "Reading Skills" }
        account.bundleIds.add(reading["couId"].asInt)
        // Adding both the course id and its exam id gives the account courses in two exams, so two
        // cards and a second chip show.
        account.categoryIds.add(reading["catId"].asInt)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        val courses = home.findViewById<RecyclerView>(R.id.rvCourses)
        // Reads only the rows the RecyclerView has attached, not every adapter item.
        fun titles() = (0 until courses.childCount).map { courses.getChildAt(it).findViewById<TextView>(R.id.tvCardTitle).text.toString() }
        Host.settle(10000) { titles().size == 2 && "English Proficiency" in Host.visibleTexts(home) }
        // tapText returns whether it found and tapped the chip, so a missing chip fails here.
        assertTrue(Host.tapText(home.findViewById(R.id.rvCategoryFilters), "English Proficiency"))
        Host.settle(5000) { titles() == listOf("Reading Skills") }
        assertEquals(listOf("Reading Skills"), titles())
    }

    /** The screen of this app that [tap] starts (what the tab started before it is passed over). */
    private fun opened(tap: () -> Unit): Intent? {
        // Pops recorded starts until none are left, so the result belongs to this tap alone.
        while (shadowOf(Host.app).nextStartedActivity != null) Unit
        tap()
        // Skips starts without a component, such as implicit Intents, and returns null if the tap
        // started no screen of this app.
        return generateSequence { shadowOf(Host.app).nextStartedActivity }.firstOrNull { it.component != null }
    }

    /** Taps the checklist's row [label], then the first content of the dialog it shows, if [inDialog]. */
    private fun tapStep(home: Activity, label: String, inDialog: Boolean = false): Intent? = opened {
        // The tap's Boolean result is the settle condition, so the row is tapped once it can be
        // found.
        Host.settle(3000) { Host.tapText(home.findViewById(R.id.rvGetStartedBlock), label) }
        if (inDialog) {
            // Inside the newest dialog the list fills after it opens, so the first row is clicked
            // only once children exist.
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvRecommendedList)
            Host.settle(3000) { list.childCount > 0 }
            list.getChildAt(0).performClick()
        }
    }

    @Test
    fun `D2 the checklist's document and video rows open the document and the video, and each row's tap follows its label`() {
        // a new user who chose Verbal Reasoning, whose documents and videos the checklist recommends
        Host.signIn(server).categoryIds.add(2)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        val learn = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LearnFragment>().first()
        // The content list must be filled before the document row is tapped, because the dialog
        // offers recommended content.
        Host.settle(10000) { learn.contentList.isNotEmpty() && "Read a document" in Host.visibleTexts(home) }

        val doc = tapStep(home, "Read a document", inDialog = true)!!
        assertEquals(DocViewerActivity::class.java.name, doc.component!!.className)
        // conId is read as a Long extra; the default of 0 would show that the extra is missing.
        assertEquals(301L, doc.getLongExtra("conId", 0))
        // the read step moved: the row now labelled "Take a test" takes the test
        assertEquals(RecommendedTestActivity::class.java.name, tapStep(home, "Take a test")!!.component!!.className)
        val video = tapStep(home, "Watch a video", inDialog = true)!!
        assertEquals(ContentDisplayActivity::class.java.name, video.component!!.className)
        assertEquals(401L, video.getLongExtra("conId", 0))
    }

    @Test
    fun `D2 recently viewed rows open the document and the video, and the checklist's last step takes its tap`() {
        val account = Host.signIn(server)
        // the account has read a document and watched a video: only "Take a test" is left
        for ((id, type, title) in listOf(Triple(301, "t", "Latin roots"), Triple(401, "v", "Picking synonym pairs")))
            account.recentlyViewed.add(JsonObject().apply {
                addProperty("conId", id); addProperty("id", id); addProperty("contentType", type); addProperty("title", title)
            })
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { Host.visibleTexts(home).containsAll(listOf("Latin roots", "Picking synonym pairs", "Take a test")) }

        val recent = home.findViewById<RecyclerView>(R.id.rvRecentlyViewed)
        // opened drains earlier starts, so each assertion sees only the screen its own row starts.
        assertEquals(DocViewerActivity::class.java.name, opened { Host.tapText(recent, "Latin roots") }!!.component!!.className)
        assertEquals(ContentDisplayActivity::class.java.name, opened { Host.tapText(recent, "Picking synonym pairs") }!!.component!!.className)
        assertEquals(RecommendedTestActivity::class.java.name, tapStep(home, "Take a test")!!.component!!.className)
    }

    @Test
    fun `D2 every button the Learn tab shows has its word`() {
        Host.signIn(server)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { "Vocabulary Builder" in Host.visibleTexts(home) }
        val blank = ArrayList<String>()
        fun walk(v: View) {
            // Hidden subtrees are skipped as a whole, so only buttons that can be seen are
            // checked.
            if (!v.isShown) return
            // getResourceEntryName throws if a blank button has no id resource.
            if (v is Button && v.text.isBlank()) blank += home.resources.getResourceEntryName(v.id)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.window.decorView)
        // On failure the message lists the ids of the blank buttons.
        assertTrue(blank.toString(), blank.isEmpty())
    }
}
