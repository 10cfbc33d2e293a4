/*
 * Shows a list of categories of interest in a RecyclerView, with one title and radio button per
 * row. ListAdapter diffs submitted lists with diffCallback, and onCreateViewHolder builds each
 * row's binding by hand. Bind wires both the row and its radio button to onItemClicked with the
 * row's item and position. The public selectedPosition, read during binding, decides which row is
 * drawn bold and checked.
 */
package com.valmerix.adapterk

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.DynamicTestBinding
import com.valmerix.datamodels.CourseDictionary
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView

class CategoryAdapter(val onItemClicked: (CourseDictionary.UserCategoriesOfInterest, Int) -> Unit) :
    ListAdapter<CourseDictionary.UserCategoriesOfInterest, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The bold typeface is loaded from assets once per view holder and reused on every bind.
     */
    class CategoryViewHolder(val binding: DynamicTestBinding) : RecyclerView.ViewHolder(binding.parentClicklayout) {

        val blackTypeface: Typeface = Typeface.createFromAsset(binding.parentClicklayout.context.assets, "fonts/lato_bold.ttf")
        fun bind(
            course: CourseDictionary.UserCategoriesOfInterest,
            onItemClicked: (CourseDictionary.UserCategoriesOfInterest, Int) -> Unit,
            position: Int,
            selectedPosition: Int?
        ) {
            binding.catTitle.text = course.catName

            // Both listeners are built with the position at bind time, so a row reports the index
            // it had when it was last bound.
            val interestListener = InterestClickListener(onItemClicked, course, position)
            binding.parentClicklayout.setOnClickListener(interestListener)

            val feedbackClickListener = FeedbackClickListener(onItemClicked, course, position)
            binding.materialRadioButton.setOnClickListener(feedbackClickListener)

            // Only the row whose position equals selectedPosition is changed here; a null
            // selectedPosition changes no row.
            if (selectedPosition != null && selectedPosition == position) {
                binding.catTitle.typeface = blackTypeface
                binding.materialRadioButton.isChecked = true
            }
        }
    }

    /**
     * Setting this value redraws nothing by itself; it takes effect only on rows bound after the
     * change.
     */
    var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_layout, parent, false)
        // missingId holds the id being looked up, so the exception below names whichever child was
        // not found first.
        var missingId = R.id.catTitle
        val catTitle = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
        if (catTitle != null) {
            missingId = R.id.materialRadioButton
            val radioButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton?
            if (radioButton != null) {
                val binding = DynamicTestBinding(view as ConstraintLayout, catTitle, radioButton, 1)
                return CategoryViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads the currently submitted list; the cast that follows holds because
        // onCreateViewHolder either returns a CategoryViewHolder or throws.
        val category = getItem(position)
        (holder as CategoryViewHolder).bind(category, onItemClicked, position, selectedPosition)
    }

    companion object {
        /**
         * Two items count as the same row when catId matches, and need no rebind when they are
         * equal by ==.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CourseDictionary.UserCategoriesOfInterest>() {
            override fun areItemsTheSame(oldItem: CourseDictionary.UserCategoriesOfInterest, newItem: CourseDictionary.UserCategoriesOfInterest): Boolean {
                return oldItem.catId == newItem.catId
            }

            override fun areContentsTheSame(oldItem: CourseDictionary.UserCategoriesOfInterest, newItem: CourseDictionary.UserCategoriesOfInterest): Boolean {
                return oldItem == newItem
            }
        }
    }
}
