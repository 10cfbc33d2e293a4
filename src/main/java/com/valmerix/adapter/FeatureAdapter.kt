/*
 * The platform's one-line text layout is inflated once per feature, and its text is set to that
 * feature; the rows have no click listener.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The features of a package or course on the plans screen, one line each. */
class FeatureAdapter(val activity: Activity, val features: List<String>) :
    RecyclerView.Adapter<FeatureAdapter.FeatureHolder>() {

    /**
     * The holder keeps the TextView itself, which is the root of simple_list_item_1, so binding
     * needs no view lookup.
     */
    class FeatureHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder =
        FeatureHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        holder.text.text = features[position]
    }

    override fun getItemCount(): Int = features.size
}
