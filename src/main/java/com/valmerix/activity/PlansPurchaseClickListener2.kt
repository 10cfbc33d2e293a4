/*
 * Handles two clicks in PlansPurchaseFragment, chosen by kind: kind 0 opens RecommendedDocActivity
 * with the recommended flag set, and any other kind dismisses the fragment's lockDialog.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

class PlansPurchaseClickListener2(
    val fragment: PlansPurchaseFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val extras: Bundle?
        when (kind) {
            0 -> {
                extras = Bundle().apply { putBoolean("recommended", true) }
                fragment.startActivity(
                    Intent(fragment.requireActivity(), RecommendedDocActivity::class.java)
                        .putExtras(extras)
                )
            }
            else -> {
                // isAdded is checked first because requireActivity throws when the fragment is
                // detached. The dismiss is also skipped when the activity is finishing or
                // destroyed.
                if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                    fragment.lockDialog!!.dismiss()
                }
            }
        }
    }
}
