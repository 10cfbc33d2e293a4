/*
 * Shows the packages as single-line rows of their bundleTitle; a null list yields no rows.
 */
package com.valmerix.payment.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.GiftBannerItem

/** The study packages the plans screen offers beside a course: each one's title. */
class StudyPackageAdapter(val activity: Activity, val packages: List<GiftBannerItem>?) :
    RecyclerView.Adapter<StudyPackageAdapter.PackageHolder>() {

    class PackageHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * simple_list_item_1's root is a TextView, which the cast relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHolder =
        PackageHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        /**
         * Runs only for positions below getItemCount, zero for a null list, so the !! holds.
         */
        holder.title.text = packages!![position].bundleTitle
    }

    override fun getItemCount(): Int = packages?.size ?: 0
}
