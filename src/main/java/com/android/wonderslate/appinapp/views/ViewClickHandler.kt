/*
 * Runs one of a dozen click actions, chosen by the integer kind fixed when the listener is built.
 * The target and extra fields carry whatever that action needs, such as an activity, adapter,
 * binding, dialog or data item. Each branch casts them to the types its kind expects, so pairing a
 * kind with the wrong objects throws ClassCastException only when the click happens. Most branches
 * act on target and then dismiss a dialog passed in extra. Others start intents, forward adapter
 * positions or send a report request. Any kind outside 0 to 11 falls through to the rating branch.
 */
package com.android.wonderslate.appinapp.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.android.wonderslate.appinapp.data.remote.ApiUrls
import com.valmerix.Course.CourseActivity
import com.valmerix.R
import com.valmerix.activity.GroupChatActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.adapter.CourseListAdapter7
import com.valmerix.adapter.TopicAdapter
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.RatingDialogBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.GiftBannerItem
import com.valmerix.model.MyPurchaseNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

/** View click listener shared by several screens; [kind] selects which action runs. */
class ViewClickHandler(val kind: Int,
                       val target: Any?, // the captured `this` / container
                       val extra: Any? /* the captured local */) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each case reads target and extra with unchecked casts; for example, kind 8 needs target
        // to be a CourseListAdapter7 and extra one of its CourseViewHolder instances.
        when (kind) {
            0 -> {
                val self = target as AIAActivity.EbooksLibraryHandler
                val activity = self.outer
                val dialog = extra as Dialog
                // Duration 0 is Toast.LENGTH_SHORT; the toast uses the activity as its context and
                // is shown before the activity finishes.
                val t = Toast.makeText(activity, "Redirecting to Ebooks Library...", 0)
                t.show()
                activity.webView.loadUrl(ApiUrls.BASE_URL + "wsLibrary/myLibrary")
                dialog.dismiss()
                activity.finish()
            }
            1 -> {
                val self = target as CourseActivity
                val bottomSheetDialog = extra as BottomSheetDialog
                // A null category id or name falls back to the string "0", and an unset enrolment
                // value counts as true, so the subscription screen gets non-null arguments.
                NavigationUtil.openCourseSubscription(
                    self.mActivity,
                    self.viewModel.courseId,
                    self.viewModel.catId ?: "0",
                    self.viewModel.catName ?: "0",
                    self.bundleId,
                    self.viewModel.isEnrolled.value ?: true
                )
                bottomSheetDialog.dismiss()
            }
            2 -> {
                val btmSheetBinding = target as BottomSheetBinding
                @Suppress("UNCHECKED_CAST")
                val calenderDays = extra as HashSet<Int>
                // Kind 2 serves the Sunday checkbox: checking it adds 1 to the shared day set, and
                // unchecking removes 1.
                val checked = btmSheetBinding.cbSunday.isChecked
                val day = 1
                if (checked) {
                    val everyday: CompoundButton = btmSheetBinding.allDaysCheck
                    // picking a single day clears the "every day" selection
                    if (everyday.isChecked) {
                        // Clearing first drops whatever the every-day selection had put in the
                        // set, so the set is left holding only days picked one at a time, starting
                        // with this one.
                        calenderDays.clear()
                        everyday.isChecked = false
                    }
                    calenderDays.add(day)
                } else {
                    calenderDays.remove(day)
                }
            }
            3 -> {
                val self = target as GroupChatActivity
                self.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
                // The sheet is dismissed only while the activity is still alive, but shareGroup(0)
                // runs either way.
                if (!self.isFinishing && !self.isDestroyed) {
                    (extra as BottomSheetDialog).dismiss()
                }
                self.shareGroup(0)
            }
            4 -> {
                val fragment = extra as PlansPurchaseFragment
                val giftBannerItem = target as GiftBannerItem
                // Banners whose bundleId is 0 are ignored, so such a click does nothing.
                if (giftBannerItem.bundleId != 0) {
                    val bundle = Bundle()
                    // Category id and name come from the default preferences, with "0" as the
                    // fallback; courseId is always "0" on this path.
                    bundle.putString("catId", fragment.subscriptionViewModel.defaultPreferences.getString("catId", "0"))
                    bundle.putString("catName", fragment.subscriptionViewModel.defaultPreferences.getString("catName", "0"))
                    bundle.putInt("bundleId", giftBannerItem.bundleId)
                    bundle.putString("courseId", "0")
                    val intent = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // The flags are set only when the REORDER_TASKS check returns 0, which is
                    // PackageManager.PERMISSION_GRANTED; otherwise the intent keeps its default
                    // flags.
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(),
                            "android.permission.REORDER_TASKS") == 0) {
                        intent.flags = 131072
                    }
                    fragment.startActivity(intent)
                    // The non-null assertion throws if the fragment's analytics instance is null,
                    // and by then the payment screen has already been started.
                    fragment.firebaseAnalytics!!.logEvent("PackageScr_BuyPackage", null)
                }
            }
            5 -> {
                val self = target as RecommendedDocActivity
                (extra as Dialog).dismiss()
                // -1 is Activity.RESULT_OK, and passing 0, 0 to overridePendingTransition removes
                // the closing animation.
                self.setResult(-1)
                self.finish()
                self.overridePendingTransition(0, 0)
            }
            // Same steps as kind 5, for the recommended-test screen.
            6 -> {
                val self = target as RecommendedTestActivity
                (extra as Dialog).dismiss()
                self.setResult(-1)
                self.finish()
                self.overridePendingTransition(0, 0)
            }
            7 -> {
                val context = target as SubscriptionPaymentBaseClass
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                // The extra is the text to share and may be null.
                intent.putExtra("android.intent.extra.TEXT", extra as String?)
                // resolveActivity returns null when no installed app handles a plain-text SEND
                // intent; a long toast (duration 1) is then shown instead of the chooser.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), 1).show()
                }
            }
            8 -> {
                val adapter = target as CourseListAdapter7
                // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is not
                // bound to a position, and the check drops those clicks.
                val position = (extra as CourseListAdapter7.CourseViewHolder).bindingAdapterPosition
                if (position > -1) {
                    adapter.clickListener.onItemClick(position, v)
                }
            }
            9 -> {
                (target as TopicAdapter).clickListener.onItemClick((extra as TopicAdapter.TopicViewHolder).bindingAdapterPosition, v)
            }
            10 -> {
                val self = target as MyPurchasesActivityK
                val myPurchaseNew = extra as MyPurchaseNew
                // The activity's static share helper receives 0, the purchase's id and title, and
                // the fixed label "Multiple Courses".
                MyPurchasesActivityK.shareCourse(self, 0, myPurchaseNew.id, myPurchaseNew.title, "Multiple Courses")
            }
            11 -> {
                val reportUserBinding = target as ReportUserBinding
                val self = extra as NewCompProfileActivity
                // A comment made only of whitespace trims to empty, so it neither closes the
                // dialog nor sends a report.
                val comment = (reportUserBinding.etComment as EditText).text.toString().trim()
                if (!TextUtils.isEmpty(comment)) {
                    self.reportDialog?.dismiss()
                    val builder = CommonParams.Builder()
                    val userCacheManager = self.userCacheManager
                    // Each add call takes the value first and the key second; the non-null
                    // assertion throws if the user cache is missing.
                    builder.add(userCacheManager!!.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(self.profileUserId, "userId")
                    builder.add(comment, "comment")
                    val params = CommonParams(builder)
                    val call: Call<FeedbackResponse> = RestClient.getApiService().reportUser(params.map)
                    val paramsString = params.toString()
                    // The request runs asynchronously, and ReportUserCallback receives the
                    // activity and the parameters' string form to handle the response.
                    call.enqueue(NewCompProfileActivity.ReportUserCallback(self, paramsString))
                }
            }
            else -> {
                val ratingBinding = target as RatingDialogBinding
                val mActivity = extra as Activity
                // Any other kind sets the shared selected rating to 5 and redraws the stars in the
                // rating dialog binding to match.
                CommonUtil.selectedRating = 5.0f
                CommonUtil.updateRatingStars(5.0f, ratingBinding, mActivity)
            }
        }
    }
}
