package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** Exam categories with one selected. Later issues fill it in. */
class CategoryAdapter4(val categories: List<String>, val listener: ItemClickCallback2) : RecyclerView.Adapter<CategoryAdapter4.CategoryViewHolder>() {
    /** The selected category's position. */
    var selectedPosition: Int = 0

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
    }
}
