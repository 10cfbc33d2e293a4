package com.valmerix.ui.gifting.ui

import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.databinding.FragmentSelectPlanBinding
import com.valmerix.util.UserCacheManager

/** Gifting: choosing the plan to gift. Later issues fill it in. */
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

    /** Shows the plans for [userName]. */
    fun setUpUi(userName: String?) {
    }
}
