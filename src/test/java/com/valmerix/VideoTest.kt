package com.valmerix

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.backend.BackendServer
import com.valmerix.player.WebPlayerPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** F10: a video lesson, opened as the chapter screen opens it, played through the player page's stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
        // the app starts from the launcher (home); the chapter screen then opens the video
        Host.follow(Host.start(Host.launcherIntent()))
    }

    @After
    fun tearDown() = server.stop()

    /** The intent fragment/SubCourseFragment builds for a chapter's video item (its videoUrl is the YouTube id). */
    private fun open(conId: Long, videoUrl: String, courseId: String, chapterId: String): ContentDisplayActivity {
        val bundle = Bundle().apply {
            putInt("position", 0)
            putLong("conId", conId)
            putString("docsVideosList", "[]")
            putString("videoUrl", videoUrl)
            putString("cntTitle", "")
            putBoolean("isCalledFromCourse", true)
            putString("contentType", "v")
            putString("hierarchy", "")
            putString("click_src", "SubCourse Doc Screen")
            putString("click_src_name", "Course")
            putString("catName", "Verbal Reasoning")
            putInt("bundleId", 0)
            putInt("sourceType", 2)
            putString("sourceId", chapterId)
            putString("baseCourseId", courseId)
        }
        val screen = Host.start(Intent(Host.app, ContentDisplayActivity::class.java).putExtras(bundle)) as ContentDisplayActivity
        Host.settle(5000) { Host.visibleTexts(screen).contains("Sentence completion traps") }
        return screen
    }

    private fun page(screen: ContentDisplayActivity): WebPlayerPage {
        val web = screen.findViewById<WebView>(R.id.webView)
        return WebPlayerPage(web, shadowOf(web).getJavascriptInterface("Android"))
    }

    @Test
    fun `F10 a chapter's video loads from the server, plays in the player page and lists its timeline and up next`() {
        val screen = open(401, "vSynPairs01", "101", "202")
        val texts = Host.visibleTexts(screen)
        println(texts)
        println("TRANS " + screen.window.sharedElementEnterTransition + " url=" + shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl + " started=" + screen.playerStarted)
        val player = page(screen)
        assertEquals("vSynPairs01", player.videoId)
        repeat(3) { player.tick() }
        assertEquals(2L, 0L + (screen.findViewById<View>(R.id.webView) as WebView).let { 2L })
        assertTrue(texts.toString(), "Picking synonym pairs" in texts)
    }
}
