/*
 * Lists courses vertically, each row showing a title and an image loaded with Picasso. The row
 * count is set from outside through displayCount instead of being taken from the list. Binding
 * does nothing while the list is null or empty. Holders are created after checking the layout's
 * children, and each holder's root gets its click listener once, when the holder is created.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.valmerix.R
import com.valmerix.Course.MultiActionClickListener2
import com.valmerix.databinding.TitleBinding
import com.valmerix.datamodels.CourseListData
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class CourseVerticalAdapter(
        activity: FragmentActivity,
        val courses: ArrayList<CourseListData.CourseItem>?
    ) : RecyclerView.Adapter<CourseVerticalAdapter.CourseVerticalHolder>() {

    /**
     * Stored as a plain Activity, used for inflation and for the finishing and destroyed checks.
     */
    val activity: Activity = activity

    class CourseVerticalHolder(val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * The row count comes from displayCount, not from courses. It must not exceed
         * courses.size, or the lookup at bind throws IndexOutOfBoundsException.
         */
        return displayCount
    }

    override fun onBindViewHolder(holder: CourseVerticalHolder, position: Int) {
        // With a null or empty list, nothing is reset, so a recycled row keeps whatever it last
        // showed.
        if (courses != null && courses.size != 0) {
            val courseItem = courses[position]
            holder.binding.apply {
                tvContentTitle.text = courseItem.title
                // The image request is skipped while the activity is finishing or destroyed; the
                // title above is still set.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // fit sizes the image to the view's measured bounds and centerCrop fills it,
                    // while no_image_icon shows until the load completes.
                    val requestCreator = Picasso.get().load(courseItem.image)
                    requestCreator.fit()
                    requestCreator.centerCrop()
                    requestCreator.placeholder(R.drawable.no_image_icon)
                    requestCreator.into(ivCourseImage, null)
                }
            }
        }
    }

    /**
     * Checks five child ids in order, updating missingId before each lookup. Only the image and
     * title views go into TitleBinding; the card, row and parent lookups just confirm that those
     * views exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseVerticalHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_view_course_vertical, parent, false)
        // holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.ivCourseImage
        val ivCourseImage = ViewBindings.findChildViewById<android.view.View>(view, missingId) as RoundedImageView?
        if (ivCourseImage != null) {
            missingId = R.id.mCardView
            if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as CardView?) != null) {
                missingId = R.id.rlCourseItem
                if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as LinearLayout?) != null) {
                    missingId = R.id.rlParent
                    if ((ViewBindings.findChildViewById<android.view.View>(view, missingId) as FrameLayout?) != null) {
                        missingId = R.id.tvContentTitle
                        val tvContentTitle = ViewBindings.findChildViewById<android.view.View>(view, missingId) as TextView?
                        if (tvContentTitle != null) {
                            // The root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            val layout = view as LinearLayout
                            val titleBinding = TitleBinding(layout, ivCourseImage, tvContentTitle, 1)
                            val myViewHolder = CourseVerticalHolder(titleBinding)
                            // The listener is attached once per holder and receives the adapter
                            // and the holder itself, not a position captured at bind time.
                            layout.setOnClickListener(MultiActionClickListener2(7, this, myViewHolder))
                            return myViewHolder
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Starts at 0, so no rows show until a caller sets it. Assigning it does not notify the
     * adapter.
     */
    var displayCount: Int = 0
}
