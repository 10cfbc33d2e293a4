/*
 * Bundles four unrelated callbacks into one class holding two untyped objects, and each callback
 * casts them to the pair it expects: the scroll listener to an IntArray flag and a
 * HeaderSingleViewActivity, the item click to a PlansPurchaseFragment and a BottomSheetDialog, the
 * critical section to an h and an m, and the database function to an SQLiteEventStore and an SQL
 * string. An instance works only through the interface matching the objects it was built with; any
 * other callback fails its cast with ClassCastException. The scroll callback slides a header card
 * in or out, the click saves the chosen course and opens practice, and the function runs a
 * statement, then records and deletes over-retried events.
 */
package com.valmerix.activity

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.core.widget.NestedScrollView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.util.CommonUtil
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shared listener; each callback reads the two stored objects as the types it was created with.
 */
class ActionHandler : NestedScrollView.OnScrollChangeListener, ItemClickCallback2,
    SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?> {
    /**
     * Set once in the constructor; their meaning depends entirely on which callback the instance
     * is handed to.
     */
    val first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    override fun onScrollChange(v: NestedScrollView, scrollX:Int, scrollY:Int, oldScrollX:Int, oldScrollY:Int) {
        // shown[0] is a 0/1 flag for whether the card is slid in; keeping it in an array lets the
        // state persist across scroll events and be shared with whoever created the array.
        val shown = first as IntArray
        val activity = second as HeaderSingleViewActivity
        // Only a downward scroll of more than 10 pixels while the card is hidden shows it:
        // oldScrollY 100 to scrollY 115 (delta 15) shows it, 100 to 108 does not, so small jitters
        // don't toggle the card.
        if ((scrollY > oldScrollY) && (scrollY - oldScrollY > 10) && shown[0] == 0) {
            // The flag is set first so later scroll events in the same direction don't restart the
            // show animation.
            shown[0] = 1
            // Context.getColor(int) needs API 23, so older devices keep the card's existing
            // background colour.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val colorId = activity.getColor(R.color.course_card)
                activity.binding.cardView.setCardBackgroundColor(colorId)
            }
            activity.binding.titleText.setPadding(50, 20, 50, 20)
            val toWrite = activity.getString(R.string.view_plans)
            activity.binding.titleText.setText(toWrite)
            activity.binding.cardView.setVisibility(View.VISIBLE)
            activity.binding.cardView.setCardElevation(0F)
            // The card starts one card-height below its resting place with a high Z, then animates
            // to translationY 0 and Z 100 over 300 ms, which slides it up.
            activity.binding.cardView.setTranslationZ(1000F)
            activity.binding.cardView.setTranslationY(activity.binding.cardView.getHeight()
                    .toFloat())
            activity.binding.cardView.animate().translationZ(100F).translationY(0F)
                .setDuration(300).start()
            val darkModeEnabledValue = CommonUtil.getDarkModeValue(activity)
            // In the dark or follow-system setting the shadow view is hidden; only other settings
            // load and show the shadow drawable.
            if (darkModeEnabledValue.equals("dark_mode_yes", ignoreCase = true)
                || darkModeEnabledValue.equals("dark_mode_system",
                    ignoreCase = true
                )
            ) {
                activity.binding.shadowView.setVisibility(View.GONE)
            } else {
                // API 24 and up loads the drawable directly; older versions pass the same activity
                // and resource id to d.V.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    val shadowDrawable = activity.getDrawable(R.drawable.add_exam_shadow)
                    activity.binding.shadowView.background = shadowDrawable
                } else {
                    val shadowDrawable =
                        com.google.android.play.core.appupdate.d.V(
                            activity,
                            R.drawable.add_exam_shadow
                        )
                    activity.binding.shadowView.background = shadowDrawable
                }
                activity.binding.shadowView.setVisibility(View.VISIBLE)
            }
            activity.binding.shadowView.animate().translationZ(100F).translationY(0F)
                .setDuration(300).start()
        } else if ((scrollY < oldScrollY) && (oldScrollY - scrollY > 10) && shown[0] == 1) {
            // Mirror of the show branch: an upward scroll of more than 10 pixels while the card is
            // shown clears the flag and slides card and shadow down by the card height over 400
            // ms.
            shown[0] = 0
            activity.binding.cardView.animate()
                .translationY(
                    (activity.binding.cardView.getHeight()
                        .toFloat()))
                .setDuration(400)
                .withEndAction(Runnable {
                })
                .start()
            activity.binding.shadowView.animate()
                .translationY((activity.binding.cardView.getHeight()
                    .toFloat()))
                .setDuration(400).withEndAction(Runnable {
                    // The shadow is hidden only once its slide finishes; the card itself stays
                    // VISIBLE, just moved off by its height.
                    activity.binding.shadowView.setVisibility(View.GONE)
                }).start()
        }
    }

    override fun onItemClick(position: Int, view: View?) {
        val fragment = first as PlansPurchaseFragment
        val bottomSheetDialog = second as BottomSheetDialog
        // elapsedRealtime is monotonic, so the one-second gap is unaffected by wall-clock changes.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore taps that follow the previous one within a second
        if (elapsedRealtime - fragment.lastPurchaseTime > 1000L) {
            // Id, title and image of the tapped course are each saved with a separate apply(); id
            // and title are also passed to PracticeReviseActivity as extras.
            val editor = fragment.getSubscriptionViewModel().getDefaultPreferences().edit()
            editor.putString("practiceReviseCourseId",
                fragment.courseList!!.get(position).getId()).apply()
            val editor2 = fragment.getSubscriptionViewModel().getDefaultPreferences().edit()
            editor2.putString("practiceReviseCourseName",
                fragment.courseList!!.get(position).getTitle()).apply()
            val editor3 = fragment.getSubscriptionViewModel().getDefaultPreferences().edit()
            editor3.putString("practiceReviseCourseImage",
                fragment.courseList!!.get(position).getImage()).apply()
            val intent = Intent(fragment.requireActivity(),
                PracticeReviseActivity::class.java)
            intent.putExtra("courseId", fragment.courseList!![position].getId())
            intent.putExtra("courseName", fragment.courseList!![position].getTitle())
            fragment.startActivity(intent)
            bottomSheetDialog.dismiss()
        }
        // Updated on every tap, accepted or not, so gaps are measured from the previous tap: after
        // an accepted tap at 0 ms, taps at 800 and 1600 ms are both ignored.
        fragment.lastPurchaseTime = elapsedRealtime
    }

    override fun execute(): Any? {
        // Reads field c of the h and calls v on it with the m, returning that result as the
        // critical section's value.
        return (first as com.google.android.datatransport.runtime.scheduling.jobscheduling.h).c
            .v(second as com.google.android.datatransport.runtime.m)
    }

    override fun apply(sqLiteDatabaseAlias: Any?): Any? {
        val eventStore = first as SQLiteEventStore
        val sqLiteDatabase = sqLiteDatabaseAlias as SQLiteDatabase
        // second holds the SQL text that is compiled and run before the retry counts are taken.
        val statement = second as String?
        sqLiteDatabase.compileStatement(statement).execute()
        // Counts, per transport_name, the events with 16 or more attempts; each row is recorded as
        // a MAX_RETRIES_REACHED drop before the DELETE below removes those same events.
        val eventsWithRetriesCountsByBackend: Cursor = sqLiteDatabase.rawQuery(
            "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= " + 16 + " GROUP BY " + "transport_name",
            null)
        try {
            while (eventsWithRetriesCountsByBackend.moveToNext()) {
                val loggedErrorsCount = eventsWithRetriesCountsByBackend.getInt(0)
                val backend = eventsWithRetriesCountsByBackend.getString(1)
                eventStore.recordLogEventDropped(loggedErrorsCount.toLong(),
                    LogEventDropped.Reason.MAX_RETRIES_REACHED,
                    backend)
            }
        } finally {
            // Closed in finally so the cursor is released even if recording a drop throws.
            eventsWithRetriesCountsByBackend.close()
        }
        sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        // The function has no result of its own; callers get null.
        return null
    }
}
