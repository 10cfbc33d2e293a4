package com.valmerix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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
            addProperty("conId", 501); addProperty("id", 501); addProperty("contentType", "t")
            addProperty("title", "Tenses in one page")
        })
        val home = Host.follow(Host.start(Host.launcherIntent()))
        Host.settle(10000) { Host.visibleTexts(home).containsAll(listOf("Vocabulary Builder", "Tenses in one page", "Take a test", "Watch a video")) }
        val texts = Host.visibleTexts(home)
        assertTrue(texts.toString(), "Vocabulary Builder" in texts)
        assertTrue(texts.toString(), "Tenses in one page" in texts)
        assertTrue(texts.toString(), "Take a test" in texts && "Watch a video" in texts)
        assertFalse(texts.toString(), "Read a document" in texts)
    }

    @Test
    fun `D2 an exam chip lists that exam's courses`() {
        val account = Host.signIn(server)
        // the account also joined the free course of a second exam
        val reading = server.store().list("courses").map { it.asJsonObject }.first { it["name"].asString == "Reading Skills" }
        account.bundleIds.add(reading["couId"].asInt)
        account.categoryIds.add(reading["catId"].asInt)
        val home = Host.follow(Host.start(Host.launcherIntent()))
        val courses = home.findViewById<RecyclerView>(R.id.rvCourses)
        fun titles() = (0 until courses.childCount).map { courses.getChildAt(it).findViewById<TextView>(R.id.tvCardTitle).text.toString() }
        Host.settle(10000) { titles().size == 2 && "English Proficiency" in Host.visibleTexts(home) }
        assertTrue(Host.tapText(home.findViewById(R.id.rvCategoryFilters), "English Proficiency"))
        Host.settle(5000) { titles() == listOf("Reading Skills") }
        assertEquals(listOf("Reading Skills"), titles())
    }
}
