package com.valmerix.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.CourseDictionary

/**
 * Filter chips over the user's categories (CourseDictionary.UserCategoriesOfInterest, or the search
 * screens' Category). Position 0 is "All"; the others show the category at the same index. The
 * tapped chip is drawn selected.
 */
class CategoryFilterAdapter(
    val categories: ArrayList<*>, val type: Int,
    val listener: ItemClickCallback
) : RecyclerView.Adapter<LearnCardHolder>() {
    var selectedPosition = 0

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val category = categories[position]
        holder.title.text = if (position == 0) "All"
            else if (category is Category) category.categoryName else (category as CourseDictionary.UserCategoriesOfInterest).catName
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClicked(selectedPosition, it)
        }
    }
}
