package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.TestCourseActivity
import com.valmerix.databinding.ItemChapterSelectBinding
import com.valmerix.datamodels.SubCourseModel

/**
 * The chapters to build a dynamic test from, one checkable row each; the last row stands for the
 * whole course. A tap toggles the row (the whole-course row and the chapters exclude each other)
 * and tells the screen how many rows are picked and which was tapped last.
 */
class ChapterAdapter : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /** The screen that picks chapters (TestCourseActivity). */
    interface ChapterSelectListener

    @JvmField var subCourses: ArrayList<SubCourseModel>? = null
    @JvmField var activity: TestCourseActivity? = null

    class ChapterViewHolder(val binding: ItemChapterSelectBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = subCourses?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder =
        ChapterViewHolder(ItemChapterSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val list = subCourses!!
        val chapter = list[position]
        holder.binding.cbChapter.text = chapter.title
        holder.binding.cbChapter.setOnCheckedChangeListener(null)
        holder.binding.cbChapter.isChecked = chapter.isSelected
        holder.binding.cbChapter.setOnCheckedChangeListener { _, checked ->
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val whole = list.size - 1
            list[index].isSelected = checked
            if (checked) {
                // The whole course and single chapters exclude each other.
                if (index == whole) {
                    for (i in 0 until whole) list[i].isSelected = false
                } else {
                    list[whole].isSelected = false
                }
            }
            val screen = activity
            if (screen != null) {
                screen.selectedCount = list.count { it.isSelected }
                screen.chapterIndex = index
            }
            holder.itemView.post { notifyDataSetChanged() }
        }
    }
}
