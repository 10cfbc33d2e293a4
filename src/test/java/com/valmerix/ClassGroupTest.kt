package com.valmerix

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.GroupChatActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.backend.BackendServer
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** I5. Class groups from the study-group card on home's Discuss tab: create one, its chat, its invite link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassGroupTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home's Discuss tab, its feed loaded. */
    private fun openDiscussTab(): Pair<HomeActivity, RecyclerView> {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        val feed = { home.supportFragmentManager.fragments.filterIsInstance<StudyGroupFragment>().firstOrNull()?.binding?.recyclerView }
        Host.settle(5000) { (feed()?.adapter?.itemCount ?: 0) > 1 }
        return home to feed()!!
    }

    /** The study-group card's list of class groups (the last entry creates one), once loaded. */
    private fun groupList(feed: RecyclerView, rows: Int): ListView {
        lateinit var list: ListView
        Host.settle(5000) {
            feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            feed.layout(0, 0, 720, feed.measuredHeight)
            list = feed.findViewHolderForAdapterPosition(feed.adapter!!.itemCount - 1)!!.itemView.findViewById(R.id.lvClassGroups)
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1000)
            list.adapter?.count == rows && list.childCount == rows
        }
        return list
    }

    private fun createGroup(list: ListView, name: String) {
        list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.tvCreateGroup).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etClassName).setText(name)
        sheet.findViewById<View>(R.id.tvCreate).performClick()
    }

    @Test
    fun `I5 a created class group opens its chat, takes a message, gives its invite link and stays in the list`() {
        val (home, feed) = openDiscussTab()
        val list = groupList(feed, 1)
        assertEquals("Create a new group", list.getChildAt(0).findViewById<TextView>(R.id.tvCreateGroup).text.toString())
        createGroup(list, "Physics ")

        val chat = Host.follow(home) as GroupChatActivity
        assertEquals("Physics Group", chat.binding.tvGroupName.text.toString())
        chat.binding.etMessage.setText("Who has the optics notes?")
        chat.binding.btnSend.performClick()
        Host.settle(5000) { chat.messages.isNotEmpty() }
        assertEquals(listOf("Asha Rao: Who has the optics notes?"), chat.messages)
        assertEquals("", chat.binding.etMessage.text.toString())

        chat.binding.tvInvite.performClick()
        val invite = Host.follow(chat) as InviteLinkActivity
        Host.settle(5000) { invite.binding.tvInviteLink.text.isNotEmpty() }
        assertEquals("https://valmerix.example/joinClass/1", invite.binding.tvInviteLink.text.toString())

        // back on the Discuss tab the card lists the new group above the entry that creates another
        val groups = groupList(feed, 2)
        assertEquals("Physics Group", groups.getChildAt(0).findViewById<TextView>(R.id.tvGroupName).text.toString())
        assertEquals("You can create your own group", groups.getChildAt(1).findViewById<TextView>(R.id.tvCreateGroup).text.toString())
    }

    @Test
    fun `I5 a class group needs a name`() {
        val (_, feed) = openDiscussTab()
        createGroup(groupList(feed, 1), "  ")
        assertEquals("Please enter the class name", ShadowToast.getTextOfLatestToast())
        // nothing is sent: the sheet stays open for a name
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
