/*
 * Validates form text fields and reports the first problem found. Most validate methods read an
 * EditText and run their checks in order. On the first failure they show a dialog with the
 * message, put the cursor at the end of the field, focus it and return false. They return true
 * when every check passes. Analytics events are logged when the hosting activity is the login or
 * profile-edit screen, and validateName also rewrites the field with a normalized name before
 * checking it.
 */
package com.valmerix.util

import android.app.Activity
import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.signin_signup.ui.LoginOtpActivity
import com.valmerix.ui.activities.EditProfileActivityKot
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Intent
import java.util.regex.Pattern

class FormValidator(val activity: Activity) {
    /**
     * Fetched once per validator and shared by every method that logs events.
     */
    val analytics = FirebaseAnalytics.getInstance(activity)

    /**
     * Validates an email input
     */
    fun validateEmail(et: EditText): Boolean {
        var result = true
        // Trimming with <= ' ' strips spaces and control characters from both ends.
        val email = et.text.toString().trim { it <= ' ' }
        // An empty or whitespace-only field stops here, so the format check below only sees
        // non-blank text.
        if (isBlank(et)) {
            showErrorAndFocus(et,activity.getString(R.string.error_email_field_empty))
            return false
        }
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // On the login screen an invalid email gets a two-button dialog instead of the plain
            // error. Both buttons log the same click event, and only the positive one opens OTP
            // login.
            if(activity is LoginActivity){
                analytics.logEvent("LoginScr_invalid_popup_view",null)
                CommonDialogHolder(activity).show(
                    null,
                    activity.getString(R.string.error_invalid_email),
                    "Try with Phone Number",
                    "Try with another Email Id",
                    true, object : CommonDialogHolder.CommonDialogListener{
                        override fun onNegativeClick() {
                            analytics.logEvent("LoginScr_invalid_popup_click",null)
                        }

                        override fun onPositiveClick() {
                            analytics.logEvent("LoginScr_invalid_popup_click",null)
                            activity.startActivity(Intent(activity,LoginOtpActivity::class.java))
                        }

                    }
                )
                // Repeats the cursor and focus handling of showErrorAndFocus, because that helper
                // is bypassed on this path.
                et.setSelection(et.text.toString().length)
                et.isHovered = true
                et.requestFocus()
            } else {
                showErrorAndFocus(et,activity.getString(R.string.error_invalid_email))
            }
            result = false
        }
        return result
    }

    /**
     * Validates a name input
     */
    fun validateName(et: EditText): Boolean {
        var result = true
        // The name is normalized before checking; for example "  john   o..neil " becomes "john
        // o.neil".
        val name = et.text.toString().trim { it <= ' ' }.replace("[ ]{2,}".toRegex(), " ")
            .replace("\\.+".toRegex(), ".")
        // The field is rewritten even if a check below fails, and the checks use name, not the
        // formatted text.
        et.setText(name.formatName())
        if (isBlank(et)) {
            showErrorAndFocus(et,activity.getString(R.string.error_name_field_empty))
            return false
        }
        // Letters of any script, space, period, apostrophe and hyphen are allowed; digits or other
        // symbols fail.
        if (!TextUtils.isEmpty(name) && !Pattern.compile("^[\\p{L} .'-]+$").matcher(name)
                .matches()
        ) {
            showErrorAndFocus(et,activity.getString(R.string.error_name_special_number_character))
            return false
        }
        // The length bounds are 3 to 24 inclusive, measured on the normalized name, so "A B"
        // (length 3) passes.
        if (!TextUtils.isEmpty(name) && name.length < 3) {
            showErrorAndFocus(et,activity.getString(R.string.error_name_two_character_long))
            return false
        }
        if (!TextUtils.isEmpty(name) && name.length > 24) {
            showErrorAndFocus(et,activity.getString(R.string.error_name_twenty_four_character))
            return false
        }
        // At least two space-separated parts are required, so "Anna" fails here even though it
        // passed the length checks.
        if (name.trim().split(" ").toTypedArray().size <= 1) {
            showErrorAndFocus(et,"Please enter your Full Name")
            return false
        }
        return result
    }

    /**
     * Validates a phone number input
     */
    fun validatePhone(et: EditText): Boolean {
        var result = true
        val phone = et.text.toString().trim { it <= ' ' }
        if (isBlank(et)) {
            showErrorAndFocus(et,activity.getString(R.string.error_phone_number_field_empty))
            return false
        }
        // The whole trimmed text must match the platform phone pattern, not just part of it.
        if (!TextUtils.isEmpty(phone) && !Pattern.compile(Patterns.PHONE.toString()).matcher(phone)
                .matches()
        ) {
            showErrorAndFocus(et,activity.getString(R.string.error_invalid_phone_number))
            result = false
        }
        return result
    }

    /**
     * Validates any field of minimum length 15
     */
    fun validateMinLength15(text: EditText, msg: String?): Boolean {
        val name = text.text.toString().trim { it <= ' ' }
        // Length is measured after trimming, so 14 characters plus surrounding spaces still fail.
        if (TextUtils.isEmpty(name) || name.length < 15) {
            if(activity is EditProfileActivityKot)
                analytics.logEvent("MyProfile_Edit_Error_popup_view",null)
            showErrorAndFocus(text,msg)
            return false
        }
        return true
    }

    /**
     * Validates that a string has at least the given length
     */
    fun validateMinLength(i: Int, msg: String?): Boolean {
        // Here msg is the text being measured, not an error message. No dialog is shown, so the
        // caller must report the failure.
        if (TextUtils.isEmpty(msg) || msg!!.length < i) {
            if(activity is EditProfileActivityKot)
                analytics.logEvent("MyProfile_Edit_Error_popup_view",null)
            return false
        }
        return true
    }


    /**
     * Validates that an EditText is not blank
     */
    fun validateNotEmpty(et: EditText, msg: String): Boolean {
        var result = true
        if (isBlank(et)) {
            showErrorAndFocus(et,msg)
            result = false
        }
        return result
    }

    /**
     * Shows an error message in a dialog and focuses the input
     */
    fun showErrorAndFocus(text: EditText, msg: String?) {
        // The dialog has no title and a single OK button whose callback does nothing.
        CommonDialog(activity).show(
            null,
            msg,
            activity.getString(R.string.okay),true,
            CommonDialog.DialogCallback {}
        )
        text.setSelection(text.text.toString().length)
        text.isHovered = true
        text.requestFocus()
    }

    companion object {
        /**
         * Returns true if an EditText is empty or contains only whitespace
         */
        @JvmStatic
        fun isBlank(et: EditText): Boolean {
            val s = et.text.toString()
            var start = 0
            var end = s.length - 1
            var startFound = false
            // Scans forward past leading characters <= space, then backward past trailing ones.
            // For "  " start reaches 2, the substring is empty and true is returned.
            while (start <= end) {
                val index = if (startFound) end else start
                val match = s[index].code <= ' '.code
                if (!startFound) {
                    if (!match)
                        startFound = true
                    else
                        start++
                } else {
                    if (match)
                        end--
                    else
                        break
                }
            }
            val result = s.subSequence(start, end + 1).toString()
            return result.isEmpty()
        }
    }

}
