/*
 * Routes a click to one of several actions chosen by an integer mode, using three untyped slots
 * (target, extra1, extra2) that each mode casts to its own types. Modes 0 and 1 act on a
 * CourseActivity, 2 on a SubCourseActivity, 3 on a PlansPurchaseFragment, 4 on a FlashCardAdapter,
 * 5 on an UnAttemptedTestFragment, and any other value on a NewCompProfileActivity. The slots are
 * fixed at construction and only cast on click, so the caller must pair each mode with matching
 * object types. Actions include resetting viewed lists, paid retry of a quiz, applying a referral,
 * grading flash card answers, and opening the payment screen.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.adapter.BundleCardAdapter
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.databinding.ActivityNewCompProfileBinding
import com.valmerix.datamodels.ContentItem
import com.valmerix.fragment.UnAttemptedTestFragment
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern

// One listener shared by several screens; mode selects which click action runs.
class MultiActionClickListener5 : View.OnClickListener {
    /**
     * Picks the branch in onClick; values 0 to 5 have their own action and every other value falls
     * to the profile "view more" action.
     */
    val mode: Int
    /**
     * Cast to the mode's expected host type only when clicked, so a wrong pairing throws
     * ClassCastException at click time rather than at construction.
     */
    val target: Any?
    val extra1: Any?
    val extra2: Any?

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as CourseActivity
                val businessDocView = extra2 as View
                val list = activity.viewedCourseIds!!
                // With an empty viewed list the click does nothing; otherwise the help layout and
                // extra2 view are hidden and both lists are cleared before the adapter is told to
                // redraw.
                if (list.size != 0) {
                    val helpDialog = extra1 as RelativeLayout
                    helpDialog.visibility = View.GONE
                    list.clear()
                    activity.sectionContents!!.clear()
                    activity.suggestionAdapter!!.notifyDataSetChanged()
                    businessDocView.visibility = View.GONE
                }
                return
            }
            1 -> {
                val activity = target as CourseActivity
                val dialog = extra1 as BottomSheetDialog
                val contentItem = extra2 as ContentItem
                // When offline the bottom sheet is left open so the user can retry after
                // reconnecting.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    CommonUtil.showNoInternet(activity)
                } else {
                    dialog.dismiss()
                    // Only an exact true value goes to the server check; false or a not-yet-loaded
                    // null sends the user to the payment screen instead.
                    if (activity.viewModel.subscriptionStatus.value == true) {
                        val quizId: String = contentItem.quizId
                        val guid: String = contentItem.guid
                        val courseId: String = activity.viewModel.courseId
                        val source: String = activity.viewModel.courseId
                        // The request carries the user token, the API key and the quiz id; a null
                        // token is passed to add as is.
                        val params: CommonParams.Builder = CommonParams.Builder()
                        params.add(activity.viewModel.userProfile?.token, "token")
                        params.add("YOUR_API_KEY", "apiKey")
                        val requestBody: CommonParams =
                            params.add(quizId, "quizId").build()

                        Log.e("test__apicallcheckonet", "" + quizId + "__" + courseId + "__" + source)
                        // The call is asynchronous; OneTimeAttemptResolver2 gets the guid, ids and
                        // the body text to act on the server reply.
                        RestClient.getApiService().checkForOneTimeAttempt(requestBody.map).enqueue(
                            OneTimeAttemptResolver2(
                                activity,
                                guid,
                                courseId,
                                source,
                                quizId,
                                requestBody.toString()
                            )
                        )
                    } else {
                        CommonUtil.logPaymentSource(activity, "Attempted Tests attempt again")
                        val bundle = Bundle()
                        bundle.putString("courseId", activity.viewModel.courseId)
                        bundle.putString("source", "Attempted Tests")
                        bundle.putString("id", "qid=" + contentItem.quizId)
                        bundle.putInt("bundleId", activity.bundleId)
                        val i = activity.viewModel.isInfinity.value
                        // An unknown isInfinity value is treated as true.
                        bundle.putBoolean("isInfinity", i == null || i == true)
                        bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package")
                        bundle.putBoolean("loader_icon_Invisible", true)
                        val intent = Intent(
                            activity,
                            PaymentBaseActivity::class.java
                        )
                        intent.putExtras(bundle)
                        // Request code 200 lets the activity tell this payment result apart from
                        // its other launched screens.
                        activity.startActivityForResult(intent, 200)
                    }
                }
                return
            }
            2 -> {
                val activity = target as SubCourseActivity
                val intent = extra1 as Intent
                val dialog = extra2 as BottomSheetDialog
                activity.startActivity(intent)
                // Marks the test as clicked for this course under a key built from the course id,
                // e.g. course "42" writes 1 to "42TestClickCount".
                activity.viewModel.defaultPreferences.edit().putInt(activity.viewModel.courseId + "TestClickCount", 1).apply()
                activity.viewModel.firebaseAnalytics.logEvent("SubCourseScr_test_prct_atmpt", null)
                dialog.dismiss()
                return
            }
            3 -> {
                val fragment = target as PlansPurchaseFragment
                val referCode = extra1 as String?
                val dialog = extra2 as BottomSheetDialog
                // A null referral code becomes an empty string; the second constructor always
                // leaves it null.
                fragment.applyReferral(referCode ?: "", "0000")
                dialog.dismiss()
                return
            }
            4 -> {
                val adapter = target as FlashCardAdapter
                val holder = extra1 as FlashCardAdapter.QuestionViewHolder
                val slide = extra2 as FlashCardSlidesRecord
                adapter.analytics.logEvent("FlashCard_check_answer_btn_click", null)
                val userAnswers: ArrayList<String>? = adapter.userAnswers
                var joinedAnswers: String? = null
                if (userAnswers != null) {
                    // Sorts the adapter's own answer list in place, so the joined text is in
                    // alphabetical order, e.g. answers [C, A] become "A,C".
                    Collections.sort(userAnswers) { first, second -> first.compareTo(second) }
                }
                joinedAnswers = if (userAnswers != null) {
                    userAnswers.toMutableList().sorted()
                    TextUtils.join(",", userAnswers)
                } else {
                    null
                }
                Log.d("TAG", "bind: ....." + joinedAnswers + "....." + userAnswers)
                val binding = holder.binding

                val editTextValue = binding.etAnswer.text.toString()
                // The fill event is logged for any non-empty text, whatever the question type.
                if (editTextValue.length > 0) {
                    adapter.analytics.logEvent("FlashCard_txtField_filled", null)
                }
                val qType = slide.type
                val optionE = binding.llOptionE
                val optionD = binding.llOptionD
                val optionC = binding.llOptionC
                val optionB = binding.llOptionB
                val optionA = binding.llOptionA
                val submitButton = binding.btnCheck
                val answerContainer = binding.llAnswer
                val answerView = binding.tvAnswer
                // Types 1 and 2 reveal the same way: the holder highlights against the correct
                // answer, option clicks are removed so the choice can no longer change, and the
                // check button is hidden.
                if (qType != null && qType == 1) {
                    holder.highlightUserAnswers(slide.correctAnswer)
                    optionA.setOnClickListener(null)
                    optionB.setOnClickListener(null)
                    optionC.setOnClickListener(null)
                    optionD.setOnClickListener(null)
                    optionE.setOnClickListener(null)
                    answerView.text = slide.correctAnswer
                    answerContainer.visibility = View.VISIBLE
                    submitButton.visibility = View.GONE
                } else if ((qType ?: -1) == 2) {
                    holder.highlightUserAnswers(slide.correctAnswer)
                    optionA.setOnClickListener(null)
                    optionB.setOnClickListener(null)
                    optionC.setOnClickListener(null)
                    optionD.setOnClickListener(null)
                    optionE.setOnClickListener(null)
                    answerView.text = slide.correctAnswer
                    answerContainer.visibility = View.VISIBLE
                    submitButton.visibility = View.GONE
                } else if ((qType ?: -1) == 3) {
                    val answerInput = binding.etAnswer
                    val context = adapter.context
                    // A blank or spaces-only entry only shows a toast; the button stays visible so
                    // the user can try again.
                    if (!editTextValue.isBlank()) {
                        submitButton.visibility = View.GONE
                        // Text answers compare ignoring case, so "paris" matches "Paris", but
                        // spaces around the text are not trimmed.
                        answerInput.setBackgroundResource(
                            if (editTextValue.equals(
                                    slide.correctAnswer, ignoreCase = true
                                )
                            ) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                        )
                        // Disabling and unfocusing the field freezes the graded answer.
                        answerInput.isEnabled = false
                        answerInput.isFocusable = false
                        answerView.text = slide.correctAnswer
                        answerContainer.visibility = View.VISIBLE
                    } else {
                        val toast = Toast.makeText(
                            context,
                            "Please enter your answer",
                            Toast.LENGTH_SHORT
                        )
                        toast.setGravity(Gravity.TOP, 0, 0)
                        toast.show()
                    }
                } else if ((qType ?: -1) == 4) {
                    val answerInput = binding.etAnswer
                    val context = adapter.context
                    if (!editTextValue.isBlank()) {
                        submitButton.visibility = View.GONE
                        // Text that fails the numeric pattern counts as 0.0, so a non-numeric
                        // entry is marked correct when the stored answer is 0.
                        val correctAnswer: Double? =
                            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", slide.correctAnswer)) slide.correctAnswer?.toDouble() else 0.0
                        val userAnswer =
                            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", editTextValue)) editTextValue.toDouble() else 0.0
                        // Compares the parsed doubles exactly, so "3.50" matches a stored "3.5"
                        // but "3.499" does not.
                        answerInput.setBackgroundResource(
                            if (correctAnswer != null && userAnswer == correctAnswer) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                        )
                        answerInput.isEnabled = false
                        answerInput.isFocusable = false
                        answerView.text = slide.correctAnswer
                        answerContainer.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(context, "Please enter your answer", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if ((qType ?: -1) == 5) {
                    val answerInput = binding.etAnswer
                    val context = adapter.context
                    if (!editTextValue.isBlank()) {
                        submitButton.visibility = View.GONE
                        // The answer holds the accepted range as "lower,upper".
                        val answers: Array<String>? =
                            slide.correctAnswer?.split(",")?.toTypedArray()

                        // Lower bound comes from the first comma part; a non-numeric part gives
                        // 0.0.
                        val lowerBound =
                            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", answers?.get(0))) answers?.get(0)?.toDouble() as Double else 0.0
                        // A missing or non-numeric second part makes the upper bound 0.0.
                        val upperBound =
                            if (answers!!.size > 1 && Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", answers[1])) answers[1].toDouble() else 0.0
                        val userAnswer =
                            if (Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", editTextValue)) editTextValue.toDouble() else 0.0
                        // Both ends are inclusive: for "2,5", inputs 2, 3.7 and 5 are green and
                        // 5.1 is red.
                        answerInput.setBackgroundResource(
                            if (lowerBound <= userAnswer && userAnswer <= upperBound) R.drawable.green_border_new else R.drawable.button_rounded_corner_red_new
                        )
                        answerInput.isEnabled = false
                        answerInput.isFocusable = false
                        answerView.text = slide.correctAnswer
                        answerContainer.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(context, "Please enter your answer", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            5 -> {
                // Opens the payment screen for a test category, with extra1 as category id, extra2
                // as category name and course id "0".
                val fragment = target as UnAttemptedTestFragment

                CommonUtil.logPaymentSource(fragment.hostActivity, "LearnTab Header Test")
                val bundle = Bundle()
                bundle.putString("catId", extra1 as String?)
                bundle.putString("catName", extra2 as String?)
                bundle.putString("courseId", "0")
                bundle.putString("source", "LearnTab Header Test")
                // The current ad title text is sent both to the payment screen and to the click
                // analytics event.
                bundle.putString("ad_text", fragment.binding.infinityOld.oldAdTitle.text.toString())
                val intent = Intent(
                    fragment.hostActivity,
                    PaymentBaseActivity::class.java
                )
                intent.putExtras(bundle)
                fragment.startActivity(intent)
                val adBundle = Bundle()
                adBundle.putString("Ad_Text", fragment.binding.infinityOld.oldAdTitle.text.toString())
                fragment.analytics.logEvent("LearnScr_headerTestScr_Infinity_Ad_click", adBundle)
            }
            else -> {
                // Reached for any mode other than 0 to 5.
                val activity = target as NewCompProfileActivity
                val buyTogetherAdapter = extra1 as BundleCardAdapter
                val ref = extra2 as kotlin.jvm.internal.Ref.ObjectRef<*>
                (activity.binding as ActivityNewCompProfileBinding).tvViewMore.visibility = View.GONE
                // Reads the list held in the ref at click time, so the adapter shows every item of
                // whatever list was last assigned to it.
                buyTogetherAdapter.visibleCount = ((ref.element) as ArrayList<*>).size
                buyTogetherAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * General form; the caller supplies the mode and objects whose types must match that mode's
     * casts.
     */
    constructor(`object`: Any?, extra1: Any?, extra2: Any?, mode: Int) {
        this.mode = mode
        this.target = `object`
        this.extra1 = extra1
        this.extra2 = extra2
    }

    /**
     * Shortcut for mode 3 with no referral code, which makes the click apply an empty code.
     */
    constructor(
        activity: PlansPurchaseFragment,
        dialog: BottomSheetDialog
    ) {
        this.mode = 3
        this.target = activity
        extra1 = null
        this.extra2 = dialog
    }
}
