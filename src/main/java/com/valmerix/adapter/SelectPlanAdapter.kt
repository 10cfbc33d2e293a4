/*
 * Shows each plan string in android's one-line list row, one row per entry of plans, in list
 * order.
 */
package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** Plans to choose from. No first-commit file holds its body; this holds only what its callers use. */
class SelectPlanAdapter(val plans: List<String>, val listener: ItemClickCallback2) : RecyclerView.Adapter<SelectPlanAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The row count always equals the size of the list given at construction.
     */
    override fun getItemCount(): Int = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast works because simple_list_item_1's root view is a TextView.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = plans[position]
    }
}
