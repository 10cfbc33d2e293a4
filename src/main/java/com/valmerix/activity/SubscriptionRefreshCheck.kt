/*
 * Recomputes isActiveSubscriptionOfCourseID for ContentDisplayActivity without touching any views.
 */
package com.valmerix.activity

import android.text.TextUtils
import com.valmerix.util.CommonUtil

class SubscriptionRefreshCheck(private val activity: ContentDisplayActivity) {
    fun run() {
        if (!TextUtils.isEmpty(activity.mContVModel.directCourseId) || !TextUtils.isEmpty(activity.baseCourseID)) {
            var baseCourseId = activity.baseCourseID
            if (baseCourseId == null) baseCourseId = ""
            // An empty or null baseCourseID falls back to directCourseId; when both are empty, the
            // flag keeps its previous value.
            if (TextUtils.isEmpty(activity.baseCourseID)) baseCourseId = activity.mContVModel.directCourseId!!
            activity.mContVModel.isActiveSubscriptionOfCourseID.value = CommonUtil.isSubscribed(activity.mContVModel.userCacheManager!!, baseCourseId)
        }
    }

}
