package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.StringRes
import com.valmerix.adapter.CourseListAdapter4
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.datamodels.ApplyReferralResponse
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This fragment lists subscription plans, applies referral and coupon codes, and receives PayU and
 * Razorpay payment callbacks.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
@AndroidEntryPoint
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    private var courseAdapter: PlanListAdapter? = null
    private var plansList: ArrayList<ViewMorePlansModel.PlanItem>? = null

    @Inject
    lateinit var userCache: UserCacheManager

    private var isCouponApplied2 = false

    private var alertDialog: AlertDialog? = null
    private var inviteCode: String? = null
    private var couponCode: String? = null
    private var attemptCount = 0
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var emoneyEnabled = false
    private var isFirstLoad = false
    private var isCouponValid2 = false
    private var isCourseListShown = false
    private var bannerAdapter: CourseListAdapter4? = null
    private var isCourseMode = false
    private var bundleTitle = ""
    private var couponCode2 = ""
    private var couponCode3 = ""
    private var couponCodeText = ""
    private var currencyType = ""
    /**
     * The value -1 means no plan is selected yet. refreshPlanDetails indexes plansList with this
     * value.
     */
    private var selectedPlanIndex = -1
    var couponType: String? = null

    /**
     * This applies a referral or coupon code to the current category and bundle, and replaces the
     * shown plans with the discounted ones the server returns. It does nothing when the fragment
     * is detached or offline.
     */
    fun applyReferral(referral: String, couponCode: String) {
        if (!isAdded) return

        // Check network connectivity
        if (!CommonUtil.isConnected(requireContext())) return

        // Build request parameters
        val params: CommonParams = CommonParams.Builder()
            .add(userCache.token, "token")
            .add("YOUR_API_KEY", "apiKey")
            .add(referral, "ReferralCode")
            .add(subscriptionViewModel.categoryId, "categoryId")
            .add(subscriptionViewModel.bundleId, "bundleId")
            .add(currencyType, "currencyType").build()
        Log.e("apicalled referl", "${inviteCode}___${this.couponCode}___${params.map}")

        // Make API call
        val call = RestClient.getApiService().applyReferral(params.map)
        call.enqueue(object : ResponseResolver<ApplyReferralResponse>(
            requireActivity(), true, true, "ApplyReferral", params.toString()) {
            override fun success(applyCouponResponse: ApplyReferralResponse?) {
                // The response can arrive after the fragment is detached, and binding and
                // requireActivity would fail then.
                if (!isAdded) return

                Log.e("applyReferral", "success: ,,,,,,,${applyCouponResponse?.isValid()}" +
                        "shc_${applyCouponResponse?.subsPaymentPlans?.size}")
                // Progress and the coupon entry are hidden before branching, so every outcome
                // leaves them hidden, including the exception path.
                binding.applyCouponLayout.couponContainer.visibility = View.GONE
                binding.applyProgress.visibility = View.GONE
                binding.couponProgressLayout.progressContainer.visibility = View.GONE
                isCourseMode = true
                couponCode3 = referral
                bundleTitle = applyCouponResponse?.bundleName ?: ""
                // isCouponApplied2 is set for any non-empty referral before validity is checked,
                // so it stays true even when the server rejects the code.
                if (!TextUtils.isEmpty(referral)) {
                    isCouponApplied2 = true
                }

                try {
                    if (applyCouponResponse != null && applyCouponResponse.isGiftCoupon()) {
                        val couponName = applyCouponResponse.bundleName
                        showGiftCouponSuccess(couponName)
                        // If plansList is null, nothing is copied into it, but applyCoupon still
                        // receives the response's plans.
                        if (applyCouponResponse.subsPaymentPlans.size > 0) {
                            plansList?.clear()
                            plansList?.addAll(applyCouponResponse.subsPaymentPlans)
                            applyCoupon(applyCouponResponse.subsPaymentPlans)
                        }
                    } else if (applyCouponResponse?.isValid()!!) {
                        inviteCode = referral
                        isCouponValid2 = true
                        couponCode2 = couponCode
                        if (applyCouponResponse.subsPaymentPlans.size > 0) {
                            plansList?.clear()
                            plansList?.addAll(applyCouponResponse.subsPaymentPlans)
                            applyCoupon(applyCouponResponse.subsPaymentPlans)
                        }
                    } else {
                        val sharedPreferences = subscriptionViewModel.getDefaultPreferences()
                        val VALID_COUPON_CODE = sharedPreferences.getString("valid_coupon_code", "")

                        // The match is case-insensitive and only needs the stored code to begin
                        // with the referral. For example, a stored "SAVE10X" matches the referral
                        // "save10". An empty referral always matches, because the default is also
                        // empty, so an empty invalid referral always lands here.
                        if (VALID_COUPON_CODE?.startsWith(referral, ignoreCase = true) == true) {
                            // A stored coupon that no longer applies is dropped without further handling
                            Log.d("PaymentBase_", "VALID_COUPON_CODE==-removerrrrr4013")
                            subscriptionViewModel.getDefaultPreferences().edit()
                                .remove("valid_coupon_code").apply()
                            // Returning here also skips the "content_purchased" broadcast below.
                            // That broadcast only goes out when this branch is not taken.
                            return
                        } else {
                            // firebaseAnalytics must already be initialised before an invalid code
                            // that is not the stored one reaches this point.
                            firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_failure", null)
                            Log.e("llllll", "VALID_COUPON_CODE==-removerrrrr4013" + VALID_COUPON_CODE + "__" + referral)
                            if (!TextUtils.isEmpty(referral)) {
                                showApplyCouponDialog(true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("exception11", "" + e.message)
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setTitle(StringRes.error)
                    builder.setMessage(StringRes.something_went_wrong)
                    builder.setPositiveButton(StringRes.okay, DialogCloseListener())
                    alertDialog = builder.create()
                    try {
                        // A dialog is only shown while the fragment is attached and its activity
                        // is neither finishing nor destroyed.
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                            alertDialog!!.show()
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
                // This compares the couponCode parameter, not the field this.couponCode. The
                // broadcast runs after every branch except the early return above, whether or not
                // the coupon was valid.
                if (couponCode == "0000" && isAdded) {
                    val intent = Intent("content_purchased")
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                }
            }

            override fun onFailure(apiError: APIError) {
                Log.e("apicalled referl", "" + apiError.message)
                binding.applyProgress.visibility = View.GONE
                binding.couponProgressLayout.progressContainer.visibility = View.GONE
            }
        })
    }

    /**
     * This redraws the course and bundle sections for the plan at selectedPlanIndex, then
     * refreshes the vertical course list.
     */
    fun refreshPlanDetails() {
        if(subscriptionViewModel.isBundleFlow){
            binding.bundleLayout.visibility = View.VISIBLE
            binding.planInfoLayout.coursesLayout.visibility = View.GONE
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
        }
        else{
            binding.planInfoLayout.coursesLayout.visibility = View.VISIBLE
            binding.bundleLayout.visibility = View.GONE
        }
        if (selectedPlanIndex < (plansList?.size ?: 0)) {
            if (!TextUtils.isEmpty(plansList?.get(selectedPlanIndex)?.planName)) {
                Log.e("helloPlans1", "hello" + plansList?.get(selectedPlanIndex)?.filterForCourses?.size)
                if (plansList?.get(selectedPlanIndex)?.courseCount == 1) {
                    binding.bottomSheetLayout.tvCourseCount.text = "Includes 1 Course"
                    binding.planInfoLayout.tvCoursesIncluded.text =
                        String.format("Courses included for\n%s", getPlanTypeLabel())
                } else if (selectedPlanIndex < (plansList?.size
                        ?: 0) && plansList?.get(selectedPlanIndex)?.courseCount!! > 1
                ) {
                    binding.bottomSheetLayout.tvCourseCount.text = String.format(
                        "Includes %d+ Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                }
                // This overwrites the text set at 177 on every path. With courseCount 5 and a
                // label "For Class 10", the result is "Includes 5+ Courses for\nFor Class 10".
                binding.planInfoLayout.tvCoursesIncluded.text = String.format(
                    "%s",
                    if ((plansList?.get(selectedPlanIndex)?.courseCount ?: 0) == 1)
                        String.format("Courses included for\n%s", getPlanTypeLabel()) else
                        String.format("Includes %d+ Courses for\n%s", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount, getPlanTypeLabel())
                )

                if (subscriptionViewModel.showCourseCount) {
                    binding.tvIncludedCourses.text = String.format(
                        "Includes %d+ Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                }
            } else {
                binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
            }
        } else {
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
        }
        var PlanPurchaseFragmentText= getPlanTypeLabel()
        if(!TextUtils.isEmpty(PlanPurchaseFragmentText)){
            // This removes every case-sensitive "For", leaving surrounding spaces. For example,
            // "For Class 10" becomes " Class 10".
            PlanPurchaseFragmentText=PlanPurchaseFragmentText.replace("For","")
        }
        binding.bottomSheetLayout.tvAboutInfinity.text = "About ValmeRix Infinity for\n${PlanPurchaseFragmentText}"

        // The shared category list is refilled in place, so any adapter built on it sees the new
        // plan's filters. The selected plan must have a non-null filterForCourses.
        subscriptionViewModel.courseCategories.clear()
        subscriptionViewModel.courseCategories.addAll(
            plansList?.get(selectedPlanIndex)?.filterForCourses!!
        )
        courseAdapter?.notifyDataSetChanged()

        // A plan without courses hides the course sections and stops here
        if (plansList?.get(selectedPlanIndex)?.courseCount == 0) {
            binding.bottomSheetLayout.coursesLayout.visibility = View.GONE
            binding.planInfoLayout.coursesLayout.visibility = View.GONE
            return
        }

        if (subscriptionViewModel.paymentData?.isBundlePlan == true) {
            // A new adapter is built on each refresh and takes the place of the one notified
            // above.
            courseAdapter = PlanListAdapter(subscriptionViewModel.courseCategories) { filterForCourse: ViewMorePlansModel.Filterforcourse? ->
                selectedFilterForCourse(filterForCourse)
            }

            if (subscriptionViewModel.isBundleFlow) {
                fetchBundleDetails(
                    plansList?.get(selectedPlanIndex)?.filterForCourses?.get(0)?.bundleId
                        ?: subscriptionViewModel.bundleId
                )
                if ((plansList?.get(selectedPlanIndex)?.courseCount ?: 0) > 0) {
                    binding.tvBundleCourseCount.text = String.format(
                        "Includes %s Courses", plansList?.get(
                            selectedPlanIndex
                        )?.courseCount
                    )
                } else {
                    // This is reached only when the plan's courseCount is null or negative, since
                    // 0 already returned above.
                    binding.tvBundleCourseCount.text =
                        String.format("Includes %s Course", subscriptionViewModel.paymentData?.courseCount)
                }
                // The category chooser is shown only when there is more than one category.
                if (subscriptionViewModel.courseCategories.size > 1) {
                    Log.e("ppppp", "_courseCategories_coursecount_true" + courseAdapter?.itemCount)
                    binding.rvCategories.visibility = View.VISIBLE
                    binding.rvCategories.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

                    binding.rvCategories.adapter = courseAdapter
                    binding.planInfoLayout.rvBundleCourses.visibility = View.VISIBLE
                }
            }
            if (subscriptionViewModel.courseCategories.size > 1) {
                binding.bottomSheetLayout.rvCourseCategories.visibility = View.VISIBLE
                binding.rvCategories.visibility = View.VISIBLE
                binding.planInfoLayout.rvCourseCategories.visibility = View.VISIBLE
            } else {
                binding.planInfoLayout.rvCourseCategories.visibility = View.GONE
                binding.bottomSheetLayout.rvCourseCategories.visibility = View.GONE
                binding.rvCategories.visibility = View.GONE
            }

            // These horizontal lists do not take part in the parent's nested scrolling.
            binding.bottomSheetLayout.rvCourseCategories.isNestedScrollingEnabled = false
            binding.planInfoLayout.rvCourseCategories.isNestedScrollingEnabled = false
            binding.bottomSheetLayout.rvCourseCategories.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.planInfoLayout.rvCourseCategories.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            binding.bottomSheetLayout.rvCourseCategories.adapter = courseAdapter
            binding.planInfoLayout.rvCourseCategories.adapter = courseAdapter
            Log.e("planpurchase", "called 6906 apiCallToGetCourseListWithBundleId")
            // Courses are loaded for the first category, so the list must not be empty here.
            loadBundleCourses((subscriptionViewModel.courseCategories[0]).bundleId)
        } else {
            binding.planInfoLayout.rvCourseCategories.visibility = View.GONE
            binding.bottomSheetLayout.rvCourseCategories.visibility = View.GONE
        }


        if (isAdded) {
            updateVerticalCourseAdapter(subscriptionViewModel.courseList)
        }
    }


}
