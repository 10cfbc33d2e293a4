/*
 * Shows each exam category as a profile row with its name and image but no subtitle; a tap logs a
 * category_click analytics event before passing the category on.
 */
package com.valmerix.adapter

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.CategoryItem

/** The exams a user prepares for: the first [visibleCount]; a tap is logged with [pageName] and handed to [onClick]. */
class CategoryAdapter(
    private val activity: Activity,
    private val categories: ArrayList<CategoryItem>,
    private val onClick: (CategoryItem) -> Unit
) : RecyclerView.Adapter<ProfileRowHolder>() {
    var pageName = ""
    /**
     * At 0 nothing shows until the caller sets a count; 4 with 6 categories shows 4 rows.
     */
    var visibleCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder.create(parent)

    override fun getItemCount() = minOf(visibleCount, categories.size)

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val category = categories[position]
        holder.show(category.catName, null, category.catImage)
        holder.itemView.setOnClickListener {
            // The event carries the page set by the caller, which is empty if never set, along
            // with the category id.
            FirebaseAnalytics.getInstance(activity).logEvent("category_click", Bundle().apply {
                putString("page", pageName)
                putString("catId", category.catId)
            })
            onClick(category)
        }
    }
}
