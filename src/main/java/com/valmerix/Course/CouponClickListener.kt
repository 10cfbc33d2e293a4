/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, where the integer
 * selector fixed at construction picks a branch of a single when expression. Each branch casts
 * owner and extra to the types it expects, then dismisses a dialog, logs an analytics event, saves
 * a preference, launches an activity or starts a payment on that owner. The listener keeps no
 * state of its own, so every click reads the owner's current fields, view models and preferences.
 * The one long branch maps a failed-payment option label to a gateway call, sometimes after
 * refreshing the user cache and checking sign-in.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaytmResponseResolver
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.SearchSubCourseAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.FloatingPromoBinding
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.databinding.FailedPaymentBinding
import com.valmerix.databinding.RatingDialogBinding
import com.valmerix.datamodels.PaymentInfo
import com.valmerix.datamodels.RecommendedListModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.LoginOtpActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.ActionGuard
import com.valmerix.util.ShareUtil
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * Shared click listener; [selector] picks the screen-specific handler, [owner] and [extra] are its captured values.
 */
class CouponClickListener(val selector: Int, val owner: Any, val extra: Any) : View.OnClickListener {

    /**
     * The casts are unchecked, so a listener built with an owner or extra of the wrong type for
     * its selector throws ClassCastException on the first click rather than at construction.
     */
    override fun onClick(v: View?) {
        when (selector) {
            1 -> {
                with(owner as SubCourseActivity){
                    onMessage(0, "Practice_Attempt")
                    with(viewModel.defaultPreferences){
                        // The key joins the course id and a suffix, so course id 42 writes
                        // "42TestClickCount" = 1; apply() saves in the background and returns at
                        // once.
                        edit().putInt("${viewModel.courseId}TestClickCount", 1).apply()
                    }
                    viewModel.firebaseAnalytics.logEvent("SubCourseScr_test_prct_prct", null)
                }
                (extra as BottomSheetDialog).dismiss()
            }
            0 -> {
                with(owner as CourseActivity){
                    val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val intent = Intent(this, MyNotificationPublisher::class.java)
                    // AlarmManager.cancel only removes an alarm whose PendingIntent matches this
                    // one, meaning the same MyNotificationPublisher component and the course id as
                    // request code. The reminder must have been scheduled with those same values
                    // for the cancel to find it.
                    val pendingIntent = PendingIntent.getBroadcast(this, viewModel.courseId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val scheduledCourses = scheduledCourses
                    with(scheduledCourses){
                        // The course id is taken out of the in-memory collection first, so the
                        // JSON written next no longer lists this course as scheduled.
                        remove(viewModel.courseId.toInt())
                    }
                    // commit() writes to disk synchronously on the click thread, and its boolean
                    // result is ignored.
                    viewModel.defaultPreferences.edit().putString("course_scheduled_id", Gson().toJson(scheduledCourses)).commit()
                    val customToast = Toast(this)
                    with(customToast){
                        // Pins the custom toast to the top edge at full width, 80 pixels down.
                        setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 80)
                        duration = Toast.LENGTH_LONG
                        setView(FloatingPromoBinding.inflate(layoutInflater).root)
                        show()
                    }
                    am.cancel(pendingIntent)
                }
                (extra as BottomSheetDialog).cancel()
            }
            2 -> {
                ContentDisplayActivity.onReferralShareClick(owner as ContentDisplayActivity, extra as BottomSheetDialog, v)
            }
            3 -> {
                // The holder's element is read at click time, so a dialog assigned to it after
                // this listener was built is still found; v!! throws if the view is null.
                ContentDisplayActivity.onRelatedQuestionCancel((owner as Ref.ObjectRef<*>).element as BottomSheetDialog, extra as DialogRelatedQuestionBinding, v!!)
            }
            4 -> {
                val sendIntent = Intent(Intent.ACTION_SEND)
                with(sendIntent){
                    type = "text/plain"
                    putExtra(android.content.Intent.EXTRA_TEXT, extra as String)
                }
                // resolveActivity returns null when no installed app accepts a text/plain
                // ACTION_SEND; in that case an error toast is shown instead of the chooser.
                if (sendIntent.resolveActivity((owner as HomeActivity).packageManager) != null) {
                    (owner as HomeActivity).startActivity(
                        Intent.createChooser(
                            sendIntent,
                            "Share using"
                        )
                    )
                } else {
                    Toast.makeText(
                        owner as HomeActivity,
                        R.string.something_went_wrong,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            5 -> {
                with(owner as PlansPurchaseFragment){
                    val l: FailedPaymentBinding = extra as FailedPaymentBinding

                    // The failed-payment sheet is closed before any gateway starts, and the !!
                    // throws if the fragment's paymentBottomSheet is null.
                    paymentBottomSheet!!.dismiss()
                    // Options are matched against the label shown in the sheet, ignoring case. A
                    // label that matches no branch starts nothing and leaves paymentMethodName at
                    // whatever value it already held, and that value is the one logged below.
                    if (l.tvPaymentOption.text.toString().equals("PhonePe", ignoreCase = true)) {
                        paymentGatewayType = 4
                        paymentMethodName = "PhonePe"
                        payWithPhonePe()
                    } else if (l.tvPaymentOption.text.toString().equals("UPI", ignoreCase = true)) {
                        paymentMethodName = "UPI"
                        startUpiPayment()
                    } else if (l.tvPaymentOption.text.toString().equals("Paytm", ignoreCase = true)) {
                        paymentMethodName = "Paytm"

                        // The user cache is refreshed before isUserLoggedIn reads it, so the
                        // check sees current user data.
                        with(userCacheManager!!) {
                            refresh()
                        }
                        with(CommonUtil.Companion){
                            val defaultPreferences = subscriptionViewModel.defaultPreferences
                            val userCacheManager = userCacheManager
                            val requireActivity = requireActivity()
                            val canProceed = isUserLoggedIn(defaultPreferences, userCacheManager, requireActivity)
                            if (canProceed) {
                                val paymentData = subscriptionViewModel.paymentData
                                val paytmGatewayId = paymentData?.defaultPaymentGateway?.paytmGatewayId
                                // Example: a paytmGatewayId of 8 calls startPayment(6). Missing
                                // paymentData, or any other id including null, sends the server
                                // request built below.
                                if (paymentData == null || paytmGatewayId != 8) {
                                    with(CommonParams.Builder()){
                                        // CommonParams.Builder.add takes the value first and the
                                        // key second.
                                        add(userCacheManager!!.token, "token")
                                        add("YOUR_API_KEY", "apiKey")
                                        add(subscriptionViewModel.courseId, "CourseId")
                                        add("", "contentType")
                                        add("", "ContentId")
                                        add(subscriptionViewModel.catId, "CatId")
                                        add(subscriptionViewModel.catName, "CatName")
                                        add(purchasedType, "PurchasedType")
                                        add(inviteCode, "ReferralCode")
                                        add(giftName, "GiftName")
                                        add(giftEmail, "GiftEmail")
                                        add(giftPhone, "GiftPhn")
                                        add(subscriptionViewModel.bundleId, "bundleId")
                                        // Each Paytm request takes the user token, the course,
                                        // category and bundle ids from subscriptionViewModel, and
                                        // the purchase, referral and gift fields from the
                                        // fragment.
                                        val params =
                                            build()
                                        val call: Call<PaymentInfo> =
                                            RestClient.getApiService().paytmSdkPayment(params.getMap())
                                        val requireActivity = requireActivity()
                                        // The string form of the parameters goes to the resolver
                                        // along with the fragment and its activity.
                                        val hashMap = params.toString()
                                        call.enqueue(
                                            PaytmResponseResolver(
                                                this@CouponClickListener.owner as PlansPurchaseFragment,
                                                requireActivity,
                                                hashMap
                                            )
                                        )
                                    }
                                } else {
                                    // This call does not pass through the request builder above.
                                    startPayment(6)
                                }
                            }
                        }
                    } else if (l.tvPaymentOption.text.toString().equals("Debit/Credit Card", ignoreCase = true)) {
                        paymentMethodName = "Debit/Credit Card"
                        // The cache is refreshed on every card click, but only the gateway-8 path
                        // below reads it through isUserLoggedIn.
                        with(userCacheManager!!) {
                            refresh()
                        }
                        val paymentData = subscriptionViewModel.paymentData
                        if(paymentData!=null && paymentData.defaultPaymentGateway!=null){
                            val cardGatewayId = paymentData.defaultPaymentGateway?.cardGatewayId
                            // Example: a cardGatewayId of 8 checks sign-in and then calls
                            // startPayment(0). Any other id, or missing paymentData or
                            // defaultPaymentGateway, calls startPayment2(0) with no sign-in check.
                            if (cardGatewayId == 8) {
                                with(CommonUtil.Companion) {
                                    val defaultPreferences = subscriptionViewModel.defaultPreferences
                                    val userCacheManager = userCacheManager

                                    val requireActivity = requireActivity()
                                    val canProceed = isUserLoggedIn(defaultPreferences, userCacheManager, requireActivity)
                                    if (canProceed) {
                                        // The progress dialog is shown only on the gateway-8 path,
                                        // and only after isUserLoggedIn passes.
                                        ProgressDialogHelper.showProgress(requireActivity())
                                        startPayment(0)
                                    }
                                }
                            } else {
                                startPayment2(0)
                            }
                        }else{
                            startPayment2(0)
                        }
                    }

                    // Logged for every option click, including when isUserLoggedIn blocks the
                    // payment.
                    val bundle = Bundle()
                    // paymentMethodName must be set before this line; each recognised option
                    // assigns it above.
                    bundle.putString("OptionName", paymentMethodName)
                    firebaseAnalytics!!.logEvent("Sub_FailPop_Option2", bundle)
                }
            }
            6 -> {
                with(owner as SubscriptionPaymentActivity_Depricated){
                    // trim with it <= ' ' strips leading and trailing spaces and control
                    // characters, so text made only of whitespace counts as empty and gets the
                    // prompt toast.
                    if (!TextUtils.isEmpty((extra as InfinityFaqBinding).problemText.text.toString().trim { it <= ' ' })) {
                        // Both dialogs are closed before submitting; the safe calls skip either
                        // one that is null.
                        dialog?.dismiss()
                        loadingDialog?.dismiss()
                        // The trimmed text is recomputed here from the same view, and false is
                        // passed as the second argument.
                        submitProblem(
                            (extra as InfinityFaqBinding).problemText.text.toString().trim { it <= ' ' },
                            false
                        )
                    } else {
                        Toast.makeText(
                            this,
                            "Please explain your problem",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            7 -> {
                with(owner as FeedAdapter){
                    firebaseAnalytics.logEvent("Popup_LearnEarn_share_click", null)
                    // Dismissing a dialog whose activity is finishing or destroyed can throw, so
                    // the dismiss is skipped then. The share below still runs either way.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        (extra as BottomSheetDialog).dismiss()
                    }
                    // The share runs even when the dismiss above was skipped.
                    ShareUtil.share(1, activity, firebaseAnalytics, "")
                }
            }
            8 -> {
                // owner is a holder whose element must be a RecommendedListModel; element is read
                // on each use, so its current value at click time is what gets opened.
                with(owner as Ref.ObjectRef<*>){
                    val bundle = Bundle()
                    with(bundle){
                        // fileid is converted to Long for the "conId" extra that the target
                        // activity receives.
                        putLong("conId", (element as RecommendedListModel).fileid.toLong())
                        putString("contentType", (element as RecommendedListModel).type)
                        putString("click_src", "Search Content")
                        putString("click_src_name", "Search")
                        putInt("sourceType", 6)
                    }
                    val context = (extra as SearchSubCourseAdapter).context
                    FirebaseAnalytics.getInstance(context).logEvent("QuesScr_pop_doc_vid_click", null)
                    var intent = Intent(context, DocViewerActivity::class.java)
                    // Example: type "v" or "c" opens ContentDisplayActivity; any other type, such
                    // as "d", stays with DocViewerActivity.
                    if ((element as RecommendedListModel).type == "v" || (element as RecommendedListModel).type == "c") {
                        intent = Intent(context, ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    // Both target activities receive the same bundle of extras.
                    context?.startActivity(intent)
                }
            }
            9 -> {
                with(owner as LoginActivity){
                    analytics.logEvent("LoginScr_loginFail_otp_click", null)
                    // The OTP login screen is started before the failure sheet is dismissed.
                    startActivity(Intent(this, LoginOtpActivity::class.java))
                    (extra as BottomSheetDialog).dismiss()
                }
            }
            10 -> {
                val str: String = (owner as EditText).text.toString()
                val trim = str.trim { it <= ' ' }
                // A blank code does nothing: no message is shown and the sheet stays open.
                if (!TextUtils.isEmpty(trim)) {
                    (extra as SelectPlanFragment).bottomSheet
                    (extra as SelectPlanFragment).bottomSheet.dismiss()
                    (extra as SelectPlanFragment).viewModel.currentUserData.value = trim
                    (extra as SelectPlanFragment).firebaseAnalytics.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            11 -> {
                with(owner as RatingDialogBinding){
                    // The shared selectedRating is set before the stars are redrawn, so code that
                    // later reads CommonUtil.selectedRating gets 3.0.
                    CommonUtil.selectedRating = 3.0f
                    CommonUtil.updateRatingStars(3.0f, this, extra as Activity)
                }
            }
            else -> {
                // Any selector outside 0 to 11 lands here; the guard's context is set before the
                // connectivity check, even when offline skips the sign-in.
                ActionGuard.context = (owner as Activity)
                // When isAllowed returns false, no progress dialog is shown and no sign-in starts.
                if (ActionGuard.isAllowed()) {
                    try {
                        // The progress dialog appears before the sign-in screen opens. The result
                        // comes back to the owner's onActivityResult under request code 810.
                        ProgressDialogHelper.showProgress(owner as Activity)
                        (owner as Activity).startActivityForResult(
                            (extra as GoogleSignInClient).getSignInIntent(),
                            810
                        )
                    } catch (e: Exception) {
                        // Any exception from showing progress or launching sign-in is only
                        // printed, and the click then ends quietly.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
