/*
 * Exercises the one-to-one chat's gating, messaging, blocking, unblocking and deletion, plus the
 * streak screen reached from the profile's learning minutes and the older profile screen, all
 * against a fresh backend per test. setUp signs in one account and creates a second, which is the
 * chat partner and the profile being viewed. viewed changes the signed-in account's records on the
 * backend and then caches its profile, which the chat screen's lock and subscription gates read.
 * openChat starts the chat with the extras a chat row would pass. It then waits until the chat has
 * data or shows its content lock or its subscribe prompt.
 */
package com.valmerix

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.valmerix.activity.ContactChatActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.NewProfileActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The community files: the one-to-one chat (I5) with its block, unblock and delete. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityFilesTest {
    private lateinit var server: BackendServer
    private lateinit var me: Store.Account
    /**
     * The second account: the chat partner, and the user whose profile the older profile screen
     * shows.
     */
    private lateinit var other: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        me = Host.signIn(server)
        other = server.store().createAccount("Ravi Kumar", "ravi@example.com", "secret2")
    }

    @After
    fun tearDown() = server.stop()

    /** [count] documents viewed on the stand-in, and (test code only) a paid plan of the user's exam, in the cached profile. */
    private fun viewed(count: Int, subscribed: Boolean) {
        // Only the number of entries matters to the gate; each entry carries just an id. The tests
        // show 7 keeps the chat locked and 8 opens it.
        repeat(count) { me.recentlyViewed.add(JsonObject().apply { addProperty("id", it) }) }
        // An order shaped as a paid plan whose expiry date lies 30 days ahead, so it counts as
        // unexpired.
        if (subscribed) me.orders.add(JsonObject().apply {
            addProperty("bundleId", "602"); addProperty("title", "Verbal Reasoning Yearly"); addProperty("catId", "2")
            addProperty("paid", true); addProperty("expiryDate", LocalDate.now().plusDays(30).toString())
        })
        // Comes after the changes so that the cached profile includes them.
        Host.cacheProfile(server, me)
    }

    /** The chat with the other user, as a chat row's intent names it ("userId", "userName"). */
    private fun openChat(): ContactChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactChatActivity::class.java)
            .putExtra("userId", other.userId.toString()).putExtra("userName", other.fullName)
        val chat = Host.start(intent) as ContactChatActivity
        // Any of the three outcomes ends the wait, so each test can assert whichever screen it
        // expects.
        Host.settle(3000) { chat.chatData != null || chat.contentLockLayout.isShown || chat.binding.subscribeLayout.isShown }
        return chat
    }

    @Test
    fun `I5 one-to-one chat sends a message, blocks and unblocks the user, and deletes the chat`() {
        viewed(8, subscribed = true)
        val chat = openChat()
        chat.findViewById<EditText>(R.id.etMessage).setText("Hello Ravi")
        Host.tap(chat, "btnSend")
        Host.settle(3000) { chat.messages.isNotEmpty() }
        assertEquals(listOf("Asha Rao: Hello Ravi"), chat.messages)

        Host.tap(chat, "tvSettings")
        Host.tap(chat, "tvBlockOption")
        // blockStatus is a string flag: "1" while blocked and "0" once unblocked.
        Host.settle(3000) { chat.blockStatus == "1" }
        assertTrue(Host.visibleTexts(chat).contains("You have blocked Ravi Kumar. To unblock please click on the settings icon."))
        // The message input row is hidden while the user is blocked.
        assertEquals(View.GONE, chat.binding.llInput.visibility)
        // blocked on the stand-in too: the conversation comes back blocked
        chat.openChat(1)
        Host.settle(3000) { !chat.chatAdapter.isLoading }
        assertTrue(chat.chatData!!.isBlocked)
        // The block option's label switches to Unblock.
        assertEquals("Unblock", chat.binding.tvBlockOption.text.toString())

        Host.tap(chat, "tvSettings")
        Host.tap(chat, "tvBlockOption")
        Host.settle(3000) { chat.blockStatus == "0" }
        assertEquals(View.VISIBLE, chat.binding.llInput.visibility)
        // Blocking and unblocking leave the earlier messages in place.
        assertEquals(listOf("Asha Rao: Hello Ravi"), chat.messages)

        Host.tap(chat, "tvSettings")
        Host.tap(chat, "tvDeleteChat")
        Host.settle(3000) { chat.isFinishing }
        assertEquals("Chat deleted successfully", ShadowToast.getTextOfLatestToast())
        // Reopening after the delete shows an empty history.
        val again = openChat()
        assertTrue(again.messages.isEmpty())
    }

    @Test
    fun `I5 chat stays locked under 8 viewed items and its button goes home`() {
        // Seven views with an active plan still lock the chat, so the view count gates the chat
        // even for a subscriber.
        viewed(7, subscribed = true)
        val chat = openChat()
        assertTrue(chat.contentLockLayout.isShown)
        assertEquals(View.GONE, chat.binding.chatLayout.visibility)
        Host.tap(chat, "btnGoHome")
        // The button starts home and finishes the chat.
        assertEquals(HomeActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        assertTrue(chat.isFinishing)
    }

    @Test
    fun `I5 chat is for subscribers - others are offered the plans of their exam`() {
        viewed(8, subscribed = false)
        Host.follow(Host.start(Host.launcherIntent()))
        val chat = openChat()
        assertTrue(chat.binding.subscribeLayout.isShown)
        assertEquals(View.GONE, chat.binding.chatLayout.visibility)
        // Upgrade opens the plans of the user's exam, not the exam picker
        Host.tap(chat, "btnSubscribe")
        // Starts the intent that the upgrade button fired, so the plans screen that follows is the
        // one the app chose.
        val plans = Host.start(shadowOf(chat).nextStartedActivity) as PaymentBaseActivity
        val rows = plans.findViewById<RecyclerView>(R.id.rvMorePlans)
        // The wait ends either when plan rows appear or when the screen finishes; the assert then
        // requires the first.
        Host.settle(8000) { plans.isFinishing || (rows?.childCount ?: 0) > 0 }
        assertFalse(plans.isFinishing)
    }

    @Test
    fun `J1 the profile's learning minutes open the streak screen, its badge and its definition`() {
        val today = java.time.LocalDate.now()
        // Two consecutive days with study time recorded, yesterday and today, which is expected to
        // read as a 2-day streak and 2 learning days in all.
        me.studyDays[today.minusDays(1).toString()] = 600L
        me.studyDays[today.toString()] = 900L
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        Host.settle(3000)
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Asha Rao") }
        Host.tap(home, "llLearningMinutes")
        val streak = Host.follow(home) as StreakDetailActivityNew
        Host.settle(3000) { Host.visibleTexts(streak).contains("2-day streak") }
        assertTrue(Host.visibleTexts(streak).containsAll(listOf("2-day streak", "2 learning days in all")))
        Host.tap(streak, "llBadge")
        // The badge opens an AlertDialog whose message is the total count of learning days.
        val badge = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(badge.isShowing)
        assertEquals("2 learning days in all", badge.findViewById<TextView>(android.R.id.message)!!.text.toString())
        badge.dismiss()
        Host.tap(streak, "tvInfo")
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        // The info dialog's message is the app's streak definition string.
        assertEquals(streak.getString(R.string.streak_definition), info.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun `J4 the older profile screen shows the user's name and only the counts above zero`() {
        // The signed-in account follows the second one through the endpoint, giving it one
        // follower.
        server.endpoint("followUser").handle(mapOf("token" to me.token, "apiKey" to "YOUR_API_KEY", "otherUserId" to other.userId.toString()))
        val intent = Intent(RuntimeEnvironment.getApplication(), NewProfileActivity::class.java).putExtra("userId", other.userId.toString())
        val profile = Host.start(intent) as NewProfileActivity
        // Waits until the counts row and the content are shown and the name has rendered.
        Host.settle(5000) { profile.binding.llCounts.isShown && profile.binding.contentView.isShown && "Ravi Kumar" in Host.visibleTexts(profile) }
        assertTrue(Host.visibleTexts(profile).containsAll(listOf("Ravi Kumar", "Followers", "1")))
        // The course count is zero, so its block stays hidden; the counts loader is gone once
        // loading ends.
        assertEquals(View.GONE, profile.binding.llCourseCount.visibility)
        assertEquals(View.GONE, profile.binding.countsLoader.visibility)
    }
}
