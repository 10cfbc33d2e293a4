package com.valmerix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * courses is declared nullable, but the !! below throws at construction when it is null.
 */
class CourseListAdapter4(private val mContext: Context, private val clickable: Boolean, private val courses: ArrayList<Course>?,
                         private val listener: (Course, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set at construction; adding to or removing from courses later does not change
     * getItemCount, the screen sets it (the rows shown).
     */
    var count: Int = courses?.size!!

    /** The currency symbol of the plan's prices (updateCurrency). */
    var currencySymbol: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.item_view_course_vertical, parent, false)
        return CourseListHolder(viewItem).apply {
            titleView = viewItem.findViewById(R.id.tvContentTitle)
            cardView = viewItem.findViewById(R.id.mCardView)
            iconImage = viewItem.findViewById(R.id.ivCourseImage)
        }
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as CourseListHolder
        // An empty list binds nothing, which guards the index below when the list was emptied
        // after construction.
        if (courses !=null && courses.size == 0) return
        val course = courses!![i]

        // Both flags are set in both branches because a recycled holder may carry the other state.
        if (clickable){
            holder.cardView.apply {
                isClickable = true
                isEnabled = true
            }
        } else {
            holder.cardView.apply {
                isClickable = false
                isEnabled = false
            }
        }

        CommonUtil.loadImage(mContext, holder.iconImage, course.getImage(), course.getImage(),"c",true)

        // The listener captures the course at bind time; a row is a course, not a topic.
        holder.cardView.setOnClickListener { listener(course, "course") }

        holder.titleView.text = course.getTitle()
    }

    /** Takes the converted currency; the rows are bound again unless keepRows. */
    fun updateCurrency(symbol: String?, keepRows: Boolean) {
        currencySymbol = symbol
        if (!keepRows) notifyDataSetChanged()
    }

    inner class CourseListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var cardView: CardView
        lateinit var titleView: TextView
        lateinit var iconImage: ImageView
    }
}
