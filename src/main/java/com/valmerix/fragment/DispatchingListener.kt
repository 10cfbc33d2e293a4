/*
 * Routes two kinds of callback through one object. onItemClick picks its branch from kind: 0 opens
 * a trending test from a recommendation response, 1 loads purchased courses for the tapped
 * position on the purchases screen, and any other value starts PaymentBaseActivity for a bundle
 * category. onComplete ignores kind. When a task yields a non-empty string, it passes that string,
 * the cached token and the user id to CommonUtil.updateFcmToken.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.BundleListResponse.BundleItem
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserProfile
import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

/**
 * One object serves two callback interfaces; kind and the runtime types of target and payload
 * must match the branch used, or a cast throws ClassCastException.
 */
class DispatchingListener(val kind: Int, val target: Any?, val payload: Any?) : ItemClickCallback2, OnCompleteListener<Any> {
override fun onItemClick(position: Int, view: View) {
        when (kind) {
            0 -> {
                val it = target as RecommendationsResponseResolver
                val logs = it.fragment
logs.analytics.logEvent("LearnScr_headerTestScr_trending_click", null)
                // position indexes the payload's tests list, so it must be within that list's
                // bounds.
                val logtt = (payload as RecommendationResponse).tests[position] as Test
                NavigationUtil.openTest(logs.activity, logtt.testId, logtt.courseId, 0, "")
            }
            1 -> {
                val logs = target as MyPurchasesActivityK
                // Paging restarts at 1, and the tapped position and the response are stored on the
                // activity before loading.
                logs.pageNumber = 1
                logs.selectedPosition = position
                logs.lastPurchaseResponse = payload as MyPurchaseNew
                logs.loadPurchasedCourses(position, payload)
            }
            else -> {
                // The ObjectRef's element is read at click time, so it must hold an ArrayList of
                // BundleItem at that point; position indexes that list.
                val logs = target as Ref.ObjectRef<*>
                val intens = Intent(payload as NewCompProfileActivity, PaymentBaseActivity::class.java)
                val logtt = Bundle()
                logtt.putString("catId", (logs.element as ArrayList<BundleItem>)[position].catId)
                logtt.putString("catName", (logs.element as ArrayList<BundleItem>)[position].catName)
                Log.e("category_name1", (logs.element as ArrayList<BundleItem>)[position].catName)
                intens.putExtras(logtt)
                payload.startActivity(intens)
            }
        }
    }
override fun onComplete(task: Task<Any>) {
        val logs = target as UserCacheManager
        if (task.isSuccessful) {
            // A null or empty result is skipped; a null payload sends a null user id.
            val inte = task.result as String?
            if (!TextUtils.isEmpty(inte)) {
                CommonUtil.updateFcmToken(
                    logs.token,
                    inte,
                    (payload as UserProfile?)?.userId
                )
            }
        }
    }
}
