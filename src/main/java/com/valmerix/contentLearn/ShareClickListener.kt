/*
 * Handles the menu and share buttons of the document viewer. Mode 0 runs the menu option handler
 * and closes the filter popup. Any other mode checks connectivity, logs a share click, and then
 * shows either the invite-friends dialog or a share popup, depending on the parity of a stored
 * view count. The popup text rotates through a string array using an index kept in
 * defaultPreferences. The popup replaces the activity's alertDialog, which other listeners
 * dismiss.
 */
package com.valmerix.contentLearn

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.valmerix.R
import com.valmerix.databinding.ShareAndRankBinding
import com.valmerix.util.CommonUtil

class ShareClickListener(@JvmField val activity: DocViewerActivity, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // handleMenuOptionClick runs only on API 23 and above, but the popup is dismissed
                // on every version.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.handleMenuOptionClick()
                }
                activity.getFilterPopup().dismiss()
            }

            else -> if (!CommonUtil.isNetworkAvailable(activity)) {
                CommonUtil.showNoInternet(activity)
            } else {
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_share_click", null)
                // The count is read from the separate "doc_video_view_pref" file, not from
                // defaultPreferences. Counts 0, 2 and 4 lead to the invite dialog; counts 1 and 3
                // lead to the popup.
                val viewCount: Int = activity.getSharedPreferences("doc_video_view_pref", Context.MODE_PRIVATE).getInt("doc_video_viewed", 0)
                // Alternate between the invite dialog and the share popup
                if (viewCount % 2 == 0) {
                    activity.showInviteFriendsDialog()
                } else {
                    val binding: ShareAndRankBinding = ShareAndRankBinding.inflateShare(activity.getLayoutInflater())
                    val sharedTexts: Array<String> = activity.getResources().getStringArray(R.array.course_share_text)
                    val sharedIndex: Int = activity.mContVModel.defaultPreferences.getInt("course_share_index", 0)
                    // The stored amount replaces %s in the text. For example, an amount of "₹40"
                    // gives "<text> and Earn ₹40" followed by the money line. An empty value falls
                    // back to the fixed ₹50 wording.
                    val referralAmount: String = activity.mContVModel.defaultPreferences.getString("converted_earn_emoney", "")!!
                    if (!TextUtils.isEmpty(referralAmount)) {
                        val referralText: String = sharedTexts[sharedIndex] + " and Earn %s\n    Learnova Money when a friend joins"
                        binding.secondText.text = String.format(referralText, referralAmount)
                    } else {
                        binding.secondText.text = sharedTexts[sharedIndex] + " and Earn ₹50\nLearnova Money when a friend joins"
                    }
                    // The index wraps around. With three texts, successive shares use indexes 0,
                    // 1, 2, 0.
                    if (sharedIndex == sharedTexts.size - 1) {
                        activity.mContVModel.defaultPreferences.edit().putInt("course_share_index", 0).apply()
                    } else {
                        activity.mContVModel.defaultPreferences.edit().putInt("course_share_index", sharedIndex + 1).apply()
                    }
                    // The lambdas read activity.alertDialog when clicked, so they dismiss the
                    // dialog created just below. The first and third buttons each close it before
                    // requesting a web URL with 0 or 1 as the first argument.
                    binding.firstText?.setOnClickListener { activity.alertDialog.dismiss(); activity.requestWebUrl(0, 14) }
                    binding.thirdText?.setOnClickListener { activity.alertDialog.dismiss(); activity.requestWebUrl(1, 14) }
                    binding.iconImage?.setOnClickListener { activity.alertDialog.dismiss() }
                    activity.alertDialog = AlertDialog.Builder(activity)
                        .setView(binding.rootView)
                        .setCancelable(true)
                        .create()
                    try {
                        // The dialog is shown only while the activity is neither finishing nor
                        // destroyed. The popup-view event is logged only after show() returns.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.alertDialog.show()
                            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                            if (activity.alertDialog.getWindow() != null) {
                                val back = ColorDrawable(Color.TRANSPARENT)
                                // The transparent background is inset by 20 pixels on every side,
                                // which leaves a margin around the popup content.
                                val inset = InsetDrawable(back, 20)
                                activity.alertDialog.getWindow()?.setBackgroundDrawable(inset)
                            }
                        }
                    } catch (e2: Exception) {
                    }
                }
            }
        }
    }
}
