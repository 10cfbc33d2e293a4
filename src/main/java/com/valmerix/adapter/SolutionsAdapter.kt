package com.valmerix.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Question
import com.valmerix.util.CommonUtil

/**
 * A test's solutions, one row a question: its number and text, and how the user answered (result 5
 * correct, 55 incorrect, else not attempted). A row whose questionText is "practice_incorrect_layout"
 * is the header that offers a practice of the incorrect questions.
 */
open class SolutionsAdapter(
    val isPractise: Boolean, val context: Context, val quizId: String?,
    val solutions: ArrayList<Question>, @JvmField val listener: ItemClickCallback2,
) : RecyclerView.Adapter<LearnCardHolder>() {

    override fun getItemCount(): Int = solutions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnCardHolder = LearnCardHolder.create(parent)

    override fun onBindViewHolder(holder: LearnCardHolder, position: Int) {
        val question = solutions[position]
        holder.image.visibility = View.GONE
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, it) }
        if (question.questionText == "practice_incorrect_layout") {
            holder.title.setText(R.string.practice_incorrect)
            holder.subtitle.text = ""
            return
        }
        holder.title.text = CommonUtil.fromHtml("Q" + question.questionNumber + ". " + (question.questionText ?: "")).trim()
        val (text, color) = when (question.result) {
            5 -> R.string.correct to R.color.correct_green
            55 -> R.string.incorrect to R.color.incorrect_red
            else -> R.string.not_attempted to R.color.grey_daker
        }
        holder.subtitle.text = context.getString(text) + details(question)
        holder.subtitle.setTextColor(ContextCompat.getColor(context, color))
    }

    /** What the row adds after the result; the collapsed list adds nothing. */
    open fun details(question: Question): String = ""

    fun refresh() = notifyDataSetChanged()
}
