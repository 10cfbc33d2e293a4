/*
 * Robolectric tests of the home menu's daily study reminder, its removal at logout from edit
 * profile, and the need-help feedback sheet. setUp signs in, follows the launcher to HomeActivity
 * and opens the menu, so every test starts with the menu showing. Alarms are read from the
 * shadowed AlarmManager and filtered to those whose PendingIntent targets DailyStudyReminder.
 * Firing one through the shadow runs the reminder, whose notification and next alarm are then
 * checked. The feedback test reads what the server stored for sendFeedback.
 */
package com.valmerix

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.HomeActivity
import com.valmerix.backend.BackendServer
import com.valmerix.customViews.WheelView
import com.valmerix.service.DailyStudyReminder
import com.valmerix.ui.activities.EditProfileActivityKot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** D6 and the home menu: the daily study reminder (gone again at B5's logout), and the need-help popup's feedback. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudyReminderTest {
    private lateinit var server: BackendServer
    /**
     * Set in setUp by casting the followed screen, which fails early if the launcher lands
     * anywhere but home.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.signIn(server)
        home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Opening the menu here is the shared first step of every test.
        Host.tap(home, "ivMenu")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Picks an item on a wheel by its index in the string array that fills it; an item absent from
     * the array gives index -1.
     */
    private fun pick(sheet: BottomSheetDialog, wheel: Int, array: Int, item: String) =
        sheet.findViewById<WheelView>(wheel)!!.setCurrentIndex(home.resources.getStringArray(array).indexOf(item))

    /**
     * Keeps only alarms whose saved intent targets DailyStudyReminder, so alarms for other
     * receivers are not counted.
     */
    private fun reminders() = shadowOf(home.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == DailyStudyReminder::class.java.name }

    @Test
    fun `D6 the menu's reminder sheet sets a daily alarm at the chosen time, which posts the study notification every day`() {
        Host.tap(home, "tvStudyReminder")
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        pick(sheet, R.id.wheelHour, R.array.hours_array, "7")
        pick(sheet, R.id.wheelMinute, R.array.minute_array, "30")
        pick(sheet, R.id.wheelAmPm, R.array.hours_type, "PM")
        sheet.findViewById<View>(R.id.btnSetReminder)!!.performClick()

        val alarmManager = shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = reminders().single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The picks 7, 30 and PM must come out as 19:30 on the 24-hour clock.
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        // Whatever the clock reads when the test runs, the trigger must still lie ahead of now.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        val notifications = shadowOf(home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        alarmManager.fireAlarm(alarm)
        // The notification is posted asynchronously after the alarm fires, so the test polls for
        // it.
        Host.settle(5000) { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)

        // it is daily: having fired, it is set again for the next day at 7:30 PM, and notifies again
        val next = reminders().single()
        // The next alarm is one calendar day after the first, added with Calendar so that the
        // wall-clock time is kept.
        assertEquals(Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, next.triggerAtTime)
        // Clearing the notifications first lets the second firing be counted as exactly one new
        // notification.
        home.getSystemService(NotificationManager::class.java).cancelAll()
        alarmManager.fireAlarm(next)
        Host.settle(5000) { notifications.allNotifications.isNotEmpty() }
        assertEquals(1, notifications.allNotifications.size)

        // the menu now tells the set time, and "Change" opens the sheet again
        Host.tap(home, "tvStudyReminder")
        val told = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(told).message.contains("7:30 PM"))
        told.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)
    }

    @Test
    fun `B5 logout from edit profile leaves no daily study reminder set`() {
        Host.tap(home, "tvStudyReminder")
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.btnSetReminder)!!.performClick()
        // Setting the reminder with the wheels left as they open is enough to create exactly one
        // alarm.
        assertEquals(1, reminders().size)
        // Switching to the profile tab and waiting for the user's name ensures the profile has
        // loaded before edit profile is tapped.
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_profile
        Host.settle(5000) { Host.visibleTexts(home).contains("Asha Rao") }
        Host.tap(home, "tvEditProfile")
        val edit = Host.follow(home) as EditProfileActivityKot
        Host.tap(edit, "tvLogout")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The logout is confirmed with the dialog's negative button; the edit screen finishes once
        // the logout is done.
        Host.settle(5000) { edit.isFinishing }
        assertTrue(edit.isFinishing)
        // After logout no alarm for DailyStudyReminder may remain.
        assertEquals(emptyList<Any>(), reminders())
    }

    @Test
    fun `Home menu feedback refuses an empty message and sends a written one for the signed-in user`() {
        Host.tap(home, "tvNeedHelp")
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.tvFeedback).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.tvFeedbackSubmit)!!.performClick()
        // Submitting with nothing typed shows this toast and leaves the sheet open.
        assertEquals(home.getString(R.string.please_give_feedback), ShadowToast.getTextOfLatestToast())

        // The padding spaces check that the message is trimmed before it is sent.
        sheet.findViewById<EditText>(R.id.etUserInput)!!.setText("  The reminders help me a lot  ")
        sheet.findViewById<View>(R.id.tvFeedbackSubmit)!!.performClick()
        Host.settle(5000) { !sheet.isShowing }
        // records gives what the server received for sendFeedback, and single proves exactly one
        // request went out.
        val sent = server.store().records("sendFeedback").single()
        assertEquals("The reminders help me a lot", sent["message"])
        // The screen name marks the feedback as coming from the sidebar.
        assertEquals("SIDEBAR_FEEDBACK", sent["screen_name"])
        assertTrue(!sheet.isShowing)
    }
}
