/*
 * Lists tests by name in android's one-line list row and reports each tap to the callback with the
 * row's position and the tapped view.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Test

/** The search's matching tests; a tap reports the row to clickListener. */
class SearchTestAdapter(val activity: Activity, val tests: List<Test>, val clickListener: ItemClickCallback2) : RecyclerView.Adapter<SearchTestAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = tests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast works because the root view of simple_list_item_1 is a TextView.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = tests[position].testName
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved reports its current index; a row already removed reports RecyclerView.NO_POSITION
        // (-1).
        holder.itemView.setOnClickListener { clickListener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
