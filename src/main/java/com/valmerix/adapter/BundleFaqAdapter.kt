/*
 * Uses the platform's two-line list row, with the question in the first line and the answer in the
 * second.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.SubscriptionPaymentData


/**
 * The questions and answers about a plan: the first visibleCount questions; with expandable, an
 * answer shows when its question is tapped, else every answer shows.
 */
class BundleFaqAdapter(
    val faqs: MutableList<SubscriptionPaymentData.BundleFAQ>,
    val expandable: Boolean,
    val activity: Activity
) : RecyclerView.Adapter<BundleFaqAdapter.ViewHolder>() {
    /**
     * Defaults to every FAQ given at construction; lowering it to 3 with 8 FAQs shows the first 3
     * once the adapter is notified.
     */
    @JvmField var visibleCount = faqs.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(android.R.id.text1)
        val answer: TextView = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount(): Int = minOf(visibleCount, faqs.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val faq = faqs[position]
        holder.question.text = faq.question
        holder.answer.text = faq.answer
        // Visibility is reset on each bind because rows are recycled; without this, a row could
        // keep an answer opened on another question.
        holder.answer.visibility = if (expandable) View.GONE else View.VISIBLE
        if (expandable) {
            // The toggle reads the current visibility, so the open state lives only in the view
            // and is lost when the row is rebound.
            holder.itemView.setOnClickListener {
                holder.answer.visibility =
                    if (holder.answer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
