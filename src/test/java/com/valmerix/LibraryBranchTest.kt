/*
 * Runs the Learn tab far enough to open the read-a-document dialog and checks that it lists
 * recommended documents once the Learn fragment's content list is filled. It uses its own
 * recursive helpers to collect texts and to tap by text.
 */
package com.valmerix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** M1: the app's branches of the merged library-package classes, run from the screens that use them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryBranchTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Collects every TextView's text depth-first, hidden ones included; Button and EditText count
     * because they are TextViews, and other leaf views add nothing.
     */
    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapText(root: View, text: String): Boolean {
        // Only an exact match counts; the climb then stops at the nearest view with a click
        // listener.
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            // False when no ancestor has a click listener, or when performClick reports no
            // handling.
            return v?.performClick() == true
        }
        // any() stops at the first subtree where a tap succeeded, so only one view is clicked.
        return root is ViewGroup && (0 until root.childCount).any { tapText(root.getChildAt(it), text) }
    }

    @Test
    fun `M1 the Learn tab's read-a-document step offers the documents fetched once its recommendations are in`() {
        Host.signIn(server).categoryIds.add(2) // the Verbal Reasoning exam, whose documents the stand-in recommends
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { "Read a document" in Host.visibleTexts(home) }
        // The dialog shows documents from the fragment's content list, so tapping before that list
        // fills would show none.
        Host.settle(5000) { (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<com.valmerix.fragment.LearnFragment>().any { it.contentList.isNotEmpty() } }
        assertTrue(tapText(home.window.decorView, "Read a document"))
        Host.settle(1000)
        // window!! throws if the latest dialog has no window.
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), "Recommended docs for you" in shown && "Latin roots" in shown)
    }
}
