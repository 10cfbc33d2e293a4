/*
 * Dispatches every click in several unrelated screens through one listener: the integer actionId
 * chooses the behaviour, and the two untyped arguments are cast to whatever that branch expects.
 * The caller must pair each id with arguments of the matching types; a mismatch is not caught at
 * construction and only throws ClassCastException when the view is clicked. Branches keep no state
 * of their own. Anything that must persist between clicks lives in the objects passed in, such as
 * a HashSet of days, Ref holders, or an adapter's click counter. Any id outside 0–11 falls through
 * to the feedback branch.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.adapter.MyCourseListAdapter
import com.valmerix.adapter.SearchContentAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.ActivityNewCompProfileBinding
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.DialogFeedbackNewBinding
import com.valmerix.databinding.DialogRelatedQuestionBinding
import com.valmerix.databinding.SeekBarBinding2
import com.valmerix.datamodels.Content
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogHelper
import java.util.HashSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * firstArg and secondArg are typed Any? so one class can serve every branch; their real types are
 * fixed only by the actionId they are paired with.
 */
class ActionClickListener(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : View.OnClickListener {

    /**
     * Every branch unpacks its arguments with unchecked casts before doing anything else, so a
     * wrong pairing fails on the first line of that branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val this_ = firstArg as CourseActivity
                val dialog = secondArg as BottomSheetDialog
                // The cancel event is logged before the dismiss, so it is recorded even though the
                // sheet goes away.
                this_.viewModel.firebaseAnalytics.logEvent("Share_popup1_cancel", null)
                dialog.dismiss()
            }
            1 -> {
                val binding = firstArg as BottomSheetBinding
                val s = secondArg as HashSet<Int>
                // Day 5 is added when its box is checked. If the all-days box was on, the set is
                // emptied and that box unchecked first, so picking one day replaces the all-days
                // choice: whatever the set held before, it ends up as {5}.
                if (binding.cbDay.isChecked) {
                    if (binding.allDaysCheck.isChecked) {
                        s.clear()
                        binding.allDaysCheck.isChecked = false
                    }
                    s.add(5)
                } else {
                    // Unchecking removes 5; the set ignores the removal if 5 was never added.
                    s.remove(5)
                }
            }
            2 -> {
                val llActionUrlActivity = secondArg as LoadUrlActivity
                // action may be null. TextUtils.isEmpty treats null as empty, so the !! below is
                // reached only for a non-empty string.
                val action = firstArg as String?
                if (!TextUtils.isEmpty(action)
                    && action!!.startsWith("http", true)
                ) {
                    llActionUrlActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(action)
                        )
                    )
                } else {
                    Toast.makeText(llActionUrlActivity, action, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val this_ = firstArg as SubscriptionPaymentActivity_Depricated
                val referContent = secondArg as String?
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, referContent)
                }
                // resolveActivity checks that at least one app can take a plain-text share before
                // the chooser is shown; if none can, a long error toast appears instead.
                if (sendIntent.resolveActivity(this_.packageManager) != null) {
                    this_.startActivity(Intent.createChooser(sendIntent, "Share using"))
                } else {
                    Toast.makeText(this_, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                val adapter = firstArg as MyCourseListAdapter
                // The counter stops at 2. The first click takes it from 0 to 1, the second to 2,
                // and later clicks leave it at 2.
                if (adapter.clickCount < 2)
                    adapter.clickCount++

                val holder = secondArg as RecyclerView.ViewHolder
                // From the second click on, the Lottie hint is stopped and hidden. It is cancelled
                // only if it is still running.
                if (adapter.clickCount == 2) {
                    val lottieAnimation = (holder as MyCourseListAdapter.ViewHolder).binding.lottieAnimation as LottieAnimationView
                    if (lottieAnimation.isAnimating)
                        lottieAnimation.cancelAnimation()
                    lottieAnimation.visibility = View.GONE
                }
                // The count is saved on every click, so the cap of 2 still holds the next time the
                // list is built.
                adapter.preferences.edit().putInt("my_course_list_click_count", adapter.clickCount)
                    .apply()
                // bindingAdapterPosition is read at click time, so it reflects any items moved
                // since the row was bound.
                adapter.itemClickListener.onItemClick(holder.bindingAdapterPosition, view)
            }
            5 -> {
                val searchAdapter = firstArg as SearchContentAdapter
                val extras = Bundle()
                val contentlist = secondArg as Content
                // conId is widened to Long, so the viewer must read it as a long extra.
                extras.putLong("conId", contentlist.conId.toLong())
                extras.putString("contentType", contentlist.contentType)
                extras.putString("click_src", "Search Content")
                extras.putString("click_src_name", "Search")
                extras.putInt("bundleId", searchAdapter.bundleId)
                var intent = Intent(searchAdapter.activity, DocViewerActivity::class.java)
                // Content types "v" and "c", in either case, open ContentDisplayActivity. Every
                // other type keeps the DocViewerActivity intent built above.
                if (contentlist.contentType.equals("v", true) || contentlist.contentType.equals("c", true)) {
                    intent = Intent(searchAdapter.activity, ContentDisplayActivity::class.java)
                }
                intent.putExtras(extras)
                searchAdapter.activity.startActivity(intent)
                // The click is logged only after startActivity has been called.
                CommonUtil.logContentClick(searchAdapter.activity, "Search Content", contentlist.contentType)
            }
            6 -> {
                val this_ = firstArg as DocViewerActivity
                val binding = secondArg as SeekBarBinding2
                // The text size grows in steps of 25 up to 225. At 200 a click moves it to 225,
                // and after that clicks do nothing, so the seek bar is not moved past the matching
                // step.
                if (this_.textSize < 225) {
                    this_.textSize += 25
                    val seekBar = binding.seekBar as SeekBar
                    // The seek bar moves one step so it stays in step with the size that
                    // applyTextSize then applies.
                    seekBar.progress = seekBar.progress + 1
                    this_.mContVModel.firebaseAnalytics.logEvent("DocScr_txt_size_inc", null)
                    this_.applyTextSize()
                }
            }
            7 -> {
                // The dialog is held in a Ref so it can be created after this listener; element is
                // read only at click time.
                val txtTxtBottomSheetDialog = firstArg as Ref.ObjectRef<BottomSheetDialog>
                val txtLayoutBinding = secondArg as DialogRelatedQuestionBinding
                txtTxtBottomSheetDialog.element.cancel()
                txtLayoutBinding.layoutRelatedQuestion.visibility = View.GONE
            }
            8 -> {
                val this_ = firstArg as GroupDetailActivity
                val dialog = secondArg as Dialog
                // The dialog is dismissed before any group call is made.
                dialog.dismiss()
                // Only a group known to have exactly one user is deleted. Missing group data,
                // missing users, or any other count leads to an exit, with "1" for an admin and
                // "2" otherwise.
                if (this_.groupData == null || this_.groupData.users == null || this_.groupData.users.size != 1) {
                    if (this_.groupInfo.isAdmin)
                        this_.exitGroup("1")
                    else
                        this_.exitGroup("2")
                } else {
                    this_.deleteGroup()
                }
            }
            9 -> {
                val this_ = firstArg as AnalysisFragNewKot
                val mQuestionReportSheetDialog = secondArg as BottomSheetDialog
                // All the sheet's option handling lives in AnalysisFragNewKot; the clicked view is
                // passed so it can tell which option was tapped.
                AnalysisFragNewKot.handleSheetClick(this_, mQuestionReportSheetDialog, view)
            }
            10 -> {
                val this_ = firstArg as EditProfileActivityKot
                val mQuestionReportSheetDialog = secondArg as BottomSheetDialog
                Toast.makeText(this_, "Thanks for letting us know.", Toast.LENGTH_LONG).show()
                mQuestionReportSheetDialog.dismiss()
            }
            11 -> {
                // The BooleanRef is shared with the caller, and true means the next click expands.
                // Each click flips it, so the view toggles between the two states.
                val isFullDescription = firstArg as Ref.BooleanRef
                val this_ = secondArg as NewCompProfileActivity

                if (isFullDescription.element) {
                    // Show full text
                    isFullDescription.element = false
                    val layoutBinding = this_.binding as ActivityNewCompProfileBinding
                    // ObjectAnimator drives the "maxLines" property through setMaxLines. Expanding
                    // runs for 500 ms up to 50 lines, and collapsing runs for 300 ms back to 3.
                    android.animation.ObjectAnimator.ofInt(layoutBinding.tvDescription, "maxLines", 50).setDuration(500.toLong()).start()
                    (this_.binding as ActivityNewCompProfileBinding).tvSeeMore.text = this_.getString(R.string.view_less2)
                } else {
                    // Show less text
                    isFullDescription.element = true
                    val layoutBinding = this_.binding as ActivityNewCompProfileBinding
                    val maxLines = 3
                    android.animation.ObjectAnimator.ofInt(layoutBinding.tvDescription, "maxLines", maxLines).setDuration(300.toLong()).start()
                    (this_.binding as ActivityNewCompProfileBinding).tvSeeMore.text = this_.getString(R.string.view_more)
                }
            }
            else -> {
                val mQuestionReportSheetDialog = firstArg as DialogFeedbackNewBinding
                val this_ = secondArg as Activity
                // Option 4 is passed to DialogHelper together with the feedback dialog binding and
                // the activity.
                DialogHelper.selectFeedbackOption(4, this_, mQuestionReportSheetDialog)
            }
        }
    }
}
