/*
 * Shows featured items as learn cards with a title, a description and an optional image. A tap
 * opens the item's URL as a deep link tagged with the featured source of the Learn tab.
 */
package com.valmerix.adapter

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.PromoItem
import com.valmerix.util.CommonUtil
import com.squareup.picasso.Picasso

/** The Learn tab's featured items; a tap opens the item's link. */
class PromoAdapter(val activity: Activity?, val items: ArrayList<PromoItem>) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.description
        if (!TextUtils.isEmpty(item.image)) Picasso.get().load(item.image).into(holder.image)
        holder.itemView.setOnClickListener {
            // A tap does nothing when no activity was given or when the item has no URL.
            if (activity != null && !TextUtils.isEmpty(item.url)) {
                CommonUtil.openDeepLink(Uri.parse(item.url), activity, "Learn Tab Featured")
            }
        }
    }
}
