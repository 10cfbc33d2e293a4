/*
 * Drives the class-group flows end to end under Robolectric against a backend started fresh for
 * each test. The signed-in account opens home's Discuss tab and reaches the study-group card's
 * list of groups. From there it creates, chats in, invites to, renames, prunes, leaves or deletes
 * a group. The helpers chain: openDiscussTab yields the feed, groupList forces layout so the
 * list's rows exist as child views, createGroup works the creation sheet, and Host.follow picks up
 * whatever activity the last action started. Some tests seed a group or membership by calling
 * backend endpoints directly with a second account's token, and all expect the first group on a
 * fresh backend to get id 1.
 */
package com.valmerix

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.GroupChatActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** I5. Class groups from the study-group card on home's Discuss tab: create one, its chat, its invite link, its detail. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassGroupTest {
    /**
     * Started in setUp and stopped in tearDown, so no store state carries from one test to the
     * next.
     */
    private lateinit var server: BackendServer
    /**
     * The account Host.signIn returns; its name is what the assertions expect as message author
     * and as group admin.
     */
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        me = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home's Discuss tab, its feed loaded. */
    private fun openDiscussTab(): Pair<HomeActivity, RecyclerView> {
        // Host.start launches the launcher intent and Host.follow returns the activity it went on
        // to start; the cast fails the test if that is not home.
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        // Setting selectedItemId runs the navigation listener just as a tap would.
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_discuss
        // A lambda, not a value, because the fragment and its binding may not exist yet right
        // after the tab switch; each poll looks them up again.
        val feed = { home.supportFragmentManager.fragments.filterIsInstance<StudyGroupFragment>().firstOrNull()?.binding?.recyclerView }
        // Waits for more than one feed item, since groupList takes the last item to be the
        // study-group card.
        Host.settle(5000) { (feed()?.adapter?.itemCount ?: 0) > 1 }
        return home to feed()!!
    }

    /** The study-group card's list of class groups (the last entry creates one), once loaded. */
    private fun groupList(feed: RecyclerView, rows: Int): ListView {
        // lateinit because the value is assigned inside the polling lambda and read after it.
        lateinit var list: ListView
        Host.settle(5000) {
            // Measures and lays out the RecyclerView by hand at 720 wide, because it creates no
            // view holders until laid out, and findViewHolderForAdapterPosition would then return
            // null.
            feed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            feed.layout(0, 0, 720, feed.measuredHeight)
            list = feed.findViewHolderForAdapterPosition(feed.adapter!!.itemCount - 1)!!.itemView.findViewById(R.id.lvClassGroups)
            // An exact height of 1000 gives the ListView room to create a child view for every
            // row; it only creates children for rows that fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1000)
            // Requires both the adapter count and the laid-out children to equal rows, so
            // getChildAt(i) is row i. After one group is created, rows is 2: the group, then the
            // entry that creates another.
            list.adapter?.count == rows && list.childCount == rows
        }
        return list
    }

    private fun createGroup(list: ListView, name: String) {
        // The create entry is always the last child of the list.
        list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.tvCreateGroup).performClick()
        // Relies on the click opening the sheet synchronously, so the latest dialog is that sheet.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.etClassName).setText(name)
        // Returns without waiting; callers then follow the started chat or read the toast.
        sheet.findViewById<View>(R.id.tvCreate).performClick()
    }

    @Test
    fun `I5 a created class group opens its chat, takes a message, gives its invite link and stays in the list`() {
        val (home, feed) = openDiscussTab()
        val list = groupList(feed, 1)
        // With no groups yet, the single entry carries this text; once a group exists it reads
        // differently.
        assertEquals("Create a new group", list.getChildAt(0).findViewById<TextView>(R.id.tvCreateGroup).text.toString())
        // The trailing space checks trimming: the chat header is expected to show the trimmed name
        // followed by Group.
        createGroup(list, "Physics ")

        val chat = Host.follow(home) as GroupChatActivity
        assertEquals("Physics Group", chat.binding.tvGroupName.text.toString())
        chat.binding.etMessage.setText("Who has the optics notes?")
        chat.binding.btnSend.performClick()
        // Sending goes through the backend, so the test polls until the message list fills.
        Host.settle(5000) { chat.messages.isNotEmpty() }
        // Each message renders as the author's name, a colon, then the text.
        assertEquals(listOf("Asha Rao: Who has the optics notes?"), chat.messages)
        // A successful send clears the input field.
        assertEquals("", chat.binding.etMessage.text.toString())

        chat.binding.tvInvite.performClick()
        val invite = Host.follow(chat) as InviteLinkActivity
        Host.settle(5000) { invite.binding.tvInviteLink.text.isNotEmpty() }
        // The link ends in the group's id, 1 for the first group on a fresh backend; join builds
        // the same form.
        assertEquals("https://valmerix.example/joinClass/1", invite.binding.tvInviteLink.text.toString())

        // back on the Discuss tab the card lists the new group above the entry that creates another
        val groups = groupList(feed, 2)
        assertEquals("Physics Group", groups.getChildAt(0).findViewById<TextView>(R.id.tvGroupName).text.toString())
        // Once a group exists, the create entry shows different wording from the empty-list case.
        assertEquals("You can create your own group", groups.getChildAt(1).findViewById<TextView>(R.id.tvCreateGroup).text.toString())
    }

    @Test
    fun `I5 a class group needs a name`() {
        val (_, feed) = openDiscussTab()
        // A whitespace-only name counts as no name.
        createGroup(groupList(feed, 1), "  ")
        assertEquals("Please enter the class name", ShadowToast.getTextOfLatestToast())
        // nothing is sent: the sheet stays open for a name
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Another account joins group [classId] by its invite link, as the app sends it. */
    private fun join(account: Store.Account, classId: Int) {
        // Calls the endpoint handler directly, bypassing the app, and passes the whole invite link
        // as the invite token, as the app does.
        server.endpoint("joinClassGroup").handle(mapOf("token" to account.token, "apiKey" to "YOUR_API_KEY", "inviteToken" to "https://valmerix.example/joinClass/$classId"))
    }

    /** The group's detail screen, from the chat's group name, once loaded. */
    private fun openDetail(chat: GroupChatActivity): GroupDetailActivity {
        chat.binding.tvGroupName.performClick()
        val detail = Host.follow(chat, 1000) as GroupDetailActivity
        // Waits until the group data is set and the member list has one child per user, so
        // memberRows reads every member; && keeps users from being read while groupData is still
        // null.
        Host.settle(5000) { detail.groupData != null && detail.binding.rvMembers.childCount == detail.groupData.users.size }
        return detail
    }

    /**
     * One string per member row, in the list's order: the name, with " (Admin)" appended when that
     * row's admin badge is visible.
     */
    private fun memberRows(detail: GroupDetailActivity) = (0 until detail.binding.rvMembers.childCount).map { row ->
        val item = detail.binding.rvMembers.getChildAt(row)
        item.findViewById<TextView>(R.id.tvUserName).text.toString() + if (item.findViewById<View>(R.id.tvGroupAdmin).visibility == View.VISIBLE) " (Admin)" else ""
    }

    private fun answerDialog(yes: Boolean) {
        // Answers the latest confirmation dialog by clicking its yes or its no view.
        ShadowDialog.getLatestDialog().findViewById<View>(if (yes) R.id.tvYes else R.id.tvNo).performClick()
    }

    @Test
    fun `I5 group detail lists the members, the admin first, and the admin renames the group`() {
        val ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret1")
        val (home, feed) = openDiscussTab()
        createGroup(groupList(feed, 1), "Physics")
        val chat = Host.follow(home) as GroupChatActivity
        // The join happens after the chat opens but before the detail screen loads, so the details
        // fetch includes both members.
        join(ravi, 1)

        val detail = openDetail(chat)
        assertEquals("Physics", detail.binding.tvClassName.text.toString())
        assertEquals("2 members", detail.binding.tvMembers.text.toString())
        // The admin is listed first, ahead of the joined member.
        assertEquals(listOf("Asha Rao (Admin)", "Ravi Kumar"), memberRows(detail))
        // With other members present the exit button reads Leave group; alone, it reads Delete
        // group.
        assertEquals("Leave group", detail.binding.tvExit.text.toString())

        // A blank name is refused on the screen with a toast, before any request is made.
        detail.binding.etClassName.setText(" ")
        detail.binding.tvRename.performClick()
        assertEquals("Please enter the class name", ShadowToast.getTextOfLatestToast())
        detail.binding.etClassName.setText("Optics")
        detail.binding.tvRename.performClick()
        // The new name appears only after the backend answers, hence the poll.
        Host.settle(5000) { detail.binding.tvClassName.text.toString() == "Optics" }
        assertEquals("Optics", detail.binding.tvClassName.text.toString())
    }

    @Test
    fun `I5 the admin removes a member, then, left alone, deletes the group`() {
        val ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret1")
        val (home, feed) = openDiscussTab()
        createGroup(groupList(feed, 1), "Physics")
        val chat = Host.follow(home) as GroupChatActivity
        join(ravi, 1)
        val detail = openDetail(chat)

        // the admin's own row asks nothing; Ravi's asks, and "No" keeps him
        val sheet = ShadowDialog.getLatestDialog()
        // The admin's own row opens no dialog; assertSame checks that the latest dialog is still
        // the one captured before the tap.
        detail.binding.rvMembers.getChildAt(0).performClick()
        assertSame(sheet, ShadowDialog.getLatestDialog())
        detail.binding.rvMembers.getChildAt(1).performClick()
        // No dismisses the question and keeps the member, so the same row is tapped again and
        // answered yes.
        answerDialog(false)
        detail.binding.rvMembers.getChildAt(1).performClick()
        answerDialog(true)
        // Waits for both the group data and the list to drop to one member.
        Host.settle(5000) { detail.groupData.users.size == 1 && detail.binding.rvMembers.childCount == 1 }
        assertEquals("Ravi Kumar was removed", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Asha Rao (Admin)"), memberRows(detail))

        // the only member left: leaving deletes the group
        assertEquals("Delete group", detail.binding.tvExit.text.toString())
        // With the admin as the only member, the exit action deletes the group.
        detail.binding.tvExit.performClick()
        answerDialog(true)
        // The screen finishes once the deletion succeeds.
        Host.settle(5000) { detail.isFinishing }
        assertEquals("Group deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun `I5 a member removed while in the chat gets no details, and the leave button then asks nothing`() {
        val ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret1")
        // Request fields for the second account's calls; classId 1 is the group it creates next.
        val ravis = mapOf("token" to ravi.token, "apiKey" to "YOUR_API_KEY", "classId" to "1")
        server.endpoint("createClassGroup").handle(ravis + ("className" to "Maths"))
        // The signed-in account joins, so the card lists two rows: the group, then the create
        // entry.
        join(me, 1)
        val (home, feed) = openDiscussTab()
        // Tapping the group row's chat area opens that group's chat.
        groupList(feed, 2).getChildAt(0).findViewById<View>(R.id.llGroupChat).performClick()
        val chat = Host.follow(home) as GroupChatActivity
        // The second account, as admin, removes the signed-in account while its chat is open.
        server.endpoint("removeUsersFromClassGroup").handle(ravis + ("userId" to me.userId.toString()))

        chat.binding.tvGroupName.performClick()
        val detail = Host.follow(chat, 1000) as GroupDetailActivity
        // The details fetch finds the user is no longer a member and reports it with a toast
        // instead of loading the group.
        Host.settle(5000) { ShadowToast.getTextOfLatestToast() == "You are not a member of this group" }
        val shown = ShadowDialog.getLatestDialog()
        detail.binding.tvExit.performClick()
        // Exit then opens no new dialog and shows the same toast again.
        assertSame(shown, ShadowDialog.getLatestDialog())
        assertEquals("You are not a member of this group", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `I5 an opened invite link shows the group's join sheet, whose join adds the user to the group`() {
        val ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret1")
        val ravis = mapOf("token" to ravi.token, "apiKey" to "YOUR_API_KEY")
        server.endpoint("createClassGroup").handle(ravis + ("className" to "Optics"))
        // Fetches the link the backend issues for group 1, the same link the app would share.
        val link = (server.endpoint("getClassGroupInvitationLink").handle(ravis + ("classId" to "1")) as Map<*, *>)["inviteLink"] as String

        // the system hands the link to the activity the manifest names for it
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(Host.app.packageName)
        // Resolves the activity that the manifest registers for a browsable VIEW of this link
        // within the app's package, so the test fails if no activity claims the link.
        view.setClassName(Host.app, Host.app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        Host.follow(Host.start(view))
        // Polls until a dialog containing a message view is showing, which is the join sheet.
        Host.settle(5000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage) != null }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Join the group Optics?", sheet.findViewById<TextView>(R.id.tvMessage).text.toString())

        sheet.findViewById<View>(R.id.tvYes).performClick()
        // Reads the member names from the backend on each call, in the order the backend returns
        // them.
        val members = { ((server.endpoint("getClassGroupDetails").handle(ravis + ("classId" to "1")) as Map<*, *>)["users"] as List<*>).map { (it as Map<*, *>)["name"] } }
        Host.settle(5000) { members().size == 2 && ShadowToast.getTextOfLatestToast() != null }
        // The creator comes first, then the account that joined by the link.
        assertEquals(listOf("Ravi Kumar", "Asha Rao"), members())
        assertEquals("Joined Optics", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `I5 a member of another's group may not rename it or remove anyone, and leaves it`() {
        val ravi = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret1")
        // The second account creates the group, so the signed-in account is an ordinary member
        // once it joins.
        server.endpoint("createClassGroup").handle(mapOf("token" to ravi.token, "apiKey" to "YOUR_API_KEY", "className" to "Maths"))
        join(me, 1)
        val (home, feed) = openDiscussTab()
        groupList(feed, 2).getChildAt(0).findViewById<View>(R.id.llGroupChat).performClick()
        val detail = openDetail(Host.follow(home) as GroupChatActivity)

        assertEquals(listOf("Ravi Kumar (Admin)", "Asha Rao"), memberRows(detail))
        // A member who is not the admin sees no rename controls.
        assertEquals(View.GONE, detail.binding.layoutRename.visibility)
        val shown = ShadowDialog.getLatestDialog()
        // Tapping the admin's row opens no removal question for a non-admin.
        detail.binding.rvMembers.getChildAt(0).performClick()
        assertSame(shown, ShadowDialog.getLatestDialog())

        // Leaving asks for confirmation; the screen finishes after the backend agrees.
        detail.binding.tvExit.performClick()
        answerDialog(true)
        Host.settle(5000) { detail.isFinishing }
        assertEquals("You left Maths", ShadowToast.getTextOfLatestToast())
    }
}
