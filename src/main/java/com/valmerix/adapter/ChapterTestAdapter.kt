package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.PracticeReviseClickListener
import com.valmerix.databinding.ItemPracticeChapterBinding
import com.valmerix.datamodels.Test
import com.valmerix.model.ChapterModel

/**
 * Practice chapters of a course, one row each with its question count. Tapping a row's button
 * makes it the last viewed chapter and, on the practice screen, starts it through the same
 * free-attempt check as the last-viewed card.
 */
class ChapterTestAdapter(
    val activity: Activity?,
    val testsByChapterId: HashMap<String, ArrayList<Test>>?,
    val chapterIdList: ArrayList<String>?,
    val chapters: ArrayList<ChapterModel>?,
    val courseId: String?,
    val bundleId: String?,
    val isSubscribed: Boolean,
) : RecyclerView.Adapter<ChapterTestAdapter.ChapterViewHolder>() {

    class ChapterViewHolder(val binding: ItemPracticeChapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = chapters?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder =
        ChapterViewHolder(ItemPracticeChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters!![position]
        holder.binding.chapterName.text = chapter.chapterName
        // Each test counts as 15 questions, as on the last-viewed card.
        holder.binding.questionCount.text = "" + chapter.testCount * 15 + "+ Practice Questions"
        holder.binding.practiceButton.setOnClickListener { view ->
            val host = activity ?: return@setOnClickListener
            PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putString("latestViewedChapterId", chapter.chapterId)
                .putString("latestViewedChapterName", chapter.chapterName)
                .putInt("latestViewedChapterTests", chapter.testCount)
                .putString("latestViewedCourseId", courseId)
                .apply()
            if (host is PracticeReviseActivity) {
                PracticeReviseClickListener(isSubscribed, host).onClick(view)
            }
        }
    }
}
