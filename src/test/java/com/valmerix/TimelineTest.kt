/*
 * Drives the signed-in app under Robolectric against a local backend and checks the profile's
 * Doubts tab: what each filter shows, the empty message, unsaving a saved video row, paging, and
 * falling back to stored pages when the server fails. setUp calls the post and upvote endpoints
 * directly, so the first timeline load already holds two questions. openDoubts launches home and
 * hands off to doubtsTab, which walks the bottom navigation, the profile's tabs and the timeline
 * fragment, waiting at each step. tapFilter then clicks one filter label.
 */
package com.valmerix

import android.view.View
import android.widget.TextView
import com.valmerix.activity.HomeActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.ProfileFragment
import com.valmerix.fragment.QuestionTimelineFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J2. The doubts timeline: the Doubts tab of home's profile, with its Asked, Answered and Upvoted filters. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimelineTest {
    private lateinit var server: BackendServer
    /**
     * The signed-in account: its token goes with each direct endpoint call, and its savedContent
     * is read to check an unsave.
     */
    private lateinit var account: Store.Account
    /**
     * Posted in setUp, so it is expected under Asked and not under Upvoted.
     */
    private val posted = "Why does a comma go before which?"
    /**
     * The tests expect this question to be the one the Upvoted filter shows after setUp upvotes
     * answer 7003.
     */
    private val upvoted = "Is 'affect' a verb or a noun?"

    @Before
    fun setUp() {
        server = Host.startBackend()
        // signIn needs the running server and returns the account whose token the calls below use.
        account = Host.signIn(server)
        // what the ask-a-doubt screen and an upvote in the Discuss feed leave on the server
        server.endpoint("saveForumPost").handle(mapOf("token" to account.token, "Post" to posted, "forumType" to "1"))
        server.endpoint("upvoteAnswer").handle(mapOf("token" to account.token, "Id" to "7003"))
    }

    @After
    fun tearDown() = server.stop()

    /** Home's profile tab, then its Doubts tab once the timeline has loaded. */
    private fun openDoubts(): Pair<HomeActivity, QuestionTimelineFragment> {
        // The cast fails the test if the launcher does not lead to HomeActivity; the settle lets
        // home finish loading before the profile tab is picked.
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        return home to doubtsTab(home)
    }

    private fun doubtsTab(home: HomeActivity): QuestionTimelineFragment {
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Doubts") }
        // Only a resumed ProfileFragment is taken, so one still held by the manager but not in
        // front is passed over, as after the tab switch in the last test.
        val profile = home.supportFragmentManager.fragments.first { it is ProfileFragment && it.isResumed } as ProfileFragment
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Doubts" }.view.performClick()
        val timeline = profile.childFragmentManager.fragments.first { it is QuestionTimelineFragment && it.view != null } as QuestionTimelineFragment
        // At least two questions means both setUp entries, or stored copies of them, have arrived.
        Host.settle(5000) { timeline.allQuestions.size >= 2 }
        return timeline
    }

    private fun tapFilter(home: HomeActivity, timeline: QuestionTimelineFragment, id: Int) {
        timeline.requireView().findViewById<TextView>(id).performClick()
        Host.settle(1000)
    }

    @Test
    fun `J2 a question the account posted shows under asked`() {
        val (home, timeline) = openDoubts()
        tapFilter(home, timeline, R.id.tvAsked)
        val texts = Host.pageTexts(home)
        assertTrue(texts.toString(), posted in texts)
        assertFalse(texts.toString(), upvoted in texts)
        // Asked keeps only the account's own posts and marks its label as selected.
        assertTrue(timeline.binding.tvAsked.isSelected)
    }

    @Test
    fun `J2 an upvoted answer shows under upvoted, and a second tap shows everything again`() {
        val (home, timeline) = openDoubts()
        tapFilter(home, timeline, R.id.tvUpVoted)
        // Upvoted shows exactly one question.
        assertEquals(listOf(upvoted), timeline.displayedQuestions.map { it.question })
        assertTrue(Host.pageTexts(home).toString(), upvoted in Host.pageTexts(home))
        // Tapping the selected filter again clears it: both questions return and the label is no
        // longer selected.
        tapFilter(home, timeline, R.id.tvUpVoted)
        assertEquals(setOf(posted, upvoted), timeline.displayedQuestions.map { it.question }.toSet())
        assertFalse(timeline.binding.tvUpVoted.isSelected)
    }

    @Test
    fun `J2 a filter with nothing under it shows its empty message`() {
        val (home, timeline) = openDoubts()
        // setUp answers nothing, so Answered has no questions and shows its empty message.
        tapFilter(home, timeline, R.id.tvAnswered)
        Host.settle(3000) { "You haven't answered any question yet" in Host.pageTexts(home) }
        assertTrue(Host.pageTexts(home).toString(), "You haven't answered any question yet" in Host.pageTexts(home))
        assertTrue(timeline.displayedQuestions.isEmpty())
    }

    @Test
    fun `J2 a saved video's Unsave takes it out of the saved list`() {
        server.endpoint("addToSavedList").handle(mapOf("token" to account.token, "ContentId" to "401", "Type" to "1"))
        // The handler is taken before server.on replaces it, so the wrapper can still ask it for
        // the normal list.
        val timelineForum = server.endpoint("getUserProfileTimelineForum")
        val saved = mapOf("type" to 1341, "contentType" to "v", "contentId" to 401, "title" to "Picking synonym pairs", "date" to "2024-01-01 10:00:00")
        // Puts the saved video ahead of the normal list, which makes it adapter position 0.
        server.on("getUserProfileTimelineForum") { mapOf("list" to listOf(saved) + (timelineForum.handle(it) as Map<*, *>)["list"] as List<*>) }
        val timeline = openDoubts().second
        val row = timeline.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Unsave", row.findViewById<TextView>(R.id.tvSaved).text.toString())
        row.findViewById<View>(R.id.llSave).performClick()
        Host.settle(5000) { row.findViewById<TextView>(R.id.tvSave).visibility == View.VISIBLE }
        assertFalse(account.savedContent.toString(), "401" in account.savedContent)
        assertEquals(View.VISIBLE, row.findViewById<TextView>(R.id.tvSave).visibility)
    }

    @Test
    fun `J2 with the stored page shown, the next page is added below the first`() {
        // Nine more posts make eleven questions in all: these nine, posted and upvoted.
        repeat(9) { server.endpoint("saveForumPost").handle(mapOf("token" to account.token, "Post" to "Doubt number $it", "forumType" to "1")) }
        // This first run stores a page for the next start.
        openDoubts()
        // the next start: the stored page shows, then the server's first page replaces it
        val timeline = openDoubts().second
        Host.settle(5000) { timeline.page == 1 }
        // the list's end reached: the adapter's load-more
        timeline.loadMore()
        Host.settle(5000) { timeline.page == 2 }
        // Both lists hold all eleven, so page 2 was appended after page 1 rather than replacing
        // it.
        assertEquals(11, timeline.allQuestions.size)
        assertEquals(11, timeline.displayedQuestions.size)
    }

    @Test
    fun `J2 the stored pages show again when the server then fails`() {
        val home = openDoubts().first
        server.on("getUserProfileTimelineForum") { throw BackendServer.ApiException(500, "Timeline is down") }
        // the Learn tab, then back: the profile's pages are made again and read what was stored
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_learn
        Host.settle(1000)
        // Every timeline request now fails, so the two questions doubtsTab waits for can only come
        // from what was stored.
        val timeline = doubtsTab(home)
        Host.settle(1000)
        assertEquals(setOf(posted, upvoted), timeline.displayedQuestions.map { it.question }.toSet())
        assertEquals(2, timeline.timelineAdapter.itemCount)
    }
}
