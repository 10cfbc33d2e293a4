/*
 * Routes clicks for several Learn, test and payment screens through one listener: actionId picks
 * the branch, and target plus two untyped arguments are cast to that branch's types. target is
 * declared as View.OnCreateContextMenuListener, an interface that Activity, Dialog and Fragment
 * all implement, so one field can carry a BottomSheetDialog, a LearnFragment or an Activity. Most
 * branches end by starting a screen with a Bundle of extras. The enrolment branch instead shows a
 * progress dialog and enqueues a Retrofit call whose result goes to RemoveEnrolledCourseCallback.
 * An actionId outside 0–4 falls through to the special-offer popup branch.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.BottomSheetContentOptionsBinding
import com.valmerix.datamodels.Test
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.RemoveEnrolledCourseCallback
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * The constructor order differs from ActionClickListener, with target first and actionId last, so
 * arguments must be passed in this order.
 */
class MultiActionClickListener3(
    val target: View.OnCreateContextMenuListener,
    val firstArg: Any?,
    val secondArg: Any?,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                val test = firstArg as Test
                val this_ = secondArg as SubCourseActivity
                // The sheet is dismissed before validation, so it closes even when the test data
                // is incomplete.
                bottomSheetDialog.dismiss()
                // The result screen opens only when both testId and testName are non-empty;
                // otherwise an error toast is shown.
                if (!TextUtils.isEmpty(test.testId) && !TextUtils.isEmpty(test.testName)) {
                    val extras = Bundle()
                    // An empty mainCourseId is sent as "-1" rather than empty. For example, ""
                    // becomes "-1", while "12" is passed unchanged.
                    extras.putString("courseId", if (!TextUtils.isEmpty(this_.viewModel.mainCourseId)) this_.viewModel.mainCourseId else "-1")
                    extras.putString("subCourseId", this_.viewModel.mSubCourseId)
                    extras.putString("quizId", test.testId)
                    extras.putString("quizName", test.testName)
                    extras.putString("quizGuid", test.guid)
                    extras.putBoolean("isShowInfo", true)
                    val intent = android.content.Intent(this_.activity, com.valmerix.activity.TestResultActivity::class.java)
                    intent.putExtras(extras)
                    this_.activity.startActivity(intent)
                } else {
                    android.widget.Toast.makeText(this_.activity, R.string.something_went_wrong, android.widget.Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val contentDisplayActivity = firstArg as ContentDisplayActivity
                val binding = secondArg as BottomSheetContentOptionsBinding
                // All option handling for this sheet lives in ContentDisplayActivity; the clicked
                // view tells it which option was tapped.
                com.valmerix.activity.ContentDisplayActivity.onBottomSheetOptionClick(target as BottomSheetDialog, contentDisplayActivity, binding, view)
            }
            2 -> {
                val fragment = target as LearnFragment
                // The payment source is recorded before the payment screen is started.
                CommonUtil.logPaymentSource(fragment.activity, "Learn Tab old Ad")
                val extras = Bundle()
                extras.putString("catId", firstArg as String?)
                extras.putString("catName", secondArg as String?)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab old Ad")
                // The ad title is read twice from the same TextView, once for the payment extra
                // and once for the analytics parameter, so both carry the same text.
                extras.putString("ad_text", fragment.binding.infinityOld.oldAdTitle.text.toString())

                val intent = Intent(fragment.activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(extras)
                fragment.startActivity(intent)
                val paramsList = Bundle()
                paramsList.putString("Ad_Text_old", fragment.binding.infinityOld.oldAdTitle.text.toString())
                fragment.analytics.logEvent("Learn_Tab_Infinity_old_Ad_Click", paramsList)
            }
            3 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                val llearnFragmentNew = firstArg as LearnFragment
                // The category id is held in a Ref and read only at click time, so a value
                // assigned after this listener was created is the one sent.
                val tempCatId = secondArg as Ref.ObjectRef<String?>
                bottomSheetDialog.dismiss()
                val catId = tempCatId.element
                val paramsBuilder = CommonParams.Builder()
                paramsBuilder.add(llearnFragmentNew.userCacheManager.token, "token")
                paramsBuilder.add("YOUR_API_KEY", "apiKey")
                paramsBuilder.add(catId, "catId")
                // removeall is sent as 0 together with the single catId.
                paramsBuilder.add(0, "removeall")
                val params = CommonParams(paramsBuilder)

                // The progress dialog is shown before the asynchronous call is enqueued; the
                // request's outcome is passed to RemoveEnrolledCourseCallback, built with the
                // fragment.
                ProgressDialogHelper.showProgressWithMessage(llearnFragmentNew.activity, "Updating your account...")
                RestClient.getApiService().removeEnrolledCategoryCourse(params.map).enqueue(RemoveEnrolledCourseCallback(llearnFragmentNew))
            }
            4 -> {
                val llearnFragmentNew = target as LearnFragment
                // These are non-null casts, so a null category id or name throws here instead of
                // being sent along.
                val catId = firstArg as String
                val catName = secondArg as String
                CommonUtil.logPaymentSource(llearnFragmentNew.activity, "Learn Tab Ad")
                val extras = Bundle()
                extras.putString("catId", catId)
                extras.putString("catName", catName)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab Ad")
                                extras.putString("ad_text", llearnFragmentNew.binding.infinity.adSubtitle.text.toString())

                val intent = Intent(llearnFragmentNew.activity, PaymentBaseActivity::class.java)
                intent.putExtras(extras)
                llearnFragmentNew.startActivity(intent)
                val paramsList = Bundle()
                paramsList.putString(
                    "Ad_Text", llearnFragmentNew.binding.infinity.adSubtitle.text.toString()
                )
                llearnFragmentNew.analytics.logEvent(
                    "Learn_Tab_Infinity_Ad_Click",
                    paramsList
                )
                // The ad-click tracking uses adTitle, while the extras and analytics above use
                // adSubtitle.
                CommonUtil.trackAdClick(llearnFragmentNew.activity, llearnFragmentNew.binding.infinity.adTitle.text.toString())
            }
            else -> {
                val activity = target as Activity
                val tempPopupMap = firstArg as Ref.ObjectRef<Bundle?>
                val popupDetails = secondArg as SharedPreferences
                // When offline, only the no-internet message is shown; nothing is logged or
                // opened.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    // tempPopupMap is read at click time and may still hold null, in which case
                    // the event is logged without parameters.
                    FirebaseAnalytics.getInstance(activity).logEvent("Popup_halfScr_plans_claim_click", tempPopupMap.element)
                    val extras = Bundle()
                    // catId and catName fall back to "0" when they are missing from the popup
                    // preferences.
                    extras.putString("catId", popupDetails.getString("catId", "0"))
                    extras.putString("catName", popupDetails.getString("catName", "0"))
                    extras.putString("courseId", "0")
                    extras.putString("inviteCode", "PROMO200")
                    extras.putString("source", "special offer popup")
                    // The selected plan comes from a shared field in CommonUtil, not from this
                    // listener's arguments.
                    extras.putInt("selectedPlan", CommonUtil.selectedPlan)

                    val intent = Intent(activity, PaymentBaseActivity::class.java)
                    intent.putExtras(extras)
                    activity.startActivity(intent)
                }
            }
        }
    }

}
