/*
 * Routes clicks to one of many actions by actionType, using the same untyped target and extra
 * pairing as the sibling listener. Codes 0 to 11 each have a case, and anything else reaches a
 * permission request. The secondary constructor packs a BottomSheetDialog and an ImageHolder under
 * code 12, so it always lands in that branch. Each case casts the stored objects to the types it
 * expects, so a wrong pairing fails only when the user clicks. The cases cover sharing, toggling
 * day 3 in a shared calendar-day set, WhatsApp contact and text sharing, applying a referral code,
 * opening profiles, courses and sub-courses, closing a dialog, reporting a user and choosing
 * feedback option 2.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.CourseVerticalAdapter
import com.valmerix.adapter.SearchCourseAdapter
import com.valmerix.adapter.TopEducatorAdapter
import com.valmerix.databinding.BottomSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.CourseInfo
import com.valmerix.fragment.LearnFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.DialogHelper
import com.valmerix.util.ImageHolder
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class MultiActionClickListener2(
    val actionType: Int,
    target: Any,
    extra: Any
) :
    View.OnClickListener {
    val typeSpecificObject: Any
    val target: Any

    /**
     * The arguments are placed in swapped order so the ImageHolder becomes the target and the
     * dialog the extra, matching the casts in the else branch.
     */
    constructor(instance: BottomSheetDialog, imageHolder: ImageHolder) : this(12, imageHolder, instance)


    init {
        this.target = target
        typeSpecificObject = extra
    }

    /**
     * No case reads v, so a null view is accepted.
     */
    override fun onClick(v: View?) {
        when(actionType) {
            0 -> {
                val activity = target as CourseActivity
                val bottomSheetDialog = typeSpecificObject as BottomSheetDialog
                activity.viewModel.firebaseAnalytics.logEvent("Share_popup1_share", null)
                bottomSheetDialog.dismiss()
                // With no cached share URL, shareCourse(0, 49, true) runs; otherwise a screenshot
                // is shared with the existing URL.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.shareCourse(0, 49, true)
                } else {
                    activity.takeAndShareScreenshot(0, activity.shareUrl)
                }
            }
            1 -> {
                val binding = target as BottomSheetBinding
                @Suppress("UNCHECKED_CAST")
                val calendarDays = typeSpecificObject as HashSet<Int>
                val checked = binding.checkBoxDay3.isChecked
                if (checked) {
                    val allDays = binding.allDaysCheck
                    // A single day replaces the "all days" choice
                    if (allDays.isChecked) {
                        calendarDays.clear()
                        allDays.isChecked = false
                    }
                    calendarDays.add(3)
                } else {
                    calendarDays.remove(3)
                }
            }
            2 -> {
                val activity = target as HomeActivity
                activity.firebaseAnalytics.logEvent("Popup_LearnEarn_share_click", null)
                // The dialog is dismissed only while the activity is alive, but sharing runs
                // regardless.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (typeSpecificObject as BottomSheetDialog).dismiss()
                }
                ShareUtil.share(1, activity, activity.firebaseAnalytics, "")
            }
            3 -> {
                val fragment = target as PlansPurchaseFragment
                val bottomSheetDialog = typeSpecificObject as BottomSheetDialog
                val dialog = fragment.plansDialog
                // Both the plans dialog, when it is showing, and the bottom sheet are closed
                // before leaving the app.
                if (dialog != null && dialog.isShowing) {
                    fragment.plansDialog!!.dismiss()
                }
                bottomSheetDialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                val builder = StringBuilder("https://api.whatsapp.com/send?phone=")
                var phone: String? = null
                val data = fragment.subscriptionViewModel.paymentData
                // TextUtils.isEmpty is true for null, so a missing paymentData or an empty number
                // both lead to the fixed number in the else branch.
                if (!TextUtils.isEmpty(data?.whatsappNumber)) {
                    val data1 = fragment.subscriptionViewModel.paymentData
                    if (data1 != null) {
                        phone = data1.whatsappNumber
                    }
                } else {
                    phone = "910000000000"
                }
                // The number is appended as is after "phone=", so it is expected to be bare digits
                // with no encoding.
                intent.data = Uri.parse(builder.append(phone).toString())
                // The intent is started only when some app can handle it, so an unhandled VIEW
                // intent shows a toast instead of throwing.
                if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                    fragment.startActivity(intent)
                } else {
                    Toast.makeText(fragment.requireActivity(), "Please install WhatsApp to use this", Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                val activity = target as SubscriptionPaymentActivity_Depricated
                // The trim strips leading and trailing spaces and control characters, and a code
                // that ends up empty leaves the dialog open and sends nothing.
                val code = (typeSpecificObject as EditText).text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(code)) {
                    activity.dialog?.dismiss()
                    activity.applyReferralCode(code, "0")
                    activity.analytics.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            5 -> {
                val activity = target as UnAttemptedTestActivity
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // Restricting the intent to the WhatsApp package means startActivity throws
                // ActivityNotFoundException when that app is absent, which the catch turns into a
                // toast.
                intent.setPackage("com.whatsapp")
                intent.putExtra(Intent.EXTRA_TEXT, typeSpecificObject as String)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val adapter = target as TopEducatorAdapter
                val context = adapter.context
                FirebaseAnalytics.getInstance(context).logEvent("pt_educator_Click", null)
                NavigationUtil.openProfile(
                    context,
                    adapter.items[(typeSpecificObject as TopEducatorAdapter.EducatorViewHolder).adapterPosition].userId
                )
            }
            7 -> {
                val adapter = target as CourseVerticalAdapter
                val holder = typeSpecificObject as CourseVerticalAdapter.CourseVerticalHolder
                // This asserts that the adapter has a course list and throws if it is null.
                val courseList = adapter.courses!!
                val course = courseList[holder.adapterPosition]
                val courseId = course.id.toString()
                val activity = adapter.activity
                NavigationUtil.openCourse(activity, courseId)
                FirebaseAnalytics.getInstance(activity).logEvent("PackageScr_courses_click", null)
            }
            8 -> {
                val adapter = target as SearchCourseAdapter
                val bundle = Bundle()
                val course = typeSpecificObject as CourseInfo
                // Only the course and base course ids are passed to SubCourseActivity.
                bundle.putString("courseId", course.courseId)
                bundle.putString("baseCourseId", course.baseCourseId)
                val activity = adapter.activity
                val intent = Intent(activity, SubCourseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            9 -> {
                val fragment = target as LearnFragment
                val bottomSheetDialog = typeSpecificObject as BottomSheetDialog
                fragment.analytics.logEvent("Learn_examDialog_close", null)
                bottomSheetDialog.dismiss()
            }
            10 -> {
                val binding = target as ReportUserBinding
                val activity = typeSpecificObject as NewCompProfileActivity
                val comment = (binding.etComment as EditText).text.toString().trim()
                // An empty comment does nothing and keeps the dialog open; otherwise the dialog
                // closes and the report is sent asynchronously with the token, apiKey, profile
                // user id and comment.
                if (!TextUtils.isEmpty(comment)) {
                    activity.reportDialog?.dismiss()
                    val builder = CommonParams.Builder()
                    builder.add(activity.userCacheManager.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(activity.profileUserId, "userId")
                    builder.add(comment, "comment")
                    val params = CommonParams(builder)
                    val call = RestClient.getApiService().reportUser(params.map)
                    val paramsString = params.toString()
                    // The callback receives the activity and the parameters' string form.
                    call.enqueue(NewCompProfileActivity.ReportUserCallback(activity, paramsString))
                }
            }
            11 -> {
                // As in the sibling listener's feedback case, the extra is the Activity and the
                // target is the binding, but here the option is 2.
                DialogHelper.selectFeedbackOption(2, typeSpecificObject as Activity, target as FeedbackDialogBinding)
            }
            else -> {
                val bottomSheetDialog = typeSpecificObject as BottomSheetDialog
                val imageHolder = target as ImageHolder
                bottomSheetDialog.dismiss()
                // Media permissions differ by Android version
                val sdkInt = Build.VERSION.SDK_INT
                // API 34 and API 33 each get their own permission array, and older versions get
                // the base array. All three use request code 1900, which the activity's permission
                // result handler must match.
                if (sdkInt >= 34) {
                    ActivityCompat.requestPermissions(imageHolder.activity, ImageHolder.PERMISSIONS_API_34, 1900)
                } else if (sdkInt >= 33) {
                    ActivityCompat.requestPermissions(imageHolder.activity, ImageHolder.PERMISSIONS_API_33, 1900)
                } else {
                    ActivityCompat.requestPermissions(imageHolder.activity, ImageHolder.PERMISSIONS, 1900)
                }
            }
        }
    }

}
