package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.TestCourseActivity
import com.valmerix.databinding.ItemChapterSelectBinding
import com.valmerix.datamodels.SubCourseModel

/**
 * The chapters to build a dynamic test from, one checkable row each; the last row stands for the
 * whole course. A tap is the chapter select of the appinapp switchboard (ActionClickListener 7).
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
        holder.binding.cbChapter.isChecked = chapter.isSelected
        holder.binding.cbChapter.setOnClickListener(com.android.wonderslate.appinapp.views.ActionClickListener(7, this, holder))
    }
}
