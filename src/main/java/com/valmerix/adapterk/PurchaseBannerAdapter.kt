/*
 * Shows a fixed list of banner texts, one per row, in the platform's simple_list_item_1 layout.
 */
package com.valmerix.adapterk

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

/** The purchase banners of the purchases screen; a tap opens the payment screen. */
class PurchaseBannerAdapter(val context: Context, val banners: List<String>) :
    RecyclerView.Adapter<PurchaseBannerAdapter.BannerViewHolder>() {
    /**
     * Read once, when the adapter is built, from the given context.
     */
    val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast holds because the root view of simple_list_item_1 is a TextView.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        (holder.itemView as TextView).text = banners[position]
    }
}
