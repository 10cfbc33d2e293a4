/*
 * Dispatches one View click to one of ten behaviours chosen by actionId. These cover dismissing
 * sheets, applying a referral code, forwarding plan list clicks, starting payment, asking for
 * notification permission and calling a DocItem callback. target and extra are untyped, and each
 * branch casts them to the types it expects, so the caller must pair the id with matching objects
 * or onClick throws ClassCastException. Ids 0 to 8 are handled explicitly, and every other id uses
 * the fallback branch. No state is kept between clicks beyond the three constructor values.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valmerix.adapter.MyPlansAdapter
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.adapter.SelectPlanAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.AppBarHomeBinding
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * actionId selects the branch in onClick, and target and extra carry the objects that branch acts
 * on; in id 8 their roles are reversed, with extra as the activity and target as the dialog.
 */
class MultiActionClickListener4(val actionId: Int,
                                val target: Any?,
                                val extra: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionId) {
            0 -> {
                // The dismiss is skipped once the home activity has begun finishing.
                if (!(target as HomeActivity).isFinishing) {
                    (extra as BottomSheetDialog).dismiss()
                }
            }
            1 -> {
                val fragment = extra as PlansPurchaseFragment
                var code = (target as EditText).text.toString()
                // Trims characters up to and including the space from both ends
                var startFound = false
                var start = 0
                var end = code.length - 1
                while (start <= end) {
                    val ch = code[if (startFound) end else start]
                    val matches: Boolean = (ch <= ' ')
                    if (startFound) {
                        if (!matches) {
                            break
                        }
                        end--
                    } else if (matches) {
                        start++
                    } else {
                        startFound = true
                    }
                }
                // All-blank input ends with start equal to the length and end one less, so the
                // result is an empty string.
                code = code.subSequence(start, end + 1).toString()
                Log.e("bbb", "disimiss=${code}")
                // Blank input leaves the referral dialog open and applies nothing; otherwise the
                // dialog closes before applyReferral runs with the trimmed code.
                if (!TextUtils.isEmpty(code)) {
                    fragment.referralDialog?.dismiss()
                    fragment.applyReferral(code, "0")
                    val firebaseAnalytics = fragment.firebaseAnalytics
                    // The !! throws if the fragment has no analytics instance, after the referral
                    // has already been applied.
                    firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            // bindingAdapterPosition is read at click time and is -1 for an unbound holder; it is
            // passed on without a range check.
            2 -> (target as SelectPlanAdapter).listener.onItemClick((extra as SelectPlanAdapter.ViewHolder).bindingAdapterPosition, view)
            3 -> {
                val targetAdapter = (target as PlanListAdapter)
                val adapterPosition = (extra as PlanListAdapter.MyViewHolder).bindingAdapterPosition
                // Clicks whose holder has no position (-1) or points past the list are dropped, so
                // selectedPosition always indexes items. notifyDataSetChanged rebinds every row so
                // both the old and new selection redraw before the listener is told.
                if (adapterPosition > -1 && adapterPosition < targetAdapter.items.size) {
                    targetAdapter.selectedPosition = adapterPosition
                    targetAdapter.notifyDataSetChanged()
                    targetAdapter.listener.onItemClick(adapterPosition, view)
                }
            }
            4 -> (target as MyPlansAdapter).listener.onItemClick((extra as MyPlansAdapter.MyViewHolder).bindingAdapterPosition, view)
            5 -> {
                val activity = (target as DocViewerActivity)
                extra as BottomSheetDialog
                val analytics = activity.mContVModel.firebaseAnalytics
                val param = null
                // Logs the cancel event before the share sheet is dismissed.
                analytics.logEvent("Share_popup1_cancel", param)
                extra.dismiss()
            }
            6 -> {
                target as MyPurchasesActivityK
                extra as BottomSheetDialog
                val analytics = target.firebaseAnalytics
                analytics.logEvent("Share_popup1_whatsapp", null)
                // The sheet closes only while the activity is alive, but the share call below runs
                // either way.
                if (!target.isFinishing() && !target.isDestroyed()) {
                    extra.dismiss()
                }
                ShareUtil.share(0, target, target.firebaseAnalytics, "")
            }
            7 -> {
                val activity = target as Activity
                val dialog = extra as BottomSheetDialog

                // Inside the payment screen the sheet only closes. From any other activity,
                // PaymentBaseActivity is first opened with the stored category, course id "0" and
                // apply_emoney set. Both paths clear AppConstants.isEmoneySheetShown.
                if (activity is PaymentBaseActivity) {
                    dialog.dismiss()
                    AppConstants.isEmoneySheetShown = false;
                } else {

                    val bundle = Bundle()
                    bundle.putString("catId", CommonUtil.catId)
                    bundle.putString("catName", CommonUtil.catName)
                    bundle.putString("courseId", "0")
                    bundle.putBoolean("apply_emoney",true)
                    bundle.putString("source", "ValmeRix Pricing Content Tab")

                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)

                    dialog.dismiss()

                    AppConstants.isEmoneySheetShown = false;
                }


            }
            8 -> {
                val activity = extra as Activity
                // The dialog may be null here, so the first dismiss is guarded by the null and
                // isShowing check.
                val dialog = target as AlertDialog?
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss()
                }

                dialog!!.dismiss()

                if (activity is HomeActivity) {
                    val homeActivity = activity
                    // POST_NOTIFICATIONS exists from API 33. When it is granted (0 is
                    // PERMISSION_GRANTED), the notification icon's click is replayed. Otherwise
                    // the activity's launcher requests it, whether or not a rationale should be
                    // shown. Below 33, the system notification settings screen for this package
                    // opens instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ContextCompat.checkSelfPermission(
                                homeActivity,
                                "android.permission.POST_NOTIFICATIONS"
                            ) == 0
                        ) {
                            ((homeActivity.binding.appBar as AppBarHomeBinding).ivNotification.performClick())
                            return
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                homeActivity,
                                "android.permission.POST_NOTIFICATIONS"
                            )
                        ) {
                            homeActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        } else {
                            homeActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    } else {
                        homeActivity.startActivity(
                            Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra(
                                "android.provider.extra.APP_PACKAGE",
                                homeActivity.getPackageName()
                            )
                        )
                        return
                    }
                } else if (activity is DocViewerActivity) {
                    val docViewerActivity = activity
                    // Same flow as the home branch, except that an already granted permission
                    // leads to no action.
                    if (Build.VERSION.SDK_INT < 33) {
                        val settingsIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        docViewerActivity.startActivity(
                            settingsIntent.putExtra(
                                "android.provider.extra.APP_PACKAGE",
                                docViewerActivity.getPackageName()
                            )
                        )
                    } else if (ContextCompat.checkSelfPermission(
                            docViewerActivity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(docViewerActivity, "android.permission.POST_NOTIFICATIONS")) {
                            docViewerActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                            return
                        }
                        docViewerActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else if (activity is ContentDisplayActivity) {
                    // ContentDisplayActivity runs its own check; any other activity only gets the
                    // dialog dismissal.
                    activity.checkNotificationPermission()
                }

            }
            else -> {
                // The cast checks only that target is a one-argument function, because the DocItem
                // parameter type is erased. The cast of extra throws if it is not a DocItem.
                val onItemPracticeClicked = target as ((LearnDataModel.DocItem) -> Unit)
                val weakTopic = extra as LearnDataModel.DocItem

                onItemPracticeClicked.invoke(weakTopic)
            }
        }
    }
}
