/*
 * Shows recently viewed contents as learn cards with their titles, and forwards each tap to the
 * shared ItemClickCallback2 with the position and the view.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Content

/** Contents the user viewed last ("continue where you left"); a tap goes to the listener. */
class RecentContentAdapter(
    val context: Context?, val listener: ItemClickCallback2, val items: ArrayList<Content>
) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = items[position].title
        // The position is read at tap time, so it matches the row's current place, or is -1 while
        // the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
