/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, choosing a handler
 * by the integer action code given at construction. Each branch casts target and payload to the
 * types it expects, so a caller must pair the code with matching objects or the cast throws
 * ClassCastException at click time. Handlers dismiss dialogs, toggle selection state held on the
 * owning activity or adapter, log analytics events and start activities or share intents. Codes 0
 * to 13 have their own branches, and any other value falls through to a Snackbar action that
 * forwards the click to a wrapped listener. The listener keeps no state of its own; everything it
 * changes lives on target or payload.
 */
package com.android.wonderslate.appinapp.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.wonderslate.appinapp.data.remote.ApiUrls
import com.valmerix.Course.SubCourseActivity
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.FAQActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.TestCourseActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.ChapterAdapter
import com.valmerix.adapter.CourseAdapter2
import com.valmerix.adapter.SearchAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseItem2
import com.valmerix.datamodels.SubCourseModel
import com.valmerix.fragment.LearnFragment
import com.valmerix.model.MyPurchaseNew
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.ShareUtil
import com.valmerix.util.DialogHelper
import com.valmerix.util.NavigationUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

// Shared click listener; [action] selects which screen's handler runs on [target] and [payload].
class ActionClickListener(val action: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * Only the fallback branch uses the clicked view, forwarding it unchanged; every other branch
     * acts on target and payload alone.
     */
    override fun onClick(view: View) {

        when (action) {

            // target wraps the activity through outer, and payload is the open dialog. The store
            // page is loaded into the activity's WebView just before finish() closes that
            // activity.
            0 -> {
                val activity = (target as AIAActivity.EbooksLibraryHandler).outer
                Toast.makeText(activity, "Redirecting to Ebooks Store...", Toast.LENGTH_SHORT).show()
                activity.webView.loadUrl(ApiUrls.BASE_URL + "appinapp/store")
                (payload as Dialog).dismiss()
                activity.finish()
            }

            1 -> {
                // target is the bottom sheet's binding and payload the caller's set of chosen day
                // values. The set is changed in place, so the caller sees the result without any
                // return value.
                val bindingBottomSheet = target as BottomSheetBinding
                val selectedItem = payload as HashSet<Int?>
                // The Monday checkbox is recorded in the set as the value 2.
                val index = 2
                if (bindingBottomSheet.cbMonday.isChecked) {
                    // Choosing a single day while all-days is ticked empties the set and unticks
                    // all-days, so the two kinds of choice are never kept together. Example: with
                    // all-days on and earlier entries in the set, ticking Monday leaves the set as
                    // just {2}.
                    if (bindingBottomSheet.allDaysCheck.isChecked) {
                        selectedItem.clear()
                        bindingBottomSheet.allDaysCheck.isChecked = false
                    }
                    selectedItem.add(index)
                } else {
                    // Unticking removes 2, and removing a value that is absent changes nothing, so
                    // repeated clicks leave the set consistent.
                    selectedItem.remove(index)
                }
            }

            2 -> {
                val activity = target as HomeActivity
                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)
                val sheet = payload as BottomSheetDialog
                // The sheet is dismissed only while the activity is still alive, but the share
                // below runs either way.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    sheet.dismiss()
                }
                ShareUtil.share(
                    1, activity, activity.firebaseAnalytics,
                    ""
                )
            }
            3 -> {
                val fragment = target as PlansPurchaseFragment
                val dialog = payload as Dialog
                // isAdded is checked first because requireActivity() throws on a detached
                // fragment. The dialog is closed only when the fragment is attached, its activity
                // is alive and the dialog is showing.
                if (fragment.isAdded && !fragment.requireActivity().isFinishing &&
                    !fragment.requireActivity().isDestroyed
                ) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
            4 -> {
                val fragment = target as PlansPurchaseFragment
                val confirmBottomSheet = payload as BottomSheetDialog
                // Closes the fragment's own bottom sheet if it is showing, then the confirmation
                // sheet passed in payload, so neither sheet stays over the dialer.
                if (fragment.bottomSheetDialog != null && fragment.bottomSheetDialog!!.isShowing) {
                    fragment.bottomSheetDialog!!.dismiss()
                }
                confirmBottomSheet.dismiss()

                val intent = Intent(Intent.ACTION_DIAL)

                // Uses the support number from paymentData when it is present and non-empty; a
                // null paymentData or a blank number falls back to the fixed number.
                intent.data = Uri.parse("tel:" + if (!TextUtils.isEmpty(fragment.subscriptionViewModel.paymentData?.supportContactNumber)) fragment.subscriptionViewModel.paymentData
                        ?.supportContactNumber else "5550100199")
                // The dialer starts only when some app can handle ACTION_DIAL; otherwise the click
                // just closes the sheets.
                if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                    fragment.startActivity(intent)
                }

            }
            5 -> {
                // Here target is the share text and payload the fragment, the reverse of most
                // other branches.
                val newShareText = target as String
                val fragment = payload as PlansPurchaseFragment

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, newShareText)

                // When no app accepts plain-text sends, a long toast replaces the chooser.
                if (sendIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                    fragment.startActivity(Intent.createChooser(sendIntent, "Share using"))
                } else {
                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.something_went_wrong,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

            }
            6 -> {
                val activity = target as UnAttemptedTestActivity
                // Same share flow as code 5, but from an activity and with target and payload in
                // the usual order.
                val shareText = payload as String?

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)

                if (sendIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(sendIntent, "Share using"))
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                        .show()
                }

            }
            7 -> {
                val adapter = target as ChapterAdapter
                // bindingAdapterPosition is -1 when the holder is not bound. The range check below
                // then skips the toggle, although chapterIndex is still set to that value.
                val pos = (payload as ChapterAdapter.ChapterViewHolder).bindingAdapterPosition
                val activity = adapter.activity as TestCourseActivity

                activity.analytics.logEvent("DynamicTest_select_chapter_click", null)
                activity.chapterIndex = pos
                if (pos > -1 && pos < activity.subCourses.size) {
                    // The last sub-course acts as a select-all entry. Example with four entries:
                    // tapping the unselected last one raises selectedCount by one and marks all
                    // four selected; tapping it again lowers the count, then resets it to 0 and
                    // clears every entry.
                    if (activity.subCourses[pos].isSelected) {
                        --activity.selectedCount
                        if (pos == activity.subCourses.size - 1) {
                            activity.selectedCount = 0
                            for (subCourse in activity.subCourses) {
                                subCourse.isSelected = false
                            }
                        } else {
                            // Deselecting an ordinary entry also clears the select-all entry,
                            // since the list is no longer fully selected.
                            activity.subCourses[activity.subCourses.size - 1].isSelected = false
                            activity.subCourses[pos].isSelected = false
                        }
                    } else {
                        ++activity.selectedCount
                        if (pos == activity.subCourses.size - 1) {
                            for (subCourse in activity.subCourses) {
                                subCourse.isSelected = true
                            }
                        } else {
                            // Selecting an ordinary entry also clears the select-all flag; only
                            // tapping the last entry itself sets that flag.
                            activity.subCourses[activity.subCourses.size - 1].isSelected = false
                            activity.subCourses[pos].isSelected = true
                        }
                    }
                    // The whole list is redrawn because the select-all case changes every row.
                    activity.adapter.notifyDataSetChanged()
                }
                // The chapter selection layout shows only while selectedCount is positive. This
                // check also runs when pos was out of range.
                if (activity.selectedCount <= 0) {
                    activity.binding.selectChaptersLayout.setVisibility(View.GONE)
                } else {
                    activity.binding.selectChaptersLayout.setVisibility(View.VISIBLE)
                }
            }
            8 -> {
                val adapter = target as CourseAdapter2
                val item = payload as CourseItem2
                // A visit is recorded only for a non-empty baseCourseId, but both IDs are passed
                // to SubCourseActivity regardless.
                if (!TextUtils.isEmpty(item.baseCourseId)) {
                    NavigationUtil.recordCourseVisit(adapter.activity, item.baseCourseId)
                }
                val args = Bundle()
                args.putString("courseId", item.courseId)
                args.putString("baseCourseId", item.baseCourseId)

                val intent = Intent(adapter.activity, SubCourseActivity::class.java)
                intent.putExtras(args)
                adapter.activity.startActivity(intent)
            }
            9 -> {
                val adapter = target as SearchAdapter
                val content = payload as Content

                val isFromSimilar = adapter.isFromSimilar
                val fa = adapter.firebaseAnalytics
                // For analytics, "p" and "t" content counts as a document click and anything else
                // as a video click, compared without regard to case. Clicks from the
                // similar-content list log one shared event in both cases.
                if (content.contentType
                        .equals("p", ignoreCase = true) || content.contentType
                        .equals("t", ignoreCase = true)
                ) {
                    if (isFromSimilar) fa.logEvent(
                        "QuesScr_similar_content_click",
                        null
                    ) else fa.logEvent("SearchScr_contentTab_doc_click", null)
                } else {
                    if (isFromSimilar) fa.logEvent(
                        "QuesScr_similar_content_click",
                        null
                    ) else fa.logEvent("SearchScr_contentTab_video_click", null)
                }

                // Flash cards match only a lowercase "f", unlike the case-insensitive checks
                // around it. They open FlashCardActivityNew with the content ID passed as a
                // string.
                if (content.contentType == "f") {
                    Log.d(
                        "TAG",
                        "onClick: ---------" + content.conId + "-------" + content.title
                    )
                    val intFlash = Intent(adapter.activity, FlashCardActivityNew::class.java)
                    intFlash.putExtra("isInfinity", content.isInfinity)
                    intFlash.putExtra("baseCourseId", content.baseCourseId)
                    intFlash.putExtra("content_ID", content.conId.toString())
                    intFlash.putExtra("content_TYPE", "")
                    // The ?. call skips startActivity when adapter.activity is null.
                    adapter.activity?.startActivity(intFlash)
                } else {
                    val intent = Intent()

                    val bundle = Bundle()
                    bundle.putLong("conId", content.conId)
                    bundle.putString("contentType", content.contentType)
                    bundle.putString("click_src", "Search Content")
                    bundle.putString("click_src_name", "Search")
                    bundle.putInt("sourceType", 6)
                    bundle.putBoolean("isInfinity", content.isInfinity)
                    bundle.putString("baseCourseId", content.baseCourseId)
                    // DocViewerActivity is the default screen. "v" or "c" content, in either case,
                    // switches it to ContentDisplayActivity before the bundle is attached.
                    // Example: type "V" opens ContentDisplayActivity, while type "p" stays on
                    // DocViewerActivity.
                    intent.setClass(adapter.activity, DocViewerActivity::class.java)
                    if (content.contentType
                            .equals("v", ignoreCase = true) || content.contentType
                            .equals("c", ignoreCase = true)
                    ) {
                        intent.setClass(adapter.activity, ContentDisplayActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    adapter.activity?.startActivity(intent)
                }
                // The click is logged for every content type, after whichever screen was started.
                CommonUtil.logContentClick(
                    adapter.activity,
                    "Search Content",
                    content.contentType
                )
            }

            10 -> {
                val fragment = target as LearnFragment
                val bottomSheetDialog = payload as BottomSheetDialog
                // The FAQ screen starts before the sheet is dismissed. This needs the fragment to
                // be attached, or requireActivity() throws.
                fragment.startActivity(Intent(fragment.requireActivity(), FAQActivity::class.java))
                bottomSheetDialog.dismiss()
            }
            11 -> {
                // target is a mutable boolean box shared with the caller, so the toggle persists
                // across clicks. A true value means the list is collapsed and this click expands
                // it.
                val isShowMoreBuyTogetherCourses = target as Ref.BooleanRef
                val activity = payload as MyPurchasesActivityK
                val exams = activity.myExamList
                if (isShowMoreBuyTogetherCourses.element) {
                    isShowMoreBuyTogetherCourses.element = false
                    try {
                        val tvShowMoreCourses = (activity.binding as MyPurchasesBinding).tvViewMoreBuyTogether
                        tvShowMoreCourses.text = activity.getString(R.string.view_less)
                        tvShowMoreCourses.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_blue,
                            0
                        )
                        // Expanding shows every exam and switches the label to view less with an
                        // up arrow.
                        activity.myExamAdapter?.visibleCount = exams.size
                        activity.myExamAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    isShowMoreBuyTogetherCourses.element = true
                    try {
                        val tvShowMoreCourses = (activity.binding as MyPurchasesBinding).tvViewMoreBuyTogether
                        tvShowMoreCourses.text = activity.getString(R.string.view_more)
                        tvShowMoreCourses.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_down,
                            0
                        )
                        // Collapsing caps the list at five rows. Example: with 8 exams, 5 are
                        // shown; with 3 exams, all 3 are shown.
                        if (exams.size > 5) {
                            activity.myExamAdapter?.visibleCount = 5
                        } else {
                            activity.myExamAdapter?.visibleCount = exams.size
                        }
                        activity.myExamAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            12 -> {
                //comes from myPurchaseNew
                val activity = target as MyPurchasesActivityK
                val item = payload as MyPurchaseNew
                // Shares the purchased item by its id and title through the activity's companion
                // helper, passing 1 and the "Multiple Courses" label.
                MyPurchasesActivityK.shareCourse(
                    activity, 1,
                    item.id, item.title,
                    "Multiple Courses"
                )

            }

            13 -> {
                val bottomSheetFeedbackDialog = target as FeedbackDialogBinding
                val activity = payload as Activity
                // Passes option 1, the activity and the feedback dialog binding; DialogHelper
                // decides what follows.
                DialogHelper.selectFeedbackOption(
                    1,
                    activity,
                    bottomSheetFeedbackDialog
                )
            }
            else -> {
                (target as Snackbar).let {
                    (payload as View.OnClickListener).onClick(view)
                    // Any action code without its own branch, negative values included, lands
                    // here. The wrapped listener in payload runs first with the same view, and
                    // only then is the Snackbar in target dismissed.
                    it.dismiss()
                }
            }
        }

    }
}
