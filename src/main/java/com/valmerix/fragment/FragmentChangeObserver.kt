/*
 * LiveData observer whose behaviour is chosen by the constructor's type. For type 0 it replaces
 * the LearnFragment's selected categories with the emitted list. For each of the first three
 * categories it then builds a CourseDetailViewModel and observes its liveData, using the activity
 * as lifecycle owner and a different observer class for each slot. For any other type it dismisses
 * the SelectPlanFragment's progress dialog, stores the emitted plans, refreshes the plan adapter
 * and reselects the saved position. Both fragment casts are unchecked, so pairing a type with the
 * wrong fragment throws ClassCastException.
 */
package com.valmerix.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.viewmodels.CourseDetailViewModel

/**
 * Type 0 expects a list of category names and a LearnFragment; any other type expects a
 * SubscriptionPaymentData and a SelectPlanFragment.
 */
class FragmentChangeObserver<T>(private val fragment: Fragment, private val type: Int) :
    Observer<T> {
    override fun onChanged(t: T) {

        when (type) {
            0 -> {
                // A null value returns here and an empty list returns below, so the previous
                // selection stays as it was.
                val list = t as ArrayList<String?>? ?: return

                if (list.isEmpty()) {
                    return
                }

                val learnFragment = fragment as LearnFragment

                // Clearing before addAll makes the selection match the emitted list instead of
                // adding to it.
                learnFragment.selectedCategories.clear()
                learnFragment.selectedCategories.addAll(list)

                val selectedCategories = learnFragment.selectedCategories
                selectedCategories.size

                // Each emission builds new view models and registers new observers, one per slot
                // up to three.
                if (selectedCategories.isNotEmpty()) run {
                    CourseDetailViewModel(
                        learnFragment.requireActivity(),
                        selectedCategories[0]
                    ).liveData
                        .observe(learnFragment.activity!!, LearnObserver(learnFragment, 1))
                }
                // With two categories, slots 0 and 1 are observed and this third branch is
                // skipped.
                if (selectedCategories.size >= 2) {
                    CourseDetailViewModel(
                        learnFragment.requireActivity(),
                        selectedCategories[1]
                    ).liveData.observe(learnFragment.activity!!, LearnChangeObserver(learnFragment, 1))
                }
                if (selectedCategories.size >= 3) {
                    CourseDetailViewModel(
                        learnFragment.requireActivity(),
                        selectedCategories[2]
                    ).liveData
                        .observe(
                            learnFragment.activity!!,
                            TypedChangeObserver(0, learnFragment)
                        )
                }
            }

            else -> {
                val paymentResponse = t as SubscriptionPaymentData? ?: return
                val fragment1 = fragment as SelectPlanFragment
                // Any exception from a missing or failing dialog is swallowed, so the plan update
                // below still runs.
                try {
                    fragment1.progressDialog!!
                    fragment1.requireProgressDialog()
                    fragment1.requireProgressDialog().dismiss()
                } catch (_: Exception) {
                }
                // Plans are stored on the view model before the adapter is notified, then the
                // saved selectedPosition is selected again.
                fragment1.viewModel.plans = paymentResponse.subsPaymentPlans
                fragment1.planAdapter?.notifyDataSetChanged()
                fragment1.selectPlan(fragment1.viewModel.selectedPosition)
            }
        }
    }
}
