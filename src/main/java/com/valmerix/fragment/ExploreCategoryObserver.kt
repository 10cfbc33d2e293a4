/*
 * Reacts to a category value from the view model. It first detaches every observer that the
 * fragment's view lifecycle owner has on that LiveData, so the reaction happens once per
 * registration. A null value, or a saved API call time six or more whole hours old, triggers
 * loadExploreCategories. Otherwise the value goes to handleCategoryResponse.
 */
package com.valmerix.fragment

import androidx.lifecycle.Observer
import com.valmerix.datamodels.ExploreCategories
import com.valmerix.viewmodels.DiscussTabViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ExploreCategoryObserver(
    val fragment: ExploreCourseFragment,
    val viewModel: DiscussTabViewModel
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val categories = value as ExploreCategories?
        viewModel.exploreCategories.removeObservers(fragment.viewLifecycleOwner)
        if (categories == null) {
            fragment.loadExploreCategories()
            return
        }

        val lastDate = fragment.preferences.getString(
            "EXPLORESCREENCATEGORY_API_CALL_DATE", ""
        ).toString()
        // When no call date has been saved, the delivered categories are used as they are, with no
        // age check.
        if (lastDate.isEmpty()) {
            ExploreCourseFragment.handleCategoryResponse(fragment, categories)
            return
        }

        // Cached categories are reused for up to 6 hours after the last API call
        val previous = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(lastDate)
        // toHours truncates, so 5 h 59 min counts as 5 and reuses the data, while 6 h 1 min counts
        // as 6 and reloads.
        val hoursDiff = TimeUnit.MILLISECONDS.toHours(Date().time - previous.time)
        if (hoursDiff < 6) {
            ExploreCourseFragment.handleCategoryResponse(fragment, categories)
        } else {
            fragment.loadExploreCategories()
        }
    }
}
