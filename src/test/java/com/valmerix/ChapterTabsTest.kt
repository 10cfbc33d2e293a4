/*
 * Checks the older chapter screen, SubCourseActivity__, and its tab pager against a per-test
 * backend and a signed-in user. openChapter starts the screen with chapter, course and bundle
 * extras, and waits until an expected text is visible. pageTexts reads only the current tab's
 * fragment view, and tapRow finds the visible contents list and clicks a row's card. The
 * assertions cover lock badges, which activity a row tap starts, tab switching, and a
 * preference-driven prompt that replaces the payment screen.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.FragmentAdapter
import com.valmerix.activity.SubCourseActivity__
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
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

/** E10 (older chapter screen): SubCourseActivity__ with its all-contents, tests and live-classes tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChapterTabsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The chapter screen as a nested chapter's row opens it (SubCourseAdapter's intent). */
    private fun openChapter(chapterId: String, courseId: String, waitFor: String): Activity {
        // courseId carries the chapter id, while baseCourseId and the integer bundleId both carry
        // the course id; toInt throws if the course id is not numeric.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubCourseActivity__::class.java)
            .putExtra("courseId", chapterId).putExtra("baseCourseId", courseId).putExtra("bundleId", courseId.toInt())
        val screen = Host.start(intent)
        // The awaited text doubles as the sign that the chapter has loaded.
        Host.settle(10000) { waitFor in Host.visibleTexts(screen) }
        return screen
    }

    /** The texts of the tab showing. */
    private fun pageTexts(screen: Activity): List<String> {
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // Collects the non-blank texts of shown TextViews depth first and skips hidden subtrees,
        // so only what is on screen is counted.
        fun walk(v: android.view.View): List<String> = when {
            v is android.widget.TextView && v.isShown && v.text.isNotBlank() -> listOf(v.text.toString())
            v is android.view.ViewGroup && v.isShown -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The fragment at the pager's current index must already have a view, or requireView
        // throws.
        return walk((pager.adapter as FragmentAdapter).getItem(pager.currentItem).requireView())
    }

    /** Taps row [row] of the contents list showing. */
    private fun tapRow(screen: Activity, row: Int) {
        fun lists(v: android.view.View): List<RecyclerView> = when {
            // Only a shown list with the contents id counts, since several tabs may hold one;
            // first() throws if none is visible.
            v is RecyclerView && v.id == R.id.rvCourseContents && v.isShown -> listOf(v)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows on
        // screen can be tapped here.
        lists(screen.window.decorView).first().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.mCardView).performClick()
        Host.settle(500)
    }

    @Test
    fun `E10 the older chapter screen shows its tabs with the chapter's contents, locked for a free user`() {
        val screen = openChapter("203", "102", "Percent change")
        assertTrue(Host.visibleTexts(screen).toString(), Host.visibleTexts(screen).containsAll(listOf("Ratios and Percentages", "All", "Tests", "Live classes")))
        val texts = pageTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Percent change", "Ratios in five minutes", "Ratios check")))
        // Three Upgrade badges for the three items of this chapter's All tab, since the user has
        // not bought this course.
        assertEquals(texts.toString(), 3, texts.count { it == "Upgrade" })
        // a locked document opens the payment screen, not the document
        tapRow(screen, 0)
        assertEquals(PaymentBaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Index 1 is the Tests tab and index 2 the Live classes tab, in the order of the tab
        // labels.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        Host.settle(1000)
        assertTrue(pageTexts(screen).toString(), "Ratios check" in pageTexts(screen) && "Percent change" !in pageTexts(screen))
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        Host.settle(1000)
        assertTrue(pageTexts(screen).toString(), pageTexts(screen).containsAll(listOf("Ratios: live questions", "Upgrade")))
    }

    @Test
    fun `E10 rules - a bought course's chapter is open, a fifth paid open prompts instead of paying, an unknown chapter says so`() {
        // the free course the user joined: no lock, the document opens
        val free = openChapter("201", "101", "Latin roots")
        assertFalse(pageTexts(free).toString(), "Upgrade" in pageTexts(free))
        tapRow(free, 0)
        assertEquals(DocViewerActivity::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
        // the payment screen was opened four times for this bundle: the locked-item prompt shows instead
        PreferenceManager.getDefaultSharedPreferences(free).edit().putInt("infinityOpenCount", 4).putInt("payment_bundle_id", 102).apply()
        val paid = openChapter("203", "102", "Percent change")
        tapRow(paid, 0)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("Locked Document", prompt.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // Null means the tap started no activity at all.
        assertEquals(null, shadowOf(paid).nextStartedActivity)
        // Chapter 999 is not in the store, so the screen shows a message naming it instead of
        // contents.
        val unknown = openChapter("999", "102", "No chapter 999")
        assertTrue(Host.visibleTexts(unknown).toString(), "No chapter 999" in Host.visibleTexts(unknown))
    }
}
