package com.valmerix

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** F13. All documents of my courses (RecommendedDocActivity's AllDocsOfCourses page). */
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

    /** Taps the clickable row holding the text [text]. */
    private fun tapText(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v?.performClick() == true
        }
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) if (tapText(root.getChildAt(i), text)) return true
        return false
    }

    @Test
    @Config(qualifiers = "h96dp") // a short phone: the page scrolls, and its end loads the documents
    fun `F13 the Learn tab's watch-a-video step with no video opens the documents of my courses`() {
        Host.signIn(server)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { "Watch a video" in Host.visibleTexts(home) }
        assertTrue(tapText(home.window.decorView, "Watch a video"))
        val screen = Host.follow(home)
        assertTrue(screen.javaClass.name, screen is RecommendedDocActivity)
        Host.settle(5000) { "Vocabulary Builder" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).toString(), "Vocabulary Builder" in Host.visibleTexts(screen))
        // reaching the end of the page loads the documents of the course
        val page = screen.findViewById<NestedScrollView>(screen.resources.getIdentifier("nsvScroller", "id", screen.packageName))
        page.scrollTo(0, page.getChildAt(0).bottom - page.height)
        Host.settle(5000) { "Latin roots" in Host.visibleTexts(screen) }
        assertTrue(Host.visibleTexts(screen).toString(), "Latin roots" in Host.visibleTexts(screen))
    }
}
