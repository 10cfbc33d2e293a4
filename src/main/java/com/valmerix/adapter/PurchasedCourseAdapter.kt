/*
 * Shows purchased courses as vertical cards, each with an image and a title. A tap on a card goes
 * to a HomeActionClickListener built from the code 5, this adapter and the row's holder. The
 * number of rows is taken once from the list size when the adapter is constructed.
 */
package com.valmerix.adapter

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.Course.HomeActionClickListener
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.Course
import com.valmerix.fragment.DocVideoItemListener
import com.valmerix.util.CommonUtil

class PurchasedCourseAdapter(private val context: FragmentActivity, private val purchasedCourses: List<Course>, listener: DocVideoItemListener ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The DocVideoItemListener passed in is kept under the ItemClickCallback2 type, which compiles
     * only because it is assignable to that type.
     */
    val listener: ItemClickCallback2 = listener

    /**
     * The count is fixed at construction, so later changes to purchasedCourses do not change it.
     * Shrinking the list would make onBindViewHolder index past its end.
     */
    private var count: Int = purchasedCourses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.item_view_course_vertical, parent, false)
        return PurchasedCourseHolder(viewItem).apply {
            titleView = viewItem.findViewById(R.id.tvContentTitle)
            cardView = viewItem.findViewById(R.id.mCardView)
            iconImage = viewItem.findViewById(R.id.ivCourseImage)
        }
    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as PurchasedCourseHolder
        val course = purchasedCourses[position]

        // A course with a null or empty image skips the load, and the image view is left untouched
        // for it.
        if (!TextUtils.isEmpty(course.getImage())) {
            CommonUtil.loadImage(context, holder.iconImage, course.getImage(), course.getImage(), "c",true)
        }

        // The ripple foreground is set only on API 23 (M) and above; older devices show the card
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.cardView.foreground = context.resources.getDrawable(R.drawable.ripple_for_cv)
        }
        holder.titleView.text = course.getTitle()

        // Each bind attaches a new listener, replacing the one from the view's last bind. It is
        // given the holder, not the course.
        holder.cardView.setOnClickListener(HomeActionClickListener(5,this,holder))
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class PurchasedCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var cardView: CardView
        lateinit var titleView: TextView
        lateinit var iconImage: ImageView
    }
}
