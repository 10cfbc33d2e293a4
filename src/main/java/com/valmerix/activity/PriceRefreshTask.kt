/*
 * When run, formats the fragment's discount amount with its priceFormat, shows it after the
 * currency symbol in tvPrice, then starts the price animation with the refresh flag.
 */
package com.valmerix.activity

import com.valmerix.util.CommonUtil

class PriceRefreshTask(private val fragment: PlansPurchaseFragment, private val refresh: Boolean) : Runnable {
    override fun run() {
        val updatedPrice = fragment.priceFormat.format(fragment.discountAmount)
        fragment.binding.tvPrice.setText(
                CommonUtil.formatCurrency(fragment.currencySymbol + updatedPrice))
        fragment.animatePriceChange(refresh)
    }
}
