package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** A list of documents and videos with a click callback. No first-commit file holds its body; this holds only what its callers use. */
class ContentListAdapter(val activity: Activity?, val contents: List<com.valmerix.datamodels.contentPage.ContentPageList>, @JvmField val itemClickListener: ItemClickCallback2) : RecyclerView.Adapter<ContentListAdapter.ContentViewHolder>() {

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder =
        ContentViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        (holder.itemView as TextView).text = contents[position].title
        holder.itemView.setOnClickListener(ItemClickListener(this, holder))
    }
}
