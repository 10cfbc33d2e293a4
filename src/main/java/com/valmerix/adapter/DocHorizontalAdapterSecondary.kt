/*
 * Each item's title and subtitle are put into a shared learn card, and the rows are bound the same
 * way whatever type is.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.LearnDataModel

/** The Learn tab's practice summary: weak topics to improve, as a list. */
class DocHorizontalAdapterSecondary(
    val context: Context?, val items: ArrayList<LearnDataModel.DocItem>, val type: Int
) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    /**
     * Rows are bound by position only and get no click listener, so the cards only display text.
     */
    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        holder.title.text = items[position].title
        holder.subtitle.text = items[position].subtitle
    }
}
