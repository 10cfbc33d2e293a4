/*
 * Dispatches a click by kind to one of five actions, with data, ref and extra holding that
 * branch's inputs in an order set per kind. The actions are a PDF feedback sheet click, picking a
 * popular test course, a profile row callback, opening payment from the learn tab banner, and
 * claiming a half-screen offer. Each branch casts its arguments, so their types must match the
 * kind given. The secondary constructor builds the offer-claim listener, and every kind other than
 * 0 to 3 lands in that branch.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.constant.Constants
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.databinding.FilterSheetBinding
import com.valmerix.R
import com.valmerix.adapter.PopularTestCourseAdapter
import com.valmerix.adapter.ProfileRowHolder
import com.valmerix.datamodels.PopularTestData
import com.valmerix.model.OtherUsersTopResultsItem
import com.valmerix.fragment.RecommendationsFragment
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class MultiActionClickListener5(
    val data: Any?,
    val ref: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Reorders its arguments into data as the ObjectRef, ref as the activity and extra as the
     * binding, which matches the casts in the else branch, and sets kind 4.
     */
    constructor(
        activity: Activity,
        data: Ref.ObjectRef<*>,
        binding: FilterSheetBinding
    ) : this(data, activity, binding, 4)

    override fun onClick(view: View) {
        val extras: Bundle?
        val intent: Intent
        when (kind) {
            0 -> {
                ContentDisplayActivity.showFeedbackSheetClick46(
                    extra as ContentDisplayActivity,
                    ref as BottomPdfFeedbackBinding,
                    data as Ref.ObjectRef<*>,
                    view
                )
            }
            1 -> {
                // The course and category names are written into shared Constants fields before
                // the course screen opens.
                Constants.userPhone = (ref as PopularTestData.CourseItem).getCourseName()
                Constants.userEmail = ref.getCategoryName()
                (extra as PopularTestCourseAdapter.CourseViewHolder).highlightSelection()
                val strCourseId = ref.getCourseId()
                val strCourseName = ref.getCourseName()

                val activity = (data as PopularTestCourseAdapter).activity as DynamicPopularTestActivity

                activity.firebaseAnalytics.logEvent("DynamicTest_select_course_click", null)

                intent = Intent(activity, TestCourseActivity::class.java)
                intent.putExtra("name", strCourseName)
                intent.putExtra("showHeader", true)
                intent.putExtra("courseId", strCourseId.toString())
                activity.startActivity(intent)
                // Called right after startActivity so that the fade animation applies to this
                // transition.
                activity.overridePendingTransition(R.animator.fade_in, R.animator.fade_out)
            }
            // Calls the row callback with the item and the holder's bindingAdapterPosition read at
            // click time, so the position reflects any moves since binding. RecyclerView reports
            // NO_POSITION (-1) for an unbound holder.
            2 -> {
                (data as (OtherUsersTopResultsItem, Int) -> Unit).invoke(
                    ref as OtherUsersTopResultsItem,
                    (extra as ProfileRowHolder).bindingAdapterPosition
                )
            }
            3 -> {
                CommonUtil.logPaymentSource(
                    (data as RecommendationsFragment).activity,
                    "LearnTab Header Test"
                )
                // In this branch ref carries catId and extra carries catName. ad_text and the
                // analytics Ad_Text both come from the banner title as shown at click time.
                extras = Bundle()
                extras.putString("catId", ref as String?)
                extras.putString("catName", extra as String?)
                extras.putString("courseId", "0")
                extras.putString("source", "LearnTab Header Test")
                extras.putString("ad_text", data.binding.llInfinityBanner.tvTitle.getText().toString())
                intent = Intent(
                    data.activity,
                    PaymentBaseActivity::class.java
                )
                intent.putExtras(extras)
                data.startActivity(intent)
                val bundle = Bundle()
                bundle.putString("Ad_Text", data.binding.llInfinityBanner.tvTitle.text.toString())
                data.analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_c", bundle)
            }
            else -> {
                val activity = ref as Activity
                val objectRef = data as Ref.ObjectRef<*>
                val binding = extra as FilterSheetBinding
                // Without a network only the no-internet notice appears. Otherwise the click is
                // logged with the Bundle held in the ObjectRef, which may be null, and is then
                // passed to the banner through performClick, so the banner's own click handling
                // runs.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    FirebaseAnalytics.getInstance(activity).logEvent(
                        "Popup_halfScr_bnr_offer_claim_click",
                        objectRef.element as Bundle?
                    )
                    binding.ivBanner.performClick()
                }
            }
        }
    }
}
