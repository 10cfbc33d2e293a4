/*
 * Feeds a RecyclerView with one row per string in items, each shown in a BulletItemBinding text
 * view after a bullet character and three spaces; the holder keeps only that binding.
 */
package com.valmerix.adapterk

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.BulletItemBinding

class BulletListAdapter(val items: ArrayList<String>) : RecyclerView.Adapter<BulletListAdapter.BulletViewHolder>() {
    override fun getItemCount(): Int {
        // The count reads items live, so RecyclerView only sees changes to the list after a notify
        // call.
        return items.size
    }

    override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
        holder.binding.tvContent.text = "\u2022   " + items[position]
    }

    init {
        Log.d("TAG", "99999:INIT ")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletViewHolder {
        return BulletViewHolder(BulletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class BulletViewHolder(val binding: BulletItemBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
