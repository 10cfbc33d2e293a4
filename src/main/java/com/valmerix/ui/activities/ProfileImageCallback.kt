package com.valmerix.ui.activities

import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ProfileImageResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Answer of uploadProfileImage: the upload's progress and its delayed reminders end; on success a
 * dialog confirms and its button shows the new picture, saved in the cached profile, and tells
 * "profile_updated" listeners; on error the server's message is shown.
 */
class ProfileImageCallback(private val activity: EditProfileActivityKot, params: String) :
    ResponseResolver<ProfileImageResponse>(activity, "uploadProfileImage", params) {

    private fun done() {
        ProgressDialogHelper.dismissProgress()
        activity.profileDataCallback?.let { activity.profileDataHandler?.removeCallbacks(it) }
        activity.imagePickerLauncher?.let { activity.fallbackHandler?.removeCallbacks(it) }
    }

    override fun success(body: ProfileImageResponse?) {
        done()
        CommonDialog(activity).show(
            null, activity.getString(R.string.profile_picture_updated), activity.getString(R.string.okay),
            false, com.valmerix.fragment.MultiCallbackListener(activity, body)
        )
    }

    override fun onError(error: APIError) {
        done()
        CommonDialog(activity).show(null, error.message, activity.getString(R.string.okay), true, CommonDialog.DialogCallback {})
    }
}
