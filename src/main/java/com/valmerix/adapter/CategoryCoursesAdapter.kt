/*
 * Builds a vertical list of category rows, each a title above a horizontal RecyclerView whose
 * items come from a CourseGridAdapter made for that category. On each bind the row's course list
 * and title go to the inner adapter, along with the shared user interests, the row position and
 * isFirstLoad. Rows are recycled, so every bind replaces the inner adapter and layout manager. The
 * spacing decoration and touch listener from the first bind stay with the row view.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.CourseDictionary.UserCategoriesOfInterest
import com.valmerix.datamodels.GridViewCourse
import com.valmerix.util.CourseSpacingDecoration

class CategoryCoursesAdapter(private val lifecycleOwner: FragmentActivity, private val activity: FragmentActivity,
    private val categories: ArrayList<GridViewCourse>?, private val userInterests: ArrayList<UserCategoriesOfInterest>?,
    private val isFirstLoad: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount returns this value, not the size of categories. It starts at 0, so no rows show
     * until it is set from outside. It must not exceed categories.size, or onBindViewHolder
     * indexes past the list.
     */
    var count: Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without attaching it, since RecyclerView attaches it itself. Its two
        // views are cached in the holder so binds do not search the view tree again.
        val view = LayoutInflater.from(activity).inflate(R.layout.my_course_grid, viewGroup, false)
        return CategoryCoursesHolder(view).apply {
            categoryNameView = view.findViewById(R.id.tvCatName)
            coursesRecyclerView = view.findViewById(R.id.rvHorizontalCourse)
        }
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CategoryCoursesHolder
        // categories and userInterests are force-unwrapped here and below, so a null for either
        // throws at bind time. The same holds for the category's course list and title.
        val category = categories!![position]

        val categoryName = holder.categoryNameView
        // Only row 0 hides its title: position 0 shows just its courses, while positions 1 and up
        // show the category name. The else branch matters because a recycled view may come from
        // row 0 with its title gone.
        if (position == 0){
            categoryName.visibility = View.GONE
        } else
            categoryName.visibility = View.VISIBLE

        categoryName.text = category.title

        val categoryCourses = category.course
        val adapter = CourseGridAdapter(lifecycleOwner, activity, categoryCourses!!, category.title!!, userInterests!!, position, isFirstLoad)

        // A new horizontal layout manager on every bind means the row's list starts at its first
        // course each time it is bound.
        val linearLayoutManager = LinearLayoutManager(holder.itemView.context,LinearLayoutManager.HORIZONTAL,false)

        val courseHorizontalRecyclerView = holder.coursesRecyclerView
        courseHorizontalRecyclerView.layoutManager = linearLayoutManager

        courseHorizontalRecyclerView.adapter = adapter
        // The decoration and touch listener are added once per row view, on its first bind.
        if (courseHorizontalRecyclerView.itemDecorationCount > 0) return
        courseHorizontalRecyclerView.addItemDecoration(CourseSpacingDecoration())
        // With nested scrolling off, the inner list does not hand its scrolling to an enclosing
        // scrolling parent.
        courseHorizontalRecyclerView.isNestedScrollingEnabled = false

        courseHorizontalRecyclerView.addOnItemTouchListener(HorizontalScrollTouchListener())
    }

    /**
     * Both fields are lateinit and are set in onCreateViewHolder, so reading them before that
     * block runs throws.
     */
    class CategoryCoursesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var categoryNameView: TextView
        lateinit var coursesRecyclerView: RecyclerView
    }

}
