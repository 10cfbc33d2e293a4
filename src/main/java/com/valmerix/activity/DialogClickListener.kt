/*
 * Handles clicks in support, feedback and course dialogs, with mode deciding how holder, holder1
 * and target are cast and used. The actions are: submitting a typed problem from the plans screen,
 * sending a document rating, building a remove-course confirmation sheet, or opening the payment
 * screen from a Learn tab ad. Dialogs and values often arrive inside Ref.ObjectRef holders, so the
 * value read is the one present at click time, not at construction. The two secondary constructors
 * fix modes 2 and 1 and map their arguments onto the primary fields.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout

import com.valmerix.Course.MultiActionClickListener3
import com.valmerix.R
import com.valmerix.contentLearn.BottomSheetClickListener
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomPdfFeedbackBinding
import com.valmerix.databinding.DialogContactUsBinding
import com.valmerix.databinding.InfinityFaqBinding
import com.valmerix.fragment.LearnFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

class DialogClickListener(
	val holder: Any?,
	val holder1: Serializable?,
	val target: Any?,
	val mode: Int
) : View.OnClickListener {

	/**
	 * Here target comes first, but it lands in the third primary slot; the binding becomes holder
	 * and the ref becomes holder1.
	 */
	constructor(
		target: DocViewerActivity,
		holder: BottomPdfFeedbackBinding,
		holder1: Ref.ObjectRef<*>
	) : this(holder, holder1, target, 2)

	constructor(
		holder: InfinityFaqBinding,
		target: PlansPurchaseFragment,
		holder1: Ref.ObjectRef<*>
	) : this(holder, holder1, target, 1)

	override fun onClick(view: View) {
		// The message is trimmed before the emptiness test, so input made only of spaces shows the
		// toast and submits nothing.
		if (mode == 0) {
			val holder3: DialogContactUsBinding = holder as DialogContactUsBinding
			val holder2: Ref.ObjectRef<BottomSheetDialog?> =
				holder1 as Ref.ObjectRef<BottomSheetDialog?>
			val fragment4: PlansPurchaseFragment = target as PlansPurchaseFragment
			val messageEdt: EditText = holder3.etMessage as EditText
			if (!TextUtils.isEmpty(messageEdt.getText().toString().trim())) {
				// The dialog must already be stored in holder1 before this click, or the !!
				// throws. It is dismissed only if it is still showing.
				if (holder2.element!!.isShowing()) {
					holder2.element!!.dismiss()
					Log.e("ddddd", "2149dismissed")
				}
				fragment4.submitProblem(
					messageEdt.getText().toString().trim(),
					false
				)
			} else {
				Toast.makeText(
					fragment4.requireActivity(),
					"Please explain your problem",
					Toast.LENGTH_LONG
				).show()
			}
		} else if (mode == 1) {
			val binding: InfinityFaqBinding = holder as InfinityFaqBinding
			val fragment3: PlansPurchaseFragment = target as PlansPurchaseFragment
			val holder5: Ref.ObjectRef<BottomSheetDialog?> =
				holder1 as Ref.ObjectRef<BottomSheetDialog?>
			val messageEdt1: EditText = binding.etMessage as EditText
			if (!TextUtils.isEmpty(messageEdt1.getText().toString().trim())) {
				// Closes every dialog involved. The fragment's alert and bottom sheet are skipped
				// when null, but the ref's dialog must be set.
				fragment3.alertDialog?.dismiss()
				fragment3.bottomSheetDialog?.dismiss()
				holder5.element!!.dismiss()
				fragment3.submitProblem(
					messageEdt1.getText().toString().trim(),
					false
				)
			} else {
				Toast.makeText(
					fragment3.requireActivity(),
					"Please explain your problem",
					Toast.LENGTH_LONG
				).show()
			}
		} else if (mode == 2) {
			val holder4: Ref.ObjectRef<BottomSheetDialog?> =
				holder1 as Ref.ObjectRef<BottomSheetDialog?>
			val binding: BottomPdfFeedbackBinding = holder as BottomPdfFeedbackBinding
			val activity2: DocViewerActivity = target as DocViewerActivity
			// There is no emptiness check in this mode; the rating call runs with the trimmed
			// comment even when it is blank.
			holder4.element!!.dismiss()
			binding.feedbackLayout.setVisibility(View.GONE)
			binding.submitButton.setVisibility(View.GONE)
			val messageEdt2: EditText = binding.etComment
			activity2.apiCallForRating(
				messageEdt2,
				messageEdt2.getText().toString().trim(),
				false
			)
			binding.successLayout.setVisibility(View.VISIBLE)
			binding.feedbackLayout.setVisibility(View.GONE)
			// The keyboard is hidden through the submit button after the success view is shown.
			CommonUtil.Companion.hideKeyboard(activity2, binding.submitButton)
		} else if (mode == 3) {
			// holder1 holds the category name and target holds the category id, each in a Ref. The
			// name is read once, when the sheet is built. The id holder itself is handed to the
			// remove listener, which can read it later.
			val fragment2: LearnFragment = holder as LearnFragment
			val catNameRemoved: Ref.ObjectRef<String?> =
				holder1 as Ref.ObjectRef<String?>
			val catIdRemoved: Ref.ObjectRef<String?> =
				target as Ref.ObjectRef<String?>
			val inflate1: View = fragment2.getLayoutInflater().inflate(
				R.layout.bottomsheet_remove_category,
				null,
				false
			)
			// ivSwitchDayMode, and later tvRemoveMessage, must exist but are not used afterwards.
			if (ViewBindings.findChildViewById<View>(inflate1, R.id.ivSwitchDayMode) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate1.getResources()
						.getResourceName(R.id.ivSwitchDayMode)
				)
			}
			var view3: View? = ViewBindings.findChildViewById<View>(inflate1, R.id.tvCancel)
			if (view3 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate1.getResources()
						.getResourceName(R.id.tvCancel)
				)
			}
			val textView3: TextView = view3 as TextView
			view3 = ViewBindings.findChildViewById<View>(inflate1, R.id.tvRemove)
			if (view3 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate1.getResources()
						.getResourceName(R.id.tvRemove)
				)
			}
			val textView1: TextView = view3 as TextView
			view3 = ViewBindings.findChildViewById<View>(inflate1, R.id.tvRemoveCat)
			if (view3 == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate1.getResources()
						.getResourceName(R.id.tvRemoveCat)
				)
			}
			val textView: TextView = view3 as TextView
			if (ViewBindings.findChildViewById<View>(inflate1, R.id.tvRemoveMessage) == null) {
				throw NullPointerException(
					"Missing required view with ID: " + inflate1.getResources()
						.getResourceName(R.id.tvRemoveMessage)
				)
			}
			val rootLayout: ConstraintLayout = inflate1 as ConstraintLayout
			val dialog2: BottomSheetDialog = BottomSheetDialog(fragment2.requireActivity())
			dialog2.setContentView(rootLayout)
			// A null name is printed by the string concatenation, giving "Remove null from My
			// Courses?".
			textView.setText("Remove " + catNameRemoved.element + " from My Courses?")
			// Cancel and Remove each get a listener bound to this same dialog.
			textView3.setOnClickListener(BottomSheetClickListener(dialog2, 1))
			textView1.setOnClickListener(
				MultiActionClickListener3(dialog2, fragment2, catIdRemoved, 3)
			)
			dialog2.show()
		} else {
			// Any mode other than 0 to 3 lands here and expects holder1 to be the category id
			// String and target the category name String.
			val fragment: LearnFragment = holder as LearnFragment
			val catId: String? = holder1 as String?
			val catName: String? = target as String?
			CommonUtil.Companion.logPaymentSource(
				fragment.getActivity(),
				"Learn Tab old Ad"
			)
			val bundle3: Bundle = Bundle()
			bundle3.putString("catId", catId)
			bundle3.putString("catName", catName)
			// courseId is fixed to "0", and source repeats the label already passed to
			// logPaymentSource above.
			bundle3.putString("courseId", "0")
			bundle3.putString("source", "Learn Tab old Ad")
			bundle3.putString(
				"ad_text",
				fragment.binding.infinity.adSubtitle.getText().toString()
			)
			val intent: Intent = Intent(
				fragment.getActivity(),
				PaymentBaseActivity::class.java
			)
			intent.putExtras(bundle3)
			fragment.startActivity(intent)
			// After the payment screen starts, the ad subtitle and title are read again from the
			// fragment's binding for the analytics event and the banner-click log.
			val bundle2: Bundle = Bundle()
			bundle2.putString(
				"Ad_Text_old",
				fragment.binding.infinity.adSubtitle.getText().toString()
			)
			fragment.analytics.logEvent("Learn_Tab_Infinity_old_Ad_Click", bundle2)
			fragment.logBannerClick(
				fragment.binding.infinity.adTitle.getText().toString()
			)
		}
	}
}
