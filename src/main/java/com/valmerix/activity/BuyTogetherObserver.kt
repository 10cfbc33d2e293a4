package com.valmerix.activity

import android.view.View
import com.valmerix.datamodels.BundleListResponse
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The packages a subscriber may buy together (getBuyTogethrContent): the plans screen shows their
 * section only when there are some.
 */
class BuyTogetherObserver(val fragment: PlansPurchaseFragment) : Observer<BundleListResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: BundleListResponse) {
        if (!fragment.isAdded) return
        val bundles = response.data
        fragment.binding.llBuyTogether.visibility = if (bundles.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onError(e: Throwable) {
        if (fragment.isAdded) fragment.binding.llBuyTogether.visibility = View.GONE
    }

    override fun onComplete() {
    }
}
