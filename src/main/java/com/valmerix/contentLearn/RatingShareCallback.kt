/*
 * Handles the positive button of the post-rating share dialog by sharing mContVModel.deepLinkCal
 * when it is non-empty, or otherwise calling requestWebUrl with 0 and 13; the negative button does
 * nothing.
 */
package com.valmerix.contentLearn

import android.text.TextUtils
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.util.CommonUtil

class RatingShareCallback(val activity: DocViewerActivity): CommonDialogHolder.CommonDialogListener{
    override fun onPositiveClick() {
        CommonUtil.logShareEvent(activity, "Content Screen Rating share")
        if (activity.mContVModel.deepLinkCal != null && !TextUtils.isEmpty(
                activity.mContVModel.deepLinkCal
            )
        ) activity.shareToApp(
            0, activity.mContVModel.deepLinkCal!!
        )
            else
            activity.requestWebUrl(0, 13)

    }

    override fun onNegativeClick() {}
}
