/*
 * This adapter backs an ExpandableListView in which each FAQ entry is a group that shows its
 * question. Each group has exactly one child, which shows the answer. getGroupCount caps the
 * groups at visibleCount, so raising visibleCount and notifying the list reveals more questions.
 * Rows use the platform's simple list layouts and reuse convertView when one is given.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.valmerix.datamodels.SubscriptionPaymentData

/**
 * The plans screen's FAQ: each question a group whose one child is its answer. Only the first
 * visibleCount questions show ("view more" raises it).
 */
class FaqAdapter(
    val faqs: ArrayList<SubscriptionPaymentData.BundleFAQ>,
    val expandAll: Boolean,
    val activity: Activity
) : BaseExpandableListAdapter() {
    /**
     * This starts at the full size. For example, with 8 FAQs, setting it to 3 shows 3 questions,
     * and setting it to 20 shows all 8.
     */
    var visibleCount = faqs.size

    override fun getGroupCount(): Int = minOf(visibleCount, faqs.size)

    /**
     * Every question has exactly one child, its answer, even when that answer is null.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getGroup(groupPosition: Int): SubscriptionPaymentData.BundleFAQ = faqs[groupPosition]

    /**
     * A null answer becomes empty text, so the child row still exists but shows nothing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String = faqs[groupPosition].answer ?: ""

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view as TextView).text = getGroup(groupPosition).question
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = getChild(groupPosition, childPosition)
        return view
    }

    /**
     * Answer rows are not selectable, so the list view treats a tap on an answer as no click.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
