package com.valmerix.activity

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.InfinityBlanketCourseData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Shows the price breakup of the selected plan. As a listener it also receives PayU and Razorpay
 * payment results.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment: HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    var isFirstLoad = false
    var isPaypalReady = false
    var isCouponValid = false
    var isCouponUsable = false
    var hasMoreFaqs = false
    var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null

    var currencySymbol: String? = null
    val priceFormat = DecimalFormat("#.##")
    /**
     * Both an empty string and "0" mean no coupon is applied.
     */
    var couponCode = ""
    var purchasedType=-1
    var couponCodeText =""
    var currencyType = ""
    var couponSource=""
    /**
     * -1 means no plan is selected.
     */
    var selectedPlanIndex = -1
    var userCacheManager: UserCacheManager? = null
    var bundleName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null
    var giftName: String? = null
    var couponType: String? = null
    var hasCouponDiscount = false

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updatePlanUi() {
        try {
            Log.e(
                "rrrrr" + subscriptionViewModel.defaultPreferences.getString("valid_coupon_code", ""),
                "__${couponCode}___${plansList!![selectedPlanIndex].getUsedEmoney()}___${plansList!![selectedPlanIndex].isDiscountHidden()}"
            )
            if (plansList!![selectedPlanIndex].isDiscountHidden() == true && binding.layoutAppliedCoupon.clAppliedCoupon.visibility ==View.GONE) {
                showMorePlansButton()
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.GONE)
                Log.e("rrrrr", "___coupon___true")
            } else {
                Log.e("rrrrr", "__false")
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.VISIBLE)
                binding.couponContainer.setVisibility(View.GONE)
            }
            Log.e("rrrrr", "cached true_visibility" + binding.layoutAppliedCoupon.clAppliedCoupon.visibility +"__"+ hasCouponDiscount )
            // This runs after the branch above so that an applied coupon always hides the divider
            // and the coupon container, whatever the plan's discount flag set.
            if (binding.layoutAppliedCoupon.clAppliedCoupon.visibility ==View.VISIBLE ) {
                Log.e("rrrrr", "cached true")
                binding.layoutPriceBreakup.viewDivider.setVisibility(View.GONE)
                binding.couponContainer.setVisibility(View.GONE)
            }
            binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
            // A coupon code of "0" counts as no coupon, as in the check below. Only a real code
            // has its discount saved, and the invite code is saved with it when it is not empty.
            if (!TextUtils.isEmpty(couponCode) && !couponCode.equals("0", ignoreCase = true)) {
                if (this.inviteCode != "")
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("valid_coupon_code", this.inviteCode).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putString("valid_coupon_code_discount", couponCode).apply()
            }
            // The match is case-sensitive. An offer type containing "LAUNCH" leaves the label as
            // it is, "Lowest" gives "Discounted Price", and any other or empty type gives "Flash
            // Sale Price".
            if (!TextUtils.isEmpty(subscriptionViewModel.getPaymentData()?.getOfferType()) && subscriptionViewModel.getPaymentData()?.getOfferType()!!.contains("LAUNCH")
            ) {
                // launch offers keep the current price label
            } else {
                if (!TextUtils.isEmpty(subscriptionViewModel.getPaymentData()?.getOfferType())) {
                    if (subscriptionViewModel.getPaymentData()?.getOfferType()!!.contains("Lowest")) {
                        (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Discounted Price"
                    }else{
                        (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Flash Sale Price"
                    }
                }else{
                    (binding.layoutPriceBreakup.tvPriceLabel as TextView).text = "Flash Sale Price"
                }
            }


            if (selectedPlanIndex != -1) {
                if ((!TextUtils.isEmpty(plansList!![selectedPlanIndex].getUsedEmoney())
                            && plansList!![selectedPlanIndex].getUsedEmoney() != "0") ) {
                    binding.layoutPriceBreakup.rlEmoney.setVisibility(View.VISIBLE)
                    binding.layoutPriceBreakup.viewDivider.setVisibility(View.VISIBLE)
                    // Used e-money is rounded up to a whole unit, so "12.3" shows as "- " plus the
                    // symbol and 13.
                    binding.layoutPriceBreakup.tvEmoney.text = String.format(
                        "- %s%s",
                        currencySymbol,
                        Math.ceil(
                            plansList!![selectedPlanIndex].getUsedEmoney().toDouble()
                        )
                            .toInt()
                    )
                } else {
                    binding.layoutPriceBreakup.rlEmoney.setVisibility(View.GONE)
                }
            } else {
                binding.layoutPriceBreakup.rlEmoney.setVisibility(View.GONE)
            }
            binding.layoutPriceBreakup.tvDiscount.text = String.format("- %s%s", currencySymbol, calculatePrice())


            // The discount row is hidden only when there is no coupon and the plan hides its
            // discount. Any real coupon shows it.
            if (couponCode.isEmpty() || couponCode.equals("0", ignoreCase = true)) {
                if (plansList!![selectedPlanIndex].isDiscountHidden() == true) {
                    binding.layoutPriceBreakup.rlDiscount.setVisibility(View.GONE)
                } else {
                    binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
                }
            } else {
                binding.layoutPriceBreakup.rlDiscount.setVisibility(View.VISIBLE)
            }


            binding.layoutPriceBreakup.rlTotal.visibility = View.VISIBLE
            if (selectedPlanIndex != -1) {

                (binding.layoutPriceBreakup.tvPlanPrice as TextView).text =
                    String.format(" %s%s", currencySymbol, plansList!![selectedPlanIndex].getFinalPrice())
                // The struck-out price appears only when the showing price is not 1 and is above
                // the plan price. For example, showing 999 and price 499 give a struck "999",
                // because "#.##" drops a trailing ".0".
                if (plansList!![selectedPlanIndex].getShowingprice()!! != 1 && plansList!![selectedPlanIndex].getShowingprice().toDouble() > plansList!![
                        selectedPlanIndex
                    ].getPrice().toDouble()
                ) {
                    val strikeThroughMRP = currencySymbol + priceFormat
                        .format(plansList!![selectedPlanIndex].getShowingprice().toDouble())
                    val payableMoney =
                        currencySymbol + computeTotalPayable(plansList!![selectedPlanIndex].getFinalPrice().toDouble())
                    val spannable = SpannableString(strikeThroughMRP)
                    spannable.setSpan(StrikethroughSpan(), 0, strikeThroughMRP.length, 0)


                    (binding.layoutPriceBreakup.tvStrikePrice as TextView).text = (spannable)

                    (binding.layoutPriceBreakup.tvPayablePrice as TextView).text = payableMoney
                }
                if (plansList!![selectedPlanIndex].getIsMonthly() != null && plansList!![
                        selectedPlanIndex
                    ].getIsMonthly() == 1
                ) {
                    showMorePlansButton()
                    binding.tvHaveCouponCode.text = ("Coupon codes can\u2019t be applied on Monthly plans")
                    binding.tvHaveCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_info_outline_black_24dp,
                        0,
                        0,
                        0
                    )
                    // For monthly plans the discount row is hidden even when the coupon rules
                    // above made it visible, because this step runs later.
                    binding.layoutPriceBreakup.rlDiscount.visibility = View.GONE
                } else {
                    binding.tvHaveCouponCode.text = (getString(R.string.have_referral_code))
                    binding.tvHaveCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_discount_small,
                        0,
                        R.drawable.next_arrow,
                        0
                    )
                }
            }
            // moveToPayment runs only after every price field is filled. Any exception in the
            // steps above is printed and also skips it.
            moveToPayment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    var amount = 0.0
    var actualAmount = 0.0
    var inviteCode: String? = null
    var couponCode2: String? = null
    var additionalDiscount: String? = null
    var bundleEndDate: String? = null


    fun fetchConvertedAmount(newAmount: Double, setAmountToPlanItem: Boolean) {
        // The cached subscription data is cleared before the request is sent, whatever the
        // response turns out to be.
        subscriptionViewModel.defaultPreferences.edit().remove("subscription_cached_data").apply()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // Locale.ROOT keeps the uppercase currency code independent of the device language's case
        // rules.
        builder.add(if (!TextUtils.isEmpty(currencyType)) currencyType.uppercase(
            Locale.ROOT) else "", "oldcurrencyType")
        builder.add(couponSource, "newcurrencyType")
        builder.add(newAmount.toString(), "finalAmount")
        builder.add(actualAmount.toString(), "showingAmount")
        builder.add(additionalDiscount, "additionalDiscount")
        val params = CommonParams(builder)
        RestClient.getApiInterface().getConvertionAmount(params.toMap())
            .enqueue(
                ConversionAmountResolver(
                    requireActivity(),
                    this,
                    params.toString(),
                    setAmountToPlanItem
                )
            )
    }


    @SuppressLint("SetTextI18n", "ApplySharedPref")
    fun saveFailedPaymentState(){
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_razor_pay",isFirstLoad).apply()
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_paypal",isPaypalReady).apply()
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_payment_ip",subscriptionViewModel.getPaymentData()?.getIpPayment()!!).apply()
        subscriptionViewModel.defaultPreferences.edit().putString("failed_bundle_image",subscriptionViewModel.getPaymentData()?.getBundleImage()).apply()
        bundleName = if(!subscriptionViewModel.getPaymentData()?.isBundleSpecific()!!) {
            getString(R.string.valmerix_infinity)
        } else {
            subscriptionViewModel.getPaymentData()?.getBundleTitle()!!
        }
        Log.e("yysdhsd", "" + bundleName + ".." + couponType)
        // This turns a name such as "ValmeRix Infinity Package for X" into "Package for X".
        if (bundleName!!.contains("ValmeRix Infinity Package for")) {
            bundleName = bundleName!!.replace("ValmeRix Infinity ", "")
        }
        // Every case-sensitive "For" is removed, not just a leading one.
        if (couponType!!.contains("For")) {
            couponType = couponType!!.replace("For", "")
        }
        // A coupon type containing "Class" gives "Package for" plus the type, so "Class 10"
        // becomes "Package for Class 10". Otherwise the bundle name is used.
        val bundleTitle =
            if (couponType!!.contains("Class")) "Package for $couponType" else "$bundleName for $couponType"
        subscriptionViewModel.defaultPreferences.edit().putString("failed_bundle_title",bundleTitle).apply()
        Log.d("PaymentBase_", "updateFailedPreferencesOnBackPress: .ddcdcdcd$currencyType........."+currencySymbol)
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_default_payment_gateway_phonepe",subscriptionViewModel.getPaymentData()?.getDefaultPaymentGateway()?.getPhonepe()!!).apply()
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_default_payment_gateway_gpay",subscriptionViewModel.getPaymentData()?.getDefaultPaymentGateway()?.getGpay()!!).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_courseid",subscriptionViewModel.courseId)
            .putString("failed_catid",subscriptionViewModel.catId)
            .putString("failed_cat_name",subscriptionViewModel.catName)
            .putInt("failed_purchased_type", purchasedType).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_currency_type", currencyType)
            .putString("failed_bundle_end_date",bundleEndDate)
            .putString("failed_actual_amount", actualAmount.toString()).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_invite_token", inviteCode)
            .putString("failed_final_amount", "" + amount).apply()
        subscriptionViewModel.defaultPreferences.edit()
            .putString("failed_gift_name", giftName)
            .putString("failed_gift_email",giftEmail)
            .putString("failed_gift_phone",giftPhone)
            .putString("failed_currency_symbol", currencySymbol).apply()
        Log.d("PaymentBase_", "updateFailedPreferencesOnBackPress: .ddcdcdcd......${subscriptionViewModel.defaultPreferences.getString("failed_currency_symbol", "_")}")
        subscriptionViewModel.defaultPreferences.edit().putString("support_contact_number",subscriptionViewModel.getPaymentData()?.getSupportContactNumber()).apply()
        // The gateway settings are kept as JSON so they can be read back as one object.
        subscriptionViewModel.defaultPreferences.edit().putString("failed_sahred_pref_gateway",Gson().toJson(subscriptionViewModel.getPaymentData()?.getDefaultPaymentGateway())).apply()
        subscriptionViewModel.defaultPreferences.edit().putInt("failed_bundle_id",subscriptionViewModel.bundleId).apply()

    }

    fun apiCallToGetCourseListWithBundleId(bundleId: Int) {
        val cachedCourses = subscriptionViewModel.defaultPreferences.getString("BundleCourse$bundleId", null)
        val type = object : TypeToken<ArrayList<Course>>() {}.type
        val lastApiHit = subscriptionViewModel.defaultPreferences.getLong("BundleCourseApiHit$bundleId", 0L)
        // the cached course list is reused for one day
        if (cachedCourses != null && cachedCourses.length != 0 && System.currentTimeMillis() - lastApiHit < 86400000L) {
            subscriptionViewModel.courseList.clear()
            subscriptionViewModel.courseList.addAll(Gson().fromJson<ArrayList<Course>>(cachedCourses, type))
            showBundleCourses(subscriptionViewModel.courseList)
        } else {
            val context = requireContext()
            if (!CommonUtil.isNetworkConnected(context)) {
                // When offline with no fresh cache, nothing is shown and courseList keeps its
                // previous contents.
                return
            }
            Log.e("planpurch", "apiCallToGetCourseListWithBundleId called $bundleId")
            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(bundleId, "bundleId")
            // The requested bundle id is sent together with the main bundle and category.
            builder.add(subscriptionViewModel.bundleId, "bundleId_main")
            builder.add(subscriptionViewModel.catId, "cat_id_main")
            val params = CommonParams(builder)
            Log.e("planpurch", "apiCallToGetCourseListWithBundleId called " + params.toMap())
            RestClient.getRxApiInterface().getCourseListWithBundleId(params.toMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
                .observeOn(io.reactivex.rxjava3.android.schedulers.b.a())
                .subscribe(object : Observer<InfinityBlanketCourseData> {
                    override fun onNext(infinityBlanketCourseData: InfinityBlanketCourseData) {
                        // The response can arrive after the fragment is detached. In that case it
                        // is dropped without updating the list or the cache.
                        if (isAdded) {
                            Log.e("planpurch", "apiCallToGetCourseL  listrespose " + infinityBlanketCourseData.getCourses().size)
                            subscriptionViewModel.courseList.clear()
                            subscriptionViewModel.courseList.addAll(infinityBlanketCourseData.getCourses())
                            // The timestamp and the list are written together, so the next call
                            // within a day reuses this response.
                            subscriptionViewModel.defaultPreferences.edit()
                                .putLong("BundleCourseApiHit$bundleId", System.currentTimeMillis()).apply()
                            subscriptionViewModel.defaultPreferences.edit()
                                .putString("BundleCourse$bundleId", Gson().toJson(infinityBlanketCourseData.getCourses()))
                                .apply()
                            showBundleCourses(subscriptionViewModel.courseList)
                        }
                    }

                    override fun onComplete() {}

                    // Errors are ignored. The list and cache stay unchanged and a later call tries
                    // again.
                    override fun onError(e: Throwable) {}

                    override fun onSubscribe(d: Disposable) {}
                })
        }
    }

}
