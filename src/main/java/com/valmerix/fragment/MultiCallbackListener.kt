package com.valmerix.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.DrawableResources
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.ProfileImageResponse
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CircleTransform
import com.valmerix.util.NavigationUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.squareup.picasso.Picasso

/**
 * One object serving three callbacks; each method casts target and data to what its caller must
 * pass, and a mismatched pair throws ClassCastException.
 */
class MultiCallbackListener(private val target: Any, private val data: Any?) : ItemClickCallback2,
    CommonDialog.DialogCallback, OnCompleteListener<Any?> {

    override fun onItemClick(position: Int, view: View) {
        target as RecommendationsResolver2
        val fragment = target.fragment
        fragment.analytics.logEvent("LearnScr_headerTestScr_popular_click", null)
        data as RecommendationResponse
        // A position of -1 means no item was picked; any other position must lie within tests.
        if (data.tests.isNotEmpty() && position != -1) {
            val item = data.tests[position]
            NavigationUtil.openTest(fragment.mainRepository, item.testId, "", item.title)
        }
    }

    override fun onConfirm() {
        val activity = target as EditProfileActivityKot
        val response = data as ProfileImageResponse?
        if (activity.currentUser != null) activity.currentUser?.profileImage = response?.imageUrl
        if (activity.userCacheManager != null)
            activity.userCacheManager?.saveUserProfile(activity.currentUser)
        // Http urls are switched to https before loading; an empty or null url skips the load.
        if (!TextUtils.isEmpty(response?.imageUrl))
            Picasso.get()
                .load(response?.imageUrl?.replace("http:", "https:"))
                .h(DrawableResources.user_icon_placeholder)
                .i(CircleTransform(0))
                .into(activity.profileImageView, null)
        // Sent in every case, so listeners of "profile_updated" refresh even without a new image.
        LocalBroadcastManager.getInstance(activity).c(Intent("profile_updated"))
    }

    override fun onComplete(task: Task<Any?>) {
        val meIntentService = target as EnhancedIntentService
        val intent = data as Intent?
        EnhancedIntentService.b(meIntentService, intent, task)
    }
}
