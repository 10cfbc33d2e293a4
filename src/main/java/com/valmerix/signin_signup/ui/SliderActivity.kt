package com.valmerix.signin_signup.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivitySliderBinding
import com.valmerix.databinding.ItemSlideBinding
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin.GoogleAccountsStandIn
import com.valmerix.util.UserCacheManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.api.client.json.gson.GsonFactory
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The onboarding slider a signed-out user lands on: a few slides, then sign in, sign up, or Google
 * One Tap (OneTapSuccessHandler raises its prompt), whose answer signs in through socialLogin.
 */
class SliderActivity : BaseActivity() {
    lateinit var binding: ActivitySliderBinding
    lateinit var googleButtonText: TextView
    lateinit var prefs: SharedPreferences
    lateinit var analytics: FirebaseAnalytics
    lateinit var signInClient: SignInClient
    lateinit var userCacheManager: UserCacheManager
    @JvmField var firstName = ""
    @JvmField var clickedLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySliderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        analytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        // Play services' One Tap client can't sign in here: the Google account stand-in's answers
        signInClient = GoogleAccountsStandIn.OneTap(this)
        // A link saved by the splash is opened over home once the user has signed in.
        clickedLink = prefs.getString("clicked_link", "")
        googleButtonText = binding.tvGoogleButton
        binding.vpSlider.adapter = SlideAdapter(resources.getStringArray(R.array.slider_texts))
        binding.btnSignIn.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
        // A device that made 2 accounts may make no more, as on the sign-in screen's sign-up link.
        binding.btnSignUp.setOnClickListener {
            if (prefs.getInt("accounts_created", 0) < 2) startActivity(Intent(this, NewSignUpActivity::class.java))
            else CommonDialog(this).show("Device Blocked to Create New Account", getString(R.string.account_limit_message),
                getString(R.string.okay), false, null as CommonDialog.DialogCallback?)
        }
        binding.cvGoogleButton.setOnClickListener { beginOneTap(true) }
        // Right after a logout the One Tap prompt is not raised by itself.
        if (!intent.getBooleanExtra("logout", false)) {
            beginOneTap(true)
        }
    }

    /**
     * Offers the accounts already used with the app first; when there are none, asks again for any
     * Google account on the device. OneTapSuccessHandler raises the prompt; its answer comes back
     * to onActivityResult under 3338.
     */
    fun beginOneTap(authorizedOnly: Boolean) {
        ProgressDialogHelper.showProgress(this)
        val request = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true).setServerClientId(getString(R.string.default_web_client_id))
                .setFilterByAuthorizedAccounts(authorizedOnly).build()).build()
        signInClient.beginSignIn(request).addOnSuccessListener(this, OneTapSuccessHandler(this))
            .addOnFailureListener(this) {
                if (authorizedOnly) beginOneTap(false) else ProgressDialogHelper.dismissProgress()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3338) {
            try {
                socialLogin(signInClient.getSignInCredentialFromIntent(data))
            } catch (e: ApiException) {
                // The prompt was closed: the slider stays as it is.
                e.localizedMessage
            }
        }
    }

    fun socialLogin(credential: SignInCredential) {
        setStatusText(getString(R.string.signin_in))
        googleButtonText.alpha = 0.5f
        val builder = CommonParams.Builder()
        builder.add("API_KEY_PLACEHOLDER", "apiKey")
        // For a Google ID token credential, id holds the account's email address.
        builder.add(credential.id, "email")
        builder.add(credential.givenName, "first_name")
        builder.add(credential.familyName, "last_name")
        builder.add(credential.profilePictureUri?.toString(), "pic_big")
        builder.add(credential.googleIdToken, "socialUserID")
        builder.add("g+", "userType")
        builder.add(492, "AppVersion")
        builder.add(prefs.getString("install_referrer", ""), "registrationUrl")
        builder.add(prefs.getString("AndroidAdvertiserId", ""), "AndroidAdvertiserId")
        RestClient.getRxApiService().socialLogin(CommonParams(builder).getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SliderCallback(this))
    }

    fun setStatusText(text: String) {
        googleButtonText.text = text
    }

    /**
     * Receives the socialLogin profile: a profile with an id and a token is stored, its session
     * updated, and SliderNavigation leaves the slider 200 ms later.
     */
    class SliderCallback(@JvmField val activity: SliderActivity) : Observer<UserProfile> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(userProfile: UserProfile) {
            if (userProfile.userId <= 0 || TextUtils.isEmpty(userProfile.token)) {
                restore(R.string.error_credentials)
                return
            }
            activity.prefs.edit().putBoolean("is_from_sign_in", true).apply()
            activity.userCacheManager.saveUser(userProfile)
            activity.runOnUiThread(SliderUserRunnable(this, userProfile))
            Handler(Looper.getMainLooper()).postDelayed(SliderNavigation(this, userProfile), 200L)
        }

        override fun onError(e: Throwable) {
            restore(R.string.something_went_wrong)
        }

        override fun onComplete() {
        }

        fun restore(message: Int) {
            activity.googleButtonText.alpha = 1.0f
            activity.setStatusText(activity.getString(R.string.continue_with_google))
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    class SlideAdapter(val texts: Array<String>) : RecyclerView.Adapter<SlideAdapter.SlideHolder>() {
        class SlideHolder(val binding: ItemSlideBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SlideHolder(ItemSlideBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SlideHolder, position: Int) {
            holder.binding.tvSlideText.text = texts[position]
        }

        override fun getItemCount() = texts.size
    }

    companion object {
        @JvmField val JSON_FACTORY: GsonFactory = GsonFactory.getDefaultInstance()
    }
}
