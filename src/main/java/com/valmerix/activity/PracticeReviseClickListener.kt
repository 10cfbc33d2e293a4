/*
 * Decides what a practice attempt click does. A subscribed user goes straight to the practice
 * test. A user without a subscription who has opened practice 4 or fewer times gets a sheet
 * showing the free attempts left. Everyone else is sent to the purchase screen when online. The
 * count used here is the activity's `practiceOpenCount`, which PracticeStartClickListener
 * increments in preferences when an attempt starts.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.databinding.PracticeAttemptSheetBinding
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * `isSelected` means an active subscription for the course. It is also passed on to the test as
 * such.
 */
class PracticeReviseClickListener (
    private val isSelected: Boolean,
    private val activity: PracticeReviseActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (isSelected) {
            // The chapter id and name come from the last chapter viewed, stored in the activity's
            // preferences. They are empty strings when none is stored.
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtra("ChapterIdPracticeTest",activity.prefs!!.getString("latestViewedChapterId",""))
            intent.putExtra("isActiveSubscriptionOfCourseID",isSelected)
            intent.putExtra("ChapterNamePracticeTest",activity.prefs!!.getString("latestViewedChapterName",""))
            intent.putExtra("isFromPracticeTest",true)
            activity.startActivity(intent)

        } else if((activity. practiceOpenCount!!)<=4){
            // The free-attempt path must have a non-null `practiceOpenCount`. A count of 2 gives
            // "3 out of 5 free attempts left".
            val bindingCustom = PracticeAttemptSheetBinding.inflate(activity.layoutInflater)
            val bottomSheet = BottomSheetDialog(activity)
            bottomSheet.setContentView(bindingCustom.rootLayout)
            val count = "${5-(activity.practiceOpenCount!!)} out of 5 free attempts left"
            bindingCustom.tvAttemptsLeft.text = count
            bindingCustom.layoutInfo.visibility = View.VISIBLE
            // Tapping okay starts the test through PracticeStartClickListener, which records the
            // attempt. It is passed `isSelected`, always false on this path.
            bindingCustom.tvOkay.setOnClickListener(PracticeStartClickListener(activity, isSelected,bottomSheet))
            FirebaseAnalytics.getInstance(activity).logEvent("PrctRev_atmpt_instr_view", null)
            // The info row opens AttemptInfoClickListener in mode 1 with the same sheet.
            bindingCustom.layoutInfo.setOnClickListener(AttemptInfoClickListener(1,activity,bottomSheet))
            bottomSheet.show()

        } else {
            // Past the free limit, the no-internet message is shown offline. Online, the purchase
            // screen opens with the "Attempted Tests" source and a custom loader text.
            if(!CommonUtil.isNetworkAvailable(activity)){
                CommonUtil.showNoInternet(activity)
            }else {
                val courseBuyIntent = Bundle()
                courseBuyIntent.putString("source", "Attempted Tests")
                courseBuyIntent.putString("loader", "Attempt Again \nFeature of Learnly Infinity Package")
                courseBuyIntent.putBoolean("loader_icon_Invisible", true)
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(courseBuyIntent)
                activity.startActivity(intent)
            }
        }
    }
}
