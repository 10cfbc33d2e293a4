/*
 * Drives the messaging service directly with hand-built data payloads under Robolectric, then
 * checks what shows up in the notification manager, sent broadcasts, preferences and the backend's
 * stored records. Each test gets a fresh backend from setUp, and tearDown stops it. push turns
 * pairs into a Bundle of string extras, wraps it in a RemoteMessage, hands it to a newly created
 * service and lets queued work run. posted reads every notification still held by the shadow
 * notification manager, so a test that pushes twice either cancels all in between or counts the
 * total.
 */
package com.valmerix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valmerix.activity.NotificationRecieverActivity
import com.valmerix.backend.BackendServer
import com.valmerix.service.ChatMessageReceiver
import com.valmerix.service.MyFirebaseMessagingService
import com.valmerix.service.PurchasedThroughCRMLinkReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** L1: push messages as the host delivers them to the messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Assigned by setUp before every test and stopped by tearDown after it, so no test sees
     * another's stored records.
     */
    private lateinit var server: BackendServer
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each access asks the context again; posted reads the shadow over whatever this
     * returns.
     */
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A new service per call, built through the Robolectric controller so onCreate has run before
     * onMessageReceived or onNewToken is called on it.
     */
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) {
        val bundle = Bundle()
        // Every value goes in as a string, so numeric fields such as the type arrive as text, e.g.
        // "2" rather than 2.
        data.forEach { (k, v) -> bundle.putString(k, v) }
        service().onMessageReceived(RemoteMessage(bundle))
        // Gives work queued by the service 500 ms before the caller asserts; the countdown tests
        // settle again for longer so the timer text has moved.
        Host.settle(500)
    }

    /**
     * Covers everything still posted across pushes, so single() in a test also asserts that
     * exactly one notification is showing.
     */
    private fun posted(): List<Notification> = shadowOf(manager).allNotifications

    @Test
    fun `L1 a type-2 message posts a notification with its title and buttons that open the receiver screen`() {
        // Two button texts but only the first has a link, so the second action is checked by its
        // title alone.
        push("PushNotificationType" to "2", "NotificationTypeValue" to "70", "title" to "Mock test tonight",
            "desc" to "Starts at 8 PM", "btn1_text" to "Join", "btn1_link" to "test/12", "btn2_text" to "Later")

        val n = posted().single()
        assertEquals("Mock test tonight", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Starts at 8 PM", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Join", "Later"), n.actions.map { it.title.toString() })
        // savedIntent is the Intent inside the PendingIntent; the payload travels as JSON under
        // notification_string, where the pushed title appears under the key NotificationTitle.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(NotificationRecieverActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getStringExtra("notification_string")!!.contains("\"NotificationTitle\":\"Mock test tonight\""))
        // The first button's own PendingIntent carries btn1_link under a button-specific key.
        assertEquals("test/12", shadowOf(n.actions[0].actionIntent).savedIntent.getStringExtra("notification_button_link_1"))
    }

    @Test
    fun `L1 a user-activity message names the users in its text, and the same text again posts nothing more`() {
        // Four comma-separated names: the expected text capitalises each word of the first two,
        // joins them with ", " and " & ", and counts the rest, 4 − 2 = 2 others.
        val answer = arrayOf("PushNotificationType" to "2", "NotificationTypeValue" to "20", "UserName" to "asha rao,vikram,meena,john",
            "ContentHeading" to "What is osmosis?")
        push(*answer)
        val n = posted().single()
        // The payload has no title field, so the expected title is the app name.
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Asha Rao, Vikram & 2 others answered your question: \"What is osmosis?\"",
            n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The same payload pushed again must leave the count at 1, so no second notification is
        // added for an identical text.
        push(*answer)
        assertEquals(1, posted().size)
    }

    @Test
    fun `L1 a countdown message with a colour posts the timer layout, and without one the time counts down in the text`() {
        // 90 s ahead, formatted as yyyy-MM-dd HH:mm:ss in the default locale, so the remaining
        // time after settling still starts with 00:01.
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis() + 90_000))
        push("PushNotificationType" to "2", "title" to "Sale ends soon", "subHeadingTitle" to "50% off", "timer_EndDateTime" to end,
            "bg_ColorCode" to "#1565C0", "btn1_text" to "Buy")
        val timer = posted().single()
        // With bg_ColorCode present the notification uses the custom timer layout, and the button
        // still appears as an action.
        assertEquals(R.layout.timer_notification_layout, timer.contentView.layoutId)
        assertEquals(listOf("Buy"), timer.actions.map { it.title.toString() })
        // Cleared so the posted().single() after the second push sees only the notification
        // without a colour.
        manager.cancelAll()

        push("PushNotificationType" to "2", "title" to "Sale ends soon", "timer_EndDateTime" to end, "btn1_text" to "Buy")
        // Together with the 500 ms inside push, about 2.5 s pass, leaving roughly 87 s of the 90,
        // shown as 00:01:27, which the 00:01:[0-2]\d pattern accepts.
        Host.settle(2000)
        val counting = posted().single()
        assertEquals("Sale ends soon", counting.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(counting.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches(Regex("00:01:[0-2]\\d")))
    }

    @Test
    fun `L1 type 3 sends the ordered chat broadcast, and the chat notification shows when nothing takes it`() {
        push("PushNotificationType" to "3", "UserName" to "Vikram", "UserId" to "77", "SaveMessage" to "See you at the class",
            "ActionString" to "message")

        // The chat broadcast is found by its explicit ChatMessageReceiver component, and
        // chat_user_id must carry the pushed UserId.
        val sent = shadowOf(app as android.app.Application).broadcastIntents
            .single { it.component?.className == ChatMessageReceiver::class.java.name }
        assertEquals("77", sent.getStringExtra("chat_user_id"))
        // The test registers nothing to take the broadcast, so the notification must still be
        // posted, with UserName as title and SaveMessage as text.
        val n = posted().single()
        assertEquals("Vikram", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("See you at the class", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun `L1 a countdown whose end time is not in the expected form counts down from 30 minutes`() {
        // An end time that does not parse; the pattern accepts 00:30:00 down to 00:29:00, i.e. a
        // 30-minute countdown started around when the push arrived.
        push("PushNotificationType" to "2", "title" to "Sale ends soon", "timer_EndDateTime" to "tomorrow 8 PM")
        Host.settle(2000)
        assertTrue(posted().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches(Regex("00:(29:[0-5]\\d|30:00)")))
    }

    @Test
    fun `L1 a chat message without an action still shows`() {
        // The same chat payload as the ordered-broadcast test, minus ActionString.
        push("PushNotificationType" to "3", "UserName" to "Vikram", "UserId" to "77", "SaveMessage" to "See you at the class")

        assertEquals("See you at the class", posted().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun `L1 NowInfinityMember sets the subscription pref and sends purchased_broadcast`() {
        push("PushNotificationType" to "2", "NotificationTypeName" to "NowInfinityMember", "title" to "Welcome", "desc" to "You are a member")

        // The preference key is used exactly as spelled; the broadcast check passes on either the
        // action name or an explicit PurchasedThroughCRMLinkReceiver component.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("offline_subscription__recieved", false))
        assertTrue(shadowOf(app as android.app.Application).broadcastIntents.any {
            it.action == "purchased_broadcast" || it.component?.className == PurchasedThroughCRMLinkReceiver::class.java.name })
    }

    @Test
    fun `L1 a new push token reaches the stand-in for the signed-in user`() {
        // The returned account supplies the session token the stored record must carry.
        val account = Host.signIn(server)
        service().onNewToken("device-token-1")
        // The token is sent asynchronously, so this waits up to 2 s and stops early once an
        // updateFcmToken record exists.
        Host.settle(2000) { server.store().records("updateFcmToken").isNotEmpty() }

        val record = server.store().records("updateFcmToken").single()
        assertEquals("device-token-1", record["deviceToken"])
        // The record must pair the new device token with the signed-in account's token, not just
        // hold the device token.
        assertEquals(account.token, record["token"])
    }
}
