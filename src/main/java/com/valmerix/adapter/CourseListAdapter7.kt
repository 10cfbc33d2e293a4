package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Category

/** The search's category filter row; the category named selectedName is shown picked. */
class CourseListAdapter7(val categories: List<Category>, var selectedName: String?, val clickListener: ItemClickCallback2) : RecyclerView.Adapter<CourseListAdapter7.CourseViewHolder>() {

    class CourseViewHolder(view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder =
        CourseViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val name = categories[position].categoryName
        (holder.itemView as TextView).text = name
        holder.itemView.isSelected = name == selectedName
        holder.itemView.setOnClickListener(com.android.wonderslate.appinapp.views.ViewClickHandler(8, this, holder))
    }
}
