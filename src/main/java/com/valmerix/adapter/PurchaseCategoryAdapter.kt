/*
 * Shows category chips and marks the one at selectedPosition. A tap records the tapped row as
 * selected, then passes the view, the bound category and the row's current position to onClick.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPurchaseCategoryBinding
import com.valmerix.datamodels.CourseDictionary

/** The purchased categories as chips; the chosen one is marked, a tap reports view, item and position. */
class PurchaseCategoryAdapter(
    private val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>?,
    private var selectedPosition: Int,
    private val onClick: (View, CourseDictionary.UserCategoriesOfInterest, Int) -> Unit
) : RecyclerView.Adapter<PurchaseCategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val binding: ItemPurchaseCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(ItemPurchaseCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null category list yields zero rows, so the !! in onBindViewHolder is never reached for
     * it.
     */
    override fun getItemCount(): Int = categories?.size ?: 0

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories!![position]
        holder.binding.tvCategoryName.text = item.catName
        holder.binding.tvCategoryName.isSelected = position == selectedPosition
        holder.binding.root.setOnClickListener { view ->
            selectedPosition = holder.bindingAdapterPosition
            onClick(view, item, holder.bindingAdapterPosition)
        }
    }
}
