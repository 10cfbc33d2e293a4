/*
 * Routes a click to one of thirteen actions chosen by action, and casts p1 and p2 to the types
 * that branch expects, so a mismatched pair throws ClassCastException. Most branches log an
 * analytics event, dismiss a bottom sheet, and then share text, navigate or apply a code on the
 * host. Codes 0 to 11 each have their own branch. Any other value, including the 12 set by the
 * secondary constructor, goes to the final branch, which expects an Activity and a
 * BottomSheetDialog.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.valmerix.R
import com.valmerix.adapter.FeedAdapter
import com.valmerix.adapter.QuestionListAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.datamodels.TopCourse
import com.valmerix.fragment.LearnFragment
import com.valmerix.model.MyPurchaseNew
import com.valmerix.signin_signup.ui.LoginOtpActivity
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.NavigationUtil
import com.valmerix.util.ShareUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [action] selects what is done with [p1] and [p2].
 */
class MultiActionClickListener2(@JvmField val action: Int, @JvmField val p1: Any, @JvmField val p2: Any) : View.OnClickListener {

    /**
     * Action 12 matches no explicit branch, so listeners built this way always take the else
     * branch that opens PhoneInputActivity.
     */
    constructor(activity: Activity, dialog: BottomSheetDialog) :
            this(12, activity, dialog)

    override fun onClick(v: View) {
        when (action) {
            0 -> ContentDisplayActivity.onReferralWhatsAppClick(
                p1 as ContentDisplayActivity,
                p2 as BottomSheetDialog, v
            )
            1 -> {
                val activity = p1 as GroupChatActivity
                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)
                // The sheet is dismissed only while the activity is still alive, and shareGroup(1)
                // runs either way.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (p2 as BottomSheetDialog).dismiss()
                }
                activity.shareGroup(1)
            }
            2 -> {
                val context = p1 as HomeActivity
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                // Setting the package limits the intent to that single app. If it is not
                // installed, startActivity throws ActivityNotFoundException, and that is caught
                // and turned into a toast.
                intent.setPackage("com.whatsapp")
                intent.putExtra("android.intent.extra.TEXT", p2 as String)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val context = p1 as RecommendedDocActivity
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", p2 as String)
                // resolveActivity returns null when no installed app accepts a plain-text send, so
                // the chooser opens only if at least one target exists, and a toast is shown
                // otherwise.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                val context = p1 as RecommendedTestActivity
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", p2 as String)
                // Same share flow as code 3, with a RecommendedTestActivity as the host.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                }
            }
            5 -> {
                val activity = p1 as SubscriptionPaymentBaseClass
                // The predicate trims every leading and trailing character up to and including a
                // space, so "  AB12 " becomes "AB12". A blank entry becomes empty and the click
                // does nothing.
                val code = (p2 as EditText).text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(code)) {
                    val dialog = activity.applyCodeDialog
                    // The code is still applied when no apply dialog is held.
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    activity.applyCode(code)
                    activity.firebaseAnalytics.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            6 -> {
                val adapter = p1 as FeedAdapter
                val analytics = adapter.firebaseAnalytics
                analytics.logEvent("Share_popup1_whatsapp", null)
                val activity = adapter.activity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (p2 as BottomSheetDialog).dismiss()
                }
                // The share runs whether or not the sheet was dismissed.
                ShareUtil.share(0, activity, analytics, "")
            }
            7 -> {
                val adapter = p1 as QuestionListAdapter
                // p2 is a shared reference cell, so the course opened is whatever element holds at
                // click time, not when the listener was created.
                val topCourseRef = p2 as Ref.ObjectRef<*>
                val activity = adapter.activity
                FirebaseAnalytics.getInstance(activity).logEvent("QuesScr_top_course_click", null)
                NavigationUtil.openCourse(activity, (topCourseRef.element as TopCourse).courseId)
            }
            8 -> {
                val activity = p1 as DocViewerActivity
                val isit = p2 as Ref.BooleanRef
                val layout = activity.motionLayout
                val message = "transiotn=${layout?.currentState}_${isit.element}"
                val logTag = activity.logTag
                Log.e(logTag, message)
                val layout1 = activity.motionLayout
                Log.e(logTag, "transiotn=hh${layout1?.startState}_${isit.element}")
                // The flag flips on every click. true runs transitionToEnd() and becomes false, while
                // false runs transitionToStart() and becomes true. The same transition is set in both branches. A null
                // motionLayout skips the calls, but the flag still flips.
                if (isit.element) {
                    activity.motionLayout?.setTransition(R.id.startDocHead, R.id.endDocHead)
                    val layout3 = activity.motionLayout
                    Log.e(logTag, "transiotn=hh${layout3?.startState}_${R.id.endDocHead}")
                    isit.element = false
                    activity.motionLayout?.transitionToEnd()
                } else {
                    activity.motionLayout?.setTransition(R.id.startDocHead, R.id.endDocHead)
                    val layout3 = activity.motionLayout
                    Log.e(logTag, "transiotn=hh${layout3?.startState}_${R.id.endDocHead}")
                    isit.element = true
                    activity.motionLayout?.transitionToStart()
                }
            }
            9 -> {
                val adapter = p1 as LearnFragment.CourseListAdapter
                val holder = p2 as LearnFragment.CourseListAdapter.CourseViewHolder
                val cardView = holder.cardView
                // The position is read at click time, so it follows moves in the list. While the
                // item is being removed it can be RecyclerView.NO_POSITION (-1), and that value is
                // passed on unchanged.
                val position = holder.bindingAdapterPosition
                adapter.clickCallback.onItemClick(position, cardView)
            }
            10 -> {
                val activity = p1 as LoginOtpActivity
                activity.firebaseAnalytics.logEvent("LoginOTPScr_loginFail_tryEmail_click", null)
                (p2 as BottomSheetDialog).dismiss()
                // The sheet is dismissed before the activity finishes.
                activity.finish()
            }
            11 -> {
                val activity = p1 as MyPurchasesActivityK
                val purchase = p2 as MyPurchaseNew
                val id = purchase.id
                val title = purchase.title
                // purchasesData must be non-null and non-empty, because the id of its first entry
                // is the one passed to shareCourse.
                val purchases = purchase.purchasesData!!
                MyPurchasesActivityK.shareCourse(activity, 0, id, title, purchases[0].id)
            }
            else -> {
                val dialog = p2 as BottomSheetDialog
                val activity = p1 as Activity
                dialog.dismiss()
                // The phone screen is started before the current one finishes. When the host is
                // itself PhoneInputActivity, it is replaced by a new instance.
                activity.startActivity(Intent(activity, PhoneInputActivity::class.java))
                if (activity is PhoneInputActivity) {
                    activity.finish()
                }
            }
        }
    }
}
