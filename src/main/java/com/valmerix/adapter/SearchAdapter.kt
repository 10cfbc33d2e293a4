package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics

/** Documents and videos found by a search. Later issues fill it in. */
class SearchAdapter(val activity: Activity?, val contents: List<com.valmerix.datamodels.Content>, val isFromSimilar: Boolean) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity ?: com.valmerix.util.DialogUtil.appContext)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = contents[position].title
    }
}
