package com.valmerix.adapter

import android.app.Activity
import com.valmerix.datamodels.AnsweredQuestion

/** Answered questions that match the search: the question, then its answer. */
open class AnsweredQuestionAdapter(activity: Activity, questions: List<AnsweredQuestion>) :
    TwoLineRowAdapter<AnsweredQuestion>(activity, questions) {

    override fun firstLine(item: AnsweredQuestion): CharSequence? = item.question

    override fun secondLine(item: AnsweredQuestion): CharSequence? = item.text
}
