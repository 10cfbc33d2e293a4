/*
 * Applies a preset reminder time when one of the time-slot chips is tapped. The tapped chip's
 * position picks an entry from DisplayUtil.timeSlots(), whose time text is split into hour, minute
 * and AM/PM. These values are stored in the counters shared with the reminder listener and used to
 * turn the three wheels to match, while every other chip is reset to the grey outline.
 */
package com.valmerix.contentLearn

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.BtmSheetBinding
import com.valmerix.util.DisplayUtil
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class TimeSlotClickListener(private val btmSheetBinding: BtmSheetBinding,
                            private val mActivity: DocViewerActivity,
                            private val hourCounter: AtomicInteger,
                            private val minuteCounter : AtomicInteger,
                            private val ampmValues: Array<String?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The index is the view's position in its own parent, which must be the slots container
        // for the chip and the time slot to line up.
        val index = (v.parent as ViewGroup).indexOfChild(v)
        val rel_time_container = btmSheetBinding.timeSlots.slotsContainer as RelativeLayout

        for(i in 0 until rel_time_container.childCount){
            // Backgrounds are compared by constantState, so only a chip showing the grey outline
            // becomes selected; tapping a chip that is already selected falls to the else branch
            // and turns it grey.
            if (i == index && rel_time_container.getChildAt(index).background
                    .constantState === mActivity.getDrawable(
                    R.drawable.grey_outline_rounded)!!.constantState) {
                rel_time_container.getChildAt(index).background = ContextCompat.getDrawable(mActivity,
                    R.drawable.blue_fill_selected_corner)
                val time = DisplayUtil.timeSlots()[index].time
                val sdf = SimpleDateFormat("h:mm a", Locale.getDefault())
                try {
                    // Example: "7:05 PM" gives hours "7", mins "05" and ampm "PM"; the AM/PM text
                    // follows the default locale.
                    val date = sdf.parse(time)
                    val sdfHrs = SimpleDateFormat("h", Locale.getDefault())
                    val sdfMin = SimpleDateFormat("mm", Locale.getDefault())
                    val sdfAMPM = SimpleDateFormat("a", Locale.getDefault())
                    val hours = sdfHrs.format(date)
                    val mins = sdfMin.format(date)
                    val ampm = sdfAMPM.format(date)
                    hourCounter.set(hours.toInt())
                    minuteCounter.set(mins.toInt())
                    ampmValues[0] = ampm
                    // Arrays.binarySearch expects each resource array to be sorted in string
                    // order; a value that is not found yields a negative index.
                    btmSheetBinding.wheelHour.setCurrentIndex(Arrays.binarySearch(mActivity.resources.getStringArray(
                        R.array.hours_array), hours));
                    btmSheetBinding.wheelMinute.setCurrentIndex(Arrays.binarySearch(mActivity.resources.getStringArray(
                        R.array.minute_array), mins));
                    btmSheetBinding.wheelAmPm.setCurrentIndex(Arrays.binarySearch(mActivity.resources.getStringArray(
                        R.array.hours_type), ampm));
                } catch (ex: Exception) {
                    // On a parse failure the chip stays blue while the counters and wheels keep
                    // their previous values.
                    ex.printStackTrace()
                }
            }else {
                rel_time_container.getChildAt(i).background = ContextCompat.getDrawable(mActivity,
                    R.drawable.grey_outline_rounded)
            }
        }
    }
}
