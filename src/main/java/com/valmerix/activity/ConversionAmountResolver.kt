/*
 * Handles a ConversionResponse for a PlansPurchaseFragment by writing the returned amount into the
 * fragment's convenienceFee and, when callOfferPopup is true, building a currency-choice bottom
 * sheet. All state lands on the fragment: its offerBottomSheet and currencyOptionAdapter fields
 * are replaced on every successful response that asks for the popup. A missing or empty
 * showingAmount skips everything, and errors are ignored.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CurrencyOptionsAdapter
import com.valmerix.databinding.CurrencyBottomSheetBinding
import com.valmerix.datamodels.ConversionResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConversionAmountResolver(
    activity: FragmentActivity?,
    private val mContext: PlansPurchaseFragment,
    packageItemId: String,
    private val callOfferPopup: Boolean
) :
    ResponseResolver<ConversionResponse?>(activity, true, true, "GetConvertionAmountv1", packageItemId) {
    override fun success(responseBody: ConversionResponse?) {
        if (responseBody != null && !TextUtils.isEmpty(responseBody.showingAmount)) {
            mContext.convenienceFee = responseBody.showingAmount.toDouble()
            Log.e("convertAmountParams", "___------" + mContext.convenienceFee)
            Log.e("ppppp", "___" + mContext.convenienceFee)
            // The copy is shared by the adapter and its click listener, so both see the same list.
            val curList = ArrayList(responseBody.currencies)
            if (callOfferPopup) {
                val currencySheetBinding =
                    CurrencyBottomSheetBinding.inflate(mContext.layoutInflater)
                mContext.offerBottomSheet = BottomSheetDialog(mContext.requireActivity())
                mContext.offerBottomSheet!!.setContentView(currencySheetBinding.root)
                mContext.offerBottomSheet!!.setCancelable(true)
                mContext.offerBottomSheet!!.setCanceledOnTouchOutside(true)


                // The sheet is shown and the analytics event logged only while the fragment is
                // attached and its activity is neither finishing nor destroyed; any exception from
                // showing is printed and not passed on.
                try {
                    if (mContext.isAdded && !mContext.requireActivity()
                            .isFinishing && !mContext.requireActivity().isDestroyed
                    ) {
                        mContext.firebaseAnalytics!!.logEvent("Sub_curr_popup_view", null)
                        mContext.offerBottomSheet!!.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The adapter is attached after show(), so the list fills in once the RecyclerView
                // has its layout manager and adapter.
                mContext.currencyOptionAdapter = CurrencyOptionsAdapter(
                    mContext.requireContext(),
                    curList,
                    mContext.currencyType,
                    CurrencyOptionClickListener(mContext, curList))
                currencySheetBinding.recyclerView.layoutManager =
                    LinearLayoutManager(mContext.requireActivity())
                currencySheetBinding.recyclerView.adapter = mContext.currencyOptionAdapter
            }
        }
    }

    /**
     * A failed request leaves convenienceFee and the sheet as they were.
     */
    override fun onError(error: APIError) {
    }
}
