package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.CouponItem

/**
 * The coupons of the apply-coupon dialog: each one's code and text. A tap hands the row, tagged
 * with its coupon, to the listener.
 */
class CouponAdapter(
    val activity: Activity,
    val coupons: ArrayList<CouponItem>?,
    val listener: View.OnClickListener
) : RecyclerView.Adapter<CouponAdapter.CouponHolder>() {

    /** The older plans screen's list (AvailableCouponsResolver): a tap hands its position to the listener. */
    constructor(activity: Activity, coupons: ArrayList<CouponItem>?, listener: ItemClickCallback2) :
        this(activity, coupons, View.OnClickListener { v -> listener.onItemClick(coupons!!.indexOf(v.tag), v) })

    class CouponHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder =
        CouponHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = coupons!![position]
        holder.text.text = if (coupon.title.isNullOrEmpty()) coupon.couponCode else coupon.couponCode + " - " + coupon.title
        holder.text.tag = coupon
        holder.text.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = coupons?.size ?: 0
}
