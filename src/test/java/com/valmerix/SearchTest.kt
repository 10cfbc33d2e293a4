package com.valmerix

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.valmerix.activity.SearchActivity
import com.valmerix.activity.SearchResultActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** H1. Search everything, from the Learn tab's search (SearchActivity, SearchResultActivity). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps the clickable row holding the text [text]. */
    private fun tapText(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text && root.isShown) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v?.performClick() == true
        }
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) if (tapText(root.getChildAt(i), text)) return true
        return false
    }

    /** The search screen from the Learn tab's search icon, with [query] typed. */
    private fun typeQuery(query: String): SearchActivity {
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { home.findViewById<View>(R.id.ivSearch)?.isShown == true }
        Host.tap(home, "ivSearch")
        val search = Host.follow(home) as SearchActivity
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
        Host.settle(8000) { "Ratios check" in Host.visibleTexts(results) }
        val texts = Host.visibleTexts(results)
        for (found in listOf("Ratios in five minutes", "Arithmetic and Algebra", "Ratios check")) {
            assertTrue(texts.toString(), found in texts)
        }
        assertTrue(texts.toString(), "Latin roots" !in texts)
        // the screen takes touches again once the search is done
        assertEquals(0, results.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun `H1 a failed search gives the screen back with a retry that searches again`() {
        // the first search fails, the next ones are answered
        val search1 = server.endpoint("searchAllV1")
        var failed = false
        server.on("searchAllV1") { if (!failed) { failed = true; throw BackendServer.ApiException(500, "Search is down") }; search1.handle(it) }
        val search = typeQuery("roots")
        Host.tap(search, "tvSearchGo")
        val results = Host.follow(search) as SearchResultActivity
        Host.settle(8000) { results.getString(R.string.search_failed) in Host.visibleTexts(results) }
        assertEquals(0, results.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        assertTrue(tapText(results.window.decorView, results.getString(R.string.retry)))
        Host.settle(8000) { "Roots quiz" in Host.visibleTexts(results) }
        assertTrue(Host.visibleTexts(results).toString(), "Latin roots" in Host.visibleTexts(results))
        assertEquals(0, results.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
