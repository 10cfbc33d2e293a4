package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.AnsweredQuestion

/** Answered questions that match the search: the question, then its answer. */
class AnsweredQuestionAdapter(val activity: Activity, val questions: List<AnsweredQuestion>) : RecyclerView.Adapter<AnsweredQuestionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = questions[position].question
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = questions[position].text
    }
}
