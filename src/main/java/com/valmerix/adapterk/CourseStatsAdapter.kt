/*
 * Shows the courses of a stats filter as image cards, with ListAdapter diffing decided by
 * DIFF_CALLBACK. Position 0 gets a fixed icon as the All entry, while other positions load the
 * course icon with Picasso. selectedPosition is set from outside and marks one card as selected on
 * bind. Each card's content layout gets a CourseStatsClickListener that passes the item and its
 * position to onCourseItemClicked.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ImageCardBinding
import com.valmerix.model.CoursesListForStatsFilterData
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

class CourseStatsAdapter(val onCourseItemClicked: (CoursesListForStatsFilterData, Int) -> Unit) :
    ListAdapter<CoursesListForStatsFilterData, CourseStatsAdapter.AnalysisHolder>(DIFF_CALLBACK) {

    /**
     * Null means no card is selected. Changing this value does not rebind anything by itself, so
     * callers must notify the adapter.
     */
    var selectedPosition: Int? = null

    override fun onBindViewHolder(holder: AnalysisHolder, position: Int) {
        val homeData: CoursesListForStatsFilterData = getItem(position)
        val currentList = currentList
        holder.binding.run {
            if (position == 0) {
                image.setImageResource(R.drawable.ic_all_anaylisis)
                titleText.text = "All"
            } else {
                val picasso = Picasso.get().load(homeData.couIcon)
                picasso.fit()
                picasso.centerInside()
                picasso.into(image, null)
            }

            // A null selectedPosition never matches, so every card is shown unselected.
            if(selectedPosition != null && selectedPosition == position) {
                image.isSelected = true
            } else {
                image.isSelected = false
            }

            // Puts the first word on its own line, the next two words on the second
            homeData.title?.split(" ")?.toTypedArray()!!.let {
                if(it.size >= 3) {
                    titleText.text = "${it[0]}\n${it[1]} ${it[2]}"
                } else if(it.size == 2) {
                    titleText.text = "${it[0]}\n${it[1]}"
                } else if(it.size == 1) {
                    titleText.text = "${it[0]}\n"
                }
            }

            // A new listener is created on each bind and captures the position at that bind.
            contentLayout.setOnClickListener(CourseStatsClickListener(onCourseItemClicked, homeData, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.analysis_header_item, parent, false)
        // Looks up each child view; the id of the first missing one is reported
        var missingId = R.id.analysisItemTv
        val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (titleText != null) {
            missingId = R.id.iconAnalysisItem
            val image = ViewBindings.findChildViewById<RoundedImageView>(view, missingId)
            if (image != null) {
                val rootLayout = view as ConstraintLayout
                missingId = R.id.view6
                val divider = ViewBindings.findChildViewById<View>(view, missingId)
                if (divider != null) {
                    val binding = ImageCardBinding(rootLayout, titleText, image, rootLayout, divider)
                    return AnalysisHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewRecycled(holder: AnalysisHolder) {
        // Stops any running animation on a recycled view so it does not carry over to the next
        // item.
        holder.itemView.clearAnimation()
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<CoursesListForStatsFilterData> =
            object : DiffUtil.ItemCallback<CoursesListForStatsFilterData>() {
                override fun areItemsTheSame(
                    oldItem: CoursesListForStatsFilterData,
                    newItem: CoursesListForStatsFilterData
                ): Boolean {
                    // Identity uses equals on the whole item, while contents are compared by title
                    // alone.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: CoursesListForStatsFilterData,
                    newItem: CoursesListForStatsFilterData
                ): Boolean {
                    return oldItem.title == newItem.title
                }
            }
    }

    inner class AnalysisHolder(val binding: ImageCardBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
