/*
 * Shows search results of several content types in one card layout. Each bind first hides the
 * optional sections, then the item's type string picks which icon, count text and video marker to
 * show. A tap goes to a CouponClickListener built from the code 8, the bound item boxed in a
 * Ref.ObjectRef, and this adapter. The row count always follows the current size of items.
 */
package com.valmerix.adapter

import android.content.Context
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
import com.valmerix.Course.CouponClickListener
import com.valmerix.datamodels.RecommendedListModel
import com.valmerix.util.CommonUtil
import kotlin.jvm.internal.Ref

class SearchSubCourseAdapter(val context: Context, private val items: ArrayList<RecommendedListModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         val v = LayoutInflater.from(parent.context).inflate(R.layout.item_view_search_sub_course, parent, false)
        return SearchSubCourseHolder(v).apply {
            videoIconLayout =  v.findViewById(R.id.rlVidIcon)
            cardView = v.findViewById(R.id.mCardView)
            titleView = v.findViewById(R.id.tvTitle)
            videosLabelView = v.findViewById(R.id.tvLabelVideos)
            videoCountView = v.findViewById(R.id.tvVideoCount)
             val tvContentViews: TextView? = v.findViewById(R.id.tvContentViews)
             val tvContentRating: TextView? = v.findViewById(R.id.tvContentRating)
             val tvUnlock: TextView? = v.findViewById(R.id.tvUnlock)
             val llCourseStats: LinearLayout? = v.findViewById(R.id.llCourseStats)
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
        val holder = viewHolder as SearchSubCourseHolder
         val content = items[position]

        // Every optional section is set to GONE before the switch, because a recycled holder may
        // carry visibility from another type. Each branch then turns on only what its type shows.
        holder.ratingCommentLayout!!.visibility = View.GONE
        holder.titleView?.text = content.title

        holder.documentsLayout!!.visibility = View.GONE
        holder.testsLayout!!.visibility = View.GONE
        holder.videosLabelView!!.visibility = View.GONE
        holder.videoIconLayout!!.visibility = View.GONE

        // For example, type "v" with pages 12 shows the video marker and "Video | 12". Type "c"
        // shows the marker over a plain colour with no count. Type "p" or "t" with pages 3 shows
        // "Doc | 3".
        when(content.type){
            "v" -> {
                if (context != null) {
                    holder.videoIconLayout!!.visibility = View.VISIBLE
                    // Each load passes both the icon link and the item link, along with a type
                    // string. The subject adapter passes null for the second link.
                    CommonUtil.loadImage(context, holder.iconImage!!, content.iconLink, content.link, "v",true)
                    holder.videoCountView!!.text = "Video | ${content.pages}"
                }
            }
            "f" -> {
                CommonUtil.loadImage(context, holder.iconImage!!, content.iconLink, content.link, "f",true)
                holder.videoCountView!!.text = ""
            }
            "c" -> {
                // Items of type "c" get a colour resource as their image instead of a loaded one.
                holder.iconImage!!.setImageResource(R.color.colorPrimaryLight)
                holder.videoCountView!!.text = ""
                holder.videoIconLayout!!.visibility = View.VISIBLE
            }
            "p","t" -> {
                // "p" and "t" share one branch and pass content.type itself, so the loader
                // receives whichever of the two the item has.
                CommonUtil.loadImage(context, holder.iconImage!!, content.iconLink, content.link, content.type,true)
                holder.videoCountView!!.text = "Doc | ${content.pages}"
            }
        }

        // Ref.ObjectRef is Kotlin's box for a captured variable. Here it is filled with this row's
        // item, so the new listener carries the content bound at this position.
        holder.cardView!!.setOnClickListener(CouponClickListener(8,Ref.ObjectRef<RecommendedListModel>().apply { element = content },this))
    }

    /**
     * The fields are nullable and filled in onCreateViewHolder. The bind force-unwraps all of them
     * except titleView, so a layout missing any of those ids throws on the first bind.
     */
    class SearchSubCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cardView: CardView? = null
        var titleView: TextView? = null
        var testsLayout: LinearLayout? = null
        var documentsLayout: LinearLayout? = null
        var videosLabelView: TextView? = null
        var videoCountView: TextView? = null
        var videoIconLayout: RelativeLayout? = null
        var iconImage: ImageView? = null
        var ratingCommentLayout: LinearLayout? = null
    }
}
