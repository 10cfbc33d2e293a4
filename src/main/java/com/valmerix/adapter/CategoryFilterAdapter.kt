package com.valmerix.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.CourseDictionary

/**
 * Filter chips over the user's categories. Position 0 is "All"; the others show the category at
 * the same index. The tapped chip is drawn selected.
 */
class CategoryFilterAdapter(
    val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>, val type: Int,
    val listener: ItemClickCallback
) : RecyclerView.Adapter<LearnCardHolder>() {
    var selectedPosition = 0

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = if (position == 0) "All" else categories[position].catName
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClicked(selectedPosition, it)
        }
    }
}
