package com.valmerix.activity

import android.content.DialogInterface

/**
 * When performClickOnCancel is true, cancelling the dialog clicks the plan action button.
 * Otherwise cancelling does nothing here.
 */
class PlansPurchaseCancelListener(
    val currentFragment: PlansPurchaseFragment,
    val performClickOnCancel: Boolean
): DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (performClickOnCancel)
            // Cancelling the dialog acts like a click on the plan layout's button
            currentFragment.binding.planLayout.actionButton.performClick()
    }
}
