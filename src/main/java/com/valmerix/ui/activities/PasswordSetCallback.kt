package com.valmerix.ui.activities

import android.content.Intent
import com.valmerix.model.PasswordSetResponseModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.signin_signup.ui.ForgotPasswordActivity

/**
 * Answer of isPasswordSet for "change password": the password screen opens with the answer
 * (extra "password_set") and the account's email, so it can ask for the old password or set a
 * first one.
 */
class PasswordSetCallback(private val activity: EditProfileActivityKot, params: String) :
    ResponseResolver<PasswordSetResponseModel>(activity, true, true, "isPasswordSet", params) {

    override fun success(body: PasswordSetResponseModel?) {
        activity.startActivity(
            Intent(activity, ForgotPasswordActivity::class.java)
                .putExtra("password_set", body?.passwordSet == true)
                .putExtra("email", activity.currentUser?.email)
        )
    }

    override fun onError(error: APIError) {
    }
}
