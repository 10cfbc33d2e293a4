/*
 * Shows at most five popular categories, each with its name and image, and passes row clicks to
 * the join listener through ItemClickCallback2. A holder is built by first confirming that the
 * image and name views exist, then binding the layout with PopularSearchViewBinding.bind.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.JoinNewCourseActivity.CourseJoinListener
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Category
import com.valmerix.databinding.PopularSearchViewBinding
import com.squareup.picasso.Picasso

class PopularSearchAdapter(val searchList: ArrayList<Category>, clickListener: CourseJoinListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The CourseJoinListener is held as an ItemClickCallback2, so only that interface's
     * onItemClick is used.
     */
    val clickListener: ItemClickCallback2 = clickListener

    inner class PopularSearchHolder(val binding: PopularSearchViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * Caps the row count at 5: a list of 8 shows 5 rows and a list of 3 shows 3.
         */
        return if (searchList.size < 5) {
            searchList.size
        } else 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only builds PopularSearchHolder, so
        // this cast matches.
        val holder = holder as PopularSearchHolder
            val category = searchList[position]
            with(holder.binding){
                tvCategoryName.text = category.categoryName
                // noFade shows the loaded image at once instead of fading it in.
                val requestCreator = Picasso.get().load(category.categoryImage)
                requestCreator.noFade()
                requestCreator.into(ivCategoryImage, null)
                // The click reports the position captured at bind time, together with the clicked
                // view.
                layoutContainer.setOnClickListener { clickListener.onItemClick(position, it) }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.popular_search_view, parent, false)
        // The root is cast to ConstraintLayout before any lookup, so a root of another type throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        // holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.ivCategoryImage
        val ivCategoryImage = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (ivCategoryImage != null) {
            missingId = R.id.tvCategoryName
            val tvCategoryName = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (tvCategoryName != null) {
                val itemCategoryBinding = PopularSearchViewBinding.bind(layout)
                return PopularSearchHolder(itemCategoryBinding)
            }
        }
        // Reached only when one of the two lookups returned null; missingId then names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
