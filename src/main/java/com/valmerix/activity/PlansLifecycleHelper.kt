package com.valmerix.activity

import android.app.DatePickerDialog
import android.widget.DatePicker

/** The card form's expiry picker answer: the month and year go into their fields. */
class PlansLifecycleHelper(val fragment: PlansPurchaseFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (!fragment.isAdded) return
        fragment.binding.cardPayment.etExpiryMonth.setText(String.format("%02d", month + 1))
        fragment.binding.cardPayment.etExpiryYear.setText(year.toString())
    }
}
