/*
 * Builds one LearnCardHolder card per BlockItem, titled with its button text. A completed step
 * gets the subtitle "Done" and the selected state. A tap sends the card's current position and the
 * view to the listener.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.BlockDataResponse

/** The Learn tab's get-started checklist: one card per step, done steps marked. */
class CourseAdapter(
    val context: Context?, val listener: ItemClickCallback2,
    val items: ArrayList<BlockDataResponse.BlockItem>
) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.buttonText
        // The empty string clears a "Done" left on a recycled card by an earlier completed step.
        holder.subtitle.text = if (item.isCompleted) "Done" else ""
        holder.itemView.isSelected = item.isCompleted
        // The position is read at tap time, so it is NO_POSITION for a row already removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
