/*
 * Builds intents shaped like those a push notification carries and runs
 * NotificationRecieverActivity on each. The message data goes in as Gson JSON under
 * notification_string and the id under notification_id, and the action tells a content tap, a
 * button tap and a dismissal apart. tap() creates, starts and resumes the activity with
 * Robolectric, checks that it finishes, and returns the intent it started, or null. The tests read
 * only the target class and extras of that intent and never run the target screen.
 */
package com.valmerix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.valmerix.Course.CourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.NotificationRecieverActivity
import com.valmerix.activity.QuestionActivity
import com.valmerix.activity.TestActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** L1. A tap on a push notification: NotificationRecieverActivity opens the screen the message's kind names. */
@RunWith(RobolectricTestRunner::class)
class NotificationRouteTest {
    /**
     * Every tap in a test shares this application context, and each tap uses up the started
     * activity it records.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The data as MyFirebaseMessagingService rewrites it before it serializes it into the tap's extras. */
    private fun data(type: String, link: String) = mapOf("PushNotificationType" to "2", "NotificationTypeValue" to type,
        "ContentLink" to link, "NotificationTitle" to "Algebra", "NotificationDesc" to "Asha rated this video", "NotificationName" to "Content Rating")

    /** The intent of MyFirebaseMessagingService's content PendingIntent (contentBundle / notificationIntent, type 2). */
    private fun contentIntent(data: Map<String, String>, action: String = "notification_action_content"): Intent {
        val contentBundle = Bundle()
        contentBundle.putString("notification_string", Gson().toJson(data))
        contentBundle.putInt("notification_id", 77)
        return Intent(app, NotificationRecieverActivity::class.java).setAction(action).putExtras(contentBundle)
    }

    /** Taps the notification: the activity finishes and hands on to the screen it starts (null for none). */
    private fun tap(intent: Intent): Intent? {
        // setup() takes the activity through create, start and resume, so any routing done in
        // those steps has happened before the checks run.
        val activity = Robolectric.buildActivity(NotificationRecieverActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        // nextStartedActivity removes the intent it returns and gives null when nothing was
        // started, which is how a dismissal is detected.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun `L1 the activity started with the extras a notification carries opens the screen each kind names`() {
        // Each row pairs a kind value and its link with the screen expected, plus the extra key
        // under which that screen must receive the link; the key differs from screen to screen.
        val routes = listOf(
            Triple("1", "a1b2v", ContentDisplayActivity::class.java) to "guidWithType",
            Triple("45", "d7e8p", DocViewerActivity::class.java) to "guidWithType",
            Triple("44", "q5t", TestActivity::class.java) to "quizGuid",
            Triple("46", "3", CourseActivity::class.java) to "courseId",
            Triple("20", "12", QuestionActivity::class.java) to "forum_id")
        for ((route, key) in routes) {
            val (type, link, screen) = route
            val opened = tap(contentIntent(data(type, link)))!!
            // The kind is passed as the failure message, so a failing row names itself.
            assertEquals(type, screen.name, opened.component!!.className)
            assertEquals(link, opened.getStringExtra(key))
            // What the opened screens read to log the notification's opening.
            assertEquals("Infinity In-App Notifications", opened.getStringExtra("source"))
            assertEquals(type, opened.getStringExtra("notificationType"))
            assertEquals("Content Rating", opened.getStringExtra("notificationTypeName"))
        }
    }

    @Test
    fun `L1 an unknown kind or a kind without its link falls back to home`() {
        // The first row has a link, so only its kind can send it home; the other two carry an
        // empty link.
        for (data in listOf(data("0", "a1b2v"), data("60", ""), data("12", ""))) {
            assertEquals(HomeActivity::class.java.name, tap(contentIntent(data))!!.component!!.className)
        }
    }

    @Test
    fun `L1 a button opens its own link, and removing the notification opens nothing`() {
        // MyFirebaseMessagingService's button1Intent: the content extras with the button's link.
        val button1Bundle = Bundle()
        button1Bundle.putString("notification_string", Gson().toJson(data("1", "a1b2v")))
        button1Bundle.putString("notification_button_link_1", "https://example.org/plans")
        button1Bundle.putInt("notification_id", 77)
        val button1Intent = Intent(app, NotificationRecieverActivity::class.java).setAction("notification_action_button")
            .putExtras(button1Bundle)
        val opened = tap(button1Intent)!!
        // The first test shows that these same content data, kind "1" and link "a1b2v", open
        // ContentDisplayActivity under the content action; the button action opens home instead,
        // with the button's link as the intent's data URI.
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("https://example.org/plans", opened.dataString)

        // The image notification's intentDelete: the notification goes and no screen opens.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted under 77, the id the extras carry, so the size of zero below
        // shows the dismissal removed this very notification.
        manager.notify(77, Notification.Builder(app, "6432").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        assertNull(tap(contentIntent(data("1", "a1b2v"), "notification_action_delete")))
        assertEquals(0, shadowOf(manager).size())
    }
}
