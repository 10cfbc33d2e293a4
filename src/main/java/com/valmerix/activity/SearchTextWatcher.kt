package com.valmerix.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.valmerix.adapter.BundleFaqAdapter
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import java.util.Locale

class SearchTextWatcher(
    private val adapter: BundleFaqAdapter,
    private val binding: InfinityFaqBinding,
    private val filteredList: MutableList<SubscriptionPaymentData.BundleFAQ>,
    private val allList: ArrayList<SubscriptionPaymentData.BundleFAQ>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Filters allList into filteredList by a case-insensitive substring match on title. Items with
     * a null title never match. A blank or whitespace-only query restores the full list.
     */
    override fun afterTextChanged(s: Editable) {
        val search = s.toString().trim()
        if (!TextUtils.isEmpty(search)) {
            filteredList.clear()
            for (i in allList.indices) {
                if (allList[i].title?.lowercase(Locale.getDefault())
                        ?.contains(search.lowercase(Locale.getDefault())) == true
                ) {
                    filteredList.add(allList[i])
                }
            }
            adapter.notifyDataSetChanged()
        } else {
            filteredList.clear()
            filteredList.addAll(allList)
            adapter.notifyDataSetChanged()
        }
        // When nothing matches, the list views are hidden and the empty view is shown. The query
        // is copied into emptySearchInput and focused there, so typing can continue.
        if(filteredList.size == 0){
            binding.run {
                faqList.visibility = View.GONE
                header.visibility = View.GONE
                searchInput.visibility = View.GONE
                footer.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                emptySearchInput.setText(searchInput.text, TextView.BufferType.EDITABLE)
                emptySearchInput.requestFocus()
            }
        }
    }
}
