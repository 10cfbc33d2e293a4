/*
 * Acts on a profile response passed in as a function argument. Only an HTTP 200 reply with a
 * non-null UserProfile body has any effect, and every path returns Unit. The profile is cached
 * through userCacheManager, and its e-money balance is formatted and saved. A premium profile puts
 * the fragment into its subscribed state and clears the offer and banner preferences. While the
 * fragment is attached, it also hides the promotional, purchase and offer-timer views.
 */
package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.UserProfile
import retrofit2.Response

class EmoneyResponseHandler(
    val learnFragment: LearnFragmentNew,
    val binding: LearnFragmentBinding
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // The cast throws ClassCastException if the value is not a retrofit Response.
        val response = value as Response<*>
        if (response.code() == 200) {
            val userProfile = response.body() as UserProfile?
            userProfile?.also {
                learnFragment.userCacheManager?.saveUser(it)

                it.geteMoneyBalance()?.let { total ->
                    val amount = total.toDouble()
                    // The balance is stored already formatted by the fragment's numberFormat, so
                    // readers of "total_emoney" get display text rather than a raw number.
                    learnFragment.preferences!!.edit()
                        .putString("total_emoney", learnFragment.numberFormat.format(amount))
                        .apply()
                }

                // For a premium user, the flags and preference removals below run whether or not
                // the fragment is attached. Only the view changes depend on isAdded.
                if (it.isPremiumUser()) {
                    learnFragment.isSubscribed = true
                    learnFragment.isBannerHidden = true
                    learnFragment.preferences?.edit()?.remove("infinity_end_date")?.apply()
                    learnFragment.preferences?.edit()?.putBoolean("BANNER_VISIBLE_ON_LEARN", false)?.apply()
                    learnFragment.preferences?.edit()?.remove("banner_data")?.apply()

                    if (learnFragment.isAdded) {
                        binding.studentCount.cvPromo.visibility = View.GONE
                        binding.userInfo.nonSubscriberView.visibility = View.GONE
                        binding.userInfo.subscriberView.visibility = View.VISIBLE
                        binding.upgradeBanner.bannerRoot.visibility = View.GONE
                        binding.infinityBanner.bannerRoot.visibility = View.GONE
                        binding.offerBanner.bannerRoot.visibility = View.GONE
                        binding.purchaseSection.llPurchase.visibility = View.GONE
                        binding.rated5List.cvEmoneyOffer.visibility = View.GONE
                        binding.studentCount.rlPromo.visibility = View.GONE
                        // The infinityTimer, if one exists, is cancelled at the same point where
                        // the offer-timer layout is hidden.
                        learnFragment.infinityTimer?.cancel()
                        binding.offerTimer.clOfferTimer.visibility = View.GONE
                        binding.saleBanner.bannerLayout.visibility = View.GONE
                    }
                }
            }
        }
        return Unit
    }
}
