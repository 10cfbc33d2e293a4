/*
 * Exercises the Discuss side of the app: home's study-group feed, the exam's group chat screen,
 * question and reply screens, and a member's discussions with their upvotes. Helpers open home
 * through the launcher, switch its bottom navigation, and wait until the feed's adapter reaches a
 * count before rows are read. Rows are forced through a measure and layout pass so their view
 * holders exist, and texts flattens a row's TextViews in order for position-based checks.
 * askAnswered posts a doubt through the UI and answers it as a second account straight through the
 * backend endpoint, so later screens have a fresh answered doubt to show. Upvote checks read both
 * the row label and the account's upvotedAnswers in the store.
 */
package com.valmerix

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.ForumActivity2
import com.valmerix.activity.GroupChatActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.QuestionActivity
import com.valmerix.activity.ReplyActivity
import com.valmerix.backend.BackendServer
import com.valmerix.datamodels.GroupItem
import com.valmerix.fragment.ProfileFragment
import com.valmerix.fragment.QuestionTimelineFragment
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.ui.activities.NewCompProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** I3, I4. The study group's top doubts on home's Discuss tab and its own screen; a member's discussions and their upvotes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Every test runs as this default user, whose exam group decides which doubts the feed
        // shows.
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Collects the text of every TextView, depth first in child order, hidden ones included;
     * positional checks such as "the upvote count is a row's last text" rely on this order.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /** Home's Discuss tab, its feed loaded. */
    private fun openDiscussTab() = openDiscussTabOf(2)

    /**
     * atLeast is the item count to wait for; a lower threshold could return the feed before all of
     * its rows have arrived.
     */
    private fun openDiscussTabOf(atLeast: Int): Pair<HomeActivity, RecyclerView> {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Gives home time to attach its fragments before the tab is switched.
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        // Kept as a lambda so each poll looks the fragment up again, since it and its binding
        // appear only after the tab is shown.
        val feed = { home.supportFragmentManager.fragments.filterIsInstance<StudyGroupFragment>().firstOrNull()?.binding?.recyclerView }
        Host.settle(5000) { (feed()?.adapter?.itemCount ?: 0) >= atLeast }
        return home to feed()!!
    }

    @Test
    fun `I3 the Discuss tab shows the exam group's top doubts, most upvoted first`() {
        val (_, feed) = openDiscussTab()
        // the three doubts of the exam the user chose (not the other exam's), then the study-group card
        assertEquals(4, feed.adapter!!.itemCount)
        // Each of the four rows flattened to its texts: author, question, and so on, with the
        // upvote count last.
        val rows = (0 until 4).map { texts(row(feed, it)) }
        assertEquals(listOf("Meera Iyer", "What is 15% of 240?"), rows[0].take(2))
        // 7 upvotes is the seed's highest, which is why this doubt comes first.
        assertEquals("7", rows[0].last())
        assertEquals("Ravi Kumar", rows[1][0])
        // No row may carry the other exam's doubt about primes.
        assertTrue(rows.flatten().none { it.contains("primes") })
    }

    @Test
    fun `I3 an exam group with no doubts yet says so and shows only the study-group card`() {
        // every doubt of the seed moved to another exam's group
        server.store().doubts().forEach { it["categoryId"] = "3" }
        // Only one item, the study-group card, is awaited, since no doubt will arrive.
        val (_, feed) = openDiscussTabOf(1)
        assertEquals(1, feed.adapter!!.itemCount)
        // The empty case is reported by a toast, not by a row.
        assertEquals(Host.app.getString(R.string.no_doubts_yet), ShadowToast.getTextOfLatestToast())
    }

    /** The exam's study group, from the profile's Doubts tab's empty Answered, its doubts loaded. */
    private fun openExamGroup(): GroupChatActivity {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Doubts") }
        // Picks the resumed ProfileFragment, skipping any other instance the manager still lists.
        val profile = home.supportFragmentManager.fragments.first { it is ProfileFragment && it.isResumed } as ProfileFragment
        val tabs = profile.requireView().findViewById<TabLayout>(R.id.tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Doubts" }.view.performClick()
        val timeline = profile.childFragmentManager.fragments.first { it is QuestionTimelineFragment && it.view != null } as QuestionTimelineFragment
        // Either condition means the timeline has finished loading; only then is the Answered
        // filter applied.
        Host.settle(5000) { timeline.binding.rlNoData.isShown || !timeline.allQuestions.isNullOrEmpty() }
        timeline.binding.tvAnswered.performClick()
        // The empty Answered view's button starts with "Answer a" once it offers the group, and
        // its click opens GroupChatActivity from home.
        Host.settle(5000) { timeline.binding.nodataView.buttonText.text.startsWith("Answer a") }
        timeline.binding.nodataView.buttonText.performClick()
        val group = Host.follow(home) as GroupChatActivity
        // "Upvote (7)" belongs to the top seed doubt, so seeing it means the group's doubts have
        // been drawn.
        Host.settle(8000) { Host.visibleTexts(group).contains("Upvote (7)") }
        return group
    }

    @Test
    fun `I3 the exam's study group, from the Doubts tab's empty Answered, shows its name, members and answered doubts`() {
        // a second account that chose the exam, beside the user
        server.store().createAccount("Kiran Das", "kiran@example.com", "secret2").categoryIds.add(2)
        val texts = Host.visibleTexts(openExamGroup())
        // its name and members, then the exam's answered doubts (GroupChatHistoryAdapter's rows), most upvoted first
        assertEquals(listOf("Verbal Reasoning Group", "2 members"), texts.take(2))
        // Keeping only texts ending in "answered" or "?" drops dates, answers and counts, leaving
        // answerer then question for each doubt.
        assertEquals(listOf("Meera Iyer answered", "What is 15% of 240?"), texts.subList(2, texts.size).filter { it.endsWith("answered") || it.endsWith("?") }.take(2))
        assertEquals("Upvote (7)", texts.first { it.startsWith("Upvote") })
    }

    @Test
    fun `I3 a doubt asked in the app shows in its exam's study group once another member answers it`() {
        val question = "Which word means the opposite of candid?"
        askAnswered(question, "Guarded: candid means frank.")
        val doubts = openExamGroup().binding.rvDoubts
        // after the seed's three, the least upvoted: its answerer, date, question and answer, no upvotes yet
        assertEquals(4, doubts.adapter!!.itemCount)
        // Position 3 is the fourth doubt, the new one, ranked last because it has no upvotes.
        val row = row(doubts, 3)
        assertEquals("Kiran Das answered", row.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The date is relative, so either wording is accepted, depending on how long the test has
        // run.
        assertTrue(row.findViewById<TextView>(R.id.tvDate).text.matches(Regex("just now|\\d+ min ago")))
        assertEquals(question, row.findViewById<TextView>(R.id.tvQuestion).text.toString())
        // The answer is drawn in a WebView, so it is read from the HTML last passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf(row.findViewById<WebView>(R.id.wvAnswer)).lastLoadDataWithBaseURL.data.contains("Guarded: candid means frank."))
        // With no upvotes the label has no count in parentheses.
        assertEquals("Upvote", texts(row).last())
    }

    @Test
    fun `I4 a doubt tapped on the feed opens its question screen with its answer`() {
        val (home, feed) = openDiscussTab()
        row(feed, 0).performClick()
        val question = Host.follow(home) as QuestionActivity
        Host.settle(5000) { Host.visibleTexts(question).contains("10% is 24 and 5% is 12, so 15% is 36.") }
        val texts = Host.visibleTexts(question)
        assertTrue(texts.toString(), texts.containsAll(listOf("What is 15% of 240?", "Meera Iyer", "10% is 24 and 5% is 12, so 15% is 36.")))
    }

    @Test
    fun `I4 a feed doubt's reply screen takes an upvote and a reply, which then shows on its question screen`() {
        val (home, feed) = openDiscussTab()
        row(feed, 0).performClick()
        val question = Host.follow(home) as QuestionActivity
        Host.settle(5000) { question.answers.isNotEmpty() }
        Host.tap(question, "tvReply")
        // Started from the intent the question screen issued, so the test holds both screens and
        // can watch the question screen's list change.
        val reply = Host.start(shadowOf(question).nextStartedActivity) as ReplyActivity
        reply.upvoteText.performClick()
        // answers[0] is the question itself; the reply screen's upvote reaches it as isUpvoted
        // turning true.
        Host.settle(10000) { question.answers[0].isUpvoted }
        reply.replyInput.setText("Or 240 x 0.15 = 36.")
        Host.tap(reply, "tvSend")
        // Three entries: the question, the seed's answer and the new reply.
        Host.settle(10000) { reply.isFinishing && question.answers.size == 3 }
        assertTrue(reply.isFinishing)
        // the question's own upvote, counted by the server, then the seed's answer and the reply
        assertEquals("1", question.answers[0].upvoteCount)
        assertEquals("Or 240 x 0.15 = 36.", question.answers[2].content)
    }

    /** The user asks [question] from the Discuss tab's Ask, posting to the exam's group; another member answers it, as their reply screen sends it. */
    private fun askAnswered(question: String, answer: String) {
        val home = openDiscussTab().first
        Host.tap(home, "tvAskDoubt")
        val ask = Host.start(shadowOf(home).nextStartedActivity) as ForumActivity1
        ask.findViewById<EditText>(R.id.etQuestion).setText(question)
        Host.tap(ask, "tvCategory")
        val groups = Host.start(shadowOf(ask).nextStartedActivity) as ForumActivity2
        val list = groups.findViewById<ListView>(R.id.lvCategory)
        // Groups load from the server; the list is searched by name, not position, so its order
        // does not matter.
        Host.settle(5000) { list.adapter.count > 0 }
        val exam = (0 until list.adapter.count).first { (list.adapter.getItem(it) as GroupItem).name == "Verbal Reasoning" }
        // Choosing the group posts the doubt and finishes the group list.
        list.performItemClick(list.getChildAt(exam), exam, exam.toLong())
        Host.settle(5000) { groups.isFinishing }
        // A second account answers directly through the endpoint, with no UI involved.
        val other = server.store().createAccount("Kiran Das", "kiran@example.com", "secret2")
        // The new doubt is the last in the store, so its forumId is the one the answer targets.
        val forumId = server.store().doubts().last()["forumId"].toString()
        server.endpoint("savePostReply").handle(mapOf("token" to other.token, "forumId" to forumId, "Post" to answer))
    }

    @Test
    fun `I4 a doubt asked in the app shows on its exam's feed once another member answers it`() {
        val question = "Which word means the opposite of candid?"
        askAnswered(question, "Guarded: candid means frank.")
        // after the seed's three, the least upvoted
        val feed = openDiscussTabOf(5).second
        // A feed row's first three texts are answerer, question and answer.
        assertEquals(listOf("Kiran Das", question, "Guarded: candid means frank."), texts(row(feed, 3)).take(3))
    }

    /** From the feed, the answerer's profile with their discussions. */
    private fun openRaviDiscussions(): Pair<NewCompProfileActivity, RecyclerView> {
        val (home, feed) = openDiscussTab()
        // the second doubt is answered by Ravi Kumar: his name opens his profile
        row(feed, 1).findViewById<TextView>(R.id.tvUserName).performClick()
        val profile = Host.follow(home) as NewCompProfileActivity
        val list = profile.findViewById<RecyclerView>(R.id.rvDiscussTimeLine)
        Host.settle(5000) { (list.adapter?.itemCount ?: 0) > 0 }
        return profile to list
    }

    /** The row at [position] of [list], laid out on a phone-wide page. */
    private fun row(list: RecyclerView, position: Int): View {
        // A 720 px wide and at most 8000 px tall pass lays out every row; without it the list has
        // no view holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun upvoteOf(list: RecyclerView, position: Int): TextView = row(list, position).findViewById(R.id.tvUpvote)

    @Test
    fun `I4 a member's discussions from the feed take an upvote, counted by the server`() {
        val (_, list) = openRaviDiscussions()
        // Two items: the answerer's two discussions.
        assertEquals(2, list.adapter!!.itemCount)
        // his newest answer first: the affect / effect doubt, one upvote so far
        assertEquals("Upvote (1)", upvoteOf(list, 0).text.toString())
        row(list, 0).findViewById<View>(R.id.llUpvote).performClick()
        // accounts()[0] is the signed-in user; the wait lasts until the server has recorded the
        // tap.
        Host.settle(5000) { server.store().accounts()[0].upvotedAnswers.isNotEmpty() }
        // The label turns to "Upvoted" and the count goes from 1 to 2.
        assertEquals("Upvoted (2)", upvoteOf(list, 0).text.toString())
        val account = server.store().accounts()[0]
        // The store records the upvote against answer 7003 and nothing else.
        assertEquals(setOf("7003"), account.upvotedAnswers)
    }

    @Test
    fun `I4 a member's discussions say that member answered, not the viewer`() {
        val (_, list) = openRaviDiscussions()
        val label = row(list, 0).findViewById<TextView>(R.id.tvNameAndDate).text.toString()
        assertTrue(label, label.startsWith("Ravi Kumar answered"))
    }

    @Test
    fun `I4 a second tap takes the upvote back, so one user counts once`() {
        val (_, list) = openRaviDiscussions()
        // Row 1 starts at 4 upvotes: the first tap shows "Upvoted (5)", and the second returns to
        // "Upvote (4)" with the account's set emptied.
        row(list, 1).findViewById<View>(R.id.llUpvote).performClick()
        Host.settle(5000) { server.store().accounts()[0].upvotedAnswers.isNotEmpty() }
        assertEquals("Upvoted (5)", upvoteOf(list, 1).text.toString())
        row(list, 1).findViewById<View>(R.id.llUpvote).performClick()
        Host.settle(5000) { server.store().accounts()[0].upvotedAnswers.isEmpty() }
        assertEquals("Upvote (4)", upvoteOf(list, 1).text.toString())
        assertTrue(server.store().accounts()[0].upvotedAnswers.isEmpty())
    }
}
