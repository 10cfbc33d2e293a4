/*
 * Sets up a second account whose answer sits in the study group feed, opens its profile from that
 * answer, and checks the comparison figures, the follow toggle, blocking and reporting. setUp
 * seeds both accounts' test attempts and study time before any screen starts, so the figures the
 * profile shows follow from those seeds. openRavi reaches the profile through home's Discuss tab.
 * menu, title and choose reopen the three-dot popup on every call and pick an item by its id.
 * loaded waits for the profile's main sections before any check.
 */
package com.valmerix

import android.content.Intent
import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import com.valmerix.activity.HomeActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.ui.activities.NewCompProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J4. Another user's profile, from a member's name on the study group's feed: comparison, follow, block, report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OtherProfileTest {
    private lateinit var server: BackendServer
    private lateinit var me: Store.Account
    private lateinit var ravi: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        me = Host.signIn(server)
        // Ravi Kumar, who answered a doubt of the feed, has an account: an exam, two ended tests, half an hour of study
        ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret2")
        ravi.categoryIds.add(3)
        // Takes the first reply of every seeded doubt, so each doubt needs at least one reply, and
        // that reply must be a mutable map, or the index and casts throw. Replies whose userId is
        // "9001" get the new account's id, so the feed credits that answer to it.
        server.store().doubts().map { (it["replies"] as List<*>)[0] as MutableMap<String, Any> }.filter { it["userId"] == "9001" }
            .forEach { it["userId"] = ravi.userId.toString() }
        ravi.testAttempts["504"] = attempt(1)
        // Worked figures: the new account has 1 + 3 = 4 correct answers against 1 for the
        // signed-in account. Test 501 has 3 correct and is the only rated attempt, so it is
        // expected first among the best tests and alone among the five-star ones.
        ravi.testAttempts["501"] = attempt(3).apply { addProperty("rating", 5f) }
        // 1800 seconds are the 30 minutes that the profile is expected to show as "30m".
        ravi.studyDays["2026-12-10"] = 1800L
        me.testAttempts["501"] = attempt(1)
    }

    @After
    fun tearDown() = server.stop()

    private fun attempt(correct: Int) = JsonObject().apply { addProperty("score", correct); addProperty("correct", correct) }

    /** Home's Discuss tab; Ravi's name on his answer opens his profile. */
    private fun openRavi(): NewCompProfileActivity {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        // A lambda, so each call looks the fragment up again; before the tab loads it yields null
        // and the count falls back to 0.
        val feed = { home.supportFragmentManager.fragments.filterIsInstance<StudyGroupFragment>().firstOrNull()?.binding?.recyclerView }
        // More than one item is awaited because the row at position 1 is the one clicked below.
        Host.settle(5000) { (feed()?.adapter?.itemCount ?: 0) > 1 }
        val list = feed()!!
        // Measuring 720 wide and up to 8000 high and then laying out makes the RecyclerView bind
        // its rows; findViewHolderForAdapterPosition returns null for a row that has not been laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvUserName).performClick()
        return loaded(Host.follow(home) as NewCompProfileActivity)
    }

    private fun loaded(profile: NewCompProfileActivity): NewCompProfileActivity {
        // Every profile opened in these tests passes through here, so checks run only after both
        // the main section and the counts section are visible.
        Host.settle(5000) { profile.binding.parentMain.visibility == View.VISIBLE && profile.binding.parentCount.visibility == View.VISIBLE }
        return profile
    }

    /** The three-dot menu as it shows, opened from its button: a list of its items. */
    private fun menu(profile: NewCompProfileActivity): ListView {
        profile.binding.ivMoreNew.performClick()
        // Searches the popup's views depth first and returns the first ListView, or null, which
        // the !! below turns into a failure.
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(shadowOf(Host.app).latestPopupWindow.contentView)!!
    }

    /**
     * Treats every adapter item as a MenuItem; first throws when no item has the id, so a missing
     * menu entry fails the test.
     */
    private fun position(list: ListView, id: Int) = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }

    /**
     * Opens the menu again, so a title read after choose shows the state after its progress has
     * closed.
     */
    private fun title(profile: NewCompProfileActivity, id: Int): String =
        menu(profile).let { (it.adapter.getItem(position(it, id)) as MenuItem).title.toString() }

    private fun choose(profile: NewCompProfileActivity, id: Int) {
        val list = menu(profile)
        val at = position(list, id)
        // getView supplies the row view that performItemClick hands to the list's click listener.
        list.performItemClick(list.adapter.getView(at, null, list), at, list.adapter.getItemId(at))
        // the server's answer closes the progress that follow and block show
        Host.settle(5000) { !ProgressDialogHelper.isProgressShowing() }
    }

    @Test
    fun `J4 a member's profile from the feed compares their figures with mine and lists their best and rated tests`() {
        val profile = openRavi()
        val b = profile.binding
        Host.settle(5000) { b.tvOtherUserCorrectAnswers.text.isNotEmpty() }
        assertTrue(Host.visibleTexts(profile).contains("Ravi Kumar"))
        // worked out from both accounts: correct answers 1 against 4, study 0m against 30m, level 1 each
        assertEquals(listOf("1", "4"), listOf(b.tvUserCorrectAnswers.text.toString(), b.tvOtherUserCorrectAnswers.text.toString()))
        // A null typeface counts as plain style 0, so this passes only if the larger figure, 4
        // against 1, is set bold.
        assertEquals(Typeface.BOLD, b.tvOtherUserCorrectAnswers.typeface?.style ?: 0)
        assertEquals(listOf("0m", "30m"), listOf(b.tvUserTotalStudyTime.text.toString(), b.tvOtherUserTotalStudyTime.text.toString()))
        assertEquals(View.INVISIBLE, b.ivTrophyLevel.visibility)
        // the upvotes his two answers have (1 and 4)
        assertEquals("5", b.tvOtherUserTotalUpvotes.text.toString())
        // his best test first
        Host.settle(2000) { (b.topScoringByOther.adapter?.itemCount ?: 0) == 2 }
        // The adapter is cast to ListAdapter to read currentList, the items it was last given.
        val top = (b.topScoringByOther.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        assertEquals(listOf("Roots quiz", "Synonym pairs"), top.map { (it as com.valmerix.model.OtherUsersTopResultsItem).title })
        // the test he rated five stars
        Host.settle(2000) { b.patrent5Start.visibility == View.VISIBLE }
        val rated = (b.rvRatedFiveStar.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
        assertEquals(listOf("Roots quiz"), rated.map { (it as com.valmerix.datamodels.QuestionItem).title })
        // his exam's courses that I haven't joined
        Host.settle(2000) { (b.rvEnrolledCourseYouCanJoin.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, b.parentEnrolledCourse.visibility)
    }

    @Test
    fun `J4 follow counts me once, and a second follow takes it back`() {
        val profile = openRavi()
        assertEquals("Follow", title(profile, R.id.action_follow))
        choose(profile, R.id.action_follow)
        assertEquals("Following", title(profile, R.id.action_follow))
        // Starting the same intent again loads a fresh screen, so the count of 1 comes from the
        // server and not from the earlier screen.
        val again = loaded(Host.start(profile.intent) as NewCompProfileActivity)
        assertEquals("1", again.binding.tvFollowersValue.text.toString())
        assertEquals("Following", title(again, R.id.action_follow))
        choose(again, R.id.action_follow)
        assertNotEquals("Following", title(again, R.id.action_follow))
        // After the second follow, a fresh load shows the server's count back at 0.
        assertEquals("0", loaded(Host.start(profile.intent) as NewCompProfileActivity).binding.tvFollowersValue.text.toString())
    }

    @Test
    fun `J4 a blocked user can't be followed and can't see the blocker's profile`() {
        val profile = openRavi()
        choose(profile, R.id.action_block)
        assertEquals("You have blocked this user successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, profile.binding.tvBlocked.visibility)
        assertEquals(Host.app.getString(R.string.unblock), title(profile, R.id.action_block))
        choose(profile, R.id.action_follow)
        val refusal = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Unblock Ravi Kumar to follow them", refusal.text.toString())
        assertEquals("Follow", title(profile, R.id.action_follow))
        // Ravi, signed in, opens my profile: the server refuses it and nothing of it shows
        Host.cacheProfile(server, ravi)
        // The other account is now cached as signed in, and the signed-in account's own profile is
        // opened by the user_id extra alone, not from the feed.
        val mine = Host.start(Intent(Host.app, NewCompProfileActivity::class.java).putExtra("user_id", me.userId.toString())) as NewCompProfileActivity
        Host.settle(3000)
        assertFalse(Host.visibleTexts(mine).contains("Asha Rao"))
        assertEquals(View.GONE, mine.binding.parentFandF.visibility)
    }

    @Test
    fun `J4 a report needs a comment and is kept with who sent it`() {
        val profile = openRavi()
        choose(profile, R.id.action_report)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.tvSubmit).performClick()
        Host.settle(1000)
        // a blank comment sends nothing and keeps the sheet open
        assertTrue(sheet.isShowing)
        // The backend records each reportUser call, so an empty list shows that a blank comment
        // was never sent.
        assertTrue(server.store().records("reportUser").isEmpty())
        sheet.findViewById<EditText>(R.id.etComment).setText("Posts copied answers")
        sheet.findViewById<View>(R.id.tvSubmit).performClick()
        // Waits for both the toast and the sheet's closing, since either may come first.
        Host.settle(3000) { ShadowToast.getTextOfLatestToast() != null && !sheet.isShowing }
        assertFalse(sheet.isShowing)
        assertEquals("Thanks for letting us know.", ShadowToast.getTextOfLatestToast())
        val report = server.store().records("reportUser").single()
        // The record ties together the reported account, the comment and the reporter.
        assertEquals(listOf(ravi.userId.toString(), "Posts copied answers", me.userId.toString()),
            listOf(report["userId"], report["comment"], report["reporterId"]))
    }
}
