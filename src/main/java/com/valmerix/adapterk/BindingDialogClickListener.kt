package com.valmerix.adapterk

import android.app.Dialog
import android.view.View
import com.valmerix.databinding.CachedCouponBinding
import com.valmerix.ui.activities.EditProfileActivityKot

/**
 * Confirm on the edit-profile name sheet (action 2): a valid name is sent with the profile's
 * phone and email, and the sheet closes; an invalid one shows the validator's message.
 */
class BindingDialogClickListener(
    val binding: CachedCouponBinding,
    val activity: EditProfileActivityKot,
    val dialog: Dialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.mVal.validateName(binding.nameInput)) return
        val name = binding.nameInput.text.toString().trim()
        val user = activity.currentUser
        activity.updateProfile(name, user?.phoneNumber, if (user?.isEmailHidden == true) "" else user?.email, false)
        dialog.dismiss()
    }
}
