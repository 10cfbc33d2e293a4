/*
 * Sends one click to one of eight behaviours chosen by actionType, casting firstRef and secondRef
 * to the types that branch expects. The branches start the payment screen from a sub-course,
 * forward related-question clicks, save a seven-day challenge goal, open discussion content, pass
 * list-item clicks to adapter listeners, set a one-star rating, or hand a document item to a
 * callback. The casts are unchecked, so a mismatched actionType and reference pair throws
 * ClassCastException only when the view is clicked.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.adapter.DiscussAdapter2
import com.valmerix.adapter.LearnCardHolder
import com.valmerix.adapter.PurchasedCourseAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.RatingDialogBinding
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.datamodels.QuestionItem
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.utilsk.ContentLauncher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * The two untyped references get their meaning only from actionType, so each creator must pass
 * them in the order the matching branch casts them.
 */
class HomeActionClickListener(
    val actionType: Int,
    val firstRef: Any?,
    val secondRef: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val self = this.firstRef
        val payload = this.secondRef
        when (actionType) {
            // firstRef is the SubCourseActivity and secondRef the sheet it showed; the bundle
            // tells the payment screen which bundle, category and course to upgrade, and the sheet
            // is dismissed after the activity starts.
            0 -> {
                val activity = self as SubCourseActivity
                val dialog = payload as BottomSheetDialog
                val bundle = Bundle()
                bundle.putInt("bundleId", activity.bundleId)
                bundle.putString("catName", activity.viewModel.catName)
                bundle.putString("courseId", activity.viewModel.courseId)
                bundle.putString("source", "Dynamic Test Screen")
                FirebaseAnalytics.getInstance(activity.activity).logEvent("PrctRev_atmpt_instr_upgrd", null)
                val intent = Intent(activity.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                dialog.dismiss()
            }
            // firstRef is the question text reference and secondRef the dialog binding; all
            // handling happens in ContentDisplayActivity.onRelatedQuestionClick.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                ContentDisplayActivity.onRelatedQuestionClick(
                    self as Ref.ObjectRef<String?>,
                    payload as DialogRelatedQuestionBinding,
                    v
                )
            }
            2 -> {
                val activity = self as HomeActivity
                val sheetDialog = payload as BottomSheetDialog?
                activity.getPrefs()!!.edit().putInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", activity.challengeDay).apply()
                CommonUtil.putBooleanPref(
                    activity.getPrefs(),
                    "IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP",
                    true
                )
                // The toast and dismiss are skipped when the sheet is null or the activity is
                // finishing or destroyed.
                if (sheetDialog != null && !activity.isFinishing && !activity.isDestroyed) {
                    Toast.makeText(activity, "Goal set successfully.", Toast.LENGTH_SHORT).show()
                    sheetDialog.dismiss()
                }
            }
            3 -> {
                val adapter = self as DiscussAdapter2
                val questionItem = payload as QuestionItem
                val context = adapter.context
                // When offline, nothing is logged or opened and only the no-internet notice is
                // shown.
                if (CommonUtil.isNetworkAvailable(context)) {
                    FirebaseAnalytics.getInstance(context).logEvent("Discuss_category_update_click", null)
                    // A non-empty content type wins over typeId. "f" (case-sensitive) goes to
                    // ContentLauncher, "p" or "t" in any case go to DocViewerActivity, and every
                    // other type goes to ContentDisplayActivity.
                    if (!TextUtils.isEmpty(questionItem.getContentType())) {
                        if (questionItem.getContentType() == "f") {
                            ContentLauncher.launch(
                                context,
                                questionItem.getContentType(),
                                questionItem.getLink()
                            )
                        } else {
                            val bundle = Bundle()
                            bundle.putLong("conId", questionItem.getContentId())
                            bundle.putString("contentType", questionItem.getContentType())
                            bundle.putString("click_src", "Discuss Tab")
                            bundle.putString("click_src_name", "Discuss Tab")
                            // This intent is built in every case but started only when the type is
                            // neither p nor t.
                            val intent = Intent(context, ContentDisplayActivity::class.java)
                            if (questionItem.getContentType().equals("p", ignoreCase = true)
                                || questionItem.getContentType().equals("t", ignoreCase = true)) {
                                val docViewerIntent = Intent(context, DocViewerActivity::class.java)
                                docViewerIntent.putExtras(bundle)
                                context.startActivity(docViewerIntent)
                            } else {
                                intent.putExtras(bundle)
                                context.startActivity(intent)
                            }
                        }
                        // Logged for every non-empty content type, after the chosen screen is
                        // launched.
                        CommonUtil.logContentClick(context, "Discuss Tab", questionItem.getContentType())
                    } else if (questionItem.getTypeId() == 12 || questionItem.getTypeId() == 44) {
                        NavigationUtil.openContent(context, questionItem.getContentId(), "", questionItem.getLink())
                    } else if (!TextUtils.isEmpty(questionItem.getLink()) && questionItem.getTypeId() != 12) {
                        NavigationUtil.openLink(context, questionItem.getLink())
                    }
                } else {
                    CommonUtil.showNoInternet(context)
                }
            }
            // Cases 4 and 5 pass the holder's current binding position to the adapter's listener;
            // case 4 passes the clicked view, while case 5 passes the holder's card view.
            4 -> {
                val adapter = self as CourseListAdapter3
                val topicViewHolder = payload as LearnCardHolder
                adapter.listener.onItemClick(topicViewHolder.bindingAdapterPosition, v)
            }
            5 -> {
                val adapter = self as PurchasedCourseAdapter
                val holder = payload as PurchasedCourseAdapter.PurchasedCourseHolder
                adapter.listener.onItemClick(holder.bindingAdapterPosition, holder.cardView)
            }
            6 -> {
                val ratingBinding = self as RatingDialogBinding
                val context = payload as Activity
                // The shared rating value is set first and the stars are drawn from the same 1.0,
                // so the stored and shown ratings agree.
                CommonUtil.ratingValue = 1.0f
                CommonUtil.updateRatingStars(1.0f, ratingBinding, context)
            }
            else -> {
                // For any other actionType, firstRef is a callback that takes a DocItem and
                // secondRef is the item it receives.
                @Suppress("UNCHECKED_CAST")
                val callback = self as ((LearnDataModel.DocItem) -> Unit)
                val docItem = payload as LearnDataModel.DocItem
                callback.invoke(docItem)
            }
        }
    }
}
