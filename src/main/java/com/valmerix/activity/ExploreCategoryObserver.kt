/*
 * Decides, when the view model delivers explore categories, whether to show them or fetch fresh
 * ones. The delivered categories are shown when no last-call time is stored or when fewer than six
 * whole hours have passed since it. A null result or an older time calls
 * activity.fetchExploreCategories().
 */
package com.valmerix.activity

import androidx.lifecycle.Observer
import com.valmerix.datamodels.ExploreCategories
import com.valmerix.viewmodels.DiscussTabViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ExploreCategoryObserver(
    val activity: SearchActivity,
    val viewModel: DiscussTabViewModel
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val exploreCategories: ExploreCategories? = o as ExploreCategories?
        viewModel.exploreCategories.removeObservers(activity)
        if (exploreCategories != null) {
            var lastCallDateString: String = activity.preferences!!.getString("EXPLORESCREENCATEGORY_API_CALL_DATE", "")!!
            if (lastCallDateString.length == 0) {
                SearchActivity.showExploreCategories(activity, exploreCategories)
                return
            }
            val currentDate = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            val lastCallDate = simpleDateFormat.parse(lastCallDateString)
            // toHours truncates, so a gap of 5 h 59 min counts as 5 and still shows the delivered
            // data, while a gap of exactly 6 h triggers a fetch.
            val diffInHours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - lastCallDate!!.getTime())
            if (diffInHours < 6) {
                SearchActivity.showExploreCategories(activity, exploreCategories)
                return
            }
        }
        activity.fetchExploreCategories()
    }
}
