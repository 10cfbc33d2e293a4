/*
 * Refreshes the course subscription flag of ContentDisplayActivity and shows or hides the upgrade
 * views from it. It then attaches the given extra details to the current content and shows the
 * limit-reached screen.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.view.View
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.util.CommonUtil

class SubscriptionLimitCheck(private val activity: ContentDisplayActivity, private val details: ContentExtraDetails) {
    fun run() {
        if (!TextUtils.isEmpty(activity.mContVModel.directCourseId) || !TextUtils.isEmpty(activity.baseCourseID)) {
            var baseCourseId = activity.baseCourseID
            if (baseCourseId == null) baseCourseId = ""
            // baseCourseID wins when non-empty; otherwise directCourseId is used. If neither is
            // set, the flag keeps its previous value.
            if (TextUtils.isEmpty(activity.baseCourseID)) baseCourseId = activity.mContVModel.directCourseId!!
            activity.mContVModel.isActiveSubscriptionOfCourseID.value = CommonUtil.isSubscribed(activity.mContVModel.userCacheManager!!, baseCourseId)
        }
        if (activity.mContVModel.isActiveSubscriptionOfCourseID.value == true) {
            activity.binding.includeContent.upgradeView.visibility = View.GONE
        } else {
            activity.binding.includeContent.upgradeContainer.visibility = View.VISIBLE
            activity.binding.includeContent.upgradeView.visibility = View.VISIBLE
        }
        // The details are attached first so that showLimitReachedScreen sees them; contentDetails
        // has to be non-null at this point.
        activity.mContVModel.contentDetails.value?.extraDetails = details
        activity.showLimitReachedScreen(activity.mContVModel.contentDetails.value!!)

    }
}
