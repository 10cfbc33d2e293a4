package com.valmerix.ui.gifting.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseClickListener2
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.databinding.FragmentSelectPlanBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager

/**
 * Gifting: choosing the plan to gift. The plans come from getViewMorePurchasePlans for the plans
 * screen's bundle and category; continue (CourseClickListener2 11) opens the payment options with
 * the chosen plan and the receiver.
 */
class SelectPlanFragment : Fragment() {
    lateinit var viewModel: GiftViewModel
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var preferences: SharedPreferences
    lateinit var userCacheManager: UserCacheManager
    var binding: FragmentSelectPlanBinding? = null
    var planAdapter: PlanListAdapter? = null
    /** The referral code sheet, while it is built. */
    lateinit var bottomSheet: BottomSheetDialog
    /** The coupon dialog, while it is built. */
    lateinit var couponDialog: AlertDialog
    /** What the chosen plan saves. */
    var savedAmount: Double = 0.0
    val priceFormat = java.text.DecimalFormat("#.##")
    /** The progress shown while the plans reload (FragmentChangeObserver dismisses it). */
    var progressDialog: android.app.ProgressDialog? = null

    fun requireProgressDialog(): android.app.ProgressDialog = progressDialog!!

    /** Checks the plan at [position] again after the plans changed. */
    fun selectPlan(position: Int) {
        viewModel.selectedPosition = position
        setUpUi(viewModel.userName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model: GiftViewModel by activityViewModels()
        viewModel = model
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        binding = FragmentSelectPlanBinding.inflate(inflater, container, false)
        binding!!.btnContinue.setOnClickListener(CourseClickListener2(11, this))
        viewModel.plansResponse.observe(viewLifecycleOwner) { setUpUi(viewModel.userName) }
        val extras = requireActivity().intent
        val params = CommonParams.Builder()
            .add(userCacheManager.getToken(), "token")
            .add("YOUR_API_KEY", "apiKey")
            .add(extras.getIntExtra("bundleId", 0).toString(), "bundleId")
            .add(extras.getStringExtra("catId") ?: preferences.getString("catId", ""), "catId")
            .add("", "couponCode")
            .add(extras.getStringExtra("currencyType") ?: "", "currencyType")
        viewModel.fetchSubscriptionData(CommonParams(params).map)
        return binding!!.root
    }

    /** Shows the plans for [userName]; the chosen one (else the suggested, else the first) is checked. */
    fun setUpUi(userName: String?) {
        val group = binding!!.rgPlans
        group.removeAllViews()
        if (viewModel.selectedPosition == -1) {
            viewModel.selectedPosition = maxOf(0, viewModel.plans.indexOfFirst { it.selectedOption })
        }
        val currency = viewModel.plansResponse.value?.body()?.currencyType ?: ""
        viewModel.plans.forEachIndexed { position, plan ->
            val row = RadioButton(requireContext())
            row.id = View.generateViewId()
            row.text = "${plan.planName}  $currency ${plan.showingprice}"
            row.isChecked = position == viewModel.selectedPosition
            row.setOnClickListener {
                viewModel.selectedPosition = position
                savedAmount = plan.totalSavings ?: 0.0
            }
            group.addView(row)
        }
        if (viewModel.plans.isNotEmpty()) {
            savedAmount = viewModel.plans[viewModel.selectedPosition].totalSavings ?: 0.0
        }
        binding!!.tvTitle.text = if (userName.isNullOrEmpty()) getString(com.valmerix.R.string.gift_select_plan)
        else getString(com.valmerix.R.string.gift_select_plan_for, userName)
    }
}
