/*
 * Builds and shows the app's bottom sheets and a custom snackbar on one shared Activity held in
 * appContext, which must be assigned before any function here runs. showAttemptTestDialog turns a
 * Question into a practice sheet: the question type picks option rows or a typed-answer field, and
 * any text holding "<img" goes to a WebView while other text goes to a TextView with sub/sup
 * shrunk. It then attaches one listener object per option, answer field, check and skip button,
 * and stores the sheet in bottomSheet. The nested Dialogs object adds a signup back-press sheet
 * driven by Constants.signupCount, a saved-to-list snackbar, and a thank-you sheet that closes
 * itself after a delay. Every sheet here is shown only while the activity is neither finishing nor
 * destroyed.
 */
package com.valmerix.util

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valmerix.Course.ClickRouter
import com.valmerix.Course.CourseClickListener3
import com.valmerix.Course.DismissDialogListener
import com.valmerix.Course.GiftDismissClickListener
import com.valmerix.Course.SeeClickListener
import com.valmerix.R
import com.valmerix.activity.ActionClickListener
import com.valmerix.activity.DialogDismissClickListener
import com.valmerix.callback.BackPressCallback
import com.valmerix.constant.Constants
import com.valmerix.databinding.BottomSheetSaveToMyListBinding
import com.valmerix.databinding.DialogAttemptTestBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.SignupBackpressDialogBinding
import com.valmerix.datamodels.Question
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import java.util.regex.Pattern

object DialogUtil {

    /**
     * Accessing this before assignment throws UninitializedPropertyAccessException. Every dialog
     * here is created on it and every liveness check reads it, so it should hold the activity that
     * is currently on screen.
     */
    lateinit var appContext: Activity
    /**
     * Only showAttemptTestDialog writes this, replacing it on each call, so it always refers to
     * the most recent practice sheet, whether or not that sheet was shown.
     */
    var bottomSheet: BottomSheetDialog? = null

        /**
         * Inflates the practice layout, fills the question and options A to E, sets visibility by
         * questionType, attaches listeners that share this question and binding, then shows the
         * sheet and attaches a dismiss listener that hands dismissCallback the dialog and
         * mQuizItem. The fonts are read from assets on every call, and createFromAsset throws if a
         * font file is absent.
         */
        fun showAttemptTestDialog(mQuizItem: Question, dismissCallback: ((DialogInterface, Question) -> Unit)?) {
            val fontLatoBold = Typeface.createFromAsset(appContext.assets, "fonts/lato_bold.ttf")
            var colorGreen = ContextCompat.getColor(appContext, R.color.green)
            var colorRed = ContextCompat.getColor(appContext, R.color.red)
            val fontRobotoBlack = Typeface.createFromAsset(appContext.assets, "fonts/roboto_black.ttf")
            val binding =
                DialogAttemptTestBinding.inflate(LayoutInflater.from(appContext))
            val tvAnswerLetter = binding.tvCorrectAnswer
            val llOptionELayout = binding.llOptionELayout
            val llOptionDLayout = binding.llOptionDLayout
            val llOptionCLayout = binding.llOptionCLayout
            // Only type 2 hides the spacer; every other type, including unknown ones, shows it.
            if (mQuizItem.questionType == 2)
                binding.space.visibility = View.GONE
            else
                binding.space.visibility = View.VISIBLE
            // This is a drawable resource id, not a drawable; each option listener and the submit
            // listener receive it as the unselected option background.
            val defaultBackgroundDrawable = R.drawable.blue_bg_selector
            // The question type decides whether options or a free-text answer field are shown
            if (mQuizItem.questionType == 1) {
                binding.tvMultipleMsg.visibility = View.GONE
                binding.llOptionLayout.visibility = View.VISIBLE
                binding.etAnswer.visibility = View.GONE
            } else if (mQuizItem.questionType == 2) {
                binding.tvMultipleMsg.visibility = View.VISIBLE
                binding.llOptionLayout.visibility = View.VISIBLE
                binding.etAnswer.visibility = View.GONE
            } else if (mQuizItem.questionType == 3) {
                binding.tvMultipleMsg.visibility = View.GONE
                binding.llOptionLayout.visibility = View.GONE
                binding.etAnswer.visibility = View.VISIBLE
                binding.etAnswer.inputType = InputType.TYPE_CLASS_TEXT
            } else if (mQuizItem.questionType == 4 || mQuizItem.questionType == 5) {
                binding.tvMultipleMsg.visibility = View.GONE
                binding.llOptionLayout.visibility = View.GONE
                binding.etAnswer.visibility = View.VISIBLE
                binding.etAnswer.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etAnswer.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                // With sign and decimal flags both true, the key listener accepts digits, a
                // leading minus and one decimal point, so "-0.75" can be typed.
                binding.etAnswer.keyListener = DigitsKeyListener.getInstance(true, true)
            }

            // Only type 1 counts as single answer. The check button appears only then, and the
            // same flag goes to every option listener, so type 2 rows behave as multiple-select.
            val isSingleAnswer =
                mQuizItem.questionType == 1
            Log.e("ffff", "__${isSingleAnswer}__${mQuizItem.questionType}")
            if (isSingleAnswer)
                binding.tvCheck.visibility = View.VISIBLE
            else
                binding.tvCheck.visibility = View.GONE

            // A null or empty question leaves both the TextView and the WebView in their layout
            // state.
            if (!TextUtils.isEmpty(mQuizItem.questionText)) {

                // Any "<img" anywhere moves the whole question into the WebView, because the
                // TextView path below has no way to draw images.
                if (mQuizItem.questionText.contains("<img")) {
                    // getDimension returns pixels as a float, so the WebView default font size is
                    // that pixel value truncated to an Int.
                    binding.wvQuestion.settings.defaultFontSize =
                        appContext.resources.getDimension(R.dimen.five_dp).toInt()
                    binding.tvQuestion.visibility = View.GONE
                    binding.wvQuestion.visibility = View.VISIBLE

                    val regex = Pattern.compile("\"")
                    // Every "<img " with a trailing space gets an inline max-width of 100%, so
                    // wide images shrink to the WebView width. Tags written without that space are
                    // left as they are.
                    val matcher = regex.matcher(mQuizItem.questionText.replace("<img ", "<img style=\"max-width: 100%\" "))
                    val question =
                        "<b>" + "<html><head><style type=\"text/css\">@font-face {\n    font-family: MyFont;\n    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n} body{color: #000; background-color: #fff; font-family:MyFont;font-size:15px}</style></head><body>" +
                                matcher.replaceAll("\"") + "</body></html>" + "</b>"

                    // The base URL and history URL are empty. The font is still found because its
                    // url is an absolute asset path.
                    binding.wvQuestion.loadDataWithBaseURL(
                        "", question, "text/html; charset=utf-8",
                        "UTF-8", ""
                    )
                    binding.wvQuestion.setOnLongClickListener(ImageLongClickListener())
                } else {

                    // Only questions containing a literal "<sub>" switch to Roboto Black; all
                    // others keep the layout typeface.
                    if (mQuizItem.questionText.contains("<sub>")) {
                        binding.tvQuestion.typeface = fontRobotoBlack
                    }

                    binding.tvQuestion.visibility = View.VISIBLE
                    binding.wvQuestion.visibility = View.GONE
                    // Each sub and sup gets two nested <small> levels so the raised or lowered
                    // text shrinks further. For example "H<sub>2</sub>O" becomes
                    // "H<sub><small><small>2</small></small></sub>O". If anything in this block
                    // throws, the catch shows the raw question through fromHtml instead.
                    try {
                        var tempText: String = mQuizItem.questionText
                        val pattern = Pattern.compile("<sub>")
                        val matcher = pattern.matcher(tempText)
                        tempText = matcher.replaceAll("<sub><small><small>")
                        val pattern2 = Pattern.compile("</sub>")
                        val matcher2 = pattern2.matcher(tempText)
                        tempText = matcher2.replaceAll("</small></small></sub>")
                        val pattern3 = Pattern.compile("<sup>")
                        val matcher3 = pattern3.matcher(tempText)
                        tempText = matcher3.replaceAll("<sup><small><small>")
                        val pattern4 = Pattern.compile("</sup>")
                        val matcher4 = pattern4.matcher(tempText)
                        tempText = matcher4.replaceAll("</small></small></sup>")

                        val questionText = CommonUtil.fromHtml(tempText)
                        val questionString = questionText.toString()
                        binding.tvQuestion.text =
                            SpannableStringBuilder(CommonUtil.trimTrailingWhitespace(questionString, questionText.length))
                    } catch (e: Exception) {
                        binding.tvQuestion.text = CommonUtil.fromHtml(mQuizItem.questionText)
                    }

                    // The layout listener and the see-more listener are attached only on this
                    // TextView path. A question shown in the WebView gets neither.
                    binding.tvQuestion.viewTreeObserver.addOnGlobalLayoutListener(
                        QuestionLayoutListener(binding)
                    )

                    val listener = SeeClickListener(
                        binding, 14
                    )
                    binding.tvSeeMore.setOnClickListener(listener)
                }

            }

            // Options A to E follow the same path. "<img" sends the option to its WebView wrapped
            // by wrapHtml inside a <p>; otherwise it is cleaned and shown through fromHtml. A and
            // B have no else branch, so an empty A or B row stays visible with its layout text,
            // while empty C, D and E rows are hidden.
            if (!TextUtils.isEmpty(mQuizItem.optionA)) {
                if (mQuizItem.optionA.contains("<img")) {
                    binding.tvOptionA.visibility = View.GONE
                    binding.wvOptionA.visibility = View.VISIBLE
                    val optionHtml = "<p>" + wrapHtml(mQuizItem.optionA) + "</p>"
                    binding.wvOptionA.loadDataWithBaseURL("", optionHtml, "text/html; charset=utf-8", "UTF-8", "")
                    binding.wvOptionA.setOnLongClickListener(ImageLongClickListener())
                } else {
                    binding.tvOptionA.visibility = View.VISIBLE
                    binding.wvOptionA.visibility = View.GONE
                    var optionText: String = mQuizItem.optionA
                    optionText = Pattern.compile("\n").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*p.*?>").matcher(optionText).replaceAll("")
                    // This takes "<br>", "<br/>" and "</br>" alike. Sub and sup are then shrunk
                    // the same way as in the question.
                    optionText = Pattern.compile("</*br.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("<sub>").matcher(optionText).replaceAll("<sub><small><small>")
                    optionText = Pattern.compile("</sub>").matcher(optionText).replaceAll("</small></small></sub>")
                    optionText = Pattern.compile("<sup>").matcher(optionText).replaceAll("<sup><small><small>")
                    optionText = Pattern.compile("</sup>").matcher(optionText).replaceAll("</small></small></sup>")
                    binding.tvOptionA.text = CommonUtil.fromHtml(optionText)
                }
            }

            if (!TextUtils.isEmpty(mQuizItem.optionB)) {
                if (mQuizItem.optionB.contains("<img")) {
                    binding.tvOptionB.visibility = View.GONE
                    binding.wvOptionB.visibility = View.VISIBLE
                    val optionHtml = "<p>" + wrapHtml(mQuizItem.optionB) + "</p>"
                    binding.wvOptionB.loadDataWithBaseURL("", optionHtml, "text/html; charset=utf-8", "UTF-8", "")
                    binding.wvOptionB.setOnLongClickListener(ImageLongClickListener())
                } else {
                    binding.tvOptionB.visibility = View.VISIBLE
                    binding.wvOptionB.visibility = View.GONE
                    var optionText: String = mQuizItem.optionB
                    optionText = Pattern.compile("\n").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*p.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*br.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("<sub>").matcher(optionText).replaceAll("<sub><small><small>")
                    optionText = Pattern.compile("</sub>").matcher(optionText).replaceAll("</small></small></sub>")
                    optionText = Pattern.compile("<sup>").matcher(optionText).replaceAll("<sup><small><small>")
                    optionText = Pattern.compile("</sup>").matcher(optionText).replaceAll("</small></small></sup>")
                    binding.tvOptionB.text = CommonUtil.fromHtml(optionText)
                }
            }

            if (!TextUtils.isEmpty(mQuizItem.optionC)) {
                if (mQuizItem.optionC?.contains("<img") == true) {
                    binding.tvOptionC.visibility = View.GONE
                    binding.wvOptionC.visibility = View.VISIBLE
                    val optionHtml = "<p>" + wrapHtml(mQuizItem.optionC) + "</p>"
                    binding.wvOptionC.loadDataWithBaseURL("", optionHtml, "text/html; charset=utf-8", "UTF-8", "")
                    binding.wvOptionC.setOnLongClickListener(ImageLongClickListener())
                } else {
                    binding.tvOptionC.visibility = View.VISIBLE
                    binding.wvOptionC.visibility = View.GONE
                    var optionText: String = mQuizItem.optionC
                    optionText = Pattern.compile("\n").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*p.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*br.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("<sub>").matcher(optionText).replaceAll("<sub><small><small>")
                    optionText = Pattern.compile("</sub>").matcher(optionText).replaceAll("</small></small></sub>")
                    optionText = Pattern.compile("<sup>").matcher(optionText).replaceAll("<sup><small><small>")
                    optionText = Pattern.compile("</sup>").matcher(optionText).replaceAll("</small></small></sup>")
                    binding.tvOptionC.text = CommonUtil.fromHtml(optionText)
                }
            } else {
                // The row is hidden, but its click listener below is still attached, since
                // listener setup does not check whether an option exists.
                llOptionCLayout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(mQuizItem.optionD)) {
                if (mQuizItem.optionD.contains("<img")) {
                    binding.tvOptionD.visibility = View.GONE
                    binding.wvOptionD.visibility = View.VISIBLE
                    val optionHtml = "<p>" + wrapHtml(mQuizItem.optionD) + "</p>"
                    binding.wvOptionD.loadDataWithBaseURL("", optionHtml, "text/html; charset=utf-8", "UTF-8", "")
                    binding.wvOptionD.setOnLongClickListener(ImageLongClickListener())
                } else {
                    binding.tvOptionD.visibility = View.VISIBLE
                    binding.wvOptionD.visibility = View.GONE
                    var optionText: String = mQuizItem.optionD
                    optionText = Pattern.compile("\n").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*p.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*br.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("<sub>").matcher(optionText).replaceAll("<sub><small><small>")
                    optionText = Pattern.compile("</sub>").matcher(optionText).replaceAll("</small></small></sub>")
                    optionText = Pattern.compile("<sup>").matcher(optionText).replaceAll("<sup><small><small>")
                    optionText = Pattern.compile("</sup>").matcher(optionText).replaceAll("</small></small></sup>")
                    binding.tvOptionD.text = CommonUtil.fromHtml(optionText)
                }
            } else {
                llOptionDLayout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(mQuizItem.optionE)) {
                if (mQuizItem.optionE.contains("<img")) {
                    binding.tvOptionE.visibility = View.GONE
                    binding.wvOptionE.visibility = View.VISIBLE
                    val optionHtml = "<p>" + wrapHtml(mQuizItem.optionE) + "</p>"
                    binding.wvOptionE.loadDataWithBaseURL("", optionHtml, "text/html; charset=utf-8", "UTF-8", "")
                    binding.wvOptionE.setOnLongClickListener(ImageLongClickListener())
                } else {
                    binding.tvOptionE.visibility = View.VISIBLE
                    binding.wvOptionE.visibility = View.GONE
                    var optionText: String = mQuizItem.optionE
                    optionText = Pattern.compile("\n").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*p.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("</*br.*?>").matcher(optionText).replaceAll("")
                    optionText = Pattern.compile("<sub>").matcher(optionText).replaceAll("<sub><small><small>")
                    optionText = Pattern.compile("</sub>").matcher(optionText).replaceAll("</small></small></sub>")
                    optionText = Pattern.compile("<sup>").matcher(optionText).replaceAll("<sup><small><small>")
                    optionText = Pattern.compile("</sup>").matcher(optionText).replaceAll("</small></small></sup>")
                    binding.tvOptionE.text = CommonUtil.fromHtml(optionText)
                }
            } else {
                llOptionELayout.visibility = View.GONE
            }

            // Each option row gets its own listener class built from the same four arguments.
            // Selection state is not kept in this function, so any shared state lives in
            // mQuizItem, binding or those classes.
            binding.llOptionALayout.setOnClickListener(
                OptionClickListener(
                    isSingleAnswer,
                    mQuizItem,
                    binding,
                    defaultBackgroundDrawable
                )
            )

            binding.llOptionBLayout.setOnClickListener(
                OptionClickListener2(
                    isSingleAnswer,
                    mQuizItem,
                    binding,
                    defaultBackgroundDrawable
                )
            )

            llOptionCLayout.setOnClickListener(
                OptionClickListener3(
                    isSingleAnswer,
                    mQuizItem,
                    binding,
                    defaultBackgroundDrawable
                )
            )

            llOptionDLayout.setOnClickListener(
                OptionClickListener4(
                    isSingleAnswer,
                    mQuizItem,
                    binding,
                    defaultBackgroundDrawable
                )
            )

            llOptionELayout.setOnClickListener(
                OptionClickListener5(
                    isSingleAnswer,
                    mQuizItem,
                    binding,
                    defaultBackgroundDrawable
                )
            )

            // The watcher is added for every question type, even when etAnswer is hidden.
            binding.etAnswer.addTextChangedListener(
                AnswerTextWatcher(
                    mQuizItem, binding
                )
            )
            // The submit listener receives both result colors, the bold font and the default
            // background so it can restyle rows when the answer is checked.
            binding.tvCheck.setOnClickListener(
                SubmitClickListener(
                    mQuizItem,
                    binding,
                    colorGreen,
                    colorRed,
                    fontLatoBold,
                    defaultBackgroundDrawable
                )
            )
            binding.cvSkip.setOnClickListener(ClickRouter(binding, 15))

            // A one-character answer is lowercased with the default locale, so "B" is shown as
            // "b". A longer or empty answer is shown unchanged.
            if (!TextUtils.isEmpty(mQuizItem.correctAnswer) &&
                mQuizItem.correctAnswer.length == 1
            ) {
                tvAnswerLetter.text = mQuizItem.correctAnswer.lowercase(Locale.getDefault())
            } else
                tvAnswerLetter.text = mQuizItem.correctAnswer

            // The new sheet is stored before the liveness check, so bottomSheet points at it even
            // when the activity state below keeps it from showing.
            bottomSheet = BottomSheetDialog(appContext)
            bottomSheet!!.setContentView(binding.root)
            // Showing a dialog on a finishing or destroyed activity fails with a window error. In
            // that case the show, the dismiss listener and the analytics event are all skipped.
            if (!appContext.isFinishing
                && !appContext.isDestroyed
            ) {
                bottomSheet!!.show()


                // The dismiss listener is attached only to a sheet that was shown, so
                // dismissCallback is never reached for a skipped one.
                bottomSheet!!.setOnDismissListener(DismissListener(dismissCallback, mQuizItem))

                // One analytics event with no parameters is logged for each sheet actually shown.
                FirebaseAnalytics.getInstance(appContext).logEvent("VidScr_Practice_question_view", null)
            }
        }

        /**
         * Wraps a fragment in a minimal HTML page with black text on white and inserts the source
         * without escaping. For example "<img src=a>" becomes "<html><head><style
         * ...></style></head><body><img src=a></body></html>".
         */
        fun wrapHtml(source: String): String {
            val builder = StringBuilder()
            builder.append("<html><head><style type=\"text/css\">")
                .append("body{color: #000; background-color: #fff;}")
                .append("</style></head><body>")
                .append(source)
                .append("</body></html>")
            return builder.toString()
        }

        /**
         * Builds a themed sheet whose two buttons get different listener classes, both given the
         * code 2. The sheet is held only locally, not in bottomSheet, and shows only while the
         * activity is alive.
         */
        fun showSaveToMyListBottomSheet() {
            val binding =
                BottomSheetSaveToMyListBinding.inflate(LayoutInflater.from(appContext))
            val bottomSheetDialog = BottomSheetDialog(
                appContext,
                R.style.AppBottomSheetDialogTheme3
            )
            bottomSheetDialog.setContentView(binding.root)

            binding.okGotitBtn.setOnClickListener(
                DismissDialogListener(bottomSheetDialog, 2)
            )
            binding.showMySavedListBtn.setOnClickListener(
                DialogDismissClickListener(bottomSheetDialog, 2)
            )

            if (!appContext.isDestroyed
                && !appContext.isFinishing
            ) {
                bottomSheetDialog.show()
            }
        }

    /**
     * Reads the enclosing object's appContext, so the same assignment rule applies to everything
     * here.
     */
    object Dialogs {

        /**
         * Constants.signupCount picks the look: 2 and 3 set their own colour, image and texts, and
         * any other value keeps the layout defaults. The counter is incremented after every call,
         * shown or not. With a count of 3, the sheet is shown and the count becomes 4; from then
         * on the sheet is still built but never shown.
         */
        fun showSignupBackpressDialog(listener: BackPressCallback?) {
            val bottomSheetDialog = BottomSheetDialog(appContext)
            val binding = SignupBackpressDialogBinding.inflate(LayoutInflater.from(appContext))

            val cvBackground = binding.cvBackground
            val ivGiftIng = binding.ivGiftIng
            val tvBtn = binding.tvContinue
            val tvHeading = binding.tvHeading
            val tvSubHeading = binding.tvSubHeading
            bottomSheetDialog.setContentView(binding.root)

            Log.e("signup","${Constants.signupCount}__${appContext.isDestroyed}")
            when (Constants.signupCount) {
                2 -> {
                    cvBackground.setCardBackgroundColor(ContextCompat.getColor(appContext, R.color.light_purple_1))
                    ivGiftIng.setImageResource(R.drawable.ic_gift_signup_2)
                    tvHeading.text = appContext.getString(R.string.dont_leave_empty_handed)
                    tvSubHeading.text = appContext.getString(R.string.access_100_free_docs)
                    tvBtn.text = appContext.getString(R.string.start_preparing_for_free)
                }
                3 -> {
                    cvBackground.setCardBackgroundColor(ContextCompat.getColor(appContext, R.color.light_orange_1))
                    ivGiftIng.setImageResource(R.drawable.ic_gift_signup_3)
                    tvHeading.text = appContext.getString(R.string.welcome_gift_on_signup)
                    tvSubHeading.text = appContext.getString(R.string.signup_now_and_unlock)
                    tvBtn.text =  appContext.getString(R.string.claim_now)
                }
            }

            // The continue button gets code 11, the caller's callback and this sheet, so its
            // listener can close the sheet.
            tvBtn.setOnClickListener(
                GiftDismissClickListener(11, listener, bottomSheetDialog)
            )
            // A cancel, such as back or a tap outside the sheet, goes to the object returned by
            // popularAdapter for the same callback, not to the continue button's listener.
            bottomSheetDialog.setOnCancelListener(popularAdapter(listener))
            Log.e("signup___","${Constants.signupCount}__${appContext.isDestroyed}")
            // Both the count limit and the activity liveness must hold for the sheet to show.
            if (Constants.signupCount <=3
                && !appContext.isFinishing
                && !appContext.isDestroyed
            ) {
                bottomSheetDialog.show()
            }

            // This sits outside the show check, so calls on a dead activity still use up a count.
            Constants.signupCount++
        }

        /**
         * view must be non-null, or the !! throws NullPointerException. The snackbar's own view is
         * made transparent and the inflated custom layout is inserted at index 0, so the custom
         * layout is what appears. The cast below requires the snackbar view's layout params to be
         * FrameLayout.LayoutParams, and throws ClassCastException otherwise.
         */
        fun showSaveToMyListSnackbar(view: View?) {

            val snackbar = Snackbar.make(view!!, "", Snackbar.LENGTH_LONG)

            val inflater =
                LayoutInflater.from(appContext)
            val snackbarView: View =
                inflater.inflate(R.layout.toast_save_to_my_list, null)

            val snackbarLayout = snackbar.view
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
            val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams

            params.gravity = Gravity.BOTTOM
            snackbarLayout.layoutParams = params
            // This duration of 3000 ms replaces the LENGTH_LONG given to make.
            snackbar.duration = 3000

            val rlToastPopUp = snackbarView.findViewById<RelativeLayout>(R.id.rlToastPopUp)


            rlToastPopUp.background = ContextCompat.getDrawable(
                appContext,
                R.drawable.saved_popup_blue_border_with_white_new
            )
            // setPadding takes pixels, so this top gap of 50 does not scale with screen density.
            snackbarLayout.setPadding(0, 50, 0, 0)
            val tvMessage = snackbarView.findViewById<TextView>(R.id.tvMessage)
            val tvViewList = snackbarView.findViewById<TextView>(R.id.tvViewList)
            // Only the start drawable is set; the zeros clear the top, end and bottom drawables.
            tvMessage.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_bookmark_filled_20dp,
                0,
                0,
                0
            )
            tvMessage.setText(R.string.saved_to_my_list)
            tvViewList.setText(R.string.view_bold)

            // The view-list link uses an ActionClickListener from a package other than the
            // imported one, given code 14, this snackbar and the result of rated5List().
            tvViewList.setOnClickListener(com.android.wonderslate.appinapp.views.ActionClickListener(14, snackbar, rated5List()))

            // Tapping anywhere on the custom layout goes to CourseClickListener3 with code 9.
            rlToastPopUp.setOnClickListener(
                CourseClickListener3(snackbar, 9)
            )

            (snackbarLayout as Snackbar.SnackbarLayout).addView(snackbarView, 0)
            snackbar.show()
        }

        /**
         * Reuses the feedback layout with the comment, rating and like sections hidden, so only
         * the thank-you text and the close icon are left. The close icon gets code 9 with this
         * sheet. The auto-close is scheduled only when the sheet was actually shown.
         */
        fun showFeedbackDialog() {
            val binding = FeedbackDialogBinding.inflate(LayoutInflater.from(appContext))
            val bottomSheetDialog = BottomSheetDialog(appContext)


            binding.llComment.visibility = View.GONE
            binding.llRating.visibility = View.GONE
            binding.llLikeApp.visibility = View.GONE

            binding.tvThankYou.visibility = View.VISIBLE
            binding.tvThankYou.text = appContext.resources.getString(R.string.your_feedback_matters_to_us2)
            binding.ivClose.setOnClickListener(ActionClickListener(bottomSheetDialog, 9))
            bottomSheetDialog.setContentView(binding.root)
            if (!appContext.isDestroyed && !appContext.isFinishing) {
                bottomSheetDialog.show()
                // Close the thank-you sheet automatically after five seconds
                val activity = appContext
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, normally the main thread.
                Handler().postDelayed(
                    {
                        // Dismissal happens only if the activity is still alive and the sheet is
                        // still open, so a sheet the user already closed, or one on a dead
                        // activity, is left alone.
                        if (!activity.isDestroyed && !activity.isFinishing && bottomSheetDialog.isShowing) {
                            bottomSheetDialog.dismiss()
                        }
                    },
                    5000
                )
            }
        }
    }
}
