/*
 * Runs one of three click actions chosen by type, with three untyped slots whose meaning depends
 * on that action. Type 0 forwards to the report-option handler in ContentDisplayActivity. Type 1
 * opens the subscription payment screen from the Learn tab ad and logs the click with the ad's
 * subtitle. Any other type handles the app-update popup: it opens a store link, starts an APK
 * download or falls back to a fixed store listing, and then finishes the activity.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.datamodels.AppUpdateInfo
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each slot is cast to a different type per action, so mismatched arguments throw
 * ClassCastException at click time.
 */
class MultiActionClickListener6(first: Any, second: Any, third: Any, i: Int) :
    View.OnClickListener {
    private val first: Any
    private val second: Any
    private val third: Any
    private val type: Int

    init {
        this.first = first
        this.second = second
        this.third = third
        this.type = i
    }

    public override fun onClick(v: View) {
        when (type) {
            0 ->{
                // Forwards all three slots and the clicked view without further checks.
                ContentDisplayActivity.onReportVideoOptionClick(first as com.google.android.material.bottomsheet.BottomSheetDialog, second as ContentDisplayActivity, third as ReportProblemBinding, v)
            }
            1 -> {
                val learnfragment = first as LearnFragment
                CommonUtil.logPaymentSource(learnfragment.getActivity(), "Learn Tab Ad")
                val bundle = Bundle()
                // second and third must be Strings holding the category id and name; courseId is
                // fixed at "0" and source reuses the label passed to logPaymentSource.
                bundle.putString("catId", second as String)
                bundle.putString("catName", third as String)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Ad")
                // The ad subtitle is read twice: once as the "ad_text" intent extra and once as
                // "Ad_Text" in the analytics bundle.
                bundle.putString("ad_text", learnfragment.binding.infinity.adSubtitle.text.toString())
                val intent = Intent(learnfragment.activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                learnfragment.startActivity(intent)
                val bundle2 = Bundle()
                bundle2.putString("Ad_Text", learnfragment.binding.infinity.adSubtitle.text.toString())
                learnfragment.analytics.logEvent("Learn_Tab_Infinity_Ad_Click", bundle2)
            }

            else ->{
                val firebaseAnalytics = first as FirebaseAnalytics
                firebaseAnalytics.logEvent("App_update_popup_click", null)
                // With null update info only the click event is logged and nothing else happens.
                val updateInfo = second as AppUpdateInfo?
                if (updateInfo != null) {
                    val activity = third as Activity
                    // There are three outcomes: a non-empty URL containing the store domain opens
                    // in a viewer, any other non-empty URL starts DownloadApkActivity, and an
                    // empty URL opens the fixed store listing.
                    if (!TextUtils.isEmpty(updateInfo.getPlayStoreVersionUrl())) {
                        val playStoreVersionUrl: String = updateInfo.getPlayStoreVersionUrl()
                        // This is a case-sensitive substring check on the URL.
                        if (playStoreVersionUrl.contains("play.google.com", false)) {
                            val intent = Intent("android.intent.action.VIEW")
                            val packageManager = activity.packageManager
                            val url = updateInfo.getPlayStoreVersionUrl()
                            // Only the app's own store listing gets the referrer appended
                            intent.data = Uri.parse(
                                if (updateInfo.getPlayStoreVersionUrl().equals(activity.getString(R.string.valmerix_play_store), true))
                                    url + "&referrer=GOTIT"
                                else
                                    url
                            )
                            // resolveActivity returns null when no installed app can open the
                            // link, so a toast is shown instead of starting it.
                            if (intent.resolveActivity(packageManager) != null) {
                                activity.startActivity(intent)
                            } else {
                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                            // The activity is finished whether or not the link could be opened.
                            activity.finish()
                        } else {
                            val intent = Intent(activity, DownloadApkActivity::class.java)
                            // The "url" extra carries getApkUrl, not the URL checked above.
                            intent.putExtra("url", updateInfo.getApkUrl())
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    } else {
                        val intent = Intent("android.intent.action.VIEW")
                        val packageManager = activity.packageManager
                        // The fixed listing is opened without a referrer being added.
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix.gre")
                        if (intent.resolveActivity(packageManager) != null) {
                            activity.startActivity(intent)
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        }
                        activity.finish()
                    }
                }
            }

        }

    }


}
