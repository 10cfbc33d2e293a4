/*
 * Each saved doubt's question and answer are rendered as HTML inside a font tag that carries
 * textColor. The activity and the items are set from outside after construction, and the list
 * stays empty until items is set.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemSavedDoubtBinding
import com.valmerix.datamodels.QuestionItem
import com.valmerix.util.CommonUtil

/** The saved doubts: each question with its answer, in the text colour the screen gives (HTML "#rrggbb"). */
class DocDoubtListAdapter : RecyclerView.Adapter<DocDoubtListAdapter.DoubtHolder>() {
    var activity: Activity? = null
    var items: MutableList<QuestionItem>? = null
    /**
     * This string goes into the font tag's color attribute as it is, so it must be a colour that
     * the HTML parser accepts, such as "#333333".
     */
    var textColor: String = "#000000"
    var backgroundColor: String = "#ffffff"

    class DoubtHolder(val binding: ItemSavedDoubtBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoubtHolder =
        DoubtHolder(ItemSavedDoubtBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DoubtHolder, position: Int) {
        val item = items!![position]
        // The question falls back to the title and then to empty text. For example, a null
        // question with the title "Ohm's law" and the default colour yields <font
        // color="#000000">Ohm's law</font>. The text goes in raw, so any markup inside it is
        // rendered.
        holder.binding.tvQuestion.text = CommonUtil.fromHtml("<font color=\"$textColor\">${item.question ?: item.title ?: ""}</font>")
        holder.binding.tvAnswer.text = CommonUtil.fromHtml("<font color=\"$textColor\">${item.answer ?: ""}</font>")
    }
}
