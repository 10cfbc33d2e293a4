package com.valmerix.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ClickRouter
import com.valmerix.R
import com.valmerix.adapter.BundleFaqAdapter
import com.valmerix.adapter.CouponAdapter
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.datamodels.CouponItem
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Interfaces.c
import com.razorpay.PaymentResultListener
import kotlin.jvm.internal.Ref
import java.util.ArrayList

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BasePurchaseFragment(),
    View.OnClickListener,  PaymentResultListener, c,
    PaymentRelatedDetailsListener {

    lateinit var userCacheManager: UserCacheManager
    var emoneyEnabled = false
    var isCouponValid3 = false
    var couponCode: String? = null
    var alertDialog: AlertDialog?=null

    fun showApplyCouponDialog(isError: Boolean) {
        Log.e("llll", "openApplyCouponDialog__$isError")
        binding.couponCodeView.text.toString()
        // The parent is null because the dialog supplies the parent view.
        val mView = View.inflate(requireActivity(), R.layout.dialog_apply_coupon, null)

        val tvFailMsg = mView.findViewById<TextView>(R.id.tvCouponFailMsg)

        if (isError) {
            tvFailMsg.visibility = View.VISIBLE
        } else tvFailMsg.visibility =  View.GONE

        val etCouponCode = mView.findViewById<EditText>(R.id.etCoupon)
        val tvOr = mView.findViewById<TextView>(R.id.tvOR)
        val rvCoupons = mView.findViewById<RecyclerView>(R.id.rvCoupons)
        val progressBar = mView.findViewById<ProgressWheel>(R.id.progress_wheel)

        rvCoupons.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        val params = CommonParams.Builder()
            .add("token", userCacheManager.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("currentCurrencyType", "inr").build()

        progressBar.visibility = View.VISIBLE
        progressBar.startSpinning()
        val call = RestClient.getApi().getAvailableCoupons(params.map)
        call.enqueue(object : ResponseResolver<ArrayList<CouponItem>>(requireActivity(), true,
            "getAvailableCouponsDetails", params.toString()) {
            override fun onFailure(apiError: APIError) {
                progressBar.stopSpinning()
                progressBar.visibility = View.GONE
                tvOr.visibility = View.GONE
                rvCoupons.visibility = View.GONE
            }

            override fun success(couponItemArrayList: ArrayList<CouponItem>?) {
                // The response can arrive after the fragment is detached, and requireActivity()
                // throws then, so return before touching the activity.
                if (!isAdded)
                    return
                Log.e("bbresponse b", "-api" + couponItemArrayList?.size)
                progressBar.stopSpinning()
                progressBar.visibility = View.GONE
                // Only a non-null empty list hides the divider and the list; a null list takes the
                // else branch and still shows them.
                if (couponItemArrayList != null && couponItemArrayList.size == 0) {
                    tvOr.visibility = View.GONE
                    rvCoupons.visibility = View.GONE
                } else {
                    tvOr.visibility = View.VISIBLE
                    rvCoupons.visibility = View.VISIBLE
                    val couponAdapter = CouponAdapter(requireActivity(), couponItemArrayList,
                        CouponClickListener(0, couponItemArrayList, this@PlansPurchaseFragment))
                    rvCoupons.adapter = couponAdapter
                }
            }
        })

        mView.findViewById<TextView>(R.id.tvApplyCoupon).setOnClickListener(MultiActionClickListener(1, etCouponCode, this))

        alertDialog = AlertDialog.Builder(requireActivity())
            .setView(mView)
            .setCancelable(true)
            .create()
        val window = alertDialog!!.window
        // The transparent window background lets the layout's own background and corners show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            // A dialog is shown only while the fragment is attached and its activity is neither
            // finishing nor destroyed, since showing on a dead window throws.
            if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {
            } else {
                Log.e("bbb", "showing")
                alertDialog!!.show()
            }
        } catch (e:Exception) {
            Log.e("bbb","crashhh")
            e.printStackTrace()
        }

    }
    var bottomSheetDialog: AlertDialog? = null

    fun showCartBottomSheet(openVariantDialog : Boolean) {
        val inBinding = InfinityFaqBinding.inflate(layoutInflater)

        // Return before any dialog is built when plan details or the FAQ list are missing.
        if (subscriptionViewModel.getPlanDetails() == null) return

        subscriptionViewModel.faqList.value ?: return
        // These are two separate copies of the FAQ list, so the search watcher and the reset
        // listener can change one while the other keeps the full set.
        val faqDataList = ArrayList(subscriptionViewModel.faqList.value!!)
        val scrollViewList = ArrayList(subscriptionViewModel.faqList.value!!)
        val adapter = BundleFaqAdapter(faqDataList, true, requireActivity() )
        inBinding.recyclerView.adapter = adapter
        // At first every FAQ item is visible.
        adapter.visibleCount = faqDataList.size
        adapter.notifyDataSetChanged()

        // With no FAQs there is nothing to expand, so the toggle is hidden.
        if (faqDataList.size == 0){
            inBinding.toggleView.visibility = View.GONE
        }

        // Shared holder for the listeners below
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        // The holder is filled before the listeners below are created, so each of them sees this
        // dialog.
        dialogRef.element = bottomSheetDialog
        bottomSheetDialog.setContentView(inBinding.root)
        // Outside taps and back do not dismiss the sheet; closing goes through btnClose and the
        // key listener.
        bottomSheetDialog.setCancelable(false)


        val textWatcher = SearchTextWatcher(adapter = adapter, binding = inBinding,
            originalList = faqDataList, scrollViewList = scrollViewList)
        inBinding.etSearch.addTextChangedListener(textWatcher)


        inBinding.btnReset.setOnClickListener(FaqListClickListener(inBinding, faqDataList, scrollViewList, adapter, 0))
        inBinding.btnClose.setOnClickListener(DialogClickListener(inBinding, this, dialogRef))
        inBinding.toggleView.setOnClickListener(ClickRouter(inBinding, 5))

        this.bottomSheetDialog = AlertDialog.Builder(requireActivity())
            .setView(inBinding.root)
            .setCancelable(true)
            .create()

        bottomSheetDialog.setOnCancelListener(PlansPurchaseCancelListener(this, openVariantDialog))

        bottomSheetDialog.setOnKeyListener(BottomSheetKeyListener(dialogRef))

        try {
            if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {

            } else {
                // The 2000 px peek height is set without animation, so the sheet opens at its full
                // height straight away.
                bottomSheetDialog.behavior.setPeekHeight(2000, false)
                bottomSheetDialog.behavior.l_3 = 2000
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
