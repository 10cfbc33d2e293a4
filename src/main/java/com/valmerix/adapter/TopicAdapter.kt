package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** A list of topics with a click callback. No first-commit file holds its body; this holds only what its callers use. */
class TopicAdapter(val topics: List<String>, val clickListener: ItemClickCallback2) : RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {

    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** How many topics show at most; 0 shows them all. */
    @JvmField
    var displayLimit = 0

    override fun getItemCount(): Int = if (displayLimit > 0) minOf(displayLimit, topics.size) else topics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder =
        TopicViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        (holder.itemView as TextView).text = topics[position]
    }
}
