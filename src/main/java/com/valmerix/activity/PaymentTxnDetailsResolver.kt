/*
 * Handles the server reply to a post-payment transaction lookup for the home screen. When the
 * reported status is pending or fail, it first records the activity's current transaction id and
 * analytics bundle in a small cache backed by preferences. It then splits on whether the reply
 * describes a gift. Gift replies build and show a dialog with the receiver's details, a shareable
 * message and a clickable link. Other successful replies refresh the stored user, show a banner
 * for five seconds, send two local broadcasts and may ask for phone verification.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.Course.CouponClickListener
import com.valmerix.Course.GiftDismissClickListener
import com.valmerix.R
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityHomeBinding2
import com.valmerix.databinding.GiftDialogBinding
import com.valmerix.datamodels.GiftInfo
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.truecaller.android.sdk.TruecallerSDK
import java.lang.reflect.Type

/**
 * Only homeActivity, amount and failureTag are kept here; the other arguments go straight to
 * ResponseResolver.
 */
class PaymentTxnDetailsResolver(homeActivity: HomeActivity, activity: Activity?, requestParams: String?, amount: String?, failureTag: String?) : ResponseResolver<GiftInfo>(activity, true, false, "GetTransactionDetailsAfterPayment", requestParams) {
    private val homeActivity: HomeActivity = homeActivity
    private val amount: String? = amount
    private val paymentFailed = false
    private val failureTag: String? = failureTag
    override fun success(giftInfo: GiftInfo) {
        if (!amount.isNullOrEmpty()) {
            Math.round(amount.toFloat())
        }
        if (!TextUtils.isEmpty(giftInfo.getStatus())) {
            giftInfo.getStatus().equals("pending", ignoreCase = true)
        }
        // getStatus() is read as a platform String. Kotlin's String?.equals extension returns
        // false for a null status, so a reply with no status skips the cache and goes straight to
        // the gift check.
        val isPending = giftInfo.getStatus().equals("pending", ignoreCase = true)
        if (isPending || giftInfo.getStatus().equals("fail", ignoreCase = true)) {
            // The TypeToken keeps the generic map type at runtime, so Gson rebuilds a
            // LinkedHashMap of Bundles whose key order follows the stored JSON.
            val gsonType: Type = object : TypeToken<LinkedHashMap<String?, Bundle?>?>() {}.getType()
            // Saving payment_txnId
            val prefs = homeActivity.prefs
            val txnId = homeActivity.transactionId
            val data = homeActivity.firebaseParams
            // The cache is one JSON string under subscription_last_txns that maps each transaction
            // id to the activity's firebaseParams bundle. An empty string means nothing is cached
            // yet and starts a fresh map.
            val existingLast10Txns = prefs.getString("subscription_last_txns", "")
            var txnsMap = LinkedHashMap<String?, Bundle?>()
            Log.e("logtag", "getTxnDetailsAfterPmntt cahc$existingLast10Txns")
            if (!TextUtils.isEmpty(existingLast10Txns)) {
                txnsMap = Gson().fromJson(existingLast10Txns, gsonType)
                Log.e("logtag", "getTxnDetailsAfterPmntt cahc2$txnsMap")
                // Keep at most 10 cached transactions by dropping the oldest one
                if (txnsMap!!.size >= 10) {
                    // The first key in insertion order is the oldest entry. With 10 stored ids,
                    // the first is dropped and the new id is added, leaving 10. If txnId is
                    // already one of them, put only replaces its value in place, so the map ends
                    // with 9 and that id does not become newest.
                    val key = txnsMap!!.keys.iterator().next()
                    txnsMap!!.remove(key)
                }
            }
            Log.e("logtag", "getTxnDetailsAfterPmntt map$txnsMap")
            txnsMap!![txnId] = data
            Log.e("logtag", "getTxnDetailsAfterPmntt map updated$txnsMap")
            prefs.edit().putString("subscription_last_txns", Gson().toJson(txnsMap)).apply()
        }
        // A null title or image becomes an empty string. The title chooses the dialog wording and
        // also goes into the share message.
        val bundleTitle = if (giftInfo.getTitle() != null) giftInfo.getTitle() else ""
        val imgUrl = if (giftInfo.getImage() != null) giftInfo.getImage() else ""
        if (giftInfo.isGift()) {
            if (giftInfo.isPaymentSuccess()) {
                // Purchase tracking depends on the payment-success flag, but the dialog steps
                // below do not check that flag.
                homeActivity.trackPurchase()
            }
            homeActivity.dismissDialog()
            // The shared progress indicator is dismissed only if it is showing and the activity is
            // still alive, because dismissing against a finishing or destroyed activity's window
            // can throw.
            if (ProgressDialogHelper.isProgressShowing() && !homeActivity.isFinishing && !homeActivity.isDestroyed) {
                ProgressDialogHelper.dismissProgress()
            }
            if (!paymentFailed) {
                val giftingDialog = Dialog(homeActivity)
                val binding = GiftDialogBinding.inflate(homeActivity.layoutInflater)
                giftingDialog.setCancelable(true)
                giftingDialog.setContentView(binding.root)
                val tvGiftingCodeTitle = binding.titleText
                if (bundleTitle != null && !bundleTitle.isEmpty()) {
                    // When a title exists, the heading is built as HTML with the title in bold
                    // quotes followed by the receiver name, and fromHtml turns that markup into
                    // styled text.
                    tvGiftingCodeTitle.text = CommonUtil.fromHtml(String.format(homeActivity.getString(R.string.gift_success) + "<b>“%s”</b> to %s!", bundleTitle, giftInfo.getReceiverName()))
                } else tvGiftingCodeTitle.text = "You have successfully gifted LearnPoint Infinity subscription to " + giftInfo.getReceiverName() + "!"
                var temp = String.format(homeActivity.getString(R.string.email) + ": %s", giftInfo.getEmail())
                binding.emailText.text = temp
                temp = String.format(homeActivity.getString(R.string.ph) + ": %s", giftInfo.getPhone())
                binding.phoneText.text = temp
                temp = String.format(homeActivity.getString(R.string.gifting_code) + ": %s ", giftInfo.getCode())
                binding.codeText.text = temp
                var replaceStr = ""
                // retryCount2 picks the validity text in the share message: 1 gives a month, 2 a
                // year and 3 two years when a title exists. Any other value leaves replaceStr
                // empty, so copy and share then pass an empty string.
                when (homeActivity.retryCount2) {
                    1 -> if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        replaceStr = "I am gifting you $bundleTitle for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 1 Month and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    } else {
                        replaceStr = "I am gifting you LearnPoint Infinity for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 1 Month and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    }
                    2 -> if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        replaceStr = "I am gifting you $bundleTitle for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 1 Year and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    } else {
                        replaceStr = "I am gifting you LearnPoint Infinity for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 1 Month and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    }
                    3 -> if (bundleTitle != null && !bundleTitle.isEmpty()) {
                        replaceStr = "I am gifting you $bundleTitle for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 2 Years and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    } else {
                        replaceStr = "I am gifting you LearnPoint Infinity for your better understanding of concepts. You can use this gift code: " + giftInfo.getCode() + " valid for 1 Month and be a part of LearnPoint Infinity.  " + giftInfo.getLink()
                    }
                }
                temp = String.format(homeActivity.getString(R.string.share_code) + " %s ", giftInfo.getReceiverName())
                binding.shareText.text = temp
                temp = String.format(homeActivity.getString(R.string.tell1) + " %s " + homeActivity.getString(R.string.login_email), giftInfo.getReceiverName())
                binding.tellText.text = temp
                temp = String.format(homeActivity.getString(R.string.open2) + " %s " + homeActivity.getString(R.string.go_subs), giftInfo.getLink())
                val s = SpannableString(temp)
                val myUrlSpan = UrlClickableSpan(homeActivity, giftInfo)
                // The clickable span runs from just past the first ':' to the first "or" in the
                // formatted text, so it covers the link only when both occur and the colon comes
                // first. If "or" is absent, its index is -1 and setSpan throws because the end
                // lies before the start.
                s.setSpan(myUrlSpan, temp.indexOf(":") + 1, temp.indexOf("or"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.linkText.text = s
                // LinkMovementMethod is what lets the span receive taps, and the transparent
                // highlight hides the tap highlight.
                binding.linkText.movementMethod = LinkMovementMethod.getInstance()
                binding.linkText.highlightColor = Color.TRANSPARENT
                // Copy and share both receive replaceStr, so they carry the same message; cancel
                // and close both get giftingDialog to dismiss.
                binding.copyButton.setOnClickListener(CouponClickListener(4, homeActivity, replaceStr))
                binding.shareButton.setOnClickListener(MultiActionClickListener2(2, homeActivity, replaceStr))
                binding.cancelButton.setOnClickListener(GiftDismissClickListener(4, homeActivity, giftingDialog))
                binding.closeButton.setOnClickListener(ActionClickListener5(giftingDialog, 1))
                // window can be null, so it is checked before the background is made transparent,
                // which lets the layout's own edges show.
                if (giftingDialog.window != null) giftingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                giftingDialog.show()
            } else {
                homeActivity.prefs.edit().putBoolean("failed_status", true).apply()
                homeActivity.prefs.edit().putString("failed_bundle_image", imgUrl).apply()
                // An empty title falls back to the valmerix_infinity string, and that fallback is
                // what is stored under failed_bundle_title. setBundleInfo still receives the
                // original, possibly empty, title.
                if (bundleTitle != null && !bundleTitle.isEmpty()) {
                    homeActivity.bundleTitle = bundleTitle
                } else {
                    homeActivity.bundleTitle = homeActivity.getString(R.string.valmerix_infinity)
                }
                homeActivity.prefs.edit().putString("failed_bundle_title", homeActivity.bundleTitle).apply()
                val paymentUtil = PaymentUtil(homeActivity)
                paymentUtil.saveFailedBundle(homeActivity.retryCount, bundleTitle)
                paymentUtil.showFailedDialog("Transaction Failed", failureTag)
            }
        } else {
            homeActivity.dismissDialog()
            if (ProgressDialogHelper.isProgressShowing() && !homeActivity.isFinishing && !homeActivity.isDestroyed) {
                ProgressDialogHelper.dismissProgress()
            }
            // A reply that is neither a gift nor a success only ends the loading state; nothing
            // else is shown.
            if (giftInfo.isPaymentSuccess()) {
                homeActivity.trackPurchase()
                // failed_status is reset to false on every successful non-gift payment.
                homeActivity.prefs.edit().putBoolean("failed_status", false).apply()
                Toast.makeText(homeActivity, "Transaction Successful", Toast.LENGTH_LONG).show()
                TextUtils.isEmpty(homeActivity.currencySymbol)
                TextUtils.isEmpty(null)
                (homeActivity.binding.viewBinding as ActivityHomeBinding2).purchasedBundleLayout.root.setVisibility(View.VISIBLE)
                CommonUtil.setPurchasedBundleView(homeActivity.retryCount, homeActivity.emoneyVisible, homeActivity.hasSubscription, giftInfo.getTitle(), (homeActivity.binding.viewBinding as ActivityHomeBinding2).purchasedBundleLayout, ArrayList(), homeActivity.hostActivity)
                // Fresh user data in the reply replaces the cached user, with its extra data
                // cleared first. Without it, refreshUserInfo is called with the token and id from
                // the reply.
                if (giftInfo.getUserData() != null) {
                    //After purchase customer is updating
                    if (homeActivity.userCacheManager.getUserData() != null) homeActivity.userCacheManager.clearUserData()
                    if (giftInfo.getUserData().getExtraData() != null) giftInfo.getUserData().setExtraData(null)
                    homeActivity.userCacheManager.saveUser(giftInfo.getUserData())
                } else HomeActivity.refreshUserInfo(homeActivity, giftInfo.getUserToken(), giftInfo.getUserId())
                // Hides the purchased banner 5,000 ms later. The no-argument Handler binds the
                // looper of the thread running success.
                Handler().postDelayed({ homeActivity.binding.viewBinding.purchasedBundleLayout.root.setVisibility(View.GONE) }, 5000)
                // content_purchased carries no extras, while partner_course_purchased carries
                // retryCount under bundleId. Both go only to local receivers in this process.
                val updateUI = Intent("content_purchased")
                // Broadcast it locally within the app
                LocalBroadcastManager.getInstance(homeActivity).sendBroadcast(updateUI)
                val broadcastIntent = Intent("partner_course_purchased")
                broadcastIntent.putExtra("bundleId", homeActivity.retryCount)
                // Broadcast it locally within the app
                LocalBroadcastManager.getInstance(homeActivity).sendBroadcast(broadcastIntent)
                val bundle = Bundle()
                bundle.putString("CatName", homeActivity.categoryName)
                homeActivity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle)
                val user = homeActivity.userCacheManager.getUserData()
                // Only a cached, unverified user is asked for a phone number. The Truecaller
                // profile flow is used when the SDK is usable; otherwise PhoneVerifyActivity opens
                // with the bundle title and image.
                if (user != null && !user.isPhoneVerified()) {
                    if (TruecallerSDK.getInstance().isUsable) {
                        homeActivity.firebaseAnalytics.logEvent("Phone_truecaller_view", null)
                        TruecallerSDK.getInstance().getUserProfile(homeActivity)
                    } else {
                        val phoneVerify = Intent(homeActivity, PhoneVerifyActivity::class.java)
                        phoneVerify.putExtra("isSuccess", true)
                        phoneVerify.putExtra("header", "Please share your contact details to receive the confirmation message")
                        phoneVerify.putExtra("BundleTitle", bundleTitle)
                        phoneVerify.putExtra("BundleIcon", imgUrl)
                        homeActivity.startActivity(phoneVerify)
                    }
                }
            }
        }
    }

    /**
     * Clears both the activity's dialog and the shared progress indicator so the screen is not
     * left in its loading state after a failed request.
     */
    override fun onError(apiError: APIError) {
        apiError.getMessage()
        homeActivity.dismissDialog()
        ProgressDialogHelper.dismissProgress()
    }
}
