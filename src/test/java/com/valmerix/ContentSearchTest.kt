/*
 * Drives home's search through to the docs and videos tab of the results screen and checks that
 * tab's filtering and sorting against the backend's content. docsPage signs in and types the query
 * into whatever EditText the search screen holds. It submits with the keyboard's search action,
 * switches to the tab found by its label and waits for filtered content. The sort tests inflate
 * the fragment's own sort menu resource into a PopupMenu and call the nested menu-item listener
 * directly with its items, without showing the popup.
 */
package com.valmerix

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import com.valmerix.activity.SearchResultActivity
import com.valmerix.backend.BackendServer
import com.valmerix.fragment.SearchContentFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** H2. Doc and video search: SearchContentFragment, the docs and videos page of SearchResultActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentSearchTest {
    /**
     * Started fresh for each test and stopped after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Depth-first search of the view tree for the first EditText; null if there is none.
     */
    private fun editText(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** Signed in, home's search, [query] submitted, then the docs and videos page of the results. */
    private fun docsPage(query: String): Pair<SearchResultActivity, SearchContentFragment> {
        Host.signIn(server)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.tap(home, "ivSearch")
        val search = Host.follow(home)
        val field = editText(search.window.decorView)!!
        field.setText(query)
        // onEditorAction with the search action does what pressing the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = Host.follow(search) as SearchResultActivity
        val tabs = results.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Docs & Videos" }.view.performClick()
        // Waits until the fragment exists and its filtered list is not empty.
        Host.settle(5000) { results.supportFragmentManager.fragments.any { it is SearchContentFragment && it.filteredContent.isNotEmpty() } }
        return results to results.supportFragmentManager.fragments.filterIsInstance<SearchContentFragment>().first()
    }

    @Test
    fun `H2 home's search lists the matching documents and videos, and the Docs filter keeps the documents`() {
        val (results, page) = docsPage("pairs")
        // Waits for the video's title to render as well as the document's.
        Host.settle(1000) { "Picking synonym pairs" in Host.visibleTexts(results) }
        val texts = Host.visibleTexts(results)
        assertTrue(texts.toString(), "Pairs that mean the same" in texts && "Picking synonym pairs" in texts)
        // Content that does not match the query is absent from the results.
        assertFalse(texts.toString(), "Latin roots" in texts)
        // The Docs filter keeps only documents, dropping the matching video.
        page.binding!!.rbDocs.performClick()
        Host.settle(1000)
        assertEquals(listOf("Pairs that mean the same"), page.filteredContent.map { it.title })
        // relevance then keeps the filter
        val menu = PopupMenu(results, page.binding!!.tvSort).apply { menuInflater.inflate(R.menu.menu_sortby_search_content, menu) }.menu
        SearchContentFragment.SortClickListener.SortMenuItemListener(SearchContentFragment.SortClickListener(page)).onMenuItemClick(menu.findItem(R.id.action_relevance))
        assertEquals(listOf("Pairs that mean the same"), page.filteredContent.map { it.title })
    }

    @Test
    fun `H2 most viewed puts the most opened first, relevance gives the search order back, another item is refused`() {
        // another user opened the video
        val other = server.store().createAccount("Ravi Iyer", "ravi@example.com", "secret2")
        // The second account opened the video, so it has one view and the document has none; most
        // viewed then puts the video first.
        other.recentlyViewed.add(JsonObject().apply { addProperty("conId", 401); addProperty("contentType", "v") })
        val (results, page) = docsPage("pairs")
        assertEquals(listOf("Pairs that mean the same", "Picking synonym pairs"), page.filteredContent.map { it.title })
        val menu = PopupMenu(results, page.binding!!.tvSort).apply { menuInflater.inflate(R.menu.menu_sortby_search_content, menu) }.menu
        val sort = SearchContentFragment.SortClickListener.SortMenuItemListener(SearchContentFragment.SortClickListener(page))
        // onMenuItemClick returns true for the menu's own sort items.
        assertTrue(sort.onMenuItemClick(menu.findItem(R.id.action_most_viewed)))
        assertEquals(listOf("Picking synonym pairs", "Pairs that mean the same"), page.filteredContent.map { it.title })
        assertTrue(sort.onMenuItemClick(menu.findItem(R.id.action_relevance)))
        assertEquals(listOf("Pairs that mean the same", "Picking synonym pairs"), page.filteredContent.map { it.title })
        // an item the sort menu does not hold is left to others instead of calling the listener again
        assertFalse(sort.onMenuItemClick(menu.add(0, View.generateViewId(), 0, "Newest")))
    }
}
