/*
 * Shows up to ten courses in a grid, followed by one extra View All cell once the list holds ten
 * or more. Views are bound by hand in onCreateViewHolder into a CouponUnlockedBinding. Each bind
 * switches between the course layout and the View All layout by position. A course click goes
 * through ActionClickListener in mode 0 with a new CourseDetailViewModel for that course, and this
 * adapter's activity and lifecycleOwner are used to open the course.
 */
package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.ActionClickListener4
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.databinding.CouponUnlockedBinding
import com.valmerix.util.CommonUtil
import com.valmerix.viewmodels.CourseDetailViewModel
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

class CourseGridAdapter(
        val lifecycleOwner: LifecycleOwner,
        val activity: Activity, private val courseHashMap: ArrayList<Course>,
        val filterCategory: String,
        val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>,
        val limit: Int,
        val showAll: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the activity's default shared preferences, read once when the adapter is built.
     */
    val preferences: SharedPreferences

    init {
        courseHashMap.size
        preferences = PreferenceManager.getDefaultSharedPreferences(activity)
    }

    class CourseGridHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: CouponUnlockedBinding
    }

    override fun getItemCount(): Int {
        // Any size from 10 up gives 11 rows: positions 0 to 9 are courses and position 10 is View
        // All. A list of 4 courses gives 4 rows and no View All cell.
        return if (courseHashMap.size >= 10) 11 else courseHashMap.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        position.toString()
        System.out.println("yeee${Gson().toJson(categories)}")


        // Positions up to 9 index the list directly. Position 10 exists only when the list has at
        // least 10 entries.
        if (position <= 9){
            val course = courseHashMap[position]
            (holder as CourseGridHolder).binding.apply {
                rlCourseItem.visibility = View.VISIBLE
                rlViewAll.visibility = View.GONE
                // Converts 5 dp to pixels using the system display density; for example, a density
                // of 2.0 gives 10 px.
                val radius = 5 * Resources.getSystem().displayMetrics.density
                ivCourseImage.cornerRadius = radius
                ivCourseImage.scaleType = ImageView.ScaleType.CENTER_CROP

                // The image request is skipped while the activity is finishing or destroyed; the
                // title below is still set.
                if (!activity.isFinishing && !activity.isDestroyed) CommonUtil.loadImage(
                        activity,
                        ivCourseImage,
                        course.image,
                        course.image,
                        "c",
                        true
                )

                // An empty title leaves the view empty.
                tvTitle.text = ""
                if (!TextUtils.isEmpty(course.title)) tvTitle.text = course.title

                // A new view model is built on every bind for the bound course's id and handed to
                // the click listener.
                val viewModel = CourseDetailViewModel(activity, course.courseId)
                rlCourseItem.setOnClickListener(
                    ActionClickListener(
                        viewModel,
                        this@CourseGridAdapter,
                        course,
                        0
                    )
                )
            }
        }
        else{
            (holder as CourseGridHolder).binding.apply {
                // Recycled holders can switch between the two layouts, so each branch sets both
                // visibilities.
                rlCourseItem.visibility = View.GONE
                rlViewAll.visibility = View.VISIBLE
            }
        }

        (holder as CourseGridHolder).binding.rlViewAll.setOnClickListener(ActionClickListener4(this, 3))

    }

    /**
     * Looks up each required child by id in turn and updates missingId before each lookup, so a
     * failure names the view that was not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.course_gridview_item, parent, false)
        // holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.ivCourseImage
        val ivCourseImage = ViewBindings.findChildViewById<View>(view, missingId) as RoundedImageView?
        if (ivCourseImage != null) {
            missingId = R.id.rlCourseItem
            val rlCourseItem = ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout?
            if (rlCourseItem != null) {
                // The inflated root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                val root = view as RelativeLayout
                missingId = R.id.rlViewAll
                val rlViewAll = ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout?
                if (rlViewAll != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvTitle != null) {
                        val binding = CouponUnlockedBinding(root, ivCourseImage, rlCourseItem, rlViewAll, tvTitle, 2)
                        val holder = CourseGridHolder(root)
                        holder.binding = binding
                        return holder
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
