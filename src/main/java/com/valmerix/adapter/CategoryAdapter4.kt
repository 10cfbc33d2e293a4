package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.CourseDictionary

/** Exam categories with one selected. No first-commit file holds its body; this holds only what its callers use. */
class CategoryAdapter4(val categories: List<String>, val listener: ItemClickCallback2) : RecyclerView.Adapter<CategoryAdapter4.CategoryViewHolder>() {
    /** The selected category's position. */
    var selectedPosition: Int = 0

    /** The user's categories of interest by name, [selectedPosition] chosen at first. */
    constructor(categories: List<CourseDictionary.UserCategoriesOfInterest>, selectedPosition: Int, listener: ItemClickCallback2) :
        this(categories.map { it.catName ?: "" }, listener) {
        this.selectedPosition = selectedPosition
    }

    /** Redraws the rows for the selection. */
    fun refresh() {
        notifyDataSetChanged()
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        (holder.itemView as TextView).text = categories[position]
        holder.itemView.isSelected = position == selectedPosition
        // A tap selects the row and reports it
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = pos
            refresh()
            listener.onItemClick(pos, v)
        }
    }
}
