/*
 * Runs the sign-up screen: it inflates and checks the layout, applies night mode, wires up the
 * field watchers and click handling, and offers two routes to an account. Email sign-up checks the
 * name, email, password and terms box in a fixed order. It then either hands the entries to
 * JoinNewCourseActivity or posts them through RestClient to SignUpResponseResolver. Google sign-up
 * goes through GoogleSignInHelper, whose credential callback posts a social login that
 * GoogleSignInObserver handles. refreshSignUpButton runs after every edit to recolour the button,
 * and default shared preferences carry the referrer, advertiser id, server keys and the
 * home_method choice between screens. onCreate must finish before any handler runs, because the
 * lateinit fields are set there.
 */
package com.valmerix.signin_signup.ui

import android.animation.ObjectAnimator
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings

import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.callback.BackPressCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.SignUpBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin_signup.utils.GoogleSignInCallback
import com.valmerix.signin_signup.utils.GoogleSignInHelper
import com.valmerix.util.ActionGuard
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.ServerKeyCallback
import com.valmerix.util.DisplayUtil
import com.valmerix.util.UserCacheManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Objects

/**
 * Acts as its own click listener. onCreate registers it on the Google card, the sign-up button,
 * the login link and the eye icon, and onClick tells them apart by view id.
 */
class NewSignUpActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate only after every required view has been found. Reading it, or any other
     * lateinit field here, before that point throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SignUpBinding
    /**
     * Points at tvGoogleButton. The Google credential callback swaps its text and pulses its alpha
     * while the social login request is in flight.
     */
    lateinit var googleButtonText: TextView
    lateinit var googleSignInHelper: GoogleSignInHelper
    lateinit var analytics: FirebaseAnalytics
    /**
     * Turns true the first time refreshSignUpButton sees a valid name, so SignupScr_first_filled
     * is logged at most once per activity instance, however many edits follow.
     */
    var firstNameFilled = false

    /**
     * Sent as the sex field of the Google social login request; nothing in this class assigns it
     * another value.
     */
    val gender: String = ""
    /**
     * Built from this activity in onCreate. The sign-up checks use it to show an error on a field
     * and move focus there, and to check the email field.
     */
    lateinit var validator: FormValidator
    /**
     * Read from the clicked_link preference in onCreate. When it is not empty, it is appended to
     * the registrationUrl of an email sign-up after the text " URL: ".
     */
    @JvmField var clickedUrl: String? = null
    /**
     * Loaded from assets in onCreate and reapplied to the password field after each visibility
     * toggle, because changing inputType can reset the field's typeface.
     */
    lateinit var latoTypeface: Typeface
    /**
     * Starts false, which matches the masked password the layout begins with. The ivShow branch of
     * onClick flips this flag and the field's inputType together, so the two stay in step.
     */
    var passwordVisible = false
    /**
     * Default shared preferences, shared with other screens through keys such as home_method,
     * install_referrer, AndroidAdvertiserId, clicked_link, is_signup and SignUpForStreak.
     */
    lateinit var prefs: SharedPreferences
    /**
     * Nullable. onStop signs it out only when it holds a client.
     */
    @JvmField var googleSignInClient: GoogleSignInClient? = null
    lateinit var userCacheManager: UserCacheManager
    lateinit var googleButtonCard: CardView
    lateinit var vibrator: Vibrator
    @JvmField var extra = ""
    /**
     * Created in onCreate and handed to GoogleSignInHelper, which uses it to run the Google
     * sign-in started from the Google card.
     */
    lateinit var credentialManager: CredentialManager

    /**
     * Only results for request code 810 are handled. The intent goes to the Google sign-in API to
     * be decoded, and a null data intent is replaced by an empty one so the decoder always
     * receives an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 810) {
            val googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
            googleSignInResult?.let {
                if (it.isSuccess) {
                    it.signInAccount
                } else {
                    // Google Sign-in cancelled
                    if (it.status.statusCode == 12501) {
                        // Status 12501 gets the cancelled message as a long toast. Both failure
                        // branches dismiss the shared progress dialog, so a failed or cancelled
                        // sign-in does not leave the screen blocked.
                        Toast.makeText(this, R.string.google_login_cancelled, Toast.LENGTH_LONG)
                            .show()
                        ProgressDialogHelper.dismissProgress()
                    } else {
                        // Any other failure status shows the generic error as a short toast.
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                            .show()
                        ProgressDialogHelper.dismissProgress()
                    }
                }
            }
        }
    }

    /**
     * Once Constants.signupCount is above 3, back behaves normally. At 3 or below, a dialog offers
     * Google sign-up instead. For example, a count of 2 logs LoginScr_exit_popup_google_2 and then
     * shows the dialog.
     */
    override fun onBackPressed() {
        if (Constants.signupCount > 3) {
            super.onBackPressed()
        } else {
            analytics.logEvent("LoginScr_exit_popup_google_${Constants.signupCount}", null)
            DialogUtil.Dialogs.showSignupBackpressDialog(object : BackPressCallback {
                override fun onConfirm() {
                    // Confirming reuses the Google card's click handler. The home_method write,
                    // the analytics event and the ActionGuard check all run just as on a real tap.
                    binding.cvGoogleButton.callOnClick()
                }

                override fun onCancel() {
                    // Cancelling closes the screen outright instead of calling the default back
                    // handling.
                    finish()
                }
            })
        }
    }

    /**
     * Branches by view id. The sign-up branch returns at the first failed check, so only one error
     * shows at a time, and it returns at its end as well. The eye-icon check after the chain
     * therefore runs only for the other views.
     */
    override fun onClick(ele: View) {
        if (ele.id == R.id.cvGoogleButton) {
            // Records google as the chosen home_method before sign-in starts. apply writes the
            // change to disk asynchronously, while the in-memory value updates at once.
            prefs.edit().putString("home_method", "google").apply()
            analytics.logEvent("SignupScr_google_button_click", null)
            // ActionGuard reads its context from a shared field, so the field must be set before
            // isAllowed is called. Sign-in starts only when the guard returns true; otherwise the
            // tap does nothing.
            ActionGuard.context = this
            if (ActionGuard.isAllowed()) {
                googleSignInHelper.signIn()
            }
        } else if (ele.id == R.id.tvLogin) {
            // Records login as the home_method, opens LoginActivity and finishes this screen, so
            // back from the login screen does not return here.
            prefs.edit().putString("home_method", "login").apply()
            analytics.logEvent("SignupScr_already_login_click", null)
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
        } else if (ele.id == R.id.btnSignUp) {
            // The keyboard is hidden before validation starts, so any error dialog or field error
            // below appears with the keyboard already closed.
            CommonUtil.hideKeyboard(this, ele)

            // Example: "  Ann   Lee.. " trims to "Ann   Lee..". Runs of two or more spaces then
            // become one and runs of dots become one, giving "Ann Lee.", which the character and
            // length checks use. Trimming with it <= ' ' drops control characters as well as
            // spaces.
            val fullname = binding.etFirstName.text.toString().trim { it <= ' ' }
                .replace("[ ]{2,}".toRegex(), " ")
                .replace("\\.+".toRegex(), ".")
            val trimmedPassword = binding.etPassword.text.toString().trim { it <= ' ' }
            // The validator's own activity supplies the password error strings. It also decides
            // whether LoginScr_invalid_password_popup is logged, which happens only when that
            // activity is a LoginActivity.
            val validatorContext = validator.activity
            // The checks run in this order and stop at the first failure: blank name, disallowed
            // characters, length 3 to 24, at least two words, email, blank password, password
            // length, spaces in the password, and the terms box.
            if (FormValidator.isBlank(binding.etFirstName)) {
                val error = this@NewSignUpActivity
                    .getString(R.string.error_first_name_field_empty)
                validator.showErrorAndFocus(binding.etFirstName, error)
                return
            } else if (!TextUtils.isEmpty(fullname) && !"^[\\p{L} .'-]+$".toRegex().matches(fullname)) {
                val error = this@NewSignUpActivity
                    .getString(R.string.error_name_special_number_character)
                validator.showErrorAndFocus(binding.etFirstName, error)
                return
            } else if (!TextUtils.isEmpty(fullname) && fullname.length < 3) {
                val error = this@NewSignUpActivity
                    .getString(R.string.error_name_two_character_long)
                validator.showErrorAndFocus(binding.etFirstName, error)
                return
            } else if (!TextUtils.isEmpty(fullname) && fullname.length > 24) {
                val error = this@NewSignUpActivity
                    .getString(R.string.error_name_twenty_four_character)
                validator.showErrorAndFocus(binding.etFirstName, error)
                return
            } else if (binding.etFirstName.text.toString().trim().split(" ").size <= 1) {
                validator.showErrorAndFocus(binding.etFirstName, "Please enter your Full Name")
                return
            } else if (!validator.validateEmail(binding.etEmail)) {
                return
            } else if (FormValidator.isBlank(binding.etPassword)) {
                if (validatorContext is LoginActivity) {
                    validator.analytics.logEvent("LoginScr_invalid_password_popup", null)
                }
                val error = validatorContext.getString(R.string.error_password_field_empty)
                validator.showErrorAndFocus(binding.etPassword, error)
                return
            } else if (!TextUtils.isEmpty(trimmedPassword) && trimmedPassword.length < 6) {
                if (validatorContext is LoginActivity) {
                    validator.analytics.logEvent("LoginScr_invalid_password_popup", null)
                }
                val error = validatorContext.getString(R.string.error_password_minimum_6_characters)
                validator.showErrorAndFocus(binding.etPassword, error)
                return
            } else if (!TextUtils.isEmpty(trimmedPassword) && "\\s".toRegex().containsMatchIn(trimmedPassword)) {
                val error = validatorContext.getString(R.string.error_password_not_contain_space)
                validator.showErrorAndFocus(binding.etPassword, error)
                return
            } else if (!binding.cbTerms.isChecked) {
                val commonDialog = CommonDialog(this)
                commonDialog.show(
                    null,
                    "Please accept the Terms and Conditions to proceed further",
                    getString(R.string.okay),
                    false,
                    SignUpWarningCallback()
                )
                return
            }

            // A second keyboard hide, keyed to the window token of the focused view. It is skipped
            // when nothing has focus, which also keeps the !! from throwing.
            if (currentFocus != null) {
                val methodManager =
                    this@NewSignUpActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                if (methodManager != null) {
                    methodManager.hideSoftInputFromWindow(
                        this@NewSignUpActivity.currentFocus!!.windowToken, 0
                    )
                }
            }

            // When a course must be chosen first, no account request is sent from here. The two
            // flags are saved, and the typed name, email and raw password go to
            // JoinNewCourseActivity. This screen is not finished, so it stays on the back stack.
            if (DisplayUtil.shouldJoinCourseFirst()) {
                prefs.edit().putBoolean("is_signup", true).apply()
                prefs.edit().putBoolean("SignUpForStreak", true).apply()
                val intent = Intent(this, JoinNewCourseActivity::class.java)
                intent.putExtra("is_first_time", true)
                intent.putExtra("first_name", binding.etFirstName.text.toString().trim { it <= ' ' })
                intent.putExtra("email_address", binding.etEmail.text.toString().trim { it <= ' ' })
                intent.putExtra("password", binding.etPassword.text.toString())
                intent.putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true)
                startActivity(intent)
                return
            } else {
                // Otherwise the button is disabled before the request is queued, so a second tap
                // cannot send a duplicate request while the first is in flight.
                binding.btnSignUp.isEnabled = false
            }

            // Example: install_referrer "abc" and clickedUrl "x" give "Referrer: abc URL: x". Only
            // clickedUrl gives " URL: x" with a leading space, and neither gives an empty string.
            var referralUrl = prefs.getString("install_referrer", "")
            val url_referal = StringBuilder()
            if (!TextUtils.isEmpty(referralUrl)) {
                url_referal.append("Referrer: ").append(referralUrl)
            }
            if (!TextUtils.isEmpty(clickedUrl)) {
                url_referal.append(" URL: ").append(clickedUrl)
            }
            referralUrl = url_referal.toString()

            // The name is sent trimmed but not cleaned, so "Ann   Lee" keeps its inner spaces in
            // the request. The password is sent exactly as typed.
            val username = binding.etFirstName.text.toString().trim { it <= ' ' }
            val email = binding.etEmail.text.toString().trim { it <= ' ' }
            val password = binding.etPassword.text.toString()

            // CommonParams.Builder.add takes the value first and the key second. Gender is fixed
            // to "m" and AppVersion to 492 for every email sign-up.
            val builder = CommonParams.Builder()
            builder.add("API_KEY_PLACEHOLDER", "apiKey")
            builder.add(username, "FullName")
            builder.add(email, "Email")
            builder.add("", "PhoneNumber")
            builder.add(password, "Password")
            builder.add("m", "Gender")
            builder.add(492, "AppVersion")
            builder.add(referralUrl, "registrationUrl")
            builder.add(prefs.getString("AndroidAdvertiserId", ""), "AndroidAdvertiserId")
            // The carrier and country values come from Constants fields through string templates,
            // so a null field is sent as the text "null".
            builder.add("${Constants.carrierNameKey}", "ER_CarrierName")
            builder.add("${Constants.countryCodeKey}", "ER_CountryCode")
            val params = CommonParams(builder)

            Objects.toString(params.getMap())
            // The call is queued asynchronously with enqueue. SignUpResponseResolver receives the
            // activity twice, the parameters as text, and the username and email for handling the
            // reply.
            RestClient.getApiService().signUp(params.getMap())
                .enqueue(SignUpResponseResolver(this, this, params.toString(), username, email))
            // Returning here keeps the eye-icon check below from running after a sign-up click.
            return
        }
        // Showing the password uses the plain text input class. Hiding it combines the text class
        // with the password variation, which masks each character again.
        if (ele.id == R.id.ivShow) {
            if (!passwordVisible) {
                passwordVisible = true
                binding.ivShow.setImageResource(R.drawable.ic_eye_show)
                binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                passwordVisible = false
                binding.ivShow.setImageResource(R.drawable.ic_eye_hide)
                binding.etPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Changing inputType can reset the field's font, so the Lato typeface is applied again
            // after either toggle.
            binding.etPassword.typeface = latoTypeface
            // The cursor moves to the trimmed length, which is never more than the text length.
            // Any exception from setSelection is swallowed, so a toggle cannot crash the screen.
            try {
                binding.etPassword.setSelection(binding.etPassword.text.toString().trim { it <= ' ' }.length)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The no-title feature and the fullscreen flags are requested before super.onCreate and before
     * any content is set, because Android rejects requestWindowFeature once content has been
     * added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this@NewSignUpActivity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this@NewSignUpActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and each required view is checked in turn. i
        // always holds the id of the latest lookup, so when a lookup fails, the exception at the
        // end names that view.
        val sv = layoutInflater.inflate(R.layout.sign_up, null, false)
        var i = R.id.btnSignUp
        val btnSignUp = ViewBindings.findChildViewById<Button>(sv, i)
        if (btnSignUp != null) {
            i = R.id.cbTerms
            val cbTerms = ViewBindings.findChildViewById<CheckBox>(sv, i)
            if (cbTerms != null) {
                i = R.id.cvGoogleButton
                val cvGoogleButton = ViewBindings.findChildViewById<CardView>(sv, i)
                if (cvGoogleButton != null) {
                    i = R.id.etEmail
                    val etEmail = ViewBindings.findChildViewById<EditText>(sv, i)
                    if (etEmail != null) {
                        i = R.id.etFirstName
                        val etFirstName = ViewBindings.findChildViewById<EditText>(sv, i)
                        if (etFirstName != null) {
                            i = R.id.etLastName
                            // etLastName, rbFemale, rbMale, tvGoogleButton and tvLogin are only
                            // checked for presence here. Their references are taken later through
                            // the binding or findViewById.
                            if (ViewBindings.findChildViewById<EditText>(sv, i) != null) {
                                i = R.id.etPassword
                                val etPassword = ViewBindings.findChildViewById<EditText>(sv, i)
                                if (etPassword != null) {
                                    i = R.id.ivLogo
                                    val ivLogo = ViewBindings.findChildViewById<ImageView>(sv, i)
                                    if (ivLogo != null) {
                                        i = R.id.ivShow
                                        val ivShow = ViewBindings.findChildViewById<ImageView>(sv, i)
                                        if (ivShow != null) {
                                            i = R.id.rbFemale
                                            if (ViewBindings.findChildViewById<RadioButton>(sv, i) != null) {
                                                i = R.id.rbMale
                                                if (ViewBindings.findChildViewById<RadioButton>(sv, i) != null) {
                                                    i = R.id.rgGender
                                                    val rgGender = ViewBindings.findChildViewById<RadioGroup>(sv, i)
                                                    if (rgGender != null) {
                                                        i = R.id.rlPlaceholder
                                                        val rlPlaceholder = ViewBindings.findChildViewById<RelativeLayout>(sv, i)
                                                        if (rlPlaceholder != null) {
                                                            i = R.id.tvGoogleButton
                                                            if (ViewBindings.findChildViewById<TextView>(sv, i) != null) {
                                                                i = R.id.tvLogin
                                                                if (ViewBindings.findChildViewById<TextView>(sv, i) != null) {
                                                                    i = R.id.tvTerms
                                                                    val tvTerms = ViewBindings.findChildViewById<TextView>(sv, i)
                                                                    if (tvTerms != null) {
                                                                        // Every view the screen needs is there, so the
                                                                        // binding is made from the layout. The cast throws
                                                                        // ClassCastException if the layout root is not a
                                                                        // RelativeLayout.
                                                                        binding = SignUpBinding.bind(sv as RelativeLayout)


                                                                        // Night mode is chosen from the stored preference
                                                                        // before setContentView: dark_mode_yes and
                                                                        // dark_mode_no force a mode, and any other value
                                                                        // follows the system. API 31 and above use
                                                                        // UiModeManager.setApplicationNightMode; older
                                                                        // versions set the AppCompatDelegate default.
                                                                        val uiManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                                                                        val sharedPrefMode = CommonUtil.getDarkModePreference(this@NewSignUpActivity)
                                                                        when (sharedPrefMode) {
                                                                            "dark_mode_yes" -> {
                                                                                run {
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                                        uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                                                                                    } else {
                                                                                        AppCompatDelegate.setDefaultNightMode(
                                                                                            AppCompatDelegate.MODE_NIGHT_YES
                                                                                        )
                                                                                    }
                                                                                }
                                                                            }
                                                                            "dark_mode_no" -> {
                                                                                run {
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                                        uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
                                                                                    } else {
                                                                                        AppCompatDelegate.setDefaultNightMode(
                                                                                            AppCompatDelegate.MODE_NIGHT_NO
                                                                                        )
                                                                                    }
                                                                                }
                                                                            }
                                                                            else -> {
                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                                    uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
                                                                                } else {
                                                                                    AppCompatDelegate.setDefaultNightMode(
                                                                                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                                                                    )
                                                                                }
                                                                            }
                                                                        }

                                                                        // The content is shown only after night mode has
                                                                        // been chosen and the binding exists.
                                                                        setContentView(binding.root)


                                                                        //Initialisations
                                                                        com.facebook.CallbackManager.Factory.create()
                                                                        // The helpers and preferences are set up before any
                                                                        // listener is attached, because the watchers and
                                                                        // click handlers read these lateinit fields.
                                                                        this@NewSignUpActivity.userCacheManager =
                                                                            UserCacheManager(this)
                                                                        this@NewSignUpActivity.validator =
                                                                            FormValidator(this)
                                                                        this@NewSignUpActivity.vibrator =
                                                                            getSystemService(VIBRATOR_SERVICE) as Vibrator
                                                                        this@NewSignUpActivity.analytics =
                                                                            FirebaseAnalytics.getInstance(
                                                                                this@NewSignUpActivity
                                                                            )
                                                                        this@NewSignUpActivity.prefs =
                                                                            PreferenceManager.getDefaultSharedPreferences(this@NewSignUpActivity)
                                                                        this@NewSignUpActivity.clickedUrl =
                                                                            this@NewSignUpActivity.prefs.getString(
                                                                                "clicked_link", ""
                                                                            )
                                                                        // createFromAsset throws if fonts/lato_regular.ttf
                                                                        // is missing from assets, which would stop onCreate
                                                                        // at this point.
                                                                        this@NewSignUpActivity.latoTypeface =
                                                                            Typeface.createFromAsset(
                                                                                getAssets(), "fonts/lato_regular.ttf"
                                                                            )
                                                                        // The terms string is rendered from HTML, and
                                                                        // LinkMovementMethod makes its links respond to
                                                                        // taps.
                                                                        binding.tvTerms.text = CommonUtil.fromHtml(
                                                                            getString(R.string.terms_and_conditions)
                                                                        )
                                                                        binding.tvTerms.movementMethod =
                                                                            LinkMovementMethod.getInstance()
                                                                        // Looked up after setContentView, so findViewById
                                                                        // resolves to the same views that the binding holds.
                                                                        this@NewSignUpActivity.googleButtonText =
                                                                            this@NewSignUpActivity.findViewById<TextView>(
                                                                                R.id.tvGoogleButton
                                                                            )
                                                                        val tvLogin =
                                                                            this@NewSignUpActivity.findViewById<TextView>(
                                                                                R.id.tvLogin
                                                                            )
                                                                        this@NewSignUpActivity.googleButtonCard=findViewById(R.id.cvGoogleButton)

                                                                        this@NewSignUpActivity.credentialManager = CredentialManager.create(this)
                                                                        // The helper receives the web client id from
                                                                        // resources, the credential manager, this activity
                                                                        // and a callback. The Google card's click handler
                                                                        // later asks it to sign in.
                                                                        this@NewSignUpActivity.googleSignInHelper = GoogleSignInHelper(
                                                                            getString(R.string.default_web_client_id),this@NewSignUpActivity.credentialManager,
                                                                            this@NewSignUpActivity, object:
                                                                            GoogleSignInCallback {
                                                                            override fun onCredentialReceived(headerData: GoogleIdTokenCredential) {
                                                                                // The credential callback's thread is not fixed, so
                                                                                // everything that touches views and fields is posted
                                                                                // to the main thread.
                                                                                this@NewSignUpActivity.runOnUiThread({
                                                                                    // A missing profile picture URI is sent as an empty
                                                                                    // pic_big. The credential id is sent as the email
                                                                                    // and the ID token as socialUserID.
                                                                                    val picUrl = headerData.profilePictureUri?.toString() ?: ""
                                                                                    val socialEmail = headerData.id
                                                                                    val firstName = headerData.givenName
                                                                                    val lastName = headerData.familyName
                                                                                    val socialUserId = headerData.idToken
                                                                                    try {
                                                                                        CommonUtil.hideKeyboard(this@NewSignUpActivity, binding.root)
                                                                                        // The placeholder is shown and the button text
                                                                                        // swapped before the request goes out, so the user
                                                                                        // sees progress at once.
                                                                                        binding.rlPlaceholder.visibility = View.VISIBLE
                                                                                        setGoogleButtonText(getString(R.string.signin_up))
                                                                                        // Alpha goes from 0 to 1 over 500 ms and back again,
                                                                                        // repeating until stopped. The animator is passed to
                                                                                        // GoogleSignInObserver together with the activity.
                                                                                        val animator = ObjectAnimator.ofFloat(
                                                                                            googleButtonText, View.ALPHA, 0.0f, 1.0f
                                                                                        )
                                                                                        animator.duration = 500L
                                                                                        animator.repeatCount = ObjectAnimator.INFINITE
                                                                                        animator.repeatMode = ObjectAnimator.REVERSE
                                                                                        animator.start()
                                                                                        // The social login sends the raw install_referrer
                                                                                        // value as registrationUrl, unlike the email path,
                                                                                        // which sends the combined "Referrer: ... URL: ..."
                                                                                        // string.
                                                                                        val installReferrer = prefs.getString("install_referrer", "")
                                                                                        // The values are added in the same value-then-key
                                                                                        // order, with userType fixed to "g+" and AppVersion
                                                                                        // to 492.
                                                                                        val socialBuilder = CommonParams.Builder()
                                                                                        socialBuilder.add("API_KEY_PLACEHOLDER", "apiKey")
                                                                                        socialBuilder.add(socialEmail, "email")
                                                                                        socialBuilder.add(firstName, "first_name")
                                                                                        socialBuilder.add(lastName, "last_name")
                                                                                        socialBuilder.add("", "birthday_date")
                                                                                        socialBuilder.add(gender, "sex")
                                                                                        socialBuilder.add("", "access_token")
                                                                                        socialBuilder.add(picUrl, "pic_big")
                                                                                        socialBuilder.add(socialUserId, "socialUserID")
                                                                                        socialBuilder.add("g+", "userType")
                                                                                        socialBuilder.add(492, "AppVersion")
                                                                                        socialBuilder.add(installReferrer, "registrationUrl")
                                                                                        socialBuilder.add(
                                                                                            prefs.getString("AndroidAdvertiserId", ""),
                                                                                            "AndroidAdvertiserId"
                                                                                        )
                                                                                        socialBuilder.add("${Constants.carrierNameKey}", "ER_CarrierName")
                                                                                        socialBuilder.add("${Constants.countryCodeKey}", "ER_CountryCode")
                                                                                        val socialParams = CommonParams(socialBuilder)
                                                                                        socialParams.getMap().toString()
                                                                                        // The request runs on the IO scheduler and its
                                                                                        // result is observed on the main thread, so the
                                                                                        // observer may touch views.
                                                                                        RestClient.getRxApiService().socialLogin(socialParams.getMap())
                                                                                            .subscribeOn(Schedulers.io())
                                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                                            .subscribe(GoogleSignInObserver(this@NewSignUpActivity, animator))
                                                                                    } catch (e: Exception) {
                                                                                        // Any exception from building or subscribing is
                                                                                        // printed and not rethrown, so the callback never
                                                                                        // crashes the activity.
                                                                                        e.printStackTrace()
                                                                                    }
                                                                                })
                                                                            }
                                                                            })

                                                                        // getColor returns ARGB, and masking with 0xffffff
                                                                        // drops the alpha byte. %06x then pads the result to
                                                                        // six hex digits, so 0xFF3F51B5 becomes "#3f51b5".
                                                                        tvLogin.text =
                                                                            CommonUtil.fromHtml(
                                                                                "Already have an account? <font color='" + String.format(
                                                                                    "#%06x",
                                                                                    ContextCompat.getColor(
                                                                                        this,
                                                                                        R.color.colorPrimary
                                                                                    ) and 0xffffff
                                                                                ) + "'><b>Log In</b></font>"
                                                                            )
                                                                        val ivLogo =
                                                                            this@NewSignUpActivity.findViewById<ImageView>(
                                                                                R.id.ivLogo
                                                                            )
                                                                        // The logo gets a white background when the stored
                                                                        // preference is dark_mode_yes, in any letter case,
                                                                        // or when the current configuration reports night
                                                                        // mode. Otherwise its background is left unchanged.
                                                                        val uiMode = CommonUtil.getDarkModePreference(
                                                                            this@NewSignUpActivity
                                                                        )
                                                                        val nightModeFlags: Int =
                                                                            this@NewSignUpActivity.resources.configuration.uiMode and
                                                                                    Configuration.UI_MODE_NIGHT_MASK
                                                                        if ((uiMode.equals(
                                                                                "dark_mode_yes",
                                                                                ignoreCase = true
                                                                            )) || nightModeFlags == Configuration.UI_MODE_NIGHT_YES
                                                                        ) {
                                                                            ivLogo.setBackgroundColor(
                                                                                Color.parseColor(
                                                                                    "#FFFFFF"
                                                                                )
                                                                            )
                                                                        }
                                                                        // setFilters replaces the whole filter array, so any
                                                                        // filters set on these fields in the layout no
                                                                        // longer apply. The email field gets both filters
                                                                        // and the password field only the text filter.
                                                                        binding.etEmail.filters =
                                                                            arrayOf<InputFilter>(
                                                                                DisplayUtil.emailFilter,
                                                                                DisplayUtil.textFilter
                                                                            )
                                                                        binding.etPassword.filters =
                                                                            arrayOf<InputFilter>(
                                                                                DisplayUtil.textFilter
                                                                            )

                                                                        // Every email or password change re-evaluates the
                                                                        // button through refreshSignUpButton.
                                                                        binding.etEmail.addTextChangedListener(
                                                                            object : TextWatcher {
                                                                                override fun afterTextChanged(
                                                                                    s: Editable?
                                                                                ) {
                                                                                    refreshSignUpButton()
                                                                                }

                                                                                override fun beforeTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    count: Int,
                                                                                    after: Int
                                                                                ) {
                                                                                }

                                                                                override fun onTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    before: Int,
                                                                                    count: Int
                                                                                ) {
                                                                                }
                                                                            })
                                                                        binding.etPassword.addTextChangedListener(
                                                                            object : TextWatcher {
                                                                                override fun afterTextChanged(
                                                                                    s: Editable?
                                                                                ) {
                                                                                    refreshSignUpButton()
                                                                                }

                                                                                override fun beforeTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    count: Int,
                                                                                    after: Int
                                                                                ) {
                                                                                }

                                                                                override fun onTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    before: Int,
                                                                                    count: Int
                                                                                ) {
                                                                                }
                                                                            })
                                                                        binding.etFirstName.addTextChangedListener(
                                                                            object : TextWatcher {
                                                                                override fun afterTextChanged(
                                                                                    s: Editable?
                                                                                ) {
                                                                                    refreshSignUpButton()

                                                                                    // When the last typed character is a space, the
                                                                                    // keyboard action switches to Next. Nothing in this
                                                                                    // watcher switches it back.
                                                                                    if (s != null && s.isNotEmpty()) {
                                                                                        val character =
                                                                                            s[s.length - 1]
                                                                                        if (character == ' ') {
                                                                                            binding.etFirstName.imeOptions =
                                                                                                EditorInfo.IME_ACTION_NEXT
                                                                                        }
                                                                                    }
                                                                                }

                                                                                override fun beforeTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    count: Int,
                                                                                    after: Int
                                                                                ) {
                                                                                }

                                                                                override fun onTextChanged(
                                                                                    s: CharSequence?,
                                                                                    start: Int,
                                                                                    before: Int,
                                                                                    count: Int
                                                                                ) {
                                                                            }
                                                                            })
                                                                        // The gender group and the terms box each get a
                                                                        // listener built with this activity.
                                                                        binding.rgGender.setOnCheckedChangeListener(
                                                                            GenderChangeListener(this)
                                                                        )

                                                                        binding.cbTerms.setOnCheckedChangeListener(
                                                                            TermsCheckListener(this)
                                                                        )
                                                                        // The keyboard's Done key on the password field
                                                                        // performs a click on the sign-up button, which runs
                                                                        // the full validation chain. Done is consumed by
                                                                        // returning true, and other actions fall through to
                                                                        // the default handling.
                                                                        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
                                                                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                                                binding.btnSignUp.performClick()
                                                                                return@setOnEditorActionListener true
                                                                            }
                                                                            return@setOnEditorActionListener false
                                                                        }

                                                                        // The configurator is the callback for the server
                                                                        // keys. It is invoked either by ServerKeyCallback
                                                                        // after the fetch or directly with true when a key
                                                                        // is already cached.
                                                                        val serverKeysCallback = GoogleSignInConfigurator(this)
                                                                        Log.e("sssss", "__getServerkeys")
                                                                        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                                                                        // Server keys are fetched only when none are cached yet
                                                                        if (TextUtils.isEmpty(preferences.getString("server_key_1", ""))) {
                                                                            // The key request carries only apiKey.
                                                                            // ServerKeyCallback receives the preferences and the
                                                                            // configurator.
                                                                            val keysBuilder = CommonParams.Builder()
                                                                            keysBuilder.add("API_KEY_PLACEHOLDER", "apiKey")
                                                                            RestClient.getApiService()
                                                                                .getServerKeys(CommonParams(keysBuilder).getMap())
                                                                                .enqueue(ServerKeyCallback(preferences, serverKeysCallback))
                                                                        } else {
                                                                            // Here the callback runs synchronously during
                                                                            // onCreate, before the click listeners below are
                                                                            // attached.
                                                                            serverKeysCallback.invoke(true)
                                                                        }


                                                                        // The click listeners are attached last, once every
                                                                        // lateinit field that onClick reads has been set.
                                                                        this@NewSignUpActivity.googleButtonCard.setOnClickListener(
                                                                            this@NewSignUpActivity
                                                                        )
                                                                        binding.btnSignUp.setOnClickListener(
                                                                            this@NewSignUpActivity
                                                                        )
                                                                        tvLogin.setOnClickListener(
                                                                            this@NewSignUpActivity
                                                                        )
                                                                        binding.ivShow.setOnClickListener(
                                                                            this@NewSignUpActivity
                                                                        )


                                                                        // SignupScr_view is logged each time onCreate
                                                                        // completes, including when the activity is
                                                                        // recreated after a configuration change.
                                                                        this@NewSignUpActivity.analytics.logEvent(
                                                                            "SignupScr_view",
                                                                            null
                                                                        )
                                                                        // A successful setup returns here and never reaches
                                                                        // the missing-view exception below.
                                                                        return
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id held in i into its full
        // resource name for the exception message.
        val missingId = sv.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        const val unset = 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * DialogUtil keeps one shared context. Each resume points it at this activity, replacing
     * whatever screen set it before.
     */
    override fun onResume() {
        super.onResume()
        DialogUtil.appContext = this
    }

    override fun onStop() {
        // Each time the activity stops, a set Google client is signed out. A null client is
        // skipped.
        super.onStop()
        if (googleSignInClient != null) {
            googleSignInClient!!.signOut()
        }
    }

    fun refreshSignUpButton() {
        val email = binding.etEmail.text.toString().trim { it <= ' ' }
        val password = binding.etPassword.text.toString().trim { it <= ' ' }
        val fullname = binding.etFirstName.text.toString().trim { it <= ' ' }
            .replace("[ ]{2,}".toRegex(), " ")
            .replace("\\.+".toRegex(), ".")
        // The trimmed email must fully match Android's Patterns.EMAIL_ADDRESS, so "a@b" stays
        // grey.
        val isEmailValid =
            !FormValidator.isBlank(binding.etEmail) && email.matches(Patterns.EMAIL_ADDRESS.toString().toRegex())
        val isPasswordValid = !FormValidator.isBlank(binding.etPassword) && password.length >= 6
        // The name needs 3 to 24 characters and at least two parts split on whitespace. "Ann Lee"
        // passes and "Ann" fails. Because the string is trimmed first, a leading space never adds
        // an empty part.
        val namevalid =
            !FormValidator.isBlank(binding.etFirstName) && fullname.length >= 3 && fullname.length <= 24 && fullname.split("\\s+".toRegex())
            .toTypedArray().size >= 2
        val checkedValid = binding.cbTerms.isChecked
        // The first time the name becomes valid, SignupScr_first_filled is logged, and the flag
        // stops it from being logged again.
        if (namevalid && !firstNameFilled) {
            analytics.logEvent("SignupScr_first_filled", null)
            firstNameFilled = true
        }
        // All four conditions turn the button blue and set its text colour. Either colour event is
        // logged on every call, so each keystroke in the three fields logs one event.
        if (isEmailValid && isPasswordValid && namevalid && checkedValid) {
            binding.btnSignUp.setBackgroundResource(R.drawable.btn_common_rounded_corner_blue_4)
            binding.btnSignUp.setTextColor(this.resources.getColor(R.color.white_black))
            analytics.logEvent("SignupScr_create_ac_blue", null)
        } else {
            binding.btnSignUp.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)
            analytics.logEvent("SignupScr_create_ac_grey", null)
        }
    }

    /**
     * Called by the credential callback on the main thread, which Android requires for changing a
     * view's text.
     */
    fun setGoogleButtonText(text: String) {
        googleButtonText.text = text
    }
}
