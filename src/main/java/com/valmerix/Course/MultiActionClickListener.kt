/*
 * Handles clicks for several bottom sheets, choosing the behaviour by actionType and casting three
 * untyped references to the types each branch expects. The branches cover a difficulty-level
 * choice in a sub-course, a cancel on the document viewer, quitting from the learn screen, a
 * pricing-content tap and a banner tap. The difficulty branch either asks the server through
 * Retrofit, with PracticeStatsResolver handling the reply, or opens the payment screen, depending
 * on subscription state and the checked option. The casts are unchecked, so a wrong actionType and
 * reference pairing throws ClassCastException on click.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.DifficultyLevelBinding
import com.valmerix.datamodels.PracticeStatsResponse
import com.valmerix.fragment.LearnFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * The parameter names don't fix the roles: each branch decides what context, payload and dialogRef
 * hold.
 */
class MultiActionClickListener(
    val context: Any?,
    val payload: Any?,
    val dialogRef: Any?,
    val actionType: Int
) : View.OnClickListener {

    /**
     * The sheet goes into payload and the text reference into dialogRef, with actionType fixed at
     * 1, in the order that branch 1 casts them.
     */
    constructor(
        activity: DocViewerActivity,
        text: Ref.ObjectRef<String>,
        bottomSheetDialog: BottomSheetDialog
    ) : this(activity, bottomSheetDialog, text, 1)

    override fun onClick(view: View) {
        val dialogRef = this.dialogRef
        val payload = this.payload
        val self = this.context
        when (actionType) {
            0 -> {
                val activity = self as SubCourseActivity
                val binding = payload as DifficultyLevelBinding
                @Suppress("UNCHECKED_CAST")
                val bottomSheetDialog = dialogRef as Ref.ObjectRef<BottomSheetDialog>

                // Only an explicit false counts as unsubscribed; a null status takes the
                // subscribed path below.
                if (activity.viewModel.subscriptionStatus.value == false) {
                    val option3 = binding.option3
                    val option2 = binding.option2
                    val option1 = binding.option1
                    val option4 = binding.unlimited
                    // For an unsubscribed user, unlimited asks the server for the dynamic test
                    // count using the token and key. The sheet stays open, and the reply goes to
                    // PracticeStatsResolver along with the params string.
                    if (option4.isChecked) {
                        val commonParams = CommonParams(CommonParams.Builder().apply {
                            val token = activity.userCacheManager?.getUserData()?.getToken()
                            add(token, "token")
                            add("YOUR_API_KEY", "apiKey")
                        })
                        val call: Call<PracticeStatsResponse?> =
                            RestClient.getApiService().getUserDynamicTestCount(commonParams.map)
                        call.enqueue(
                            PracticeStatsResolver(
                                activity,
                                activity.activity,
                                commonParams.toString()
                            )
                        )
                    } else if (option1.isChecked || option2.isChecked || option3.isChecked) {
                        val bundle = Bundle()
                        bundle.putString("catId", activity.viewModel.catId)
                        bundle.putString("catName", activity.viewModel.catName)
                        bundle.putInt("bundleId", activity.bundleId)
                        bundle.putString("source", "Attempted Tests")
                        bundle.putString("loader", "Attempt Again \nFeature of Learnova Infinity Package")
                        bundle.putBoolean("loader_icon_Invisible", true)
                        val intent = Intent(activity.activity, PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                        bottomSheetDialog.element.dismiss()
                    } else {
                        Toast.makeText(activity.activity, "Please select an option", Toast.LENGTH_SHORT).show()
                    }
                } else if (binding.unlimited.isChecked) {
                    activity.showDynamicDialog(true)
                    bottomSheetDialog.element.dismiss()
                } else if (binding.option1.isChecked) {
                    activity.openItemAt(1)
                    bottomSheetDialog.element.dismiss()
                } else if (binding.option2.isChecked) {
                    activity.openItemAt(2)
                    bottomSheetDialog.element.dismiss()
                } else if (binding.option3.isChecked) {
                    activity.openItemAt(3)
                    bottomSheetDialog.element.dismiss()
                } else {
                    Toast.makeText(activity.activity, "Please select an option", Toast.LENGTH_SHORT).show()
                }
            }
            // The logged event name includes the ref's current text; for example, element "share"
            // gives "DocScr_share_cancel_click".
            1 -> {
                val activity = self as DocViewerActivity
                @Suppress("UNCHECKED_CAST")
                val eventStr = dialogRef as Ref.ObjectRef<String>
                val dialog = payload as BottomSheetDialog
                activity.mContVModel.firebaseAnalytics
                    .logEvent("DocScr_" + eventStr.element + "_cancel_click", null)
                dialog.dismiss()
            }
            2 -> {
                val fragment = self as LearnFragment
                val fromSource = payload as String
                val bottomSheetDialog = dialogRef as BottomSheetDialog
                // Nothing happens once the fragment is detached, because requireActivity would
                // throw then; analytics must be non-null here.
                if (fragment.isAdded()) {
                    val bundle = Bundle()
                    bundle.putString("type", fromSource)
                    fragment.analytics!!.logEvent("Act_checklist_Exitpop_quit", bundle)
                    // The sheet is dismissed only if it is still showing, and then the host
                    // activity finishes either way.
                    if (bottomSheetDialog.isShowing) {
                        bottomSheetDialog.dismiss()
                    }
                    fragment.requireActivity().finish()
                }
            }
            3 -> {
                val context = self as Activity
                val itemClickCallback2 = payload as ItemClickCallback2
                val bottomSheetDialog = dialogRef as BottomSheetDialog
                // When offline, the no-internet notice is shown and the sheet stays open. When
                // online, the callback gets position 0 and the clicked view before the sheet is
                // dismissed.
                if (CommonUtil.isNetworkAvailable(context)) {
                    val bundle = Bundle()
                    bundle.putString("catId", CommonUtil.catId)
                    bundle.putString("catName", CommonUtil.catName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Learnova Pricing Content Tab")
                    Intent(context, PaymentBaseActivity::class.java).putExtras(bundle)
                    itemClickCallback2.onItemClick(0, view)
                    bottomSheetDialog.dismiss()
                } else {
                    CommonUtil.showNoInternet(context)
                }
            }
            else -> {
                // For any other actionType, firstRef is a callback that gets the current banner
                // link, which is null when no banner item is set, and the banner type is then
                // logged.
                @Suppress("UNCHECKED_CAST")
                val itemClickCallback = self as (String?) -> Unit
                val context = payload as Activity
                val bottomSheetDialog = dialogRef as BottomSheetDialog
                itemClickCallback(
                    CommonUtil.bannerItem?.getLink()
                )
                val bannerType = CommonUtil.bannerItem?.getType()
                CommonUtil.logPaymentSource(context, "Learn Tab Banner Ad")
                val bundle = Bundle().apply {
                    putString("Type", bannerType)
                }
                FirebaseAnalytics.getInstance(context).logEvent("LearnTab_banner_ad_click", bundle)
                // The sheet is dismissed only while the activity is not finishing.
                if (!context.isFinishing) {
                    bottomSheetDialog.dismiss()
                }
            }
        }
    }
}
