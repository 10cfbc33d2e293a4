package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2

/** Plans with one selected. Later issues fill it in. */
class PlanListAdapter(val items: List<String>, val listener: ItemClickCallback2) : RecyclerView.Adapter<PlanListAdapter.MyViewHolder>() {
    /** The selected plan's position. */
    var selectedPosition: Int = 0
    /** True while every plan is listed, false while only the first ones are. */
    var isExpanded: Boolean = false

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
    }
}
