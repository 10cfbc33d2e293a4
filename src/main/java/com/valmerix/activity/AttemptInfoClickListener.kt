package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The info row of the practice attempt sheet (type 1): closes the sheet and opens the plans screen,
 * where attempts become unlimited.
 */
class AttemptInfoClickListener(
    private val type: Int,
    private val activity: PracticeReviseActivity,
    private val bottomSheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (type == 1) {
            bottomSheet.dismiss()
            val bundle = Bundle()
            bundle.putString("source", "Attempted Tests")
            bundle.putBoolean("loader_icon_Invisible", true)
            activity.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
        }
    }
}
