/*
 * Checks the recommended content screen's two pages: the documents of the user's courses at index
 * 1 and the recommended docs and videos at index 0. Tests reach the screen from the home Learn
 * tab, from the saved list, or by starting it directly, then wait for seeded titles and read the
 * views. texts walks a view tree for non-blank TextView strings, so one page's list can be read
 * apart from the rest of the screen. recommendedPage finds the single recommendations fragment.
 * The last test seeds the cached response and its fetch date in default preferences to check
 * same-day reuse and refetching on a later day.
 */
package com.valmerix

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.AllDocsOfCourses
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.util.DateUtil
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

/**
 * F13. All documents of my courses (RecommendedDocActivity's AllDocsOfCourses page); F14. the
 * recommended docs and videos (its RecommendedDocFragment page).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecommendedDocsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun `F13 the Learn tab's watch-a-video step with no video opens the documents of my courses, and a document opens in the reader`() {
        Host.signIn(server)
        // The launcher screen is followed to the screen it starts, which is used as home.
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { "Watch a video" in Host.visibleTexts(home) }
        // The result of tapText is asserted, so a missing label fails at this step rather than
        // later.
        assertTrue(Host.tapText(home.window.decorView, "Watch a video"))
        val screen = Host.follow(home)
        // The class name is the failure message, so a wrong destination is named in the report.
        assertTrue(screen.javaClass.name, screen is RecommendedDocActivity)
        assertEquals(1, (screen as RecommendedDocActivity).binding.viewPager.currentItem) // "viewed" opens the documents page
        // the first page of the course's documents shows on a screen of any height, with no scroll
        Host.settle(5000) { "Latin roots" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).toString(), Host.visibleTexts(screen).containsAll(listOf("Latin roots", "Pairs that mean the same")))
        assertTrue(Host.tapText(screen.window.decorView, "Latin roots"))
        val reader = shadowOf(screen).nextStartedActivity
        assertEquals(DocViewerActivity::class.java.name, reader.component!!.className)
        assertEquals(301L, reader.getLongExtra("conId", 0)) // the seed's "Latin roots"
    }

    @Test
    fun `F13 another exam picked on the documents page shows its documents in place of the first one's`() {
        // Adding bundle 102 gives the signed-in account a second course, so the exam strip has two
        // entries.
        Host.signIn(server).bundleIds.add(102) // a Quantitative Reasoning course beside the Verbal one
        // Written before the screen starts, so both exams are in place when the documents page
        // builds its strip.
        PreferenceManager.getDefaultSharedPreferences(Host.app).edit().putString("CAT_ARRAYLIST",
            """[{"catId":"2","catName":"Verbal Reasoning"},{"catId":"3","catName":"Quantitative Reasoning"}]""").apply()
        val screen = Host.start(Intent(Host.app, RecommendedDocActivity::class.java)) as RecommendedDocActivity
        screen.binding.viewPager.currentItem = 1
        // single() fails if the fragment manager holds no AllDocsOfCourses or more than one.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<AllDocsOfCourses>().single()
        val docs = page.binding.imR2 as View
        Host.settle(10000) { "Latin roots" in texts(docs) }
        // An exact list, so the first exam's documents must be the only ones shown before
        // switching.
        assertEquals(listOf("Latin roots", "Pairs that mean the same"), texts(docs))
        val exams = page.binding.imR3 as RecyclerView
        // Each row fills the strip's width, so the second exam is scrolled into view before it can
        // be tapped.
        exams.scrollToPosition(1) // each exam's row is as wide as the strip
        Host.settle(500)
        assertTrue(Host.tapText(exams, "Quantitative Reasoning"))
        // After the tap, the same view must show only the other exam's document, checked as an
        // exact list.
        Host.settle(10000) { "Percent change" in texts(docs) }
        assertEquals(listOf("Percent change"), texts(docs))
    }

    /** Every text shown under [root]. */
    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * single() fails unless exactly one RecommendedDocFragment is attached.
     */
    private fun recommendedPage(screen: RecommendedDocActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<RecommendedDocFragment>().single()

    @Test
    fun `F14 the saved list's view-docs button opens the unopened docs and videos of my exam, and a document opens in the reader`() {
        Host.signIn(server).categoryIds.add(2) // the Verbal Reasoning exam: Vocabulary Builder's documents and videos
        val saved = Host.start(Intent(Host.app, MySavedListActivity::class.java))
        // Waits for the saved list's empty state, where the view-docs button is.
        Host.settle(5000) { saved.findViewById<View>(R.id.llEmpty).visibility == View.VISIBLE }
        Host.tap(saved, "btnViewDocs")
        val screen = Host.follow(saved) as RecommendedDocActivity
        // Opened from the saved list, the screen starts on page 0, the recommendations.
        assertEquals(0, screen.binding.viewPager.currentItem)
        val list = recommendedPage(screen).binding.rvRecommendedContent
        Host.settle(5000) { "Latin roots" in texts(list) }
        // The list must hold both a document and a video of the chosen exam.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Latin roots", "Picking synonym pairs")))
        assertFalse(texts(list).toString(), "Percent change" in texts(list)) // another exam's document
        assertTrue(Host.tapText(list, "Latin roots"))
        // A tap on a document starts the reader, recorded on the screen's shadow.
        assertEquals(DocViewerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun `F14 recommendations are kept for the day they were fetched and fetched again on a later day`() {
        Host.signIn(server).categoryIds.add(2)
        val prefs = PreferenceManager.getDefaultSharedPreferences(Host.app)
        // Today's date from DateUtil, paired with a one-item cached response, so a start on the
        // same day should show the cached item instead of fetching.
        prefs.edit().putString("RECOMENDATION_API_DATE", DateUtil.getCurrentDate())
            .putString("RECOMMENDED_API_RESPONSE", """{"contents":[{"conId":9,"contentType":"t","title":"Kept from this morning"}]}""").apply()
        val today = Host.start(Intent(Host.app, RecommendedDocActivity::class.java)) as RecommendedDocActivity
        // A fixed 3 s with no condition, so a fetch would have had time to replace the cached item
        // before the exact-list check.
        Host.settle(3000)
        assertEquals(listOf("Kept from this morning"), texts(recommendedPage(today).binding.rvRecommendedContent))
        // Any earlier date marks the cache as stale for the next start.
        prefs.edit().putString("RECOMENDATION_API_DATE", "2020-01-01").apply()
        val later = Host.start(Intent(Host.app, RecommendedDocActivity::class.java)) as RecommendedDocActivity
        val list = recommendedPage(later).binding.rvRecommendedContent
        Host.settle(5000) { "Latin roots" in texts(list) }
        assertTrue(texts(list).toString(), "Latin roots" in texts(list))
        // The refetch stores today's date again as the fetch date.
        assertEquals(DateUtil.getCurrentDate(), prefs.getString("RECOMENDATION_API_DATE", ""))
    }
}
