/*
 * Serves two unrelated callbacks from the target and data given at construction. A click on a
 * recommended test logs an event and opens that test. A button click after a profile image
 * response updates the cached user, loads the image into the profile view as a circle, and
 * broadcasts "profile_updated".
 */
package com.valmerix.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.ProfileImageResponse
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CircleTransform
import com.valmerix.util.NavigationUtil
import com.squareup.picasso.Picasso

/**
 * One object serving two callbacks; each method casts target and data to what its caller must
 * pass, and a mismatched pair throws ClassCastException.
 */
class MultiCallbackListener(private val target: Any, private val data: Any?) : ItemClickCallback2,
    CommonDialog.DialogCallback {

    override fun onItemClick(position: Int, view: View) {
        target as RecommendationsResolver2
        val fragment = target.fragment
        fragment.analytics.logEvent("LearnScr_headerTestScr_popular_click", null)
        data as RecommendationResponse
        // Position -1 or an empty test list skips navigation, while a position past the end throws
        // IndexOutOfBoundsException.
        if (data.tests.isNotEmpty() && position != -1) {
            val item = data.tests[position]
            NavigationUtil.openTest(fragment.activity, item.testId, item.courseId, 0, "")
        }
    }

    override fun onButtonClick() {
        val activity = target as EditProfileActivityKot
        val response = data as ProfileImageResponse?
        if (activity.currentUser != null) activity.currentUser?.userImage = response?.imageUrl
        if (activity.userCacheManager != null)
            activity.userCacheManager?.saveUser(activity.currentUser)
        if (!TextUtils.isEmpty(response?.imageUrl))
            Picasso.get()
                .load(response?.imageUrl?.replace("http:", "https:"))
                .placeholder(R.drawable.user_icon_placeholder)
                .transform(CircleTransform(0))
                .into(activity.profileImageView, null)
        // The broadcast is sent even when there is no image URL.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("profile_updated"))
    }
}
