/*
 * Shows each course bundle as a profile row with its title, course count and image, and opens it
 * by id through the navigation helper on tap.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.CourseBundles
import com.valmerix.util.NavigationUtil

/** A teacher's course bundles; a tap opens the bundle. */
class BundleAdapter(
    private val activity: Activity,
    private val bundles: ArrayList<CourseBundles.BundleItem>
) : RecyclerView.Adapter<ProfileRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    /**
     * Every bundle is shown; unlike the course list there is no visible-count limit.
     */
    override fun getItemCount() = bundles.size

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val bundle = bundles[position]
        // A null course count is shown as "0 courses".
        holder.show(bundle.title, "${bundle.courseCount ?: 0} courses", bundle.image)
        holder.itemView.setOnClickListener { NavigationUtil.openCourse(activity, bundle.id) }
    }
}
