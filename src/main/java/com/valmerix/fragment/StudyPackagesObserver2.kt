/*
 * RxJava observer for study packages. Every emission records today's date under
 * study_package_api_hit. A non-empty list is also saved as JSON and passed to setupBannerList.
 * Subscription, error and completion are not handled.
 */
package com.valmerix.fragment

import com.valmerix.util.DateUtil
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable

class StudyPackagesObserver2(private val fragment: LearnFragment) :
    io.reactivex.rxjava3.core.Observer<ArrayList<*>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(packages: ArrayList<*>) {
        // The date is written before the emptiness check, so an empty list still counts as a call
        // made today.
        fragment.prefs.edit()
            .putString("study_package_api_hit", DateUtil.getCurrentDate()).apply()

        if (packages.isEmpty()) return

        fragment.saveListData(
            "StudyPackages",
            Gson().toJson(packages)
        )

        LearnFragment.setupBannerList(fragment, packages)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
