/*
 * Runs one of several actions for a click, with mode choosing the action and the type that target
 * is cast to. The actions close screens, open a screen with extras, switch parts of a plans
 * layout, dismiss dialogs, log analytics events, build and show an exam-date bottom sheet, choose
 * a phone-verification route, or pass the click on. The cast happens inside onClick, so a target
 * that does not match its mode fails with a ClassCastException only when the view is clicked, not
 * when the listener is built. No state is kept between clicks.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout

import com.valmerix.Course.MultiActionClickListener2
import com.valmerix.R
import com.valmerix.adapterk.MultiActionClickListener
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.ExamCountdownBinding
import com.valmerix.databinding.ExamDateBinding
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.fragment.LearnFragment
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.facebook.internal.WebDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank
import kotlin.jvm.internal.Ref

// Click handler shared by several screens; mode selects the action for target.
class ActionClickListener6(val target: Any?, val mode: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		// Modes are tested in order from 0 to 11. Any other value, negatives included, falls to
		// the last branch, which treats target as a Bank and passes the click to it.
		if (mode == 0) {
			val activity: CategoryCourseActivity = this.target as CategoryCourseActivity
			activity.finish()
		} else if (mode == 1) {
			val activity1: MySavedListActivity = this.target as MySavedListActivity
			// Logs the event and then opens RecommendedDocActivity with a "viewed" flag set to
			// true in its extras.
			activity1.firebaseAnalytics.logEvent("MySavedList_watchvid_click", null)
			val bundle5: Bundle = Bundle()
			bundle5.putBoolean("viewed", true)
			val intent: Intent = Intent(activity1, RecommendedDocActivity::class.java)
			intent.putExtras(bundle5)
			activity1.startActivity(intent)
		} else if (mode == 2) {
			val binding1: com.valmerix.databinding.InfinityFaqBinding =
				this.target as com.valmerix.databinding.InfinityFaqBinding
			// Shows the instruction, add button and offer sections and hides the plans list, which
			// changes the part of the FAQ layout that is on screen.
			binding1.instructionLayout.setVisibility(View.VISIBLE)
			binding1.addBtn.setVisibility(View.VISIBLE)
			binding1.addOfferLayout.setVisibility(View.VISIBLE)
			binding1.addPlansLayout.setVisibility(View.GONE)
		} else if (mode == 3) {
			val activity3: WebViewActivity = this.target as WebViewActivity
			// The result is set before finish, so the screen that started this one receives
			// RESULT_CANCELED.
			activity3.setResult(Activity.RESULT_CANCELED)
			activity3.finish()
		} else if (mode == 4) {
			val holder3: CommonDialogHolder = this.target as CommonDialogHolder
			// The helper's callback runs while the dialog is still showing, because dismiss comes
			// after it.
			holder3.helper.onButtonClick()
			holder3.dialog.dismiss()
		} else if (mode == 5) {
			val fragment1: LearnFragment = this.target as LearnFragment
			// This click only logs the event; nothing opens or closes.
			fragment1.analytics!!.logEvent("LearnScr_Watermark_Footer_click", null)
		} else if (mode == 6) {
			val fragment2: LearnFragment = this.target as LearnFragment
			fragment2.analytics.logEvent("Learn_examDate_dialog_show", null)
			// Inflates bsd_exam_date without a parent and looks up each required child by ID. Any
			// ID that is missing stops the click with a NullPointerException that names the
			// resource.
			val inflate: View =
				fragment2.getLayoutInflater().inflate(R.layout.bsd_exam_date, null, false)
			var identifier: Int = R.id.banner
			val view2: View? = ViewBindings.findChildViewById<View>(inflate, identifier)
			if (view2 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			// The banner child is the root of the nested countdown card, so the lookups that
			// follow search inside it rather than the whole sheet.
			val cardView: CardView = view2 as CardView
			identifier = R.id.ivCatIcon
			val imageView4: ImageView? = ViewBindings.findChildViewById<View>(view2, identifier) as ImageView?
			if (imageView4 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvDay
			// tvDay, and later tvHours, tvMin and tvSec, are only checked to exist; none of them
			// is passed to ExamCountdownBinding.
			if (ViewBindings.findChildViewById<View>(view2, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamDay
			val textView9: TextView? = ViewBindings.findChildViewById<View>(view2, identifier) as TextView?
			if (textView9 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamHour
			val textView7: TextView? = ViewBindings.findChildViewById<View>(view2, identifier) as TextView?
			if (textView7 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamMin
			val textView6: TextView? = ViewBindings.findChildViewById<View>(view2, identifier) as TextView?
			if (textView6 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamName
			val textView3: TextView? = ViewBindings.findChildViewById<View>(view2, identifier) as TextView?
			if (textView3 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamSec
			val textView: TextView? = ViewBindings.findChildViewById<View>(view2, identifier) as TextView?
			if (textView == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvHours
			if (ViewBindings.findChildViewById<View>(view2, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvMin
			if (ViewBindings.findChildViewById<View>(view2, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvSec
			if (ViewBindings.findChildViewById<View>(view2, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + view2.getResources()
						.getResourceName(identifier)
				)
			}
			// The views are passed by position, and this order alone decides which lookup fills
			// which field of ExamCountdownBinding.
			val examCountdownBinding: ExamCountdownBinding = ExamCountdownBinding(
				cardView,
				imageView4,
				textView9,
				textView7,
				textView6,
				textView3,
				textView
			)
			identifier = R.id.etSearch
			val textView4: TextView? = ViewBindings.findChildViewById<View>(inflate, identifier) as TextView?
			if (textView4 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.ivGroupRules
			val imageView5: ImageView? = ViewBindings.findChildViewById<View>(inflate, identifier) as ImageView?
			if (imageView5 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.ivSearch
			val imageView8: ImageView? = ViewBindings.findChildViewById<View>(inflate, identifier) as ImageView?
			if (imageView8 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.llAsk
			// llAsk, and later tvExamDate, must be present, but neither is kept in the binding.
			if (ViewBindings.findChildViewById<View>(inflate, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.rlExamDate
			val relativeLayout4: RelativeLayout? =
				ViewBindings.findChildViewById<View>(inflate, identifier) as RelativeLayout?
			if (relativeLayout4 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvCanecl
			val textView8: TextView? = ViewBindings.findChildViewById<View>(inflate, identifier) as TextView?
			if (textView8 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvDone
			val textView5: TextView? = ViewBindings.findChildViewById<View>(inflate, identifier) as TextView?
			if (textView5 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvExamDate
			if (ViewBindings.findChildViewById<View>(inflate, identifier) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			identifier = R.id.tvNote
			val textView1: TextView? = ViewBindings.findChildViewById<View>(inflate, identifier) as TextView?
			if (textView1 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate.getResources()
						.getResourceName(identifier)
				)
			}
			// The layout's root must be a ConstraintLayout; any other root type makes this cast
			// throw.
			val rootLayout: ConstraintLayout = inflate as ConstraintLayout
			val examDateBinding: ExamDateBinding = ExamDateBinding(
				rootLayout,
				examCountdownBinding,
				textView4,
				imageView5,
				imageView8,
				relativeLayout4,
				textView8,
				textView5,
				textView1
			)
			val dialog: BottomSheetDialog = BottomSheetDialog(
				fragment2.requireActivity(),
				R.style.TransparentBottomSheetDialog
			)
			// Requests the expanded state so the sheet opens fully instead of stopping at its peek
			// height.
			dialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
			dialog.setContentView(rootLayout)
			// chapterName is a single holder that starts as an empty string. Both the Done
			// listener and the exam-date row listener receive this same holder instead of separate
			// copies.
			val chapterName: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
			chapterName.element = ""
			// Done uses the MultiActionClickListener imported from the adapterk package.
			textView5.setOnClickListener(
				MultiActionClickListener(
					fragment2,
					examDateBinding,
					chapterName,
					dialog,
					1
				)
			)
			textView8.setOnClickListener(MultiActionClickListener2(9, fragment2, dialog))
			// The fully qualified name selects the MultiActionClickListener in this package. It is
			// a different class from the one Done uses, and it takes chapterName and the binding
			// in the opposite order.
			relativeLayout4.setOnClickListener(
				com.valmerix.activity.MultiActionClickListener(
					fragment2,
					chapterName,
					examDateBinding,
					dialog,
					1
				)
			)
			dialog.show()
		} else if (mode == 7) {
			val activity4: AttachQuestionActivity = this.target as AttachQuestionActivity
			activity4.finish()
		} else if (mode == 8) {
			// Passes both the fragment and the clicked view to AnalysisFragNewKot's class-level
			// handler.
			AnalysisFragNewKot.handleViewClick(this.target as AnalysisFragNewKot, view)
		} else if (mode == 9) {
			val activity5: EditProfileActivityKot = this.target as EditProfileActivityKot
			// Picks how the phone number is verified. If the cached profile is already verified,
			// or the number_already_verified preference is true, PhoneInputActivity opens
			// directly. The truecallerSdk profile flow starts only when neither holds and the SDK
			// is usable; otherwise PhoneInputActivity opens as the fallback. A null profile just
			// skips the first test.
			val profile: UserProfile? = activity5.userCacheManager!!.getUserData()
			if (profile != null && profile.isPhoneVerified()) {
				// All three PhoneInputActivity launches use request code 8751, so the result comes
				// back under that one code whichever branch ran.
				activity5.startActivityForResult(
					Intent(
						activity5,
						PhoneInputActivity::class.java
					), 8751
				)
			} else if (activity5.appPreferences!!
					.getBoolean("number_already_verified", false)
			) {
				activity5.startActivityForResult(
					Intent(
						activity5,
						PhoneInputActivity::class.java
					), 8751
				)
			} else if (activity5.truecallerSdk.isUsable()) {
				// The analytics event is logged only when firebaseAnalytics is set; the profile
				// request runs either way.
				if (activity5.firebaseAnalytics != null) activity5.firebaseAnalytics!!.logEvent(
					"Phone_truecaller_view",
					null
				)
				activity5.truecallerSdk.getUserProfile(activity5)
			} else {
				activity5.startActivityForResult(
					Intent(
						activity5,
						PhoneInputActivity::class.java
					), 8751
				)
			}
		} else if (mode == 10) {
			val activity6: NewCompProfileActivity = this.target as NewCompProfileActivity
			// When no dialog is set, this click does nothing.
			activity6.dialog?.dismiss()
		} else if (mode == 11) {
			val webDialog: WebDialog = this.target as WebDialog
			// cancel is used rather than dismiss, so any cancel listener registered on the dialog
			// fires before it closes.
			webDialog.cancel()
		} else {
			val holder2: Bank = this.target as Bank
			// Target handles clicks itself, and the view is passed to it unchanged.
			holder2.onClick(view)
		}
	}
}
