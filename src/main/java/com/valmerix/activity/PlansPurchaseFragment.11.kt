package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.DrawableRes
import com.valmerix.IdRes
import com.valmerix.StringRes
import com.valmerix.adapter.FaqExpandableAdapter
import com.valmerix.adapter.InfinityCourseAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.CouponDialogBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.util.regex.Pattern

/**
 * Purchase screen for plans, and the single click handler for every tappable view on it. It also
 * implements the PayU and Razorpay listener interfaces so payment results come back to this
 * fragment.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : PlansPurchaseBaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    var isPreviewVisible = false
    var plansList: ArrayList<ViewMorePlansModel.Plan>? = null
    var isCouponApplied = false
    var userCacheManager: UserCacheManager? = null
    var finalAmount = 0.0
    var isCouponActive = false
    var pendingDiscount = 0.0
    var couponCode: String? = null
    var validCouponCode: String? = null
    var paymentMethod: String? = null
    var selectedPosition = 0
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isCardPaymentEnabled = false
    var isPaypalEnabled = false
    var isDataLoaded = false
    var isAskToPayShown = false
    var isInfinity = false
    var isCouponCodeValid = false
    var isGiftDialogShown = false
    var isPackageExpanded = false
    var faqViewToggled = false
    var isFaqCardExpanded = false
    var isAllPlansShown = false
    var courseAdapter: InfinityCourseAdapter? = null
    var faqAdapter: FaqExpandableAdapter? = null
    var couponOffAmount = ""
    var couponMessage = ""
    /**
     * Starts at -1. onClick only blocks a zero-amount payment when this is something other than
     * -1.
     */
    var currentPurchaseType = -1
    var shareText = ""
    var paymentAppType = 0
    /**
     * Shown as a wallet row only when it is a non-empty number other than the literal "0".
     */
    var walletBalance: String? = null

    @SuppressLint("ResourceType")
    override fun onClick(view: View) {
        // Every click, including plain expand and collapse toggles, is dropped when there is no
        // network.
        if (!CommonUtil.isNetworkAvailable(requireContext())) {
            androidx.compose.foundation.n.E(requireActivity())
            return
        }
        val id = view.id
        if (id == IdRes.tvWhyThisCourse) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The arrow icon is swapped together
            // with the visibility so the two always agree.
            if (binding().layoutInfinityDetails.llWhyThisCourseContent.visibility == 0) {
                binding().layoutInfinityDetails.llWhyThisCourseContent.visibility = 8
                binding().layoutInfinityDetails.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
            } else {
                binding().layoutInfinityDetails.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_up_infinity, 0)
                binding().layoutInfinityDetails.llWhyThisCourseContent.visibility = 0
            }
        } else if (id == IdRes.btnOk) {
            showPurchaseConfirm()
        } else if (id == IdRes.btnContinue) {
            if (!TextUtils.isEmpty(null)) {
                startActivity(Intent(requireActivity(), HomeActivity::class.java))
                requireActivity().finish()
            } else {
                // -1 is Activity.RESULT_OK. Calling overridePendingTransition(0, 0) after finish()
                // removes the exit animation.
                requireActivity().setResult(-1)
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
            }
        } else if (id == IdRes.btnRetry || id == IdRes.clPay || id == IdRes.tvContinuePayment || id == IdRes.cvContinuePayment) {
            if (CommonUtil.isNetworkAvailable(requireContext())) {
                // Any pending discount is cleared before a new payment attempt, so it cannot carry
                // over into this one.
                pendingDiscount = 0.0
                Log.e("payen", "final" + finalAmount + "__purchasetype=" + currentPurchaseType)
                firebaseAnalytics!!.logEvent("Sub_bottom_join_for_floating_click", null)
                binding().tvPayAmount.text.toString()
                showEmoneyAppliedDialog(false, false)
                // A zero amount with a chosen purchase type counts as "nothing selected". While
                // currentPurchaseType is still -1, the payment options open even at zero.
                if (finalAmount == 0.0 && currentPurchaseType != -1) {
                    Toast.makeText(requireActivity(), "Please select an option first", Toast.LENGTH_LONG).show()
                } else {
                    openPaymentOption("", "", "")
                }
            } else {
                androidx.compose.foundation.n.E(requireActivity())
            }
        } else if (id == IdRes.llApplyReferral || id == IdRes.tvApplyReferral) {
            // The match is case-sensitive. While the label reads "Coupon codes", taps on the apply
            // row do nothing.
            if (binding().tvApplyReferral.text.toString().contains("Coupon codes", false)) {
                return
            }
            // Purchase type 1 gets an info dialog instead of the coupon-entry dialog.
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background
            // shows.
            if (currentPurchaseType == 1) {
                val dialog = Dialog(requireActivity())
                val bindingDialog = CouponDialogBinding.inflate(layoutInflater)
                dialog.setCancelable(true)
                dialog.setContentView(bindingDialog.rootLayout)
                bindingDialog.ivClose.setOnClickListener(DismissClickListener(dialog, 0))
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                dialog.show()
                return
            }
            // The two entry points log different event names, so analytics can tell which one was
            // used.
            if (view.id == IdRes.tvApplyReferral) {
                firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code", null)
            } else {
                firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_end", null)
            }
            showApplyCouponDialog(false)
        } else if (id == IdRes.llRefer) {
            // Sharing needs a stored user coupon code. shareText is a field that starts as "", so
            // with no payment data the first share sends an empty text, and later shares resend
            // the last built text.
            if (!TextUtils.isEmpty(viewModel().defaultPreferences.getString("user_coupon_code", ""))) {
                if (viewModel().paymentData() != null) {
                    shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + viewModel().paymentData()?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + viewModel().paymentData()?.inviteCode
                }
                val shareIntent = Intent("android.intent.action.SEND")
                shareIntent.type = "text/plain"
                shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                startActivity(Intent.createChooser(shareIntent, "Share using"))
            } else {
                Toast.makeText(requireActivity(), StringRes.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        } else if (id == IdRes.tvApplyWallet) {
            showEmoneyAppliedDialog(true, false)
        } else if (id == IdRes.tvCall2 || id == IdRes.tvCall) {
            val phoneIntent = Intent("android.intent.action.DIAL")
            // Falls back to a fixed number when payment data has no phone. If no dialer app
            // resolves the intent, the tap does nothing.
            phoneIntent.data = Uri.parse("tel:" + (if (!TextUtils.isEmpty(viewModel().paymentData()?.phone)) viewModel().paymentData()?.phone else "5550100199"))
            if (phoneIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(phoneIntent)
            }
        } else if (id != IdRes.tvMail && id != IdRes.tvWhatsApp2 && id != IdRes.tvWhatsApp) {
            if (id == IdRes.llShare1 || id == IdRes.llShareInviteCode) {
                if (viewModel().paymentData() != null) {
                    val shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + viewModel().paymentData()?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + viewModel().paymentData()?.inviteCode
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                }
            } else if (id == IdRes.llWhatsApp1) {
                if (viewModel().paymentData() != null) {
                    val shareText = "I just joined LearnHub Infinity! You should try it too. You can also use my code " + viewModel().paymentData()?.inviteCode + " for a sweet discount as well. https://learnhub.example/Subscription?invite=" + viewModel().paymentData()?.inviteCode
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                    // setPackage restricts the share to WhatsApp. resolveActivity returns null
                    // when it is not installed, and the user gets a toast instead.
                    shareIntent.setPackage("com.whatsapp")
                    if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(shareIntent)
                    } else {
                        Toast.makeText(requireActivity(), "Please install WhatsApp to use this", Toast.LENGTH_LONG).show()
                    }
                }
            } else if (id == IdRes.cvViewAll) {
                // Expanded or collapsed state is read from the label text, compared
                // case-insensitively against view_less. Both labels are always set together, so
                // either one shows the state.
                if (!binding().layoutInfinityDetails.tvViewAllCourses.text.toString().equals(resources.getString(StringRes.view_less), true) && !binding().layoutCoursesBottom.tvViewAll.text.toString().equals(resources.getString(StringRes.view_less), true)) {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                    binding().layoutInfinityDetails.tvViewAllCourses.setText(StringRes.view_less)
                    binding().layoutCoursesBottom.tvViewAll.setText(StringRes.view_less)
                    // Expanding lifts the adapter limit to the full course count.
                    courseAdapter!!.itemLimit = viewModel().courses.size
                    binding().layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_gray, 0)
                    binding().layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_gray, 0)
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                    getString(StringRes.view_more)
                } else {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                    // On collapse, 6 to 9 courses already fit within the limit, so the view-all
                    // controls are hidden. Above 9 the label counts the rest, e.g. 14 courses
                    // gives "View 5 more".
                    if (viewModel().courses.size > 5) {
                        if (viewModel().courses.size <= 9) {
                            viewModel().courses.size
                            binding().layoutInfinityDetails.llViewAll.visibility = 8
                            binding().layoutCoursesBottom.cvViewAll.visibility = 8
                        } else {
                            binding().layoutInfinityDetails.tvViewAllCourses.text = String.format("View %s more", viewModel().courses.size - 9)
                            androidx.compose.foundation.layout.Y.m(arrayOf<Any?>(viewModel().courses.size - 9), 1, "View %s more", binding().layoutCoursesBottom.tvViewAll)
                        }
                    }
                    binding().layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_keyboard_arrow_down_10dp, 0)
                    binding().layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_keyboard_arrow_down_10dp, 0)
                    // The collapsed list always shows at most 9 courses.
                    courseAdapter!!.itemLimit = 9
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                    getString(StringRes.view_less)
                }
            } else if (id == IdRes.llViewAll) {
                firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                // This path swaps the view-all row for the separate view-less card, while the
                // labels switch to view_less as in the cvViewAll branch.
                binding().layoutInfinityDetails.llViewAll.visibility = 8
                binding().layoutInfinityDetails.cvViewLessCourses.visibility = 0
                binding().layoutInfinityDetails.tvViewAllCourses.setText(StringRes.view_less)
                binding().layoutCoursesBottom.tvViewAll.setText(StringRes.view_less)
                val adapter = courseAdapter
                if (adapter != null) {
                    adapter.itemLimit = viewModel().courses.size
                    binding().layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_gray, 0)
                    binding().layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_gray, 0)
                    courseAdapter!!.notifyDataSetChanged()
                }
                firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                getString(StringRes.view_more)
            } else if (id == IdRes.cvViewLesssCourses) {
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                // Restores the view-all row before the size checks, which may hide it again.
                binding().layoutInfinityDetails.llViewAll.visibility = View.VISIBLE
                binding().layoutInfinityDetails.cvViewLessCourses.visibility = 8
                val limitedSize: Int
                // More than 9 courses gives a limit of 9 and a "View N more" label. 6 to 9 courses
                // shows them all and hides the view-all controls.
                if (viewModel().courses.size > 5) {
                    if (viewModel().courses.size <= 9) {
                        limitedSize = viewModel().courses.size
                        binding().layoutInfinityDetails.llViewAll.visibility = 8
                        binding().layoutCoursesBottom.cvViewAll.visibility = 8
                    } else {
                        binding().layoutInfinityDetails.tvViewAllCourses.text = String.format("View %s more", viewModel().courses.size - 9)
                        androidx.compose.foundation.layout.Y.m(arrayOf<Any?>(viewModel().courses.size - 9), 1, "View %s more", binding().layoutCoursesBottom.tvViewAll)
                        limitedSize = 9
                    }
                } else {
                    limitedSize = 0
                }
                binding().layoutInfinityDetails.tvViewAllCourses.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_keyboard_arrow_down_10dp, 0)
                binding().layoutCoursesBottom.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_keyboard_arrow_down_10dp, 0)
                courseAdapter!!.itemLimit = limitedSize
                courseAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                getString(StringRes.view_less)
            } else if (id == IdRes.llNeedHelp) {
                showContactUsDialog()
            } else if (id == IdRes.cvViewMore1) {
                // The FAQ toggle state is also read from the label text. Expanded shows the whole
                // faqList (0 when the list is null), and collapsed shows 6 entries.
                if (binding().layoutInfinityDetails.tvViewMoreFaq.text.toString().equals(resources.getString(StringRes.view_more), true)) {
                    binding().layoutInfinityDetails.tvViewMoreFaq.setText(StringRes.view_less)
                    binding().layoutInfinityDetails.tvViewMoreFaq.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_up_blue, 0)
                    faqViewToggled = true
                    // Without payment data the expanded FAQ list shows no entries.
                    if (viewModel().paymentData() != null) {
                        val adapter = faqAdapter
                        if (adapter != null) {
                            val count: Int
                            if (viewModel().faqList.value == null) {
                                count = 0
                            } else {
                                count = viewModel().faqList.value?.size!!
                            }
                            adapter.visibleCount = count
                        }
                    } else {
                        faqAdapter?.visibleCount = 0
                    }
                } else if (binding().layoutInfinityDetails.tvViewMoreFaq.text.toString().equals(resources.getString(StringRes.view_less), true)) {
                    binding().layoutInfinityDetails.tvViewMoreFaq.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.ic_arrow_down_blue, 0)
                    binding().layoutInfinityDetails.tvViewMoreFaq.setText(StringRes.view_more)
                    faqViewToggled = true
                    faqAdapter?.visibleCount = 6
                }
                faqAdapter?.notifyDataSetChanged()
            } else if (id == IdRes.llAskToPay) {
                isAskToPayShown = false
                firebaseAnalytics!!.logEvent("Sub_ask_to_pay", null)
                // A bundleId of 0 counts as unset and is replaced by the saved subscription bundle
                // id, which is itself 0 when nothing was saved.
                if (viewModel().bundleId == 0) {
                    viewModel().bundleId = viewModel().defaultPreferences.getInt("bundleId_id_subscription", 0)
                }
                requestDirectPaymentLink()
            } else if (id == IdRes.llGiftBanner || id == IdRes.llGiftToSomeone) {
                isGiftDialogShown = false
                firebaseAnalytics!!.logEvent("Sub_gift_infinity", null)
                val bundle = Bundle()
                bundle.putString("catId", viewModel().catId)
                bundle.putString("catName", viewModel().catName)
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", viewModel().courseId)
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", viewModel().bundleId)
                bundle.putBoolean("isInfinity", isInfinity)
                // Bundle.putString replaces the earlier "source" value, so this later one is what
                // the next screen receives.
                bundle.putString("source", "LearnHub Pricing Learn Tab")
                val intent = Intent(requireActivity(), SubscriptionInfinityScreen::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            } else if (id == IdRes.tvRemoveCoupon) {
                // All coupon state is reset before showPurchaseConfirm and refreshPriceViews run,
                // so prices are rebuilt without the discount.
                isCouponActive = false
                firebaseAnalytics!!.logEvent("Sub_coupon_remove", null)
                isCouponCodeValid = false
                couponCode = ""
                couponMessage = ""
                Log.e("couponOffAmount3300", "hello")
                ProgressDialogHelper.showProgress(requireActivity())
                couponOffAmount = "0"
                isCouponApplied = true
                showPurchaseConfirm()
                refreshPriceViews()
                binding().tvApplyReferral.setText(StringRes.have_referral_code)
                binding().layoutCoupon.rlCouponApplied.visibility = 8
                // Show the wallet row only when the balance is a non-zero number
                if (viewModel().paymentData() != null && !TextUtils.isEmpty(walletBalance) && !walletBalance.equals("0", true) && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", walletBalance!!)) {
                    binding().llWalletBalance.visibility = 0
                }
                validCouponCode = ""
                // The saved coupon code and its saved discount ("0") are written through the same
                // preferences editor, so any later read of these keys sees no coupon.
                androidx.appcompat.widget.P.f(viewModel().defaultPreferences.edit(), "valid_coupon_code", validCouponCode, this).putString("valid_coupon_code_discount", "0").apply()
            } else if (id == IdRes.ivPreview) {
                isPreviewVisible = false
                // The preview overlay is hidden before the player starts. If initYouTubePlayer
                // throws IllegalStateException, the stack trace is printed and the click does not
                // crash the screen.
                binding().layoutPreview.rlPreview.visibility = 8
                try {
                    initYouTubePlayer()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            } else if (id == IdRes.tvShareWithFriends) {
                shareWithFriends()
            } else if (id == IdRes.cvViewMore2) {
                binding().cvViewMore2.visibility = 8
                binding().llMoreDetails.visibility = 0
            } else if (id == IdRes.cvViewAllPlans) {
                firebaseAnalytics!!.logEvent("Sub_viewAllPlans_click", null)
                binding().layoutPlans.cvViewAllPlans.visibility = 8
                Log.e("couponOffAmountEmoney33", "hello")
                // Throws when plansList is null, so plans must be loaded before this card can be
                // tapped.
                val arrayList = plansList!!
                setMorePlansAdapter(arrayList.size, arrayList)
                isAllPlansShown = true
            } else if (id == IdRes.llPhonePe) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_PhonePe", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "PhonePe"
                payWithPhonePe()
            } else if (id == IdRes.llGpay) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_Gpay", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "Google Pay"
                // paymentAppType is 3 for Google Pay and 2 for UPI. The PhonePe branch leaves the
                // previous value in place.
                paymentAppType = 3
                payWithGpay()
            } else if (id == IdRes.llUpi) {
                disableViewTemporarily(view)
                firebaseAnalytics!!.logEvent("Sub_PayWith_UPI", null)
                firebaseAnalytics!!.logEvent("PayScr_view", null)
                paymentMethod = "UPI"
                paymentAppType = 2
                startUpiPayment()
            }
        }
        if (view.id == IdRes.tvOtherOptions) {
            firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
            openPaymentOption("", "", "")
        } else if (view.id == IdRes.llPaypal) {
            paymentMethod = "PayPal"
            firebaseAnalytics!!.logEvent("Sub_paywith_paypal_click", null)
            firebaseAnalytics!!.logEvent("PayScr_view", null)
            // PayPal falls back to card payment when PayPal is disabled. When both are disabled,
            // only paymentMethod and the events change.
            if (isPaypalEnabled) {
                payWithPaypal()
            } else if (isCardPaymentEnabled) {
                startPayment(0)
            }
        } else if (view.id == IdRes.llCardInternational) {
            paymentMethod = "pay via card"
            firebaseAnalytics!!.logEvent("Sub_paywith_card_click", null)
            firebaseAnalytics!!.logEvent("PayScr_view", null)
            // The user cache is cleared before the card choice is made. When card payment is
            // disabled, this path calls payWithPaypal without checking isPaypalEnabled.
            userCacheManager!!.clearCache()
            if (isCardPaymentEnabled) {
                ProgressDialogHelper.showProgress(requireActivity())
                startPayment(0)
            } else {
                payWithPaypal()
            }
        } else if (view.id == IdRes.llOtherInternational) {
            firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
            openPaymentOption("", "", "")
        } else if (view.id == IdRes.tvChangeCurrency) {
            firebaseAnalytics!!.logEvent("Sub_otherOptions_changeCurrency_click", null)
            // Converts the current finalAmount, so it reflects whatever amount the last price
            // update set.
            fetchConvertedAmount(finalAmount, true)
        } else if (view.id != IdRes.tvCategoryTitle && view.id != IdRes.ivArrow) {
            if (view.id == IdRes.tvGetWithPackage) {
                firebaseAnalytics!!.logEvent("Sub_all_you_get_package_card_click", null)
                if (isPackageExpanded) {
                    isPackageExpanded = false
                    binding().layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                    binding().layoutInfinityDetails.llPackageContent.visibility = 8
                } else {
                    isPackageExpanded = true
                    binding().layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_up_infinity, 0)
                    binding().layoutInfinityDetails.llPackageContent.visibility = View.VISIBLE
                    // Posted with a 20 ms delay instead of run inline, so it runs after this
                    // visibility change. The same delay is used for the FAQ and courses sections.
                    Handler().postDelayed(PlansRunnable(this, 1), 20L)
                    // Works as an accordion: opening one section collapses FAQ and included
                    // courses, so at most one of the three is open.
                    if (binding().layoutInfinityDetails.llFaqContent.visibility == View.VISIBLE) {
                        binding().layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_faq_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                        binding().layoutInfinityDetails.llFaqContent.visibility = 8
                    }
                    if (binding().layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                        binding().layoutInfinityDetails.ivArrow.setImageResource(DrawableRes.ic_arrow_down_black_infinity)
                        binding().layoutInfinityDetails.llIncludedCourses.visibility = 8
                    }
                }
            } else if (view.id == IdRes.llFAQTitle) {
                firebaseAnalytics?.logEvent("Sub_FAQs_card_click", null)
                // FAQ open or closed is taken from isFaqCardExpanded, not from the content's
                // current visibility.
                if (isFaqCardExpanded) {
                    isFaqCardExpanded = false
                    binding().layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_faq_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                    binding().layoutInfinityDetails.llFaqContent.visibility = 8
                } else {
                    isFaqCardExpanded = true
                    binding().layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_faq_infinity, 0, DrawableRes.ic_arrow_up_infinity, 0)
                    binding().layoutInfinityDetails.llFaqContent.visibility = View.VISIBLE
                    Handler().postDelayed(FaqScrollRunnable(this, 1), 20L)
                    if (binding().layoutInfinityDetails.llPackageContent.visibility == View.VISIBLE) {
                        binding().layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                        binding().layoutInfinityDetails.llPackageContent.visibility = 8
                    }
                    if (binding().layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                        binding().layoutInfinityDetails.ivArrow.setImageResource(DrawableRes.ic_arrow_down_black_infinity)
                        binding().layoutInfinityDetails.llIncludedCourses.visibility = 8
                    }
                }
            }
        } else {
            firebaseAnalytics!!.logEvent("Sub_include_courses_card_click", null)
            if (binding().layoutInfinityDetails.llIncludedCourses.visibility == View.VISIBLE) {
                binding().layoutInfinityDetails.ivArrow.setImageResource(DrawableRes.ic_arrow_down_black_infinity)
                binding().layoutInfinityDetails.llIncludedCourses.visibility = 8
                binding().layoutInfinityDetails.llStudentsCount.visibility = 8
            } else {
                // Courses load on the first expand only. When category filters exist, the first
                // filter's bundleId is used instead of the view model's bundleId.
                if (viewModel().courses.size == 0) {
                    if (viewModel().categoryFilterList.size == 0) {
                        loadBundleCourses(viewModel().bundleId)
                    } else {
                        loadBundleCourses((viewModel().categoryFilterList[0] as ViewMorePlansModel.Filterforcourse).bundleId.toInt())
                    }
                } else {
                    updateVerticalCourseAdapter(viewModel().courses)
                }
                binding().layoutInfinityDetails.ivArrow.setImageResource(DrawableRes.ic_arrow_up_infinity)
                binding().layoutInfinityDetails.llIncludedCourses.visibility = View.VISIBLE
                Handler().postDelayed(PlansPurchaseRunnable2(this, 1), 20L)
                if (viewModel().paymentData() != null) {
                    val data = viewModel().paymentData()
                    // A student count of 0 hides the row. An empty catName, or a catName of "0",
                    // selects the sentence without a category name.
                    if (data == null || data.studentCount != 0) {
                        binding().layoutInfinityDetails.llStudentsCount.visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(viewModel().catName) && !viewModel().catName.equals("0", true)) {
                            val studentCount = viewModel().paymentData()?.studentCount
                            androidx.compose.foundation.layout.Y.m(arrayOf<Any?>(CommonUtil.formatCount(studentCount!!), viewModel().catName), 2, "%s+ %s students are actively using LearnHub Infinity", binding().layoutInfinityDetails.tvStudentsCount)
                        } else {
                            val studentCount = viewModel().paymentData()?.studentCount
                            androidx.compose.foundation.layout.Y.m(arrayOf<Any?>(CommonUtil.formatCount(studentCount!!)), 1, "%s+ students are actively using LearnHub Infinity", binding().layoutInfinityDetails.tvStudentsCount)
                        }
                    } else {
                        binding().layoutInfinityDetails.llStudentsCount.visibility = 8
                    }
                } else {
                    binding().layoutInfinityDetails.llStudentsCount.visibility = 8
                }
                if (binding().layoutInfinityDetails.llFaqContent.visibility == View.VISIBLE) {
                    binding().layoutInfinityDetails.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_faq_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                    binding().layoutInfinityDetails.llFaqContent.visibility = 8
                }
                if (binding().layoutInfinityDetails.llPackageContent.visibility == View.VISIBLE) {
                    binding().layoutInfinityDetails.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_bulb_infinity, 0, DrawableRes.ic_arrow_down_black_infinity, 0)
                    binding().layoutInfinityDetails.llPackageContent.visibility = 8
                }
            }
        }
    }
}
