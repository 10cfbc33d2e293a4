/*
 * Shows TopCourseListModel items in the same card layout as the sub-course search results. Only
 * the title and an icon are set, and the rating, document, test and stats sections are hidden on
 * every bind. A tap goes to a MultiActionClickListener2 built from the code 7, this adapter and
 * the item boxed in a Ref.ObjectRef. The row count follows the current size of items.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.MultiActionClickListener2
import com.valmerix.datamodels.TopCourseListModel
import com.valmerix.util.CommonUtil
import kotlin.jvm.internal.Ref

class SearchSubjectAdapter(private val activity: Activity, private val items: ArrayList<TopCourseListModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_view_search_sub_course, parent, false)
        return SearchSubjectHolder(v).apply {
            // The video, count, view, rating and unlock views are looked up into locals only, not
            // kept in the holder. The bind never changes them, so they show as the layout inflates
            // them.
            val videoIconLayout: RelativeLayout? = v.findViewById(R.id.rlVidIcon)
            cardView = v.findViewById(R.id.mCardView)
            titleView = v.findViewById(R.id.tvTitle)
            val videosLabelView: TextView? = v.findViewById(R.id.tvLabelVideos)
            val videoCountView: TextView? = v.findViewById(R.id.tvVideoCount)
            val tvContentViews: TextView? = v.findViewById(R.id.tvContentViews)
            val tvContentRating: TextView? = v.findViewById(R.id.tvContentRating)
            val tvUnlock: TextView? = v.findViewById(R.id.tvUnlock)
            courseStatsLayout = v.findViewById(R.id.llCourseStats)
            iconImage = v.findViewById(R.id.ivIconImage)
            ratingCommentLayout = v.findViewById(R.id.llRatingCommentLayout)
            documentsLayout = v.findViewById(R.id.llDocuments)
            testsLayout = v.findViewById(R.id.llTests)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SearchSubjectHolder
        val content = items[position]

        // These sections are hidden on every bind because holders are recycled. Nothing in this
        // adapter makes them visible again, so they stay hidden for every row.
        holder.ratingCommentLayout!!.visibility = View.GONE
        holder.titleView?.text = content.Title

        holder.documentsLayout!!.visibility = View.GONE
        holder.testsLayout!!.visibility = View.GONE
        holder.courseStatsLayout!!.visibility = View.GONE

        // The icon always loads with a null second link and the type string "f", whatever the item
        // holds. Unlike the sub-course adapter, there is no branch per type.
        CommonUtil.loadImage(activity, holder.iconImage!!, content.IconImage, null, "f",true)

        // The item is boxed at bind time, so each row's listener carries the item bound at that
        // position. The listener is replaced on every bind.
        holder.cardView!!.setOnClickListener(MultiActionClickListener2(7,this,Ref.ObjectRef<TopCourseListModel>().apply { element = content }))
    }

    /**
     * The fields are nullable and filled in onCreateViewHolder. The bind force-unwraps all of them
     * except titleView, so those ids must exist in the layout.
     */
    class SearchSubjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cardView: CardView? = null
        var titleView: TextView? = null
        var testsLayout: LinearLayout? = null
        var documentsLayout: LinearLayout? = null
        var courseStatsLayout: LinearLayout? = null
        var iconImage: ImageView? = null
        var ratingCommentLayout: LinearLayout? = null
    }
}
