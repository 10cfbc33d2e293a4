/*
 * Lists the user's purchases through a ListAdapter. Each row binds a title and an optional expiry
 * date. Taps go to two callbacks: one for the whole row and one for the extend link. A submitted
 * list is diffed by DIFF, so only rows that changed are rebound.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemMyPurchaseBinding
import com.valmerix.model.PurchasesData

/** The My purchases rows: a tap opens the purchase, the extend link renews it. */
class PurchasesAdapter(
    private val onItemClick: (PurchasesData) -> Unit,
    private val onExtendClick: (PurchasesData) -> Unit
) : ListAdapter<PurchasesData, PurchasesAdapter.PurchaseViewHolder>(DIFF) {

    class PurchaseViewHolder(val binding: ItemMyPurchaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder =
        PurchaseViewHolder(ItemMyPurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvPurchaseTitle.text = item.title
        holder.binding.tvPurchaseExpiry.text = item.expiryDate
        /**
         * A null or empty expiry date removes the line from the layout altogether, instead of
         * leaving a blank gap.
         */
        holder.binding.tvPurchaseExpiry.visibility = if (item.expiryDate.isNullOrEmpty()) View.GONE else View.VISIBLE
        /**
         * Listeners are set again on every bind, so each one holds the item now in that holder and
         * not an item from an earlier bind.
         */
        holder.binding.root.setOnClickListener { onItemClick(item) }
        holder.binding.tvPurchaseExtend.setOnClickListener { onExtendClick(item) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PurchasesData>() {
            // A row keeps its identity only while both bundleId and courseId match. For example,
            // the same bundle under another course is a different row.
            override fun areItemsTheSame(oldItem: PurchasesData, newItem: PurchasesData) =
                oldItem.bundleId == newItem.bundleId && oldItem.courseId == newItem.courseId

            // Any other difference in the purchase rebinds the row in place.
            override fun areContentsTheSame(oldItem: PurchasesData, newItem: PurchasesData) = oldItem == newItem
        }
    }
}
