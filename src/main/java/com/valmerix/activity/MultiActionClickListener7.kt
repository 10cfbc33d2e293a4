/*
 * Dispatches a click to one of thirteen numbered cases, or a fallback, chosen by caseId. The
 * actions range from dismissing dialogs and going back to relaunching checkout, rebuilding a quiz
 * of incorrect questions, toggling a video filter, routing phone verification and clearing a
 * coupon. The constructor pairs caseId with the object that case acts on, and each branch casts
 * target to its expected type, so a mismatched pair throws ClassCastException when clicked. A bare
 * cast line also smart-casts target for the apply block that follows it. Any caseId outside 0 to
 * 12 treats target as a SearchView.
 */
package com.valmerix.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.datamodels.Question
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.fragment.VideoFragment
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.retrofit2.CommonParams
import com.valmerix.signin_signup.ui.LoginActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView

class MultiActionClickListener7(val target: Any, val caseId: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                (target as PlansPurchaseFragment)
                target.apply {
                    // The plan alert is closed before sharing, and alertDialog must be non-null
                    // here.
                    alertDialog!!.dismiss()
                    sharePlan(0)
                }
            }

            1 -> {
                (target as BottomSheetDialog).dismiss()
            }

            2 -> {
                (target as RecommendedTestActivity)
                target.apply {
                    onBackPressed()
                }
            }

            3 -> {
                (target as SubscriptionPaymentActivity_Depricated)
                target.apply {
                CommonUtil.logPaymentSource(
                    target,
                    "Learn Tab Renew Reminder"
                )
                // The payment screen relaunches itself with the renew-reminder source and a fixed
                // ad_text.
                val bundle = Bundle()
                bundle.putString("catId", categoryId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", "Your Plan expires in ")

                val intent = Intent(target, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(bundle)
                // When the app holds REORDER_TASKS, FLAG_ACTIVITY_REORDER_TO_FRONT brings an
                // existing instance of this activity forward instead of stacking a new one.
                if (ContextCompat.checkSelfPermission(target, Manifest.permission.REORDER_TASKS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }

                startActivity(intent)
                }
            }

            4 -> {
                (target as LearnFragment)
                target.apply {
                analytics.logEvent("LearnScr_SwitchER_click", null);
                val pm: PackageManager? = activity!!.getPackageManager()
                pm?.let {
                    // Tries to launch the app whose package is com.valmerix. If that start throws,
                    // it falls back to a view intent for bannerLink or, when bannerLink is empty,
                    // for the Play Store listing.
                    try {
                        val launchIntent = it.getLaunchIntentForPackage("com.valmerix")
                        startActivity(launchIntent)
                    } catch (e: Exception) {
                        val appStoreIntent = Intent(Intent.ACTION_VIEW)
                        if (!TextUtils.isEmpty(bannerLink)) {
                            appStoreIntent.setData(Uri.parse(bannerLink))
                        } else {
                            appStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"))
                        }

                        // At least one app can handle this URI:
                        if (appStoreIntent.resolveActivity(it) != null) {
                            startActivity(appStoreIntent)
                        } else {
                            // When nothing can open the link, only a long toast is shown.
                            Toast.makeText(
                                activity,
                                R.string.something_went_wrong,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                }
            }

            5 -> {
                (target as QuizScoreFragment)
                target.apply {
                incorrectDialog?.dismiss()
                val bundle = Bundle()
                // The bundle always carries quizId, courseId and subCourseId. The rebuilt question
                // list is added only when quizId is null or empty.
                bundle.putString("quizId", quizId)
                bundle.putString("courseId", courseId)
                bundle.putString("subCourseId", subCourseId)
                bundle.putBoolean("isIncorrect", true)
                if (quizId.isNullOrEmpty()) {
                    val incorrectQues = ArrayList<Question>()
                    // attempts must be non-null whenever quizId is empty.
                    val attempts = attempts!!
                    for (i in attempts.indices) {
                        // The selection rule depends on the mode. In test mode, an attempt is
                        // taken when its answer status is not 99 or its question status is 55;
                        // otherwise it is taken when its answer status is 55, 9 or 99999. For
                        // example, in test mode, attempts with answer statuses 99 and 3 (neither
                        // with question status 55) yield only the second.
                        if (isTestMode) {
                            if (attempts[i].getAnswerStatus() != 99
                                || attempts[i].getQuestionStatus() == 55
                            ) {
                                // Each chosen attempt is reset in place, with both statuses set to
                                // 9, options cleared and attempted set to "n", so the objects held
                                // in attempts change as well.
                                attempts[i].setAnswerStatus(9)
                                attempts[i].setQuestionStatus(9)
                                attempts[i].clearSelectedOptions()
                                attempts[i].setAttempted("n")
                                incorrectQues.add(attempts[i])
                            }
                        } else {
                            if (attempts[i].getAnswerStatus() == 55
                                || attempts[i].getAnswerStatus() == 9
                                || attempts[i].getAnswerStatus() == 99999
                            ) {
                                attempts[i].setAnswerStatus(9)
                                attempts[i].setQuestionStatus(9)
                                attempts[i].clearSelectedOptions()
                                attempts[i].setAttempted("n")
                                incorrectQues.add(attempts[i])
                            }
                        }
                    }
                    bundle.putSerializable("incorrectQuesList", incorrectQues)
                }
                val intent = Intent(activity, TestActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                // The result screen's activity is finished right after TestActivity starts, and
                // the analytics event is logged after that.
                activity?.finish()
                analytics.logEvent("TestResultScr_practice_incorrect", null)
                }
            }
            6 -> {
                (target as VideoFragment)
                target.apply {
                // Viewed acts as a toggle. Selecting it filters the adapter with "1" and clears
                // All; deselecting clears both selections, restores the full videoList and hides
                // the empty-state layout.
                if (!binding.tvViewed.isSelected) {
                    binding.tvViewed.isSelected = true
                    binding.tvAll.isSelected = false
                    firebaseAnalytics.logEvent(
                        "SubCourse_vid_fltr_viewed_click",
                        null
                    )
                    adapter.filter.filter("1")
                } else {
                    binding.tvViewed.isSelected = false
                    binding.tvAll.isSelected = false
                    adapter.updateItems(videoList)
                    binding.rvVideos.visibility = View.VISIBLE
                    binding.layoutEmpty.noDataLayout.visibility = View.GONE
                }
                }
            }


            7 -> {
                AnalysisFragNewKot.handleViewClick(target as AnalysisFragNewKot, view)
            }

            8 -> {
                (target as EditProfileActivityKot)
                target.apply {
                confirmDialog?.dismiss()
                // pendingConfirm is set before any launch. Three of the four branches open
                // PhoneInputActivity with request code 8751; truecallerSdk is used only when the
                // user is not phone verified, number_already_verified is false and the SDK is
                // usable.
                pendingConfirm = true
                val userData = userCacheManager!!.getUserData()
                if (userData != null && userData.isPhoneVerified) {
                    startActivityForResult(
                        Intent(
                            this,
                            PhoneInputActivity::class.java
                        ), 8751
                    )
                } else if (appPreferences!!.getBoolean(
                        "number_already_verified",
                        false
                    )
                ) {
                    startActivityForResult(
                        Intent(
                            this,
                            PhoneInputActivity::class.java
                        ), 8751
                    )
                } else if (truecallerSdk.isUsable) {
                    firebaseAnalytics?.logEvent("Phone_truecaller_view", null)
                    truecallerSdk.getUserProfile(this)
                } else {
                    startActivityForResult(
                        Intent(
                            this,
                            PhoneInputActivity::class.java
                        ), 8751
                    )
                }
                }
            }

            9 -> {
                (target as NewCompProfileActivity)
                target.apply {
                firebaseAnalytics.logEvent("OtherProfile_three_dot_click", null)
                val movieMenuOptionsPopUp =
                    PopupMenu(this, view)

                movieMenuOptionsPopUp.menuInflater.inflate(
                    R.menu.menu_profile,
                    movieMenuOptionsPopUp.getMenu()
                )
                val block =
                    movieMenuOptionsPopUp.getMenu().findItem(R.id.action_block)
                val follow =
                    movieMenuOptionsPopUp.getMenu().findItem(R.id.action_follow)

                userCacheManager.getUserData()
                Log.d("followValue", followTitle)
                follow.setTitle(followTitle)

                // canBlock must be exactly true for the block title; null or false shows the
                // unblock title.
                if (canBlock == true) {
                    block.setTitle(R.string.block)

                } else {
                    block.setTitle(R.string.unblock)

                }
                // Menu choices are passed to the activity's own onOptionsItemSelected.
                movieMenuOptionsPopUp.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
                invalidateOptionsMenu()
                movieMenuOptionsPopUp.show()
                }
            }

            10 -> {
                (target as SelectPlanFragment)
                target.apply {
                // Shows a progress dialog, then requests subscription data with an empty
                // couponCode, bundleId and currencyType from the payment data, and catId from
                // preferences (empty if unset).
                ProgressDialogHelper.showProgress(requireActivity())
                val params = CommonParams.Builder()
                params.add(userCacheManager!!.getToken(), "token")
                    params.add("YOUR_API_KEY", "apiKey")
                params.add(viewModel.paymentData?.bundleId, "bundleId")
                params.add(preferences.getString("catId", ""), "catId")
                params.add("", "couponCode")
                params.add(viewModel.paymentData?.currencyType, "currencyType")
                val query = CommonParams(params)
                Log.e("eee", "removeeeee  ${query.map}")
                viewModel.fetchSubscriptionData(query.map)
                // The coupon state is then cleared locally: the user data text, a discount of 0.0,
                // and the saved code and discount preferences. After that, setUpUi is called with
                // the user name.
                viewModel.currentUserData.value = ""
                viewModel.couponDiscount = 0.0
                preferences.edit().putString("valid_coupon_code", "").apply()
                preferences.edit().putString("valid_coupon_code_discount", "0").apply()
                setUpUi(viewModel.userName)
                }
            }

            11 -> {
                (target as AlertDialog).dismiss()
            }

            12 -> {
                (target as Activity)
                // Any Activity target opens LoginActivity on top of itself without finishing.
                target.startActivity(Intent(target, LoginActivity::class.java))
            }

            else -> {
                (target as SearchView)
                // The text field is emptied before the keyboard is shown again.
                target.editText.setText("")
                target.requestFocusAndShowKeyboard()
            }
        }

    }

}
