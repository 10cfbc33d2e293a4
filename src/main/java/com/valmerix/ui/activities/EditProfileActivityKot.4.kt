package com.valmerix.ui.activities

import android.app.UiModeManager
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.S
import androidx.compose.foundation.n
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.DialogDismissClickListener
import com.valmerix.activity.LeaveCategoryActivity
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.commondialog.CommonDialogHolder
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.databinding.WeakTopicsBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.model.PasswordSetResponseModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.truecaller.android.sdk.TruecallerSDK
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class EditProfileActivityKot : Hilt_EditProfileActivityKot(), View.OnClickListener {
    lateinit var mVal: FormValidator

    var ivProfilePic: RoundedImageView? = null
    var titleView: TextView? = null
    var mPrefs: SharedPreferences? = null

    var userCacheManager: UserCacheManager? = null
    var backCallback: androidx.activity.r? = null


    var catId: String? = null
    var catName: String? = null

    var imageUri: Uri? = null
    var lastClickTime: Long = 0
    var currentUser: UserProfile? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var about: String? = null
    var bio: String? = null
    var birthday: String? = null
    var city: String? = null
    var gender: String? = null

    var truecallerSdk: TruecallerSDK? = null
    var alertDialog: AlertDialog? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvUpgradeToInfinity -> {
                // Without a connection the payment screen is never opened.
                if (!CommonUtil.isConnected(this)) {
                    n.E(this)
                    return
                } else {
                    val b: Bundle = Bundle()
                    b.putString("catId", catId)
                    b.putString("catName", catName)
                    b.putString("courseId", "0")
                    b.putString("ad_text", getString(R.string.valmerix_infinity_member));
                    val intent = Intent(this, PaymentBaseActivity::class.java)
                    intent.putExtras(b)
                    startActivity(intent)
                    return
                }
            }
            R.id.ivInfo ->
                CommonDialog(this).show("Important",
                    "Your message goes here",
                    getString(R.string.okay),
                    false) { }
            R.id.llChangePassword -> {
                // This only asks whether a password is set. PasswordSetCallback acts on the
                // answer.
                firebaseAnalytics?.logEvent("MyProfile_Edit_change_password", null)
                val builder = CommonParams.Builder()
                // Requires userCacheManager to be set, since !! throws on null.
                builder.add(userCacheManager!!.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val commonParams = CommonParams(builder)
                val responseCall: Call<PasswordSetResponseModel> = RestClient.getApiInterface()
                    .isPasswordSet(commonParams.toMap())
                val shortLabel = commonParams.toString()
                responseCall.enqueue(PasswordSetCallback(this, shortLabel))
            }
            R.id.ivBackButton -> finish()
            // All three views open the same chooser.
            R.id.ivAddImage, R.id.ivProfilePic, R.id.tvChangeImage -> showImagePickerChooser()
            R.id.ivDone, R.id.btnUpdate -> {
                // Ignore repeated taps within one second.
                val time = System.currentTimeMillis()
                // With the inclusive check, taps at 5000 ms and 6000 ms keep only the first, while
                // a tap at 6001 ms passes. lastClickTime starts at 0, so the first tap always gets
                // through.
                if (time - lastClickTime <= 1000L) return
                // The window restarts only from an accepted tap, even when the validation below
                // later returns early.
                lastClickTime = time
                firebaseAnalytics?.logEvent("MyProfile_Edit_update_btn", null)
                // Trimming with it <= ' ' drops spaces and ASCII control characters at both ends,
                // matching Java's String.trim rather than Kotlin's Unicode whitespace trim.
                val name = titleView?.text.toString().trim { it <= ' ' }
                // Once the email is verified, the field is not read, and an empty string goes to
                // updateProfile.
                val email =
                    if (currentUser?.isEmailVerified() == true) "" else (requireBinding() as EditProfileBinding).etEmail.text.toString().trim { it <= ' ' }
                about = (requireBinding() as EditProfileBinding).etAbout.text.toString().trim { it <= ' ' }
                bio = (requireBinding() as EditProfileBinding).etBio.text.toString().trim { it <= ' ' }
                birthday = (requireBinding() as EditProfileBinding).etBirthday.text.toString().trim { it <= ' ' }
                city = (requireBinding() as EditProfileBinding).etSelectCity.text.toString().trim { it <= ' ' }

                gender = (requireBinding() as EditProfileBinding).etPhone.text.toString().trim { it <= ' ' }
                // Only the first invalid field gets an error message.
                if (!TextUtils.isEmpty(gender) &&
                    !Pattern.compile(Patterns.PHONE.toString()).matcher(gender.toString()).matches()
                ) {
                    (requireBinding() as EditProfileBinding).tilPhone.setError("Enter your valid mobile number")
                } else if (about.isNullOrEmpty()) {
                    (requireBinding() as EditProfileBinding).tilAbout.setError("Tell us about yourself")
                } else if (bio.isNullOrEmpty()) {
                    (requireBinding() as EditProfileBinding).tilBio.setError("Enter your Institution/School name")
                } else if (birthday.isNullOrEmpty()) {
                    (requireBinding() as EditProfileBinding).tilBirthday.setError("Enter your designation")
                } else if (city.isNullOrEmpty()) {
                    (requireBinding() as EditProfileBinding).tilSelectCity.setError("Enter a valid city name")
                }

                // The errors set above only mark a field. These checks are what stop the update,
                // and each one returns without a message of its own.
                if (FormValidator.isBlank((requireBinding() as EditProfileBinding).etPhone)) return
                val phone = (requireBinding() as EditProfileBinding).etPhone.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(phone)) {
                    val phoneMatcher = Pattern.compile(Patterns.PHONE.toString()).matcher(phone)
                    if (!phoneMatcher.matches()) return
                }
                // Minimum lengths are about 10, bio 2, birthday 3 and city 3, checked in that
                // order. The first one that fails ends the update.
                if (!mVal.validateMinLength(10, about.toString())) return
                if (!mVal.validateMinLength(2, bio.toString())) return
                if (!mVal.validateMinLength(3, birthday.toString())) return
                if (!mVal.validateMinLength(3, city.toString())) return
                // This reads the email field itself, not the email value computed above.
                if (!mVal.validateEmail((requireBinding() as EditProfileBinding).etEmail)) return
                Log.d("EditProfileActivityKot", "updateProfile: .......")
                updateProfile(name, phone, email, true)
            }
            R.id.tvJoinLeave -> startActivity(android.content.Intent(this,
                LeaveCategoryActivity::class.java)
            )
            R.id.tvLocateMe -> {
                (requireBinding() as EditProfileBinding).progressLocateMe.show()

                (requireBinding() as EditProfileBinding).tvLocateMe.setVisibility(View.GONE)

                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(userCacheManager?.getToken(), "token")
                val params = CommonParams(builder)
                // Results arrive on the main thread, so the observer can touch views.
                RestClient.getRxApiInterface()
                    .getLocationFromIp(params.toMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.a.c_3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LocationFromIpObserver(this))
            }
            R.id.tvChangeLanguage -> {
                // The same holder goes to both listeners: the radio listener writes the choice and
                // the change button reads it.
                val language  = Ref.ObjectRef<String>()
                firebaseAnalytics?.logEvent("MyProfile_Edit_change_language", null)
                val languageDialogView =
                    getLayoutInflater().inflate(R.layout.dialog_choose_language, null, false)
                // Binds the dialog views; a missing view ends in an exception below.
                var missingViewId = R.id.cancelChLBtn
                val cancelChLBtn = S.q(missingViewId, languageDialogView) as TextView?
                if (cancelChLBtn != null) {
                    missingViewId = R.id.changeLanguageBtn
                    val changeLanguageBtn = S.q(missingViewId, languageDialogView) as TextView?
                    if (changeLanguageBtn != null) {
                        missingViewId = R.id.rbEnglish
                        val rbEnglish = S.q(missingViewId, languageDialogView) as MaterialRadioButton?
                        if (rbEnglish != null) {
                            missingViewId = R.id.rbHindi
                            val rbHindi = S.q(missingViewId, languageDialogView) as MaterialRadioButton?
                            if (rbHindi != null) {
                                // The inflated root itself is the RadioGroup, and it becomes the
                                // sheet's content view.
                                val radioGroup = languageDialogView as RadioGroup
                                missingViewId = R.id.tvDialogTitle
                                if ((S.q(missingViewId, languageDialogView) as TextView?) != null) {
                                    val languageDialog =
                                        BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)


                                    languageDialog.setContentView(radioGroup)

                                    val temp = getSharedPreferences("apprater", MODE_PRIVATE)

                                    // A missing saved language falls back to the device language.
                                    // Only "hi", in any case, checks Hindi, and every other value
                                    // checks English.
                                    val currentLanguage = Locale.getDefault().language
                                    if (PreferenceManager.getDefaultSharedPreferences(this)
                                            .getString("Locale.Helper.Selected.Language", currentLanguage)
                                            .equals("hi", ignoreCase = true)
                                    ) {
                                        rbHindi.isChecked = true
                                    } else {
                                        rbEnglish.isChecked = true
                                    }
                                    // The listener is attached after the initial check, so
                                    // restoring the saved language is not treated as a new choice.
                                    radioGroup.setOnCheckedChangeListener(LanguageCheckedChangeListener(language))

                                    Log.d("EditProfileActivityKot", "onClick: ....." + language.element)
                                    cancelChLBtn.setOnClickListener(DialogDismissClickListener(languageDialog, 1))
                                    changeLanguageBtn.setOnClickListener(
                                        MultiActionClickListener(language, this, languageDialog, temp, 2)
                                    )
                                    // Showing a dialog on a finishing or destroyed activity can
                                    // throw, so the sheet is skipped then.
                                    if (!isFinishing && !isDestroyed) {
                                        languageDialog.show()
                                    }
                                    // This return is the only way past the throw below. Every
                                    // other path means a view lookup returned null.
                                    return
                                }
                            }
                        }
                    }
                }
                // missingViewId still holds the id of the first lookup that failed, reported here
                // by resource name.
                val resourceName = languageDialogView.resources.getResourceName(missingViewId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            R.id.tvDarkMode -> {
                firebaseAnalytics?.logEvent("MyProfile_Edit_darkmode", null)
                firebaseAnalytics!!.logEvent("sb_Night_Mode", null)
                val dialogBinding =
                    WeakTopicsBinding.inflate(
                        layoutInflater
                    );
                // An unrecognised setting leaves all three buttons unchecked.
                when (CommonUtil.getDarkModeSetting(this)) {
                    "dark_mode_yes" -> (dialogBinding.rbDarkModeYes as RadioButton).setChecked(true)
                    "dark_mode_no" -> (dialogBinding.rbDarkModeNo as RadioButton).setChecked(true)
                    "dark_mode_system" -> (dialogBinding.rbDarkModeSystem as RadioButton).setChecked(true)
                }
                val res = getSystemService(android.content.Context.UI_MODE_SERVICE)
                val uiModeManager = res as UiModeManager
                // The checks above are made before this listener is attached, so the current
                // setting does not trigger it.
                val ratingDialogWeakTopicListener =
                    DarkModeCheckListener(this, uiModeManager)

                (dialogBinding.rgDarkMode as RadioGroup).setOnCheckedChangeListener(
                    ratingDialogWeakTopicListener)

                val builder = AlertDialog.Builder(this)
                builder.setView(dialogBinding.rootView as RadioGroup)
                alertDialog = builder.create()

                // Any exception from showing or sizing the dialog is swallowed. In that case the
                // dialog may be missing or unstyled, and the view event is not logged.
                try {
                    if (!this.isFinishing && !this.isDestroyed) {
                        alertDialog!!.show();
                        if (alertDialog!!.getWindow() != null) {
                            // There is 20 dp of margin on each side. For example, at density 3.0
                            // this is 60 px, so a 1080 px screen gives a 960 px wide dialog.
                            val dpAsPixels =
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    20f,
                                    this.getResources().getDisplayMetrics()).toInt()
                            val lp: WindowManager.LayoutParams =  WindowManager.LayoutParams()
                            lp.copyFrom(alertDialog!!.getWindow()!!.getAttributes())
                            // MATCH_PARENT is set first. setLayout below then replaces the width
                            // with the screen width minus both margins.
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT
                            alertDialog!!.getWindow()!!.setAttributes(lp)

                            alertDialog!!.getWindow()!!
                                .setLayout(this.getResources().getDisplayMetrics().widthPixels - dpAsPixels * 2,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
                            // The inset is 20 raw pixels, not dp, and leaves a transparent band
                            // around the content.
                            val insetDrawable = InsetDrawable(colorDrawable, 20)
                            alertDialog!!.getWindow()!!.setBackgroundDrawable(insetDrawable)
                        }
                        firebaseAnalytics!!.logEvent("App_dark_mode_view", null)
                    }
                } catch (e: Exception) {
                    // The dialog could not be shown; ignored.
                }
            }
            R.id.tvLogout -> {
                firebaseAnalytics?.logEvent("MyProfile_Edit_logout", null)
                CommonDialogHolder(this).show(null,
                    getString(R.string.msg_logout),
                    getString(R.string.no),
                    getString(R.string.yes),
                    false,
                    object : CommonDialogHolder.CommonDialogListener {
                        override fun onConfirm() {
                            val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                            val carrierName = manager.networkOperatorName
                            val network = CommonUtil.getConnectionMode(this@EditProfileActivityKot)
                            val builder = CommonParams.Builder()
                            builder.add(userCacheManager?.getToken(), "token")
                            builder.add("YOUR_API_KEY", "apiKey")
                            builder.add(
                                mPrefs?.getString("AndroidAdvertiserId", ""),
                                "androidId"
                            )
                            builder.add(Build.VERSION.RELEASE, "androidVersion")
                            builder.add("4.9.2_gre", "appVersion")
                            builder.add(carrierName, "carrierName")
                            builder.add(network, "connectionMode")
                            builder.add(Build.BRAND, "brand")
                            builder.add(Build.MODEL, "model")
                            builder.add(Build.MANUFACTURER, "manufacturer")
                            val params = CommonParams(builder)

                            val responseCall =
                                RestClient.getApiInterface().signOut(params.toMap())
                            // The params string is captured so a failure can be logged with the
                            // request that caused it.
                            val shortLabel = params.toString()
                            responseCall.enqueue(object : Callback<FeedbackResponse?> {
                                override fun onResponse(
                                    call: Call<FeedbackResponse?>,
                                    response: Response<FeedbackResponse?>
                                ) {
                                    Log.d("EditProfileActivityKot", "onResponse: ")
                                }
                                override fun onFailure(
                                    call: Call<FeedbackResponse?>,
                                    t: Throwable
                                ) {
                                    CommonUtil.logApiErrors(
                                        "SignOut",
                                        shortLabel,
                                        t,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            })
                            // Local logout runs right after the request is queued, without waiting
                            // for it. A failed sign-out is only logged and does not stop the
                            // logout.
                            logout2()
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }
    }
}
