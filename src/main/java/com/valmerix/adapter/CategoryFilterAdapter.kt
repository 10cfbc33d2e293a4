package com.valmerix.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.Category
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
    /** The search pages' category names (no "All" row), or null for the Learn tab's chips. */
    private var names: List<String?>? = null

    /** The search pages' category sheet: every category by name, [selected] (-1: none) drawn selected. */
    constructor(categories: List<Category>?, selected: Int, listener: ItemClickCallback) : this(ArrayList<CourseDictionary.UserCategoriesOfInterest>(), selected, listener) {
        names = categories.orEmpty().map { it.categoryName }
        selectedPosition = selected
    }

    override fun getItemCount(): Int = names?.size ?: categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = if (names != null) names!![position] else if (position == 0) "All" else categories[position].catName
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClicked(selectedPosition, it)
        }
    }
}
