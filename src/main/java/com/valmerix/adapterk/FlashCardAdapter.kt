package com.valmerix.adapterk

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.databinding.ItemFlashCardQuestionBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil

/** The cards of a flash card deck, one page each. */
class FlashCardAdapter(
    val context: Context,
    val courseId: String,
    records: ArrayList<FlashCardSlidesRecord>?,
    val flashCardClick: FlashCardClickListener
) : RecyclerView.Adapter<FlashCardAdapter.QuestionViewHolder>() {

    var records: ArrayList<FlashCardSlidesRecord> = records ?: ArrayList()
    var actionListener: OnFlashCardActionListener? = null
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val blackTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_bold.ttf")
    val regularTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_regular.ttf")
    /** The option letters picked on a card that takes several answers. */
    var userAnswers: ArrayList<String>? = ArrayList()
    /** Runs the long-press timer of a tap on a card's explanation (OptionTouchListener). */
    var handler: Handler? = Handler(Looper.getMainLooper())
    /** Set once a press has lasted long enough to count as a long press, not a tap. */
    var isLoaded = false

    /** The deck's end-of-deck buttons and page changes. */
    interface OnFlashCardActionListener {
        fun onNext()
        fun onPrevious()
        fun onPageSelected(position: Int)
    }

    inner class QuestionViewHolder(val binding: ItemFlashCardQuestionBinding) : RecyclerView.ViewHolder(binding.root) {
        /** Marks the option with letter [answer] as the right one. */
        fun highlightCorrectOption(answer: String?) {
            val option = when (answer) {
                "a" -> binding.llOptionA
                "b" -> binding.llOptionB
                "c" -> binding.llOptionC
                "d" -> binding.llOptionD
                "e" -> binding.llOptionE
                else -> return
            }
            option.setBackgroundResource(com.valmerix.R.drawable.green_border_new)
        }

        /** Marks each right option of [answer] ("a,c") green and each picked option that is not right red. */
        fun highlightUserAnswers(answer: String?) {
            val right = answer?.split(",")?.map { it.trim() } ?: emptyList()
            right.forEach { highlightCorrectOption(it) }
            val options = mapOf("a" to binding.llOptionA, "b" to binding.llOptionB, "c" to binding.llOptionC,
                "d" to binding.llOptionD, "e" to binding.llOptionE)
            userAnswers?.filter { it !in right }?.forEach {
                options[it]?.setBackgroundResource(com.valmerix.R.drawable.button_rounded_corner_red_new)
            }
        }
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder(ItemFlashCardQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val record = records[position]
        holder.binding.tvOptionA.text = CommonUtil.fromHtml(record.optionA)
        holder.binding.tvOptionB.text = CommonUtil.fromHtml(record.optionB)
        holder.binding.tvOptionC.text = CommonUtil.fromHtml(record.optionC)
        holder.binding.tvOptionD.text = CommonUtil.fromHtml(record.optionD)
        holder.binding.tvOptionE.text = CommonUtil.fromHtml(record.optionE)
        holder.binding.tvQuestion.text = CommonUtil.fromHtml(record.question)
        holder.binding.tvQuestion.setOnClickListener(com.valmerix.activity.ViewClickListener(this, 5))
        // a card shows only the options it has (the title card none)
        mapOf(holder.binding.llOptionA to record.optionA, holder.binding.llOptionB to record.optionB,
            holder.binding.llOptionC to record.optionC, holder.binding.llOptionD to record.optionD,
            holder.binding.llOptionE to record.optionE).forEach { (view, text) ->
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        holder.binding.llOptionA.setOnClickListener(AnswerOptionAClickListener(this, record.type, holder, record))
        holder.binding.llOptionB.setOnClickListener(AnswerOptionBClickListener(this, record.type, holder, record))
        holder.binding.llOptionC.setOnClickListener(FlashCardOptionClickListener(this, record.type, holder, record))
        holder.binding.llOptionD.setOnClickListener(MultiActionClickListener(this, record.type, holder, record, 0))
        holder.binding.llOptionE.setOnClickListener(AnswerOptionEClickListener(this, record.type, holder, record))
        holder.itemView.setOnClickListener(ItemClickListener(this, position))
        // a card that asks something is checked with its button; types 3 to 5 take a typed answer
        holder.binding.btnCheck.visibility = if (record.type == null) View.GONE else View.VISIBLE
        holder.binding.etAnswer.visibility = if ((record.type ?: 0) >= 3) View.VISIBLE else View.GONE
        holder.binding.btnCheck.setOnClickListener(com.valmerix.Course.MultiActionClickListener5(this, holder, record, 4))
        // the explanation is a web page, which takes the card's taps: a tap there also turns the card
        holder.binding.webViewExplanation.setOnTouchListener(OptionTouchListener(this, position))
    }

    /** The typeface of an option that is not picked. */
    fun getRegularOptionTypeface(option: String?): Typeface = regularTypeface

    /** The typeface of a picked option. */
    fun getBoldQuestionTypeface(option: String?): Typeface = blackTypeface

    /** Wraps [html] in a page with the light theme's text colour. */
    fun buildLightHtml(html: String?): String {
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.pure_black))
        return "<html><body style=\"color:$color\">${html ?: ""}</body></html>"
    }

    /** After a graded pick, hides every option that is neither the picked nor the right one. */
    fun hideUnusedOptions(binding: ItemFlashCardQuestionBinding, picked: String, answer: String) {
        mapOf("a" to binding.llOptionA, "b" to binding.llOptionB, "c" to binding.llOptionC,
            "d" to binding.llOptionD, "e" to binding.llOptionE).forEach { (letter, view) ->
            if (letter != picked && letter != answer) view.visibility = View.GONE
        }
    }
}
