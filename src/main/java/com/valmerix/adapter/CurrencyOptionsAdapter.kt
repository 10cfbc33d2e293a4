/*
 * Shows currency options as radio rows. The row whose currencyType matches selectedValue is
 * checked and shown in a heavier font. Selection lives in each item's isSelected flag, which
 * binding sets for matches. A row click goes to the listener with the position the row was bound
 * at.
 */
package com.valmerix.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.CurrencyOptionClickListener
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.datamodels.ConversionResponse
import com.valmerix.databinding.CurrencyOptionBinding

class CurrencyOptionsAdapter(
        private val context: Context,
        val items: ArrayList<ConversionResponse.CurrencyOption>?,
        private val selectedValue: String?,
        listener: CurrencyOptionClickListener
    ) : RecyclerView.Adapter<CurrencyOptionsAdapter.CurrencyOptionHolder>() {

    /**
     * The constructor's CurrencyOptionClickListener is stored under its ItemClickCallback2 type,
     * so only that interface's onItemClick is called.
     */
    val listener: ItemClickCallback2 = listener

    class CurrencyOptionHolder(val binding: CurrencyOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val llCurrencyOptions: LinearLayout = binding.root.findViewById(R.id.llCurrencyOptions)
            val rbOption: RadioButton = binding.root.findViewById(R.id.rbOption)
            val tvFullName: TextView = binding.root.findViewById(R.id.tvFullName)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so items!! in onBindViewHolder is reached only when the
        // list is non-null.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: CurrencyOptionHolder, position: Int) {
        // Both typefaces are loaded from assets on every bind: lato_black marks the selected row
        // and lato_regular the others.
        val async = Typeface.createFromAsset(context.assets, "fonts/lato_black.ttf")
        val async1 = Typeface.createFromAsset(context.assets, "fonts/lato_regular.ttf")
        val item = items!![position]
        // Each bind scans the whole list and sets isSelected on every case-insensitive match; for
        // example, selectedValue "usd" marks an item with currencyType "USD". Flags are only ever
        // set here, never cleared.
        for (i in items.indices) {
            if (items[i].currencyType.equals(selectedValue, ignoreCase = true) == true) {
                Log.e("currencyTypeNew1122", "" + selectedValue)
                items[i].isSelected = true
            }
        }
        holder.binding.apply {
            if (item.isSelected) {
                rbOption.isChecked = true
                tvFullName.typeface = async
            } else {
                rbOption.isChecked = false
                tvFullName.typeface = async1
            }
            // For example, code EUR, name Euro, symbol € and amount 12.5 give " EUR - Euro
            // (€12.5)", with a leading space.
            tvFullName.text = String.format(" %s - %s (%s%s)", item.currencyCode,
                    item.currencyName,
                    item.currencySymbol,
                    item.amount)
            // The click reports the position captured when this row was bound.
            llCurrencyOptions.setOnClickListener { v -> listener.onItemClick(position, v) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CurrencyOptionHolder {
        val itemView = CurrencyOptionBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return CurrencyOptionHolder(itemView)
    }
}
