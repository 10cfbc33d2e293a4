/*
 * Robolectric tests that run the flash card deck, the saved list, the recommended courses and the
 * two image viewers against a local BackendServer. A fresh server is started before each test and
 * stopped after it. flashCards signs in and starts the deck screen with the extras the chapter's
 * test list sets, and card pages the ViewPager2 to one position and returns that page's rendered
 * view. The other tests start screens with the extras their callers set, then read the next
 * started intent from Robolectric's shadows to check where a tap leads. Waits go through
 * Host.settle, which takes a time budget and, in most calls, a condition.
 */
package com.valmerix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.activity.ImageViewActivity
import com.valmerix.activity.ImageViewerActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.SavedDocVideoActivity
import com.valmerix.backend.BackendServer
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.sqlite.ListProviderContract
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.ZoomFunctionality
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** F11-F15: flash cards, the saved list, recommended courses and the image viewers, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocListsTest {
    /**
     * Set by setUp before every test, so each test talks to its own server.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    /**
     * JUnit runs this after every test, failed ones included, so no server is left running into
     * the next test.
     */
    @After
    fun tearDown() = server.stop()

    /** The flash card deck [deckId] as the chapter's test list (TestFragment) opens it. */
    private fun flashCards(deckId: String): FlashCardActivityNew {
        // Signs in before the screen starts, so the deck opens for a signed-in user.
        Host.signIn(server)
        // "content_ID" picks the deck. F11 looks for the title text in the recently viewed list,
        // so the title passed here is the one it later checks for.
        val intent = Intent(Host.app, FlashCardActivityNew::class.java).putExtra("content_ID", deckId)
            .putExtra("courseId", "101").putExtra("TITLE", "Roots in a minute").putExtra("DURATION", "2 cards")
        return Host.start(intent) as FlashCardActivityNew
    }

    /**
     * Scrolls to the position without animation, lets the pager settle, then reaches into the
     * pager's RecyclerView for the bound page. The !! fails the test if that position has no bound
     * view holder yet.
     */
    private fun card(screen: FlashCardActivityNew, position: Int): View {
        val pager = screen.findViewById<ViewPager2>(R.id.vPagerFlashCard)
        pager.setCurrentItem(position, false)
        Host.settle(500)
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        return ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position))!!.itemView
    }

    @Test
    fun `F11 the deck's cards come from the stand-in and a single-answer card grades the first pick`() {
        // The server holds deck 701. The last test uses 799, which it does not hold.
        val screen = flashCards("701")
        // The main data container turns visible once the deck has loaded.
        Host.settle(5000) { screen.findViewById<View>(R.id.parentMainData).visibility == View.VISIBLE }
        // the deck heads the recently viewed list kept on the device
        fun recent() = Host.app.contentResolver.query(Uri.withAppendedPath(ListProviderContract.CONTENT_URI, "recently_viewed"),
            arrayOf("list_data"), null, null, null)!!.use { if (it.moveToFirst()) it.getString(0) else "" }
        // The write can land after the screen is shown, so this polls instead of reading once.
        Host.settle(3000) { recent().isNotEmpty() }
        val recent = recent()
        // The list data is passed as the failure message, so a failed run shows what was stored.
        assertTrue(recent, recent.contains("Roots in a minute"))
        // The test treats position 1 as the card holding the first question.
        val card = card(screen, 1)
        assertEquals("The root 'mal' means:", card.findViewById<TextView>(R.id.tvQuestion).text.toString())
        // Option A is the wrong pick for this question, and B is the right one, as tvAnswer
        // confirms below.
        card.findViewById<View>(R.id.llOptionA).performClick()
        // wrong pick: the right answer stays beside it, the other option goes, the explanation shows
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.llOptionB).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.llOptionC).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.llExplanation).visibility)
        assertEquals("b", card.findViewById<TextView>(R.id.tvAnswer).text.toString())
        // graded: no more picks
        card.findViewById<View>(R.id.llOptionB).performClick()
        // Once the card is graded, a tap on the right answer no longer selects it.
        assertTrue(!card.findViewById<View>(R.id.llOptionB).isSelected)
    }

    @Test
    fun `F12 the saved list shows the document saved on its screen, and its row opens it`() {
        // The account is kept so the test can check the server's saved content directly.
        val account = Host.signIn(server)
        // Goes from the launcher to the screen it starts, so the app's start-up runs before the
        // document opens.
        Host.follow(Host.start(Host.launcherIntent()))
        // the search results' intent for a document (SearchContentAdapter), saved on its screen
        val doc = Host.start(Intent(Host.app, DocViewerActivity::class.java).putExtras(Bundle().apply {
            putLong("conId", 301); putString("contentType", "t")
            putString("click_src", "Search Content"); putString("click_src_name", "Search"); putInt("bundleId", 0)
        })) as DocViewerActivity
        // The up-next adapter is set once the content has loaded. contentBinding is null before
        // that, hence the safe call.
        Host.settle(6000) { doc.contentBinding?.rvUpNext?.adapter != null }
        doc.contentBinding!!.saveLayout.performClick()
        // The server keeps saved ids as strings, so the check is for "301", not 301L.
        Host.settle(3000) { "301" in account.savedContent }
        // the first save's sheet opens the saved list
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.showMySavedListBtn).performClick()
        // Starts the activity the sheet's button asked for.
        val screen = Host.start(shadowOf(Host.app).nextStartedActivity)
        // The heading carries the count: one saved document gives "(1)".
        Host.settle(5000) { "Saved documents (1)" in Host.visibleTexts(screen) }
        val texts = Host.visibleTexts(screen)
        // With only a document saved, no line starting with "Saved videos" is shown.
        assertTrue(texts.toString(), "Saved documents (1)" in texts && texts.none { it.startsWith("Saved videos") })
        Host.tap(screen, "tvSavedDocs")
        // Host.tap takes a view id name. The list screen is the intent the saved list screen just
        // started.
        val list = Host.start(shadowOf(screen).nextStartedActivity) as SavedDocVideoActivity
        val rows = list.findViewById<RecyclerView>(R.id.rvSavedList)
        // Rows appear only after the list loads.
        Host.settle(2000) { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(DocViewerActivity::class.java.name, opened?.component?.className)
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(301L, opened.getLongExtra("conId", 0))
    }

    @Test
    fun `F12 with nothing saved the saved list offers documents, videos and courses`() {
        Host.signIn(server)
        // A freshly signed-in account has nothing saved, so the empty state is expected.
        val screen = Host.start(Intent(Host.app, MySavedListActivity::class.java))
        Host.settle(5000) { screen.findViewById<View>(R.id.llEmpty).visibility == View.VISIBLE }
        // Taps each button in turn and collects the intent each one started, so the list below
        // compares them in this order.
        val opened = listOf("btnViewDocs", "btnWatchVideos", "btnExplore").map {
            Host.tap(screen, it)
            shadowOf(screen).nextStartedActivity
        }
        assertEquals(listOf(RecommendedDocActivity::class.java.name, RecommendedDocActivity::class.java.name,
            JoinNewCourseActivity::class.java.name), opened.map { it.component!!.className })
        // Both document buttons open RecommendedDocActivity. They differ only by the "recommended"
        // or "viewed" flag.
        assertTrue(opened[0].getBooleanExtra("recommended", false) && opened[1].getBooleanExtra("viewed", false))
    }

    @Test
    fun `F14 the Learn tab's recommended button lists the courses of the user's exam`() {
        Host.signIn(server)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.tap(home, "btnRecommend")
        // The screen the button started, followed from home.
        val screen = Host.follow(home)
        assertEquals(RecommendedCourseActivity::class.java, screen.javaClass)
        // Courses load from the server after the screen opens, so the test waits for the course
        // name.
        Host.settle(8000) { "Vocabulary Builder" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).toString(), "Vocabulary Builder" in Host.visibleTexts(screen))
    }

    @Test
    fun `F15 the image viewers page through the images with a dot each and show a placeholder for one that fails`() {
        // Only the count of these addresses and the first one are used below.
        val urls = arrayListOf("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png", "http://127.0.0.1:9/c.png")
        val viewer = Host.start(Intent(Host.app, ImageViewerActivity::class.java).putStringArrayListExtra("image_list", urls))
        val dots = viewer.findViewById<LinearLayout>(R.id.layoutDots)
        // One dot per image: three addresses give three dots.
        assertEquals(3, dots.childCount)
        viewer.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        // Setting the current item to 2 is expected to turn the third dot white.
        assertEquals(viewer.getColor(R.color.white), (dots.getChildAt(2) as TextView).currentTextColor)
        Host.tap(viewer, "ivClose")
        assertTrue(viewer.isFinishing)

        // The single-image viewer takes one address under "image", not a list.
        val single = Host.start(Intent(Host.app, ImageViewActivity::class.java).putExtra("image", urls[0]))
        val zoom = single.findViewById<ZoomFunctionality>(R.id.zoomImage)
        // The wait ends once any drawable is set on the zoom view, whether the load worked or not.
        Host.settle(5000) { zoom.drawable != null }
        assertNotNull(zoom.drawable)
    }

    @Test
    fun `F11 a deck the stand-in doesn't hold leaves the title card and hides the loading placeholder`() {
        // Deck 799 is not on the server.
        val screen = flashCards("799")
        Host.settle(5000) { screen.findViewById<View>(R.id.parentMainData).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.parentMainData).visibility)
        // Even with no deck, the adapter still reports two items.
        assertEquals(2, screen.findViewById<ViewPager2>(R.id.vPagerFlashCard).adapter!!.itemCount)
    }
}
