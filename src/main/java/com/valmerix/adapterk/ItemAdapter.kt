package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemActionRowBinding

/** Rows with an action button; the last row's button moves on. No first-commit file holds its body; this holds only what its callers use. */
class ItemAdapter(val items: List<String>) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
    var listener: OnNextListener? = null

    fun interface OnNextListener {
        fun onNext()
    }

    class ItemViewHolder(val binding: ItemActionRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemActionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.tvTitle.text = items[position]
    }
}
