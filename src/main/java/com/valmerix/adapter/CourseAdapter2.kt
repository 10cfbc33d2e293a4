/*
 * Shows each CourseItem2's title in a single-line row. A tap sends the holder's current position
 * and the view to clickListener, which looks up the course itself.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2


/** The search's matching documents and videos; a tap reports the row to clickListener. */
class CourseAdapter2(val activity: Activity, val courses: List<com.valmerix.datamodels.CourseItem2>, val clickListener: ItemClickCallback2) : RecyclerView.Adapter<CourseAdapter2.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = courses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * simple_list_item_1's root is a TextView, which is why itemView can be cast and given the
     * title directly.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = courses[position].title
        // bindingAdapterPosition is read at tap time, so it follows moves and is -1 for a row just
        // removed.
        holder.itemView.setOnClickListener { clickListener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
