/*
 * Shows a list of weak topics, each with a title, a count of questions to re-attempt, and Practice
 * and Learn buttons whose listeners are built from the constructor callbacks and the row's
 * DocItem. As a ListAdapter, it diffs submitted lists with DIFF_CALLBACK, matching rows by id and
 * redrawing them when equals reports a change. View holders are built by inflating the row layout
 * and looking up each child by id, failing fast if any is absent.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valmerix.R
import com.valmerix.activity.MultiActionClickListener4
import com.valmerix.databinding.ContactUsBinding
import com.valmerix.datamodels.LearnDataModel.DocItem
import com.valmerix.util.CommonUtil
import com.valmerix.viewholderk.BindingViewHolder

/**
 * Each button gets a MultiActionClickListener4 built with code 9, its own callback and the row's
 * item.
 */
class WeakTopicAdapter(
    val onItemPracticeClicked: Function1<DocItem, Unit>,
    val onItemLearnClicked: Function1<DocItem, Unit>
) : ListAdapter<DocItem, BindingViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindHolder(holder.binding, getItem(position))
    }

    private fun bindHolder(
        holderBinding: ContactUsBinding,
        item: DocItem
    ) {
        (holderBinding.tvTitle as TextView).text = item.title
        // Example: inCorrect 3 and unAttempted 2 give "Re-attempt 5 questions".
        val itemCount: Int = item.inCorrect.toInt() + item.unAttempted.toInt()
        (holderBinding.tvSubTitle as TextView).text =
            CommonUtil.fromHtml("Re-attempt " + itemCount + " questions")
        (holderBinding.tvPractice as TextView).setOnClickListener(MultiActionClickListener4(9, onItemPracticeClicked, item))
        (holderBinding.tvLearn as TextView).setOnClickListener(MultiActionClickListener4(9, onItemLearnClicked, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The layout is inflated unattached (attachToRoot false) so that RecyclerView can add the
        // row itself.
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_view_weak_topic_new2, parent,false)

        // Every child view is required; the id of the first missing one is reported
        var missingId = R.id.llViewAll
        // missingId is updated before each lookup, so if tvPractice is absent the chain stops with
        // missingId set to tvPractice and the exception names it.
        if (ViewBindings.findChildViewById<LinearLayout>(binding, missingId) != null) {
            missingId = R.id.mCardView
            if (ViewBindings.findChildViewById<CardView>(binding, missingId) != null) {
                missingId = R.id.tvLearn
                val tvLearn = ViewBindings.findChildViewById<TextView>(binding, missingId)
                if (tvLearn != null) {
                    missingId = R.id.tvPractice
                    val tvPractice = ViewBindings.findChildViewById<TextView>(binding, missingId)
                    if (tvPractice != null) {
                        missingId = R.id.tvSubTitle
                        val tvSubTitle = ViewBindings.findChildViewById<TextView>(binding, missingId)
                        if (tvSubTitle != null) {
                            missingId = R.id.tvTitle
                            val tvTitle = ViewBindings.findChildViewById<TextView>(binding, missingId)
                            if (tvTitle != null) {
                                missingId = R.id.tvViewAll
                                if (ViewBindings.findChildViewById<TextView>(binding, missingId) != null) {
                                    // The root must be a RelativeLayout or this cast throws;
                                    // llViewAll, mCardView and tvViewAll are only checked for
                                    // presence and are not passed to the binding.
                                    val binding1 = ContactUsBinding(
                                        (binding as RelativeLayout),
                                        tvLearn,
                                        tvPractice,
                                        tvSubTitle,
                                        tvTitle,
                                        0
                                    )
                                    return BindingViewHolder(binding1)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returns null; getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + binding.resources.getResourceName(missingId))
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<DocItem> =
            object : DiffUtil.ItemCallback<DocItem>() {
                // Same topic when the ids match
                override fun areItemsTheSame(
                    oldItem: DocItem,
                    newItem: DocItem
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: DocItem,
                    newItem: DocItem
                ): Boolean {
                    // Contents are compared with ==, which calls DocItem's equals.
                    return newItem == oldItem
                }
            }
    }
}
