/*
 * Runs the email-and-password sign-in screen and starts Google sign-in, and once a login is done
 * it moves the user to course selection or home. The layout comes from ActivityLoginBinding, and
 * onClick sends each tap to its branch. Password login and the Google credential callback both
 * build a CommonParams map and subscribe an observer on the io scheduler, with results delivered
 * on the main thread. loginEnabled blocks a second password submit until
 * showLoginSuccessAndNavigate sets it back. That method reads the lateinit user, so user must be
 * assigned before it runs. Prefs keys such as clicked_link and install_referrer are shared between
 * the login paths and the navigation step.
 */
package com.valmerix.signin_signup.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.valmerix.R
import com.valmerix.Course.CouponClickListener
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.callback.ActionClickListener
import com.valmerix.callback.BackPressCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.constant.Constants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityLoginBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin_signup.utils.GoogleSignInCallback
import com.valmerix.signin_signup.utils.GoogleSignInHelper
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogUtil
import com.valmerix.util.FormValidator
import com.valmerix.util.ActionGuard
import com.valmerix.util.DisplayUtil
import com.valmerix.util.UserCacheManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Handles its own views' clicks through the single onClick method. onCreate registers the activity
 * as the listener for seven views.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read only inside the delayed block of showLoginSuccessAndNavigate. If it is still unassigned
     * there, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserProfile
    lateinit var googleButtonText: TextView
    lateinit var callbackManager: com.facebook.CallbackManager
    var firstName: String = ""
    /**
     * Loaded once in onCreate from the clicked_link preference. It is added to the password-login
     * registrationUrl, and after a login by a user who has joined courses it is opened as a deep
     * link. Removing the preference later leaves this field unchanged.
     */
    lateinit var clickedLink: String
    /**
     * Declared with val and never reassigned, so the Google path always sends this same value as
     * "sex".
     */
    val gender: String = ""
    /**
     * Guards btnLogin against a second request. It becomes false when a password login is sent,
     * and in this class it is set back to true only at the end of showLoginSuccessAndNavigate.
     */
    var loginEnabled: Boolean = true
    lateinit var binding: ActivityLoginBinding

    var passwordVisible: Boolean = false
    /**
     * Makes the LoginScr_email_filled event fire at most once for each activity instance, even if
     * the user edits the address again.
     */
    var emailEntered = false

    lateinit var prefs: SharedPreferences

    lateinit var userCacheManager: UserCacheManager
    lateinit var validator: FormValidator
    lateinit var vibrator: Vibrator

    lateinit var analytics: FirebaseAnalytics
    lateinit var googleSignInHelper: GoogleSignInHelper
    lateinit var credentialManager: androidx.credentials.CredentialManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set. So it comes ahead of
        // super.onCreate and setContentView, and the title bar is removed before the layout is
        // inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        userCacheManager = UserCacheManager(this)

        analytics = FirebaseAnalytics.getInstance(this)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The null check turns a stored null into an empty string, so later TextUtils.isEmpty
        // checks cover both cases.
        clickedLink = prefs.getString("clicked_link", "") ?: ""
        validator = FormValidator(this)
        val intent = intent
        // An email passed in by the caller is used further down to prefill the field and move
        // focus to the password.
        val email = intent.getStringExtra("email")

        googleButtonText = findViewById(R.id.tvGoogleButton)

        callbackManager = com.facebook.CallbackManager.Factory.create()
        credentialManager = androidx.credentials.CredentialManager.create(this)
        // The callback below receives the Google ID credential. It then posts a social login
        // carrying the user's profile fields and the ID token.
        googleSignInHelper = GoogleSignInHelper(
            getString(R.string.default_web_client_id),
            credentialManager,
            this,
            object : GoogleSignInCallback {
                override fun onCredentialReceived(credential: com.google.android.libraries.identity.googleid.GoogleIdTokenCredential) {
                    // Everything in the callback touches views or starts an animator, so it runs
                    // inside runOnUiThread.
                    runOnUiThread {
                        val photoUrl = credential.profilePictureUri?.toString() ?: ""
                        val email = credential.id
                        val firstName = credential.givenName
                        val lastName = credential.familyName
                        // The ID token, not a numeric account id, is what goes to the server as
                        // socialUserID.
                        val userId = credential.idToken
                        try {
                            binding.layoutGoogleSignIn.visibility = View.VISIBLE
                            setGoogleButtonText(getString(R.string.signin_in))
                            // Makes the "signing in" text pulse by fading alpha from 0 to 1 over
                            // 500 ms, reversing, with no limit on repeats. The same animator
                            // object is passed to SocialLoginObserver.
                            val anim = ObjectAnimator.ofFloat(
                                googleButtonText,
                                View.ALPHA,
                                0f,
                                1f
                            )
                            anim.duration = 500
                            anim.repeatCount = ValueAnimator.INFINITE
                            anim.repeatMode = ValueAnimator.REVERSE
                            anim.start()

                            // Used as registrationUrl as stored. Unlike the password path, no
                            // "Referrer:" prefix is added and clickedLink is not included.
                            val referrer =
                                prefs.getString("install_referrer", "")

                            val builder = CommonParams.Builder()
                            builder.add("YOUR_API_KEY", "apiKey")
                            builder.add(email, "email")
                            builder.add(firstName, "first_name")
                            builder.add(lastName, "last_name")
                            builder.add("", "birthday_date")
                            builder.add(gender, "sex")
                            builder.add("", "access_token")
                            builder.add(photoUrl, "pic_big")
                            builder.add(userId, "socialUserID")
                            builder.add("g+", "userType")
                            builder.add(492, "AppVersion")
                            builder.add(referrer, "registrationUrl")
                            builder.add(
                                prefs.getString("AndroidAdvertiserId", ""),
                                "AndroidAdvertiserId"
                            )
                            builder.add("" + Constants.carrierNameKey, "ER_CarrierName")
                            builder.add("" + Constants.countryCodeKey, "ER_CountryCode")
                            val params = CommonParams(builder)

                            // The request is subscribed on the io scheduler and observed on the
                            // main thread, so SocialLoginObserver can update the UI directly.
                            // Exceptions thrown while the request is built or subscribed are
                            // caught and printed. Errors delivered later go to the observer.
                            RestClient.getRxApiService().socialLogin(params.getMap())
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(SocialLoginObserver(this@LoginActivity, anim))
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        )

        val fimageProfilePic = findViewById<ImageView>(R.id.ivLogo)

        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)

        // Configures the Facebook login button's behavior, permissions and callback, and routes
        // results through callbackManager to FacebookLoginCallback.
        with(binding.loginButton) {
            loginBehavior = LoginBehavior.WEB_ONLY
            authType = "rerequest"
            permissions = listOf("public_profile", "email")
            registerCallback(this@LoginActivity.callbackManager, FacebookLoginCallback())
        }

        val darkMode = CommonUtil.getDarkModePreference(this)
        val uiMode = resources.configuration.uiMode
        darkMode.equals("dark_mode_yes", ignoreCase = true)

        val textFilter = DisplayUtil.textFilter
        // The email field gets DisplayUtil.emailFilter plus the shared text filter. The password
        // field gets only the shared text filter.
        binding.etEmail.filters = arrayOf<InputFilter>(DisplayUtil.emailFilter, textFilter)
        binding.etPassword.filters = arrayOf<InputFilter>(textFilter)

        // The mask with 0xFFFFFF drops the alpha byte so "#%06x" prints exactly six hex digits.
        // For example, a color of 0xFF1A73E8 becomes "#1a73e8" inside the font tag.
        binding.tvSignUp.text = CommonUtil.fromHtml(
            """${getString(R.string.have_acc)} <font color='${
                String.format(
                    "#%06x",
                    ContextCompat.getColor(this, R.color.colorPrimary) and 0xFFFFFF
                )
            }'><b>Sign up</b></font>"""
        )

        // When an email arrives through the intent, the address is filled in, focus moves to the
        // password and the keyboard opens.
        if (!TextUtils.isEmpty(email)) {
            binding.etEmail.setText(email)
            binding.etPassword.requestFocus()
            CommonUtil.showKeyboard(this, binding.etPassword)
        }

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val string = editable.toString().trim { it <= ' ' }
                if (!FormValidator.isBlank(binding.etEmail) && string.matches(
                        Patterns.EMAIL_ADDRESS.toString().toRegex()
                    ) && !emailEntered
                ) {
                    analytics.logEvent("LoginScr_email_filled", null)
                    emailEntered = true
                }
            }
        })

        // Returning true tells the editor the Done action was handled. Any other action returns
        // false and keeps the default behavior.
        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the keyboard goes through the same click handling as tapping btnLogin.
                binding.btnLogin.performClick()
                return@setOnEditorActionListener true
            }

            false
        }

        binding.cvFacebookButton.setOnClickListener(this)
        binding.cvGoogleButton.setOnClickListener(this)

        binding.ivShow.setOnClickListener(this)
        binding.tvLoginWithOTP.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvSignUp.setOnClickListener(this)

        analytics.logEvent("LoginScr_view", null)


        val rootView = binding.llLoginForm

        // Runs on every layout pass. It compares the form's height with the bottom of the visible
        // window frame to decide whether the keyboard is covering the form.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)

                val screenHeight = rootView.height
                val keypadHeight = screenHeight - rect.bottom

                // With a form height of 2000 px and a visible bottom of 1200, keypadHeight is 800.
                // That is above 0.15 × 2000 = 300, so the form slides up 400 px. A gap of 300 px
                // or less slides it back to 0.
                if (keypadHeight > screenHeight * 0.15) {
                    // Keyboard is shown, move the view up
                    rootView.animate()
                        .translationY(-400f)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
                } else {
                    // Keyboard is hidden, reset the view position
                    rootView.animate()
                        .translationY(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        })
    }

    /**
     * Each branch is a separate if rather than an else-if. Because the view ids are distinct, one
     * tap runs only one branch.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        if (v.id == R.id.cvGoogleButton) {
            // The chosen method is stored in home_method before sign-in starts, whatever the
            // outcome.
            prefs.edit().putString("home_method", "google").apply()
            analytics.logEvent("LoginScr_google_button_click", null)
            // ActionGuard.context has to be set before isAllowed is called. Google sign-in starts
            // only when the guard allows it.
            ActionGuard.context = this
            if (ActionGuard.isAllowed()) {
                googleSignInHelper.signIn()
            }
        }

        if (v.id == R.id.cvFacebookButton) {
            prefs.edit().putString("home_method", "facebook").apply()
            analytics.logEvent("LoginScr_facebook_button_click", null)
            // The Facebook card does not use binding.loginButton. It opens ForgotPasswordActivity
            // with the isFacebookLogin extra set to true.
            val facebookIntent = Intent(this, ForgotPasswordActivity::class.java)
            facebookIntent.putExtra("isFacebookLogin", true)
            startActivity(facebookIntent)
        }

        if (v.id == R.id.tvLoginWithOTP) {
            analytics.logEvent("LoginScr_login_otp_click", null)
            val otpIntent = Intent(this@LoginActivity, LoginOtpActivity::class.java)
            startActivity(otpIntent)
        }

        if (v.id == R.id.tvForgotPassword) {
            analytics.logEvent("LoginScr_forgot_pass_click", null)
            val forgotPasswordIntent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(forgotPasswordIntent)
        }

        if (v.id == R.id.btnLogin) {
            // The keyboard is hidden and the click is logged before validation, so a rejected
            // attempt is still recorded.
            CommonUtil.hideKeyboard(this, v)
            analytics.logEvent("LoginScr_login_click", null)

            // Evaluation short-circuits from left to right. The email check runs first, the
            // password check runs only if the email passes, and loginEnabled is checked last.
            if (validator.validateEmail(binding.etEmail) && validator.validateNotEmpty(
                    binding.etPassword,
                    getString(R.string.error_password_field_empty)
                ) && loginEnabled
            ) {

                // Set before the request goes out, so taps or Done presses made while it is in
                // flight fail the guard above.
                loginEnabled = false
                binding.btnLogin.setText(R.string.signin_in)

                val email = binding.etEmail.text.toString().trim()
                val password = binding.etPassword.text.toString().trim()
                val referrer = prefs.getString("install_referrer", "")
                // Builds registrationUrl from whichever parts are present. A referrer "abc" and
                // link "x" give "Referrer: abc URL: x". A link alone gives " URL: x", with a
                // leading space. Neither gives an empty string.
                val sb = StringBuilder()
                if (!TextUtils.isEmpty(referrer)) {
                    sb.append("Referrer: ").append(referrer)
                }
                if (!TextUtils.isEmpty(clickedLink)) {
                    sb.append(" URL: ").append(clickedLink)
                }
                val registrationUrl = sb.toString()

                // The email is sent under the userName key. Both the email and the password are
                // trimmed before they are sent.
                val builder = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(email, "userName")
                builder.add(password, "Password").add(492, "AppVersion")
                builder.add(registrationUrl, "registrationUrl")
                builder.add("" + Constants.carrierNameKey, "ER_CarrierName")
                builder.add("" + Constants.countryCodeKey, "ER_CountryCode")
                val params = CommonParams(builder)

                RestClient.getRxApiService().signIn(params.getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SignInObserver(this))
            }
        }

        if (v.id == R.id.tvSignUp) {
            analytics.logEvent("LoginScr_createAcc_click", null)

            // The limit is strict. With 0 or 1 accounts recorded, sign-up opens and this activity
            // finishes. At 2 or more, a dialog is shown and the user stays here.
            if (prefs.getInt("accounts_created", 0) < 2) {
                val signUpIntent = Intent(this@LoginActivity, NewSignUpActivity::class.java)
                startActivity(signUpIntent)
                finish()
            } else {
                val commonDialog = CommonDialog(this@LoginActivity)
                // Only the neutral (Okay) action does anything, and it just dismisses the dialog.
                // The other callbacks are left empty.
                commonDialog.show(
                    "Device Blocked to Create New Account",
                    getString(R.string.account_limit_message),
                    getString(R.string.okay),
                    false,
                    object : ActionClickListener {
                        override fun onPositiveClicked(dialog: DialogInterface) {
                        }

                        override fun onNegativeClicked(dialog: DialogInterface) {
                        }

                        override fun onNeutralClicked(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun dontShowClicked(buttonName: String) {
                        }
                    }
                )

            }
        }

        if (v.id == R.id.ivShow) {
            // Changing inputType can change the field's typeface. The asset font is loaded here
            // and applied again after the switch below.
            val tf = Typeface.createFromAsset(assets, "fonts/lato_regular.ttf")
            // Toggles between plain text and password masking, and swaps the eye icon to match the
            // new state.
            if (!passwordVisible) {
                passwordVisible = true
                binding.ivShow.setImageResource(R.drawable.ic_eye_show)
                binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                passwordVisible = false
                binding.ivShow.setImageResource(R.drawable.ic_eye_hide)
                binding.etPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            binding.etPassword.typeface = tf
            try {
                // Moves the cursor back to the end of the text after the inputType change. Any
                // exception is ignored.
                binding.etPassword.setSelection(binding.etPassword.getText().length)
            } catch (_: Exception) {
            }
        }

    }

    /**
     * Shows a bottom sheet offering email or phone retry. If any required view is missing from the
     * inflated layout, it throws instead of showing the sheet.
     */
    fun showLoginErrorDialog() {

        val view = layoutInflater.inflate(R.layout.dialog_login_error, null, false)

        // missingId always holds the id being checked. If tvTryPhone is absent, for example, the
        // exception message names tvTryPhone.
        var missingId = R.id.ivEror
        if (view.findViewById<ImageView>(missingId) != null) {
            missingId = R.id.llDialog
            if (view.findViewById<LinearLayout>(missingId) != null) {
                missingId = R.id.tvTryEmail
                val tvTryEmail = view.findViewById<TextView>(missingId)
                if (tvTryEmail != null) {
                    missingId = R.id.tvTryPhone
                    val tvTryPhone = view.findViewById<TextView>(missingId)
                    if (tvTryPhone != null) {
                        val dialog =
                            BottomSheetDialog(this@LoginActivity, R.style.AppBottomSheetDialogTheme3)
                        dialog.setContentView(view)
                        tvTryEmail.setOnClickListener {
                            dialog.dismiss()
                        }
                        // The phone option is handed to CouponClickListener with the code 9, this
                        // activity and the dialog. Tapping the email option only closes the sheet.
                        tvTryPhone.setOnClickListener(CouponClickListener(9, this, dialog))

                        try {
                            // Showing the sheet is skipped once the activity is finishing or
                            // destroyed. Any exception from show() is printed, not rethrown.
                            if (!isFinishing && !isDestroyed) {
                                dialog.show()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        return
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Handles two request codes: 810 for a Google sign-in result Intent, and 501 for a later step
     * that always ends in navigation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 810) {
            // A null data Intent is replaced with an empty one, so a call with no result data does
            // not pass null to getSignInResultFromIntent.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
            if (result != null) {
                if (result.isSuccess) {
                    result.signInAccount
                } else {
                    // Status 12501 shows the google_login_cancelled message. Any other failure
                    // shows something_went_wrong. Both close the progress dialog.
                    if (result.status.statusCode == 12501) {
                        Toast.makeText(
                            this,
                            R.string.google_login_cancelled,
                            Toast.LENGTH_SHORT
                        ).show()
                        ProgressDialogHelper.dismissProgress()
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        ProgressDialogHelper.dismissProgress()
                    }
                }
            }
        } else if (requestCode == 501) {
            // Check for result code
            if (resultCode == RESULT_OK) {
                // Password saved successfully
                Toast.makeText(this, "Credentials saved", Toast.LENGTH_SHORT).show()
            }
            // Runs whether or not resultCode is RESULT_OK. Only the "Credentials saved" toast
            // depends on the result code.
            showLoginSuccessAndNavigate()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // After more than 3 sign-ups counted in Constants.signupCount, back closes the screen at
        // once. Otherwise an exit dialog appears first, and the event name includes the current
        // count.
        if (Constants.signupCount > 3) finish()
        else {
            analytics.logEvent("LoginScr_exit_popup_google_${Constants.signupCount}", null)
            DialogUtil.Dialogs.showSignupBackpressDialog(object : BackPressCallback {
                override fun onConfirm() {
                    // Confirming routes through onClick as if cvFacebookButton were tapped.
                    binding.cvFacebookButton.callOnClick()
                }

                // Cancelling the dialog also finishes the activity, so only confirming keeps the
                // user in the app flow.
                override fun onCancel() {
                    finish()
                }
            })

        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the activity comes back to the front, DialogUtil.appContext is set to this
        // activity. onBackPressed relies on DialogUtil for its dialog.
        DialogUtil.appContext = this
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Registered on binding.loginButton in onCreate. Its success, cancel and error callbacks
     * contain no code, so none of them triggers any action.
     */
    class FacebookLoginCallback : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
        }

        override fun onCancel() {
        }

        override fun onError(error: FacebookException) {
        }
    }

    companion object {
        const val ZERO = 0

        // Loads the Google API client JSON factory and HTTP transport with the class
        init {
            // Both objects are created only for the side effect of class loading and are not
            // stored.
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance()
            com.google.api.client.http.javanet.NetHttpTransport()
        }
    }

    /* ---------------- HELPER ---------------- */

    fun showLoginSuccessAndNavigate() {

        // Hides the keyboard, vibrates for 50 ms if the VIBRATE permission is granted, and plays a
        // 200 ms color swap on btnLogin. After 500 ms it saves the user and starts the next
        // screen.
        CommonUtil.hideSoftKeyboard(this)

        if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            vibrator.vibrate(50)
        }

        // The two animators run together, so the text color and background color swap during the
        // same 200 ms.
        val set = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofObject(
                    binding.btnLogin,
                    "textColor",
                    ArgbEvaluator(),
                    Color.WHITE,
                    -0xfde2c6
                ).setDuration(200),
                ObjectAnimator.ofObject(
                    binding.btnLogin,
                    "backgroundColor",
                    ArgbEvaluator(),
                    -0xfde2c6,
                    Color.WHITE
                ).setDuration(200)
            )

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The label is cleared at the start, and onAnimationEnd sets the success text
                    // and final colors. This means the label does not show while the colors blend.
                    binding.btnLogin.text = ""
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.btnLogin.setTextColor(
                        ContextCompat.getColor(this@LoginActivity, R.color.black_white)
                    )
                    binding.btnLogin.setText(R.string.success_)
                    binding.btnLogin.setBackgroundColor(resources.getColor(R.color.white_blue))
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        set.start()

        // Runs 500 ms after the animation starts, which is after its 200 ms end. user has to be
        // assigned by then.
        Handler().postDelayed({

            userCacheManager.saveUser(user)

            if (!user.hasJoinedCourses()) {
                val intent = Intent(this@LoginActivity, JoinNewCourseActivity::class.java)
                // Keeps the first word of a multi-word name. "Ana Maria Lopez" gives "Ana". "Ana"
                // stays "Ana". "Ana " splits to ["Ana", ""], the trailing empty part is dropped,
                // and the size is 1, so the full "Ana " is kept.
                firstName = if (user.getFullName().split(" ").dropLastWhile { it.isEmpty() }.size > 1) {
                    user.getFullName().split(" ")[0]
                } else {
                    user.getFullName()
                }
                intent.putExtra("first_name", firstName)
                // Clearing the task removes this activity and any others in the stack, so back
                // from the next screen does not return to login.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } else {
                val intent = Intent(this@LoginActivity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                // Only a user who has already joined courses gets the deep link. The click is
                // tracked with the saved token, the link is opened, and then the preference is
                // removed so later logins do not open it again.
                if (!TextUtils.isEmpty(clickedLink)) {
                    val linkUri = Uri.parse(clickedLink)
                    CommonUtil.trackClickedLink(
                        this,
                        clickedLink,
                        userCacheManager.getToken()
                    )
                    CommonUtil.openDeepLink(linkUri, this, "")
                    prefs.edit().remove("clicked_link").apply()
                }
            }
            // Sets the submit guard back to true just before the activity finishes.
            loginEnabled = true
            finish()

        }, 500)
    }

    /**
     * Changes the label on the Google button. The credential callback uses it to show the
     * signing-in text.
     */
    fun setGoogleButtonText(text: String) {
        googleButtonText.text = text
    }
}
