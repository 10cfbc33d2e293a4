/*
 * Shows one card per section score of a test result, with the section name and its percentage. The
 * caller passes minPos and maxPos as list positions, and the bind step colours each card's
 * percentage by comparing its position with them: green for maxPos, red for minPos, and the
 * neutral colour for every other position. A value such as -1 matches no row.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.databinding.ItemSectionScoreBinding
import com.valmerix.datamodels.DifficultyStats

/**
 * The section scores of a test result, one card each. The weakest section (minPos) is marked red
 * and the strongest (maxPos) green.
 */
class HighlightAdapter(
    val activity: Activity?,
    val sections: List<DifficultyStats.SectionScore>,
    val minPos: Int,
    val maxPos: Int,
) : RecyclerView.Adapter<HighlightAdapter.SectionViewHolder>() {

    class SectionViewHolder(val binding: ItemSectionScoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder =
        SectionViewHolder(ItemSectionScoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sections[position]
        holder.binding.tvSectionName.text = section.sectionName
        // The percentage text gets a "%" appended, so "72" shows as "72%".
        holder.binding.tvSectionPercentage.text = section.percentage + "%"
        // maxPos is checked first, so when both positions are equal, as with a single section
        // where both are 0, that card is green.
        val color = when (position) {
            maxPos -> R.color.great_green
            minPos -> R.color.bad_red
            else -> R.color.black_white
        }
        // The colour is set on every bind so a recycled card does not keep the red or green of the
        // section it showed before.
        holder.binding.tvSectionPercentage.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
    }
}
