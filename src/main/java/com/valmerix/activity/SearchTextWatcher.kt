/*
 * Filters an FAQ list as the user types. scrollViewList holds every item and is only read;
 * originalList is the list the adapter shows and is rewritten in place on each edit, after which
 * the adapter redraws. When the filtered list comes out empty, the list, header, search field and
 * footer are hidden and an empty view takes over, carrying the typed query into its own input.
 */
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
    private val originalList: MutableList<SubscriptionPaymentData.BundleFAQ>,
    private val scrollViewList: ArrayList<SubscriptionPaymentData.BundleFAQ>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Filters scrollViewList into originalList by a case-insensitive substring match on the question. Items with
     * a null question never match. A blank or whitespace-only query restores the full list.
     */
    override fun afterTextChanged(s: Editable) {
        // Trimming means a query of only spaces counts as empty and restores the full list.
        val search = s.toString().trim()
        if (!TextUtils.isEmpty(search)) {
            originalList.clear()
            for (i in scrollViewList.indices) {
                if (scrollViewList[i].question?.lowercase(Locale.getDefault())
                        ?.contains(search.lowercase(Locale.getDefault())) == true
                ) {
                    originalList.add(scrollViewList[i])
                }
            }
            adapter.notifyDataSetChanged()
        } else {
            originalList.clear()
            originalList.addAll(scrollViewList)
            adapter.notifyDataSetChanged()
        }
        // This check follows both branches, so an empty scrollViewList also switches to the empty
        // view, even for a blank query.
        if(originalList.size == 0){
            binding.run {
                recyclerView.visibility = View.GONE
                header.visibility = View.GONE
                etSearch.visibility = View.GONE
                footer.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                // Copying the text and moving focus lets the user keep editing the same query in
                // the empty view.
                emptySearchInput.setText(etSearch.text, TextView.BufferType.EDITABLE)
                emptySearchInput.requestFocus()
            }
        }
    }
}
