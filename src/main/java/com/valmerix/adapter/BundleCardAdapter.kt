/*
 * Draws each bundle as a card with its title, its price and a background taken from the bundle's
 * colour resource. Setting visibleCount rebinds the whole list at once, so a caller can collapse
 * it to a few cards or expand it back.
 */
package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemBundleCardBinding
import com.valmerix.datamodels.BundleListResponse

/**
 * Bundle cards in the card's colour; a tap hands the bundle on. Shows at most visibleCount cards
 * (all by default).
 */
class BundleCardAdapter(
    private val context: Context,
    private val bundles: ArrayList<Any?>,
    private val onClick: (BundleListResponse.BundleItem) -> Unit
) : RecyclerView.Adapter<BundleCardAdapter.BundleViewHolder>() {

    var visibleCount: Int = Int.MAX_VALUE
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class BundleViewHolder(val binding: ItemBundleCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This is captured when the holder is created, before any bind changes the colour, so a
         * row can go back to the layout's own background.
         */
        val defaultCardColor = binding.cvBundleCard.cardBackgroundColor
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BundleViewHolder =
        BundleViewHolder(ItemBundleCardBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = minOf(visibleCount, bundles.size)

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        val item = bundles[position] as BundleListResponse.BundleItem
        holder.binding.tvBundleTitle.text = item.title
        holder.binding.tvBundlePrice.text = item.price
        // A colour of 0 means there is no resource, so the card keeps its default colour; any
        // other value is resolved as a colour resource id. The reset matters because holders are
        // reused.
        if (item.color != 0) {
            holder.binding.cvBundleCard.setCardBackgroundColor(ContextCompat.getColor(context, item.color))
        } else {
            holder.binding.cvBundleCard.setCardBackgroundColor(holder.defaultCardColor)
        }
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
