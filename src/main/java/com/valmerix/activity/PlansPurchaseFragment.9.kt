package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.CourseListAdapter4
import com.valmerix.callback.OrderCreatedListener
import com.valmerix.callback.PaymentGatewayListener
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Objects

/**
 * Also acts as the PayU and Razorpay result listener, so gateway callbacks come back to this
 * fragment.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {
    var paymentAttempts: Int = 0
    var isPhonePeInstalled: Boolean = false
    var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var userCacheManager: UserCacheManager? = null
    var amount: Double = 0.0
    var actualAmount: Double = 0.0
    lateinit var payNowtext: String
    var discountAmount = 0.0
    var discountAmount2 = 0.0
    var inviteCode: String? = null
    var couponCode: String? = null
    var isTruecallerVerified = false
    var bundleEndDate: String? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isCourseListShown = false
    var isPlansLoaded = false
    var convenienceFee: Double = 0.0
    var isGiftPurchase = false
    var isOfferShown = false
    var isPaymentStarted = false
    var facebookLogger: com.facebook.appevents.j? = null
    var isCheckoutInProgress = false
    var isAllPlansShown = false
    var payUtilUseCases: PayUtilUseCases? = null
    var isCurrencyConverted = false
    var currencySymbol: String? = null
    var bannerAdapter: CourseListAdapter4? = null

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 120.456 gives "120.46" and 150.0
     * gives "150".
     */
    val priceFormat: DecimalFormat = DecimalFormat("#.##")
    var couponCode2: String? = ""
    var discountValue: String? = ""
    var purchasedType: Int = -1
    var couponCodeText: String? = ""
    /**
     * -1 means no plan chosen yet; applyCoupon rewrites it to an index into the list it receives.
     */
    var selectedPlanIndex = -1
    var paymentGatewayType = 0
    var giftEmail: String? = null
    var giftPhone: String? = null
    var giftName: String? = null
    var additionalDiscount: String? = null
    var couponAmount: String? = null
    val logTag: String

    /**
     * Shows at most 9 courses; with 14 courses count is 9 and the toggle reads "View 5 more".
     */
    fun updateVerticalCourseAdapter(courses: ArrayList<Course>?) {
        // requireContext and requireActivity below throw once the fragment is detached.
        if (!isAdded) return

        var count: Int

        val layoutManager = GridLayoutManager(requireContext(), 3)
        val layoutManager2 = GridLayoutManager(requireContext(), 3)

        binding.courseListLayout.rvCourses.layoutManager = layoutManager
        if (courses != null && courses.size == 1) {
            String.format("Courses included for\n%s", planTypeLabel)
        } else {
            String.format("Includes %d+ Courses for\n%s", courses?.size, planTypeLabel)
        }
        (binding.courseGridLayout.rvCourses as RecyclerView).layoutManager = layoutManager2

        if (courses?.size!! <= 9) {
            count = courses?.size!!
            binding.courseListLayout.llViewMore.visibility = View.GONE
            binding.courseListLayout.viewLess.visibility = View.GONE
            (binding.courseGridLayout.cvViewMore as CardView).visibility = View.GONE
        } else {
            count = 9
            binding.courseListLayout.tvViewMore.text =
                String.format("View %s more", courses!!.size - 9)
            binding.courseListLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
            binding.courseListLayout.llViewMore.visibility = View.VISIBLE
            binding.courseListLayout.viewLess.visibility = View.GONE
            binding.courseGridLayout.tvViewMore.text =
                String.format("View %s more", courses.size - 9)
            binding.courseGridLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0)
            (binding.courseGridLayout.cvViewMore as CardView).visibility = View.VISIBLE
        }

        if (courses!!.size > 0) {
            // The adapter is built only on the first call; later calls change only its count and
            // rebind it.
            if (bannerAdapter == null) {
                bannerAdapter = CourseListAdapter4(
                    requireActivity(),
                    isCheckoutInProgress,
                    courses,
                ) { course: Course, option: String ->
                    if (option == "topic") {
                        val intent =
                            Intent(activity, CourseDetailsActivity::class.java)
                        intent.putExtra("sourceName", CommonUtil.mySubs_topic)
                        // optionTypeValue is sent only when this fragment's layout has a bookmark
                        // view.
                        if (view != null && requireView().findViewById<View?>(R.id.bookmark) != null) {
                            intent.putExtra("optionTypeValue", 1)
                        }
                        intent.putExtra("courseName", course.name)
                        intent.putExtra("courseId", course.id)
                        intent.putExtra("isSubscribed", course.isPrime)
                        intent.putExtra("price", course.price)
                        intent.putExtra("actualPrice", course.actualPrice)
                        intent.putExtra("isSubscribedCard", false)
                        intent.putExtra("slugUrl", course.slugUrl)

                        mOnNavigationCallback.onNavigate(intent)
                    } else {
                        val intent =
                            Intent(activity, SubscriptionDetailsActivity::class.java)
                        intent.putExtra("courseName", course.name)
                        intent.putExtra("courseId", course.id)
                        intent.putExtra("isSubscribed", course.isPrime)
                        intent.putExtra("slugUrl", course.slugUrl)

                        mOnNavigationCallback.onNavigate(intent)
                    }
                }
            }
            bannerAdapter!!.count = count
            (binding.courseGridLayout.rvCourses as RecyclerView).adapter = bannerAdapter
            // The list and the grid share one adapter instance, so count and currency changes
            // reach both.
            binding.courseListLayout.rvCourses.adapter = bannerAdapter
            bannerAdapter?.notifyDataSetChanged()

            if (isCurrencyConverted) {
                // The currency update is posted to a later main-thread message instead of running
                // inline after notifyDataSetChanged.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    bannerAdapter!!.updateCurrency(
                        currencySymbol,
                        false
                    )
                }, 10)
                // Cleared so a conversion is applied once, not on every adapter refresh.
                isCurrencyConverted = false
            }
            Log.e("plan  ", "updateVerticalCourseAdapter" + courses.size + "___" + count)
        }
    }

    /**
     * PaymentRequestResolver gets the request text and the Truecaller flag for handling the reply.
     */
    fun submitProblem(problemType: String, isTruecallerFlow: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(4, "stepOneValue")
        builder.add(0, "stepTwoValue")
        builder.add(problemType, "textData")
        val body = CommonParams(builder)

        val call = RestClient.getApiService().submitProblemDuringPayment(body.map)

        call.enqueue(
            PaymentRequestResolver(
            requireActivity(),
            this,
            body.toString(),
            isTruecallerFlow))
    }

    /**
     * Reads transactionId from the view model, so that value must be set before this runs.
     */
    fun updateBackendWithTransaction() {
        val pg: String = CommonUtil.getPaymentThroughName(paymentGatewayType)

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.transactionId, "txnid")
        builder.add(subscriptionViewModel.courseId, "CourseId")
        // contentType and ContentId are always sent empty for plan purchases.
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(subscriptionViewModel.catId, "CatId")
        builder.add(subscriptionViewModel.catName, "CatName")
        builder.add(purchasedType, "PurchasedType")
        builder.add(inviteCode, "ReferralCode")
        builder.add(pg, "PaymentThrough")
        builder.add(giftName, "GiftName")
        builder.add(giftEmail, "GiftEmail")
        builder.add(giftPhone, "GiftPhn")
        builder.add(subscriptionViewModel.bundleId, "bundleId")
        val body = CommonParams(builder)

        payUtilUseCases!!.updateTransaction(body.map)
    }

    /**
     * The attempt counter restarts on each new payment.
     */
    fun startPayment2(paymentGatewayType: Int) {
        paymentAttempts = 0
        // Stored in the field because the callback below reads the field, not this parameter.
        this.paymentGatewayType = paymentGatewayType

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.bundleId, "bundleid")
        builder.add(purchasedType, "PurchasedType")
        builder.add(subscriptionViewModel.catId, "CatId")
        builder.add(inviteCode, "ReferralCode")
        builder.add(amount, "amount")
        val body = CommonParams(builder)
        Log.e("ddddd", "_request__" + body.map)
        payUtilUseCases!!.createOrder(body.map, paymentGatewayType, purchasedType, actualAmount,
            convenienceFee, bundleEndDate,
            object : OrderCreatedListener {
                override fun onOrderCreated(transactionId: String) {
                    // Set before the update request is built, since that request reads
                    // transactionId back from the view model.
                    subscriptionViewModel.transactionId = transactionId
                    Log.e("ddddd", "_txn__" + subscriptionViewModel.transactionId)
                    Log.e(
                        "dddd", "___requesting    background____"
                    )
                    val pg: String = CommonUtil.getPaymentThroughName(this@PlansPurchaseFragment.paymentGatewayType)

                    val bundle = Bundle()
                    bundle.putString("paymentoption", pg)
                    firebaseAnalytics!!.logEvent("sub_UpdateBackendWithTransaction", bundle)

                    val requestBuilder = CommonParams.Builder()
                    requestBuilder.add(userCacheManager?.token, "token")
                    requestBuilder.add("YOUR_API_KEY", "apiKey")
                    requestBuilder.add(subscriptionViewModel.transactionId, "txnid")
                    requestBuilder.add(subscriptionViewModel.courseId, "CourseId")
                    requestBuilder.add("", "contentType")
                    requestBuilder.add("", "ContentId")
                    requestBuilder.add(subscriptionViewModel.catId, "CatId")
                    requestBuilder.add(subscriptionViewModel.catName, "CatName")
                    requestBuilder.add(purchasedType, "PurchasedType")
                    requestBuilder.add(inviteCode, "ReferralCode")
                    requestBuilder.add(pg, "PaymentThrough")
                    requestBuilder.add(giftName, "GiftName")
                    requestBuilder.add(giftEmail, "GiftEmail")
                    requestBuilder.add(giftPhone, "GiftPhn")
                    requestBuilder.add(subscriptionViewModel.bundleId, "bundleId")
                    val request = CommonParams(requestBuilder)
                    Objects.toString(request.map)

                    payUtilUseCases!!.updateTransactionDetails(request.map)
                }
            }
        )
    }

    /**
     * The phone number is required here; a missing user or user data throws before any request.
     */
    fun startPhonePePayment() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager!!.userData!!.phoneNumber, "phonenumber")
        // Truncated to a whole number, e.g. 499.99 is sent as 499, unlike the Double sent by
        // startPayment2.
        builder.add(amount.toInt(), "amount")
        val body = CommonParams(builder)
        Log.e("ttt_", "___req" + body.map)
        payUtilUseCases!!.initiatePhonePePayment(
            body.map,
            object : PaymentGatewayListener {
                override fun onTransactionCreated(txnId_phonepe: String) {
                    Log.e("ttttt_", "_________" + txnId_phonepe)
                    // Set before updateBackendWithTransaction, which reads it.
                    subscriptionViewModel.transactionId = txnId_phonepe
                    updateBackendWithTransaction()
                }

                override fun openPaymentApp(intentUrl: String) {
                    Log.e("ppppp", "___phonepe opening" + intentUrl)
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(intentUrl)
                        // Limits the intent to the PhonePe app; if it is absent,
                        // startActivityForResult throws and the catch logs the install flag.
                        intent.setPackage("com.phonepe.app")
                        // Started from the activity, so request code 777 comes back to the
                        // activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 777)
                    } catch (e: Exception) {
                        firebaseAnalytics?.logEvent("phonepe_" + isPhonePeInstalled, null)
                    }
                }
            }
        )
    }

    fun verifyTransactionDetails(status: String, txnId: String?, errorMsg: String,
                                 fromPayment: Boolean) {
        // Reset even when the method returns early below.
        isTruecallerVerified = false
        // Binding and requireActivity are unusable once detached or while the activity is closing.
        if (!isAdded || requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            return
        }
        binding.verifyingLayout.visibility = View.VISIBLE
        binding.tvVerifyingMessage.text =
            CommonUtil.getVerifyingPaymentText(requireActivity())
        binding.verifyingAnimation.visibility = View.VISIBLE
        binding.verifyingAnimation.playAnimation()

        val builder = CommonParams.Builder()
        builder.add(userCacheManager?.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(subscriptionViewModel.transactionId, "transactionId")
        // The error message is sent under the "ispaymentdoneatapp" key.
        builder.add(errorMsg, "ispaymentdoneatapp")
        val request = CommonParams(builder)

        Log.e(
            logTag + "helloooo",
            subscriptionViewModel.transactionId + "____________request__" + request.map
        )

        // The request always carries the view model's transactionId; status and txnId go only to
        // the observer.
        val call = RestClient.getRxApiService().getTransactionDetailsAfterPayment(request.map)

        call.subscribeOn(io.reactivex.rxjava3.schedulers.a.c_3)
            .observeOn(io.reactivex.rxjava3.android.schedulers.b.a())
            .subscribe(
                TransactionStatusObserver(
                    this,
                    status,
                    txnId,
                    errorMsg,
                    fromPayment
                )
            )
    }

    /**
     * Lists at most 3 plans unless all plans are already shown or there are no more than 3.
     */
    fun applyCoupon(planItems: MutableList<ViewMorePlansModel.PlanItem>) {
        Log.e("plans", "applyCouponOnPlansapplyCouponOnPlans" + plansList?.size)
        facebookLogger!!.a("Sub_offer_applied_popup_view")
        firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_view", null)
        binding.offerLayout.offerContainer.visibility = View.VISIBLE

        if (isAllPlansShown) {
            setMorePlansAdapter(plansList!!.size, planItems)
            binding.offerLayout.viewMorePlans.visibility = View.GONE
        } else {
            if (planItems.size > 3) {
                binding.offerLayout.viewMorePlans.visibility = View.VISIBLE

                setMorePlansAdapter(3, planItems)
            } else {
                setMorePlansAdapter(plansList!!.size, planItems)
                binding.offerLayout.viewMorePlans.visibility = View.GONE
            }
        }

        var couponMessage = ""
        // A prior selection is matched to the new list by planId, and the index then points into
        // planItems.
        val discountPrice = if (selectedPlanIndex != -1) {
            val size = planItems.size
            var discountPrice = 0.0
            for (i in 0 until size) {
                if (planItems[i].planId == plansList!![selectedPlanIndex].planId) {
                    discountPrice = planItems[i].couponDiscount.toDouble()
                    planItems[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    break
                }
            }
            discountPrice
        } else {
            Log.e("check22", "check11")

            var discountPrice = 0.0
            val size = planItems.size
            // With no prior selection, the first plan flagged selectedOption gets the coupon.
            for (i in 0 until size) {
                val isSelected: Boolean = planItems[i].selectedOption
                if (isSelected) {
                    Log.e("check33", "check11")

                    discountPrice = planItems[i].couponDiscount.toDouble()
                    planItems[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    Log.e("referralDataSelecsition", "" + selectedPlanIndex)
                    break
                }
            }
            discountPrice
        }

        // Pricing runs only once a plan in planItems is chosen.
        if (selectedPlanIndex != -1 && planItems.size != 0) {
            // Kept as a whole number, e.g. a discount of 150.75 is stored as 150.0.
            discountAmount2 = discountPrice.toInt().toDouble()
            Log.e("price", "multpoffer disc" + discountPrice)

            // Works out the coupon amounts; the message is shown only when the minimum price is reached
            run pricing@{
                // The check is on a literal empty string, so this block always runs.
                if (TextUtils.isEmpty("")) {
                    val format: NumberFormat = priceFormat
                    // Discounts of 5 or less skip to the block after this branch.
                    if (!(discountPrice <= 5.0)) {
                        val size = planItems.size
                        val index = selectedPlanIndex
                        if (size <= index || planItems[index].discountedPrice != planItems[selectedPlanIndex].actualPrice) {
                            val remainingPrice = planItems[selectedPlanIndex].amount - discountPrice
                            // The remainder is floored at 0, e.g. amount 499 with discount 600
                            // leaves 0 and couponCode2 becomes "600".
                            if ((if (remainingPrice < 0.0) 0.0 else remainingPrice) == 0.0) {
                                couponCode2 = format.format(discountPrice)
                                // couponAmount is added only when it is non-empty and not "0";
                                // "120" plus "30" gives discountValue "150.0".
                                if (!TextUtils.isEmpty(couponAmount) && !couponAmount.equals("0", ignoreCase = true)) {
                                    var total = 0.0
                                    try {
                                        total = couponCode2!!.toDouble() + couponAmount!!.toDouble()
                                    } catch (e: NumberFormatException) {
                                    }
                                    discountValue = total.toString()
                                    additionalDiscount = discountValue
                                    // Each early return skips setPriceText and leaves
                                    // couponMessage empty for the dialog.
                                    return@pricing
                                }
                                val formattedDiscount = format.format(discountPrice)
                                discountValue = formattedDiscount
                                additionalDiscount = formattedDiscount
                                return@pricing
                            }
                            val planAmount = planItems[selectedPlanIndex].amount
                            var d = 0.0
                            try {
                                // The coupon is taken off the plan amount, e.g. 499 minus "100"
                                // gives "399"; unparsable text leaves 0.
                                d = planAmount - couponAmount!!.toDouble()
                            } catch (e: NumberFormatException) {
                            }
                            couponCode2 = format.format(d)
                            Log.e(
                                "couponOffAmount2", "" +
                                        couponCode2
                            )
                            additionalDiscount = format.format(planAmount)
                            return@pricing
                        }
                    }
                    val discountOffValue =
                        planItems[selectedPlanIndex].amount - discountPrice
                    // Same floor at 0 as above; when the plan is not fully covered, couponAmount
                    // is used as given.
                    if ((if (discountOffValue < 0.0) 0.0 else discountOffValue) == 0.0) {
                        couponCode2 = format.format(discountPrice)
                        discountValue = couponCode2
                        additionalDiscount = couponCode2
                    } else {
                        Log.e(
                            "couponOffAmount553311", "" +
                                    couponCode2
                        )
                        Log.e(
                            "couponOffAmount55331100", "" +
                                    planItems[selectedPlanIndex].amount
                        )
                        couponCode2 = couponAmount
                        discountValue = couponAmount
                        additionalDiscount = couponAmount
                    }
                    Log.e("plan", "setting price from 3172 " + selectedPlanIndex + "__" + amount)

                    setPriceText(amount)

                    // The message is set only when this point is reached, not after the early
                    // returns above.
                    couponMessage =
                        "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible."
                }
            }

            try {
                // A dialog failure is caught so the price fields below still update.
                showCouponAppliedDialog(couponMessage)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (selectedPlanIndex != -1) {
                payNowtext = currencySymbol + planItems[selectedPlanIndex].finalPriceAfterUseEmoney
            }

            try {
                // toInt rejects decimal text such as "150.0", which falls through to the catch
                // below.
                if (!TextUtils.isEmpty(couponCode2)) {
                    discountAmount2 = couponCode2!!.toInt().toDouble()
                } else if (!TextUtils.isEmpty(discountValue)) {
                    discountAmount2 = discountValue!!.toInt().toDouble()
                }
                Log.e("plan price", "totalOffAmountr" + discountAmount2)
                //in this case price showing same as original price(after coupon applied
                if (amount == 0.0) {
                    // For an amount of 0, a nonzero final price is shown with the discount added
                    // back, e.g. 399 + 100 shows 499.
                    val finalPrice = planItems[selectedPlanIndex].finalPriceAfterUseEmoney.toInt()
                    if (finalPrice == 0) {
                        binding.tvPayNow.text = CommonUtil.getSpannableText(
                            currencySymbol +
                                    payNowtext
                        )
                    } else {
                        //for applied coupon
                        discountAmount =
                            finalPrice + discountAmount2
                        Log.e(
                            "plan", "setting price from 3229 " + selectedPlanIndex + "__" + amount
                        )
                        setPriceText(discountAmount)
                    }
                } else {
                    if (!TextUtils.isEmpty(couponCode2)) {
                        discountAmount2 = couponCode2!!.toInt().toDouble()
                    } else if (!TextUtils.isEmpty(discountValue)) {
                        discountAmount2 = discountValue!!.toInt().toDouble()
                    }
                    // Truncated amount plus discount, e.g. 299.5 + 100 gives 399.0; it is stored,
                    // not displayed here.
                    discountAmount = amount.toInt() + discountAmount2
                    Log.e("helloPrice11", "hello")
                }
            } catch (e: Exception) {
                Log.e(
                    "price",
                    e.cause.toString() + "__*******errr" + e.localizedMessage
                )
                e.printStackTrace()

                // On any parse or index failure the pay button falls back to payNowtext.
                binding.tvPayNow.text =
                    CommonUtil.getSpannableText(payNowtext)
                Log.e("helloPrice", "hello")
            }

            Log.e("helloPrice22", "hello")
            binding.tvPlanTitle.text =
                planItems[selectedPlanIndex].title

            // The price section is revealed only after the title and amounts are set.
            binding.priceProgress.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
        }
    }
}
