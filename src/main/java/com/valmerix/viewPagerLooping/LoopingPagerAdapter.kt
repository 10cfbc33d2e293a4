/*
 * Backs a ViewPager with banners. setBanners replaces the list and notifies the pager.
 * instantiateItem builds one CENTER_CROP ImageView per page, loads its image with Picasso and
 * forwards taps with the page position.
 */
package com.valmerix.viewPagerLooping

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.valmerix.datamodels.BannerItem
import com.squareup.picasso.Picasso

/** The Learn tab's banner carousel: one image page per banner; a tap goes to the listener. */
class LoopingPagerAdapter(private val context: Context?) : PagerAdapter() {
    var onItemClickListener: OnItemClickListener? = null
    private val banners = ArrayList<BannerItem>()

    interface OnItemClickListener {
        fun onItemClick(pos: Int, view: View)
    }

    /**
     * The adapter keeps its own list, so later changes to items show only after another setBanners
     * call.
     */
    fun setBanners(items: List<BannerItem>) {
        banners.clear()
        banners.addAll(items)
        notifyDataSetChanged()
    }

    fun notifyBannersChanged() {
        notifyDataSetChanged()
    }

    override fun getCount(): Int = banners.size

    /**
     * Each page's key object is its ImageView itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notify, so replaced
     * banners never keep stale images.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context ?: container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val url = banners[position].imageUrl
        if (!TextUtils.isEmpty(url)) Picasso.get().load(url).into(image)
        image.setOnClickListener { onItemClickListener?.onItemClick(position, it) }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
