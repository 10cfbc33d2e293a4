package com.valmerix.fragment

import com.valmerix.sqlite.DatabaseHelper2
import com.valmerix.util.DateUtil
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable

class StudyPackagesObserver2(private val fragment: LearnFragmentNew) :
    io.reactivex.rxjava3.core.Observer<ArrayList<*>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(packages: ArrayList<*>) {
        // Saved before the empty check, so an empty response still records the fetch.
        fragment.preferences!!.edit()
            .putString("study_package_api_hit", DateUtil.getCurrentDate()).apply()

        // An empty list keeps the previously stored packages and banners.
        if (packages.isEmpty()) return

        DatabaseHelper2.saveString(
            fragment.mContext!!,
            "StudyPackages",
            Gson().toJson(packages)
        )

        LearnFragmentNew.setupBannerList(fragment, packages)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
