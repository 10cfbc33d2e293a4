package com.valmerix.adapter

import android.content.Context
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Question

/**
 * The expanded solutions: each row also gives the user's answer and the correct one. Only the first
 * expandedCount rows show; scrolling to the end raises it (ExpandedSolutionsListener).
 */
class ExpandedSolutionsAdapter(
    isPractise: Boolean, context: Context, solutions: ArrayList<Question>, quizId: String?, listener: ItemClickCallback2,
) : SolutionsAdapter(isPractise, context, quizId, solutions, listener) {
    @JvmField var expandedCount = 3

    override fun getItemCount(): Int = minOf(expandedCount, solutions.size)

    override fun details(question: Question): String =
        " · Your answer: " + (question.yourAnswer ?: "-").uppercase() + " · Correct answer: " + (question.correctAnswer ?: "").uppercase()
}
