/*
 * Click handler for options in a bottom sheet, selected by kind. Each branch dismisses the sheet
 * first, then casts payload and extra to the types it expects. Kind 0 opens the result screen of a
 * test. Every other kind signs the user out. Sign-out collects device, network and account details
 * into request parameters, sends them to the server, and then runs the local sign-out.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.TestResultActivity
import com.valmerix.datamodels.ContentItem
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.BasicResponseCallback
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog

class MenuClickListener(
    val dialog: BottomSheetDialog,
    val payload: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val mTest = payload as ContentItem
                val activity = extra as CourseActivity
                dialog.dismiss()
                val resultId = mTest.getQuizId()
                val resultName = mTest.getTitle()
                val resultGuid = mTest.getContentKey()
                // Both the quiz id and the title must be non-empty to open results. The content
                // key may be empty, and it is passed on as it is.
                if (!TextUtils.isEmpty(resultId) && !TextUtils.isEmpty(resultName)) {
                    val bundle = Bundle()
                    bundle.putString("courseId", activity.viewModel.courseId)
                    bundle.putString("subCourseId", activity.viewModel.courseId)
                    bundle.putString("quizId", resultId)
                    bundle.putString("quizName", resultName)
                    bundle.putString("quizGuid", resultGuid)
                    val intent = Intent(activity, TestResultActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                } else {
                    // Without an id or a title, the user sees a generic error toast and no screen
                    // opens.
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                // Any kind other than 0 is treated as sign-out.
                val activity = payload as Activity
                val phoneNumber = extra as String
                dialog.dismiss()
                // The carrier name comes from the telephony service. It can be empty when there is
                // no network operator.
                val manager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val carrierName = manager.networkOperatorName
                val connectionMode = CommonUtil.getConnectionMode(activity)
                val userCacheManager = UserCacheManager(activity)
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
                // Each add call takes the value first and the parameter name second.
                val builder = CommonParams.Builder()
                builder.add(userCacheManager.token, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                // The advertiser id falls back to an empty string when no value is stored.
                builder.add(sharedPref?.getString("AndroidAdvertiserId", ""), "androidId")
                builder.add(Build.VERSION.RELEASE, "androidVersion")
                builder.add("4.9.2_gre", "appVersion")
                builder.add(carrierName, "carrierName")
                builder.add(connectionMode, "connectionMode")
                builder.add(Build.BRAND, "brand")
                builder.add(Build.MODEL, "model")
                builder.add(Build.MANUFACTURER, "manufacturer")
                val mParams = builder.build()

                // The request is enqueued asynchronously, so handleSignOut runs at once without
                // waiting for the server. The parameter values were read before that call, so the
                // request still carries the token that was cached at that moment.
                val call = RestClient.getApiService().signOut(mParams.getMap())
                // The string form of the parameters goes to the callback along with the name
                // SignOut.
                val requestBody = mParams.toString()
                call.enqueue(BasicResponseCallback(activity, "SignOut", requestBody))
                CommonUtil.handleSignOut(activity, phoneNumber)
            }
        }
    }
}
