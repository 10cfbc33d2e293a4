/*
 * Maps a click to one small UI action picked by kind: kinds 0 to 15 each have their own branch,
 * and any other value treats target as a SearchView. Each branch casts the untyped target to the
 * type its kind requires. It then closes a dialog or sheet, finishes an activity, reveals FAQ
 * rows, toggles a test filter, reroutes the gifting navigation, or opens a payment or test screen.
 * The only state is the target and kind fixed at construction, and a mismatched pair throws
 * ClassCastException on click.
 */
package com.valmerix.Course

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.valmerix.R
import com.valmerix.activity.AnswerQuestionActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.SubscriptionOfferPopup
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.base.BaseBindingFragment
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.databinding.DialogAttemptTestBinding
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.ui.gifting.ui.ExplainProcessFragments
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class ClickRouter(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // CourseActivity: close dialog
                val dialog = (target as CourseActivity).infoDialog!!
                dialog.dismiss()
            }

            1 -> {
                // AnswerQuestionActivity: finish
                (target as AnswerQuestionActivity).finish()
            }

            2 -> {
                // HeaderSingleViewActivity: finish
                val activity: android.app.Activity = target as HeaderSingleViewActivity
                activity.finish()
            }

            3 -> {
                // JoinNewCourseActivity2: set up courses
                (target as JoinNewCourseActivity2).submitCategories("Setting up your courses...")
            }

            4 -> {
                // NotificationActivity action
                (target as NotificationActivity).onActionClick()
            }

            5 -> {
                // Infinity FAQ: reveal the remaining items and hide the trigger
                val v = target as InfinityFaqBinding
                v.moreFaqOne.setVisibility(View.VISIBLE)
                v.moreFaqTwo.setVisibility(View.VISIBLE)
                v.moreFaqThree.setVisibility(View.VISIBLE)
                v.moreFaqFour.setVisibility(View.VISIBLE)
                v.tvViewMore.setVisibility(View.GONE)
            }

            6 -> {
                // SubscriptionPaymentActivity_Depricated: close bottom sheet
                (target as BottomSheetDialog).dismiss()
            }

            7 -> {
                // Offer applied popup: join
                val outer = (target as SubscriptionOfferPopup).activity
                // The join event is logged before the popup is dismissed.
                outer.firebaseAnalytics.logEvent("Sub_offer_applied_popup_join_click", null as android.os.Bundle?)
                outer.offerAppliedDialog.dismiss()
            }

            8 -> {
                // FlashCardAdapter: previous
                val adapter = target as FlashCardAdapter
                adapter.actionListener?.onPrevious()
            }

            9 -> {
                // DocViewerActivity: close bottom sheet
                ((target as Ref.ObjectRef<*>).element as BottomSheetDialog).dismiss()
            }

            10 -> {
                // CourseSubFragment item action
                (target as CourseSubFragment.ItemActionHandler).outer.handlePrimaryAction()
            }

            11 -> {
                // LearnFragment: recommended or unattempted tests by activation step
                val fragment = target as LearnFragment
                // Steps 0 to 3 open RecommendedTestActivity, and 4 or above open
                // UnAttemptedTestActivity.
                if (fragment.activationStep < 4) {
                    fragment.startActivity(Intent(fragment.activity, RecommendedTestActivity::class.java))
                } else {
                    fragment.startActivity(Intent(fragment.activity, UnAttemptedTestActivity::class.java))
                }
            }

            12 -> {
                // LearnFragment: ValmeRix Money
                val fragment = target as LearnFragment
                val targetView = fragment.requireActivity()
                // With no network the method returns before any logging or launch.
                if (!BaseBindingFragment.isNetworkAvailable(targetView)) {
                    CommonUtil.showNoInternet(targetView)
                    return
                }
                CommonUtil.logPaymentSource(fragment.activity, "Learn Tab Total EMoney")
                // The banner click is logged with the amount text currently on screen.
                fragment.logBannerClick(fragment.binding.layoutEmoney.tvEmoneyAmount.text.toString())
                fragment.analytics!!.logEvent("LearnScr_Emoney_click", null as android.os.Bundle?)
                val bundle = android.os.Bundle()
                bundle.putString("catId", fragment.categoryId)
                bundle.putString("catName", fragment.categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", fragment.binding.layoutEmoney.tvEmoneyAdText.text.toString())
                // apply_emoney is always true and courseId always "0" from this entry point,
                // alongside the fragment's own category values.
                bundle.putBoolean("apply_emoney", true)
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }

            13 -> {
                // TestFragment Not Attempted Filter
                val testFragment = target as TestFragment
                // The filter toggles. When it is off, a click selects Not Attempted, clears
                // Attempted and filters the adapter with "0". When it is on, a click clears both
                // chips, restores the full contentItems, shows the list and hides the no-data
                // layout.
                if (!testFragment.binding.tvNotAttempted.isSelected) {
                    testFragment.binding.tvAttempted.setSelected(false)
                    testFragment.binding.tvNotAttempted.setSelected(true)
                    testFragment.analytics.logEvent("SubCourse_test_fltr_notAtmpt_click", null as android.os.Bundle?)
                    val adapter = testFragment.adapter
                    adapter.filter.filter("0")
                } else {
                    testFragment.binding.tvAttempted.setSelected(false)
                    testFragment.binding.tvNotAttempted.setSelected(false)
                    testFragment.adapter.updateItems(testFragment.contentItems)
                    testFragment.binding.rvCourseContents.setVisibility(View.VISIBLE)
                    testFragment.binding.nodataView.noDataLayout.setVisibility(View.GONE)
                }
            }

            14 -> {
                // ExplainProcessFragments: close popup
                val fragment = target as ExplainProcessFragments
                fragment.firebaseAnalytics.logEvent("Popup_gift_how_it_works_close", null as android.os.Bundle?)
                // Both destinations are popped inclusively before navigating, so the stack ends
                // with one new addUserGiftingDetailsFragments entry instead of a second copy. A
                // pop of a destination not on the stack has no effect.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.explainProcessFragments, true)
                NavHostFragment.findNavController(fragment).popBackStack(R.id.addUserGiftingDetailsFragments, true)
                NavHostFragment.findNavController(fragment).navigate(R.id.addUserGiftingDetailsFragments, null as android.os.Bundle?)
            }

            15 -> {
                // Video practice: skip or continue
                val binding = target as DialogAttemptTestBinding
                try {
                    // Only the exact text "Skip" logs the skip event, and any other text logs
                    // continue. Logging errors are caught so the sheet below is still dismissed.
                    if (binding.tvSkipContinue.text.toString() == "Skip") {
                        FirebaseAnalytics.getInstance(DialogUtil.appContext).logEvent("VidScr_practice_skip_click", null as android.os.Bundle?)
                    } else {
                        FirebaseAnalytics.getInstance(DialogUtil.appContext).logEvent("VidScr_practice_continue_click", null as android.os.Bundle?)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // When no bottomSheet is set, the ?. call does nothing.
                DialogUtil.bottomSheet?.dismiss()
            }

            else -> {
                // SearchView: hide unless already hidden or hiding
                val searchView = target as SearchView
                // hide() is called only in the SHOWN or SHOWING state, so a click during or after
                // hiding does not start the hide again.
                if (searchView.currentTransitionState != SearchView.TransitionState.HIDDEN && searchView.currentTransitionState != SearchView.TransitionState.HIDING) {
                    searchView.hide()
                }
            }
        }
    }
}
