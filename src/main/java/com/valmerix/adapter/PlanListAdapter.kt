package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.MultiActionClickListener4
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.ViewMorePlansModel

/**
 * The course categories of a bundle plan, one selected: a tap (MultiActionClickListener4 3) selects
 * the row and hands its category to onFilterSelected. Only the first itemLimit rows show.
 */
class PlanListAdapter(
    val items: List<ViewMorePlansModel.Filterforcourse>,
    val onFilterSelected: (ViewMorePlansModel.Filterforcourse?) -> Unit
) : RecyclerView.Adapter<PlanListAdapter.MyViewHolder>() {
    /** The selected row's position. */
    var selectedPosition: Int = 0
    /** How many rows show; the plans screen raises it with "view more". */
    var itemLimit: Int = items.size
    /** True while every row is listed, false while only the first ones are (gift plan "view all"). */
    var isExpanded: Boolean = false
    /** A row's tap, after the row is selected. */
    val listener = ItemClickCallback2 { position, _ -> onFilterSelected(items[position]) }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = minOf(itemLimit, items.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val holder = MyViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))
        holder.itemView.setOnClickListener(MultiActionClickListener4(3, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].name
        holder.itemView.isSelected = position == selectedPosition
    }
}
