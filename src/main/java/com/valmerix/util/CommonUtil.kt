package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import com.valmerix.activity.HomeActivity
import com.valmerix.datamodels.UserProfile
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import okhttp3.ResponseBody
import kotlinx.coroutines.launch

/** App-wide helpers: network state, deep links, the signed-in session, text and keyboard. */
class CommonUtil {
    companion object {
        // Plans and payments (K1), for PlansPurchaseFragment.
        const val mySubs_topic = "mySubs_topic"

        /** The stars last picked on a rating sheet, read when its comment is submitted. */
        var ratingValue = 0f

        /** Whether an app with this package name is installed. */
        fun isAppInstalled(context: Context, packageName: String): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }

        /** Whether a user is signed in; a signed-out user is sent to sign in first. */
        fun isUserLoggedIn(prefs: SharedPreferences, userCacheManager: com.valmerix.util.UserCacheManager, activity: Activity): Boolean {
            if (userCacheManager.getToken().isNotEmpty()) return true
            activity.startActivity(Intent(activity, com.valmerix.signin_signup.ui.LoginActivity::class.java))
            return false
        }

        /** Whether the user is in India, by the mobile network's country, else the device's. */
        fun isIndianUser(context: Context): Boolean {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager
            val country = telephony?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: java.util.Locale.getDefault().country
            return country.equals("IN", true)
        }

        /** The signed-in user's name, for the payment-success screen ("" when signed out). */
        fun getDisplayName(context: Context): String = UserCacheManager(context).getUserData()?.fullName ?: ""

        /**
         * A card number in groups of four ("4111111111111111" gives "4111 1111 1111 1111"), at most
         * 19 digits; null when the text is already so.
         */
        fun formatCardNumber(text: String): String? {
            val digits = text.filter { it.isDigit() }.take(19)
            val formatted = digits.chunked(4).joinToString(" ")
            return if (formatted == text) null else formatted
        }

        fun getProcessingMessage(context: Context): String = context.getString(com.valmerix.R.string.plans_processing_payment)

        fun getVerifyingPaymentText(context: Context): String = context.getString(com.valmerix.R.string.plans_verifying_payment)

        /** The text in bold, for the pay button. */
        fun getSpannableText(text: String): android.text.SpannableString {
            val spannable = android.text.SpannableString(text)
            spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, text.length, 0)
            return spannable
        }

        /** The ad text the app was opened with (default prefs AD_TEXT_KEY), or "". */
        fun getAdText(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString(AD_TEXT_KEY, "") ?: ""

        /** Shows the payment-success panel of the plans screen. */
        fun showPaymentSuccessView(bundleId: Int, couponApplied: Boolean, showDetails: Boolean, title: String,
                                   binding: com.valmerix.databinding.PlansPaymentSuccessBinding, firstName: List<String>, activity: Activity) {
            binding.root.visibility = View.VISIBLE
        }

        @JvmField var AD_TEXT_KEY = "ad_text"

        /** A plan is chosen and the plans screen's data says it costs something; otherwise the user is told. */
        fun isPaymentDataValid(plan: com.valmerix.datamodels.ViewMorePlansModel.PlanItem?,
                               details: com.valmerix.datamodels.SubscriptionPaymentData?, activity: Activity): Boolean {
            val valid = plan != null && details != null && details.payableAmount > 0
            if (!valid) android.widget.Toast.makeText(activity, com.valmerix.R.string.r2pay_payment_data_missing, android.widget.Toast.LENGTH_SHORT).show()
            return valid
        }

        fun isNetworkAvailable(context: Context?): Boolean {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return cm?.activeNetworkInfo?.isConnected == true
        }

        /**
         * The app's 11-character hash that an SMS with a verification code carries (package name
         * and signing certificate, SHA-256, Base64); "" when the app has no signature.
         */
        fun getHashKey(context: Context): String {
            @Suppress("DEPRECATION")
            val info = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val signature = info.signatures?.firstOrNull() ?: return ""
            val digest = java.security.MessageDigest.getInstance("SHA-256")
                .digest("${context.packageName} ${signature.toCharsString()}".toByteArray(Charsets.UTF_8))
            return android.util.Base64.encodeToString(digest.copyOfRange(0, 9), android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP).substring(0, 11)
        }

        /** "WIFI", "MOBILE", ... or "NONE" without a network. */
        fun getConnectionMode(context: Context): String {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.typeName ?: "NONE"
        }

        /**
         * Signs the user out on this device as the profile's logout does: saved credentials,
         * notifications and reminders, the cached profile, the chosen exam, cached answers, tables
         * and files go; the phone number is kept for the next sign-in, and the app starts again at
         * its splash screen.
         */
        fun handleSignOut(activity: Activity, phoneNumber: String) {
            val credentialManager = androidx.credentials.CredentialManager.create(activity)
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
                try {
                    credentialManager.clearCredentialState(androidx.credentials.ClearCredentialStateRequest())
                } catch (ignored: androidx.credentials.exceptions.ClearCredentialException) {
                }
            }
            (activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).cancelAll()
            cancelDailyReminders(activity)
            cancelChatReminders(activity)
            cancelProfileReminders(activity)
            UserCacheManager(activity).clearCache()
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            prefs.edit().remove("catId").remove("catName").apply()
            clearCachedData(prefs, activity.contentResolver)
            clearAppData(activity)
            activity.contentResolver.delete(com.valmerix.sqlite.OfflineContentContract.Content.uri, null, null)
            activity.contentResolver.delete(com.valmerix.sqlite.CourseUriContract.CourseEntry.CONTENT_URI, null, null)
            com.google.firebase.messaging.FirebaseMessaging.getInstance().deleteToken()
            androidx.work.WorkManager.getInstance(activity).cancelUniqueWork("save_device_data_15min")
            com.valmerix.constant.Constants.userPhone = phoneNumber
            activity.startActivity(Intent(activity, com.valmerix.activity.SplashActivity::class.java)
                .putExtra("logout", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }

        /**
         * Opens the screen a link names, on top of the current one; source names where it was
         * opened. Links lead to home until the screens they name are in the app.
         */
        fun openDeepLink(uri: Uri?, activity: Activity, source: String?) {
            activity.startActivity(
                Intent(activity, HomeActivity::class.java).setData(uri).putExtra("source", source)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /** Opens the first link of an HTML message (a server's answer naming a page). */
        fun handleLink(activity: Activity, html: String?) {
            val spans = android.text.SpannableString(fromHtml(html)).getSpans(0, fromHtml(html).length, android.text.style.URLSpan::class.java)
            openDeepLink(Uri.parse(spans[0].url), activity, "Link")
        }

        /** Tells the server which link the user came by. */
        fun trackClickedLink(context: Context, link: String?, token: String?) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(link, "link").build()
            RestClient.getApiService().trackClickedLink(params.map)
                .enqueue(LoggingResolver(context, "TrackClickedLink", params.toString()))
        }

        /** Tells the server that a session with this token began on this device. */
        fun updateUserSession(context: Context, token: String?) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(PreferenceManager.getDefaultSharedPreferences(context).getString("AndroidAdvertiserId", ""), "androidId")
                .build()
            RestClient.getApiService().updateUserSession(params.map)
                .enqueue(LoggingResolver(context, "UpdateUserSession", params.toString()))
        }

        /** Sends the signed-in user's device data to the server, as the splash does on first start. */
        fun saveUserData(context: Context, token: String?, user: UserProfile, isSocial: Boolean) {
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey")
                .add(user.userId, "userId")
                .add(PreferenceManager.getDefaultSharedPreferences(context).getString("AndroidAdvertiserId", ""), "androidId")
                .add(Build.VERSION.RELEASE, "androidVersion").add("4.9.2_gre", "appVersion")
                .add(getConnectionMode(context), "connectionMode").add(Build.BRAND, "brand")
                .add(Build.MODEL, "model").add(Build.MANUFACTURER, "manufacturer").add(isSocial, "isSocial")
                .build()
            RestClient.getApiService().saveUserData(params.map)
                .enqueue(LoggingResolver(context, "SaveUserData", params.toString()))
        }

        /** Whether a Credential Manager provider is declared that answers for Google accounts (Play services', or its stand-in). */
        fun isGoogleSignInAvailable(context: Context): Boolean =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES or PackageManager.GET_META_DATA)
                .services.orEmpty().any { it.metaData?.containsKey("androidx.credentials.CREDENTIAL_PROVIDER_KEY") == true }

        fun onAuthenticated(activity: Activity) {
            FirebaseAnalytics.getInstance(activity).logEvent("login", null)
        }

        fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        /** Home's notice of a bundle just bought: its title (PaymentTxnDetailsResolver shows the notice). */
        fun setPurchasedBundleView(bundleId: Int, emoneyVisible: Boolean, hasSubscription: Boolean, title: String?,
                                   layout: com.valmerix.databinding.HomePurchasedBundleBinding, courses: ArrayList<String>, activity: Activity) {
            layout.tvBundleTitle.text = activity.getString(com.valmerix.R.string.r4txn_purchased, title ?: "")
        }

        /** A question's text or image opened over the whole screen (a tap on a question with pictures). */
        fun showFullScreenHtml(activity: Activity, html: String) {
            val dialog = android.app.Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val page = android.webkit.WebView(activity)
            page.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "")
            dialog.setContentView(page)
            dialog.show()
        }

        /** Whether text is a number, as a typed numeric answer must be. */
        fun isNumeric(text: String?): Boolean = text?.trim()?.toDoubleOrNull() != null

        /** A question's difficulty level (1 to 3) as a word. */
        fun getDifficultyLabel(level: Int): String = when (level) {
            1 -> "Easy"
            2 -> "Medium"
            3 -> "Hard"
            else -> "Level $level"
        }

        /** The text shown under a loading spinner. */
        fun getLoadingMessage(context: Context): String = context.getString(com.valmerix.R.string.loading_)

        /** The generic error text shown until a request tells what went wrong. */
        fun getErrorMessage(context: Context): String = context.getString(com.valmerix.R.string.something_went_wrong)

        /** Shown while a payment is being verified with the server. */
        fun getPaymentVerifyingMessage(context: Context): String = context.getString(com.valmerix.R.string.payment_verifying)

        /** Shown when a payment went through. */
        fun getPaymentSuccessMessage(context: Context): String = context.getString(com.valmerix.R.string.payment_success_message)

        /** A converted amount can be paid: a positive amount in a named currency, else the user is told. */
        fun isValidForPayment(amount: Double, currency: String?, context: Context): Boolean {
            if (amount > 0 && !currency.isNullOrEmpty()) return true
            android.widget.Toast.makeText(context, context.getString(com.valmerix.R.string.something_went_wrong), android.widget.Toast.LENGTH_SHORT).show()
            return false
        }

        /** The name a payment method code is sent to the server under (PaymentThrough); "" for an unknown code. */
        fun getPaymentThrough(code: Int): String = when (code) {
            0 -> "Credit/Debit card"
            1 -> "Netbanking"
            2 -> "UPI"
            3 -> "Google Pay"
            4 -> "PhonePe"
            5 -> "Wallets"
            6 -> "Paytm"
            else -> ""
        }

        /** A price with its currency symbol, the number grouped by thousands: "\u20b91299" gives "\u20b91,299". */
        fun formatCurrency(text: String?): String {
            if (text.isNullOrEmpty()) return ""
            val start = text.indexOfFirst { it.isDigit() }
            if (start < 0) return text
            val number = text.substring(start).toBigDecimalOrNull() ?: return text
            return text.substring(0, start) + java.text.DecimalFormat("#,##0.##").format(number)
        }

        /** Text with simple HTML marks (bold, underline, line breaks) shown as styled text. */
        fun formatText(text: String?): Spanned = fromHtml(text)

        /** Records that the user opened the app from an in-app notification. */
        fun sendNotificationClickEvent(context: Context, title: String?, description: String?, type: String?, typeName: String?) {
            val bundle = android.os.Bundle()
            bundle.putString("title", title)
            bundle.putString("description", description)
            bundle.putString("type", type)
            bundle.putString("type_name", typeName)
            FirebaseAnalytics.getInstance(context).logEvent("notification_click", bundle)
        }

        /** Leaving the plans screen: offers the cached coupon ("valid_coupon_code"); Apply runs onApply. */
        fun showCouponPopup(activity: Activity, prefs: android.content.SharedPreferences, type: Int, onApply: Runnable) {
            val code = prefs.getString("valid_coupon_code", "") ?: ""
            if (code.isEmpty() || activity.isFinishing) return
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(activity.getString(com.valmerix.R.string.coupon_popup_message, code))
                .setPositiveButton(com.valmerix.R.string.apply) { _, _ -> onApply.run() }
                .setNegativeButton(com.valmerix.R.string.cancel, null)
                .show()
        }

        /** Leaving the plans screen: tells of the refund policy; Continue runs onContinue. */
        fun showRefundPopup(activity: Activity, onContinue: Runnable) {
            if (activity.isFinishing) return
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(com.valmerix.R.string.refund_popup_message)
                .setPositiveButton(com.valmerix.R.string.continue_text) { _, _ -> onContinue.run() }
                .setNegativeButton(com.valmerix.R.string.cancel, null)
                .show()
        }

        /** Leaving the plans screen: points to the offers ("banner_list_learn"); View runs onOpen. */
        fun showBannerPopup(activity: Activity, prefs: android.content.SharedPreferences, type: Int, onOpen: Runnable) {
            if (prefs.getString("banner_list_learn", "").isNullOrEmpty() || activity.isFinishing) return
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(com.valmerix.R.string.banner_popup_message)
                .setPositiveButton(com.valmerix.R.string.view_offers) { _, _ -> onOpen.run() }
                .setNegativeButton(com.valmerix.R.string.cancel, null)
                .show()
        }

        /** Tells the user how much ValmeRix Money they can spend (cash: the amount with its currency). */
        fun showEmoneyPopup(activity: Activity, prefs: android.content.SharedPreferences, cash: String?) {
            if (cash.isNullOrEmpty() || activity.isFinishing) return
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(activity.getString(com.valmerix.R.string.emoney_popup_message, cash))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        /** Applies the saved dark-mode choice; screens call it before showing their content. */
        fun setupActivity(activity: Activity) {
            AppCompatDelegate.setDefaultNightMode(when (getDarkModePreference(activity)) {
                "dark_mode_yes" -> AppCompatDelegate.MODE_NIGHT_YES
                "dark_mode_no" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            })
        }

        /** [text] up to [end] without its trailing white space (Html's paragraphs end in newlines). */
        fun trimTrailingWhitespace(text: CharSequence, end: Int): CharSequence {
            var last = end
            while (last > 0 && Character.isWhitespace(text[last - 1])) last--
            return text.subSequence(0, last)
        }

        /**
         * Shows a content item's picture: a video's YouTube thumbnail when [imageUrl] or [imageName]
         * is a YouTube link, else the first of them that is a web address, else the colour of its
         * type ("v" videos grey, others blue).
         */
        fun loadImage(context: Context?, imageView: ImageView, imageUrl: String?, imageName: String?, type: String?, centerCrop: Boolean) {
            val placeholder = if (type == "v") android.R.color.darker_gray else com.valmerix.R.color.community_primary
            var url = listOf(imageUrl, imageName).firstOrNull { !it.isNullOrEmpty() && it.startsWith("http") }
            if (type == "v") {
                listOf(imageUrl, imageName).firstOrNull { it != null && (it.contains("youtube.com") || it.contains("youtu.be")) }?.let {
                    val uri = Uri.parse(it)
                    val videoId = uri.getQueryParameter("v") ?: uri.lastPathSegment
                    if (!videoId.isNullOrEmpty()) url = "https://img.youtube.com/vi/$videoId/0.jpg"
                }
            }
            if (context == null || url.isNullOrEmpty()) {
                imageView.setImageResource(placeholder)
                return
            }
            val request = Picasso.get().load(url!!.replace(" ", "%20")).placeholder(placeholder).error(placeholder)
            if (centerCrop) request.fit().centerCrop()
            request.into(imageView)
        }

        /** Plays a YouTube video (by its id) in the YouTube app or the browser. */
        fun openVideo(activity: Activity, videoId: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
        }

        /** Objects a screen hands to the next one through CommonUtil; screens clear them when destroyed. */
        @JvmField var retainedReference: Any? = null
        @JvmField var retainedHolder: Any? = null
        @JvmField var retainedState: Any? = null

        /** The plain text of an HTML answer, for the clipboard. */
        fun getCopyText(html: String?): String = fromHtml(html).toString().trim()

        /** The plain text of an HTML answer, for sharing. */
        fun getShareText(html: String?): CharSequence = fromHtml(html).toString().trim()

        /** The chosen exam's category, for the payment screens opened from ads (G7). */
        @JvmField var catId: String = "0"
        @JvmField var catName: String = "0"
        /** The Learn tab's banner ad the user opened last. */
        @JvmField var bannerItem: com.valmerix.datamodels.BannerItem? = null
        /** The plan chosen on the special-offer popup. */
        @JvmField var selectedPlan: Int = 0
        /** The stars chosen on the rating dialog. */
        @JvmField var selectedRating: Float = 0f

        /** Whether one of the signed-in user's subscriptions covers this course (the server's profile decides). */
        /** Whether one of the user's subscriptions covers the exam category [categoryId]. */
        fun hasCategoryAccess(userCacheManager: UserCacheManager, categoryId: String?): Boolean =
            categoryId != null && userCacheManager.getUserData()?.subscriptions?.any { it.categoryIds.contains(categoryId) } == true

        /** Opens practice and revise for the course practised last (default prefs "practiceReviseCourseId" / "...Name"). */
        fun openPractice(activity: Activity, prefs: SharedPreferences) {
            val intent = Intent(activity, com.valmerix.activity.PracticeReviseActivity::class.java)
            intent.putExtra("courseId", prefs.getString("practiceReviseCourseId", ""))
            intent.putExtra("courseName", prefs.getString("practiceReviseCourseName", ""))
            activity.startActivity(intent)
        }

        fun isSubscribed(userCacheManager: UserCacheManager, courseId: String?): Boolean =
            courseId != null && userCacheManager.getUserData()?.subscriptions?.any { it.bundleIds.contains(courseId) } == true

        /** Records a tap on a screen element (analytics event "click_event" with its source). */
        fun sendClickEvent(context: Context?, source: String) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("click_event", android.os.Bundle().apply { putString("source", source) })
        }

        /** Upper-cases the first letter of each word: "ravi kumar" gives "Ravi Kumar". */
        fun capitalizeName(name: String?): String =
            (name ?: "").split(" ").joinToString(" ") { it.replaceFirstChar { c -> c.uppercaseChar() } }

        /** A user's name as a list or a push message shows it: each word capitalised (capitalizeName). */
        fun formatUserName(context: Context?, name: String?): String = capitalizeName(name?.trim())

        /** Opens Play's in-app review; counts each offer in the "apprater" prefs ("rating_count"). */
        fun launchAppReview(activity: Activity?, prefs: SharedPreferences?) {
            if (activity == null) return
            val apprater = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)
            apprater.edit().putInt("rating_count", apprater.getInt("rating_count", 0) + 1).apply()
            val manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful && !activity.isFinishing) manager.launchReviewFlow(activity, request.result)
            }
        }

        /** Sends the stars and comment the user gave the app (RatingDialogRunnable), as [user]. */
        fun submitRating(activity: Activity, user: UserProfile?, comment: String, rating: Int) {
            val params = CommonParams.Builder().add(user?.token, "token").add("YOUR_API_KEY", "apiKey")
                .add("app_rating", "event").add(rating, "rating").add(comment, "message").build()
            RestClient.getApiService().updatePlayStoreRating(params.getMap())
                .enqueue(object : ResponseResolver<ResponseBody>(activity, "UpdatePlayStoreRating", params.toString()) {
                    override fun success(body: ResponseBody) {}
                    override fun onError(error: APIError) {}
                })
        }

        /** A new account was made (SignupResolver): logs the sign-up. */
        fun onSignUp(activity: Activity) {
            FirebaseAnalytics.getInstance(activity).logEvent("sign_up", null)
        }

        /** Whether the signed-in user's id is yet to be handed to analytics ([syncUser]). */
        fun shouldSyncUser(context: Context): Boolean =
            !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("user_synced", false)

        /** Hands the user's id to analytics once, so later events are the user's. */
        fun syncUser(context: Context, uid: String?) {
            FirebaseAnalytics.getInstance(context).setUserId(uid)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("user_synced", true).apply()
        }

        /** Tells the server the app link the user came in by (NotificationHandlerActivity). */
        fun saveAppLinkOnServer(context: Context?, appLink: String, token: String?) {
            if (context == null) return
            val params = CommonParams.Builder().add(token, "token").add("YOUR_API_KEY", "apiKey").add(appLink, "appLink").build()
            RestClient.getApiService().saveAppLink(params.getMap())
                .enqueue(object : ResponseResolver<ResponseBody>(context, "SaveAppLink", params.toString()) {
                    override fun success(body: ResponseBody) {}
                    override fun onError(error: APIError) {}
                })
        }

        /** Logs the app link the user came in by, and where it came from. */
        fun trackAppLink(context: Context?, appLink: String, source: String?) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("App_link_opened",
                android.os.Bundle().apply { putString("link", appLink); putString("source", source) })
        }

        /** Tells the server the user's answer to the Play Store rating prompt (event and stars). */
        fun updatePlayStoreRating(context: Context?, token: String?, event: String, rating: Int) {
            if (context == null) return
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(event, "event")
            builder.add(rating, "rating")
            val params = CommonParams(builder)
            RestClient.getApiService().updatePlayStoreRating(params.getMap())
                .enqueue(object : ResponseResolver<ResponseBody>(context, "UpdatePlayStoreRating", params.toString()) {
                    override fun success(body: ResponseBody) {}
                    override fun onError(error: APIError) {}
                })
        }

        /**
         * Shares a picture of the activity's screen with [text]. The picture is written to the
         * cache and offered through the app's FileProvider ("<package>.provider", path cache/).
         */
        fun shareScreenshot(activity: Activity?, text: String) {
            if (activity == null) return
            val view = activity.window.decorView.rootView
            val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(bitmap))
            val file = java.io.File(activity.cacheDir, "screenshot.png")
            java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            val uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
            val intent = Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        }

        /**
         * Shows a completed purchase of [title] (bundle [bundleId]) on the screen's success layout; the
         * flags and [contents] only matter to screens that list what was bought.
         */
        fun showPurchaseSuccess(bundleId: Int, isPaid: Boolean, showDone: Boolean, title: String,
                                success: com.valmerix.databinding.PaymentSuccessBinding, contents: ArrayList<Any>, activity: Activity) {
            success.tvSuccessStatement.text = activity.getString(com.valmerix.R.string.purchase_done, title)
            success.successLayout.visibility = View.VISIBLE
        }

        /** Sends this device's push token ([fcmToken]) for the signed-in user to the server; nothing shows. */
        fun updateFcmToken(token: String?, fcmToken: String?, userId: Int?) {
            val builder = CommonParams.Builder()
            builder.add(token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fcmToken, "deviceToken")
            builder.add(userId.toString(), "userId")
            RestClient.getApiService().updateFcmToken(CommonParams(builder).getMap()).enqueue(object : retrofit2.Callback<com.valmerix.datamodels.FeedbackResponse> {
                override fun onResponse(call: retrofit2.Call<com.valmerix.datamodels.FeedbackResponse>, response: retrofit2.Response<com.valmerix.datamodels.FeedbackResponse>) {}
                override fun onFailure(call: retrofit2.Call<com.valmerix.datamodels.FeedbackResponse>, t: Throwable) {}
            })
        }

        /** Whether one of the app's screens is in the foreground (the app's process is visible). */
        fun isAppInForeground(context: Context): Boolean {
            val info = android.app.ActivityManager.RunningAppProcessInfo()
            android.app.ActivityManager.getMyMemoryState(info)
            return info.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }

        /** The app's "no internet" message. */
        fun showNoInternet(context: Context?) {
            if (context != null) android.widget.Toast.makeText(context, com.valmerix.R.string.no_internet, android.widget.Toast.LENGTH_SHORT).show()
        }

        /** Records which screen or ad led the user to the payment screen. */
        fun logPaymentSource(context: Context?, source: String) {
            if (context == null) return
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("payment_source", source).apply()
            FirebaseAnalytics.getInstance(context).logEvent("payment_source", android.os.Bundle().apply { putString("source", source) })
        }

        /** Counts documents and videos opened ("content_viewed_count", by [count]). */
        fun onContentViewed(count: Int, context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().putInt("content_viewed_count", prefs.getInt("content_viewed_count", 0) + count).apply()
        }

        /** Remembers that the content screen's share promo was taken up, so it shows no more. */
        fun setDefaultPreferences(context: Context, prefs: SharedPreferences) {
            prefs.edit().putBoolean("content_promo_done", true).apply()
        }

        /** Records where a share started. */
        fun logShareEvent(context: Context?, source: String) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("share_source", android.os.Bundle().apply { putString("source", source) })
        }

        /** Records an opened document, video or flash card and where it was opened from. */
        fun logContentClick(context: Context?, source: String, contentType: String?) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("content_click", android.os.Bundle().apply {
                putString("source", source)
                putString("type", contentType)
            })
        }

        /** Stores [rating] as the chosen stars and lights up that many stars of the rating dialog. */
        fun updateRatingStars(rating: Float, binding: com.valmerix.databinding.RatingDialogBinding, activity: Activity) {
            selectedRating = rating
            listOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5)
                .forEachIndexed { i, star -> star.isSelected = i < rating }
        }

        /** Shows the app's rating dialog. */
        fun showRatingDialog(activity: Activity) {
            val binding = com.valmerix.databinding.RatingDialogBinding.inflate(activity.layoutInflater)
            binding.ivStar2.setOnClickListener(com.valmerix.activity.ActionClickListener2(com.valmerix.activity.ActionClickListener2.KIND_RATING_DIALOG_2, binding, activity))
            binding.ivStar3.setOnClickListener(com.valmerix.Course.CouponClickListener(11, binding, activity))
            binding.ivStar5.setOnClickListener(com.android.wonderslate.appinapp.views.ViewClickHandler(12, binding, activity))
            val dialog = android.app.Dialog(activity)
            dialog.setContentView(binding.root)
            if (!activity.isFinishing) dialog.show()
        }

        /** Shows the study groups' how-to once per [sessionKey] (default prefs). */
        fun showStudyGroupTutorial(activity: Activity, sessionKey: String?) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("study_group_tutorial_$sessionKey", true).apply()
            android.app.AlertDialog.Builder(activity)
                .setMessage(com.valmerix.R.string.study_group_tutorial)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        // Content screens (F10, F11): counts, ratings, streak and reminders.

        /** A count as shown on a content ("950", "1.2K", "3.4M"); text that isn't a number stays as it is. */
        fun formatCount(count: String?): String {
            val n = count?.trim()?.toLongOrNull() ?: return count ?: ""
            return when {
                n >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", n / 1_000_000.0).replace(".0M", "M")
                n >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", n / 1_000.0).replace(".0K", "K")
                else -> n.toString()
            }
        }

        /** Logs a failed call and shows its message while the screen is open. */
        fun handleApiError(context: Context, error: APIError, message: String, apiName: String, params: String) {
            error.logError()
            android.util.Log.e(apiName, "$params $message")
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            android.widget.Toast.makeText(context, error.message ?: context.getString(com.valmerix.R.string.something_went_wrong), android.widget.Toast.LENGTH_SHORT).show()
        }

        /** Records a visit of the home Learn tab and the tab it came from. */
        fun logLearnTabVisit(context: Context?, source: String?) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("Learn_Tab_view", android.os.Bundle().apply { putString("Source_Screen", source) })
        }

        /** Records a visit of the home Discuss tab and the tab it came from. */
        fun logDiscussTabVisit(context: Context?, source: String?) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("Discuss_Tab_view", android.os.Bundle().apply { putString("Source_Screen", source) })
        }

        /** Whether the signed-in user has a subscription (the server's profile decides). */
        fun hasPremiumAccess(context: Context): Boolean = UserCacheManager(context).isSubscribed()

        /** The count of unseen discussion updates the home screen keeps ("badge_count"). */
        fun setBadgeCount(count: Int, context: Context) {
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("badge_count", count).apply()
        }

        /** Records that a screen was shown. */
        fun trackScreen(context: Context?, screenName: String) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("screen_view",
                android.os.Bundle().apply { putString("screen_name", screenName) })
        }

        /** Records the user's first visit to the ask-a-doubt screen. */
        fun onFirstAskDoubt(context: Context) {
            FirebaseAnalytics.getInstance(context).logEvent("first_ask_a_doubt", null)
        }

        /** Records a tapped notification. */
        fun logNotificationOpened(context: Context, title: String?, description: String?, type: String?, typeName: String?) {
            FirebaseAnalytics.getInstance(context).logEvent("notification_opened", android.os.Bundle().apply {
                putString("title", title)
                putString("description", description)
                putString("type", type)
                putString("type_name", typeName)
            })
        }

        /** The first word of a name ("" for none). */
        fun getFirstName(name: String?): String = name?.trim()?.split(" ")?.firstOrNull() ?: ""

        /**
         * Reminds the user a day later to practise the tests of the chapter just studied
         * (MyNotificationPublisher, request code 3645: a newer chapter replaces the reminder).
         */
        fun schedulePracticeTestNotification(context: Context, chapterId: String, chapterName: String) {
            val open = Intent().setClassName(context.packageName, "com.valmerix.Course.CourseActivity")
                .putExtra("subCourseId", chapterId)
            val intent = Intent().setClassName(context.packageName, "com.valmerix.service.MyNotificationPublisher")
                .putExtra("intent", open)
                .putExtra("title", "Practice makes perfect")
                .putExtra("text", "Take the practice tests of $chapterName")
                .putExtra("notification_id", 3645)
            val pendingIntent = android.app.PendingIntent.getBroadcast(context, 3645, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
            alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 24 * 60 * 60 * 1000L, pendingIntent)
        }

        /** Opens the app's store page (the browser when no store app is there). */
        fun openPlayStore(context: Context) {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            if (market.resolveActivity(context.packageManager) != null) context.startActivity(market)
            else context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }

        /** Counts the prompt in "rating_count" and asks for an in-app store review. */
        fun showPlayStoreRating(activity: Activity, preferences: android.content.SharedPreferences) {
            preferences.edit().putInt("rating_count", preferences.getInt("rating_count", 0) + 1).apply()
            val manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity)
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful && !activity.isFinishing) manager.launchReviewFlow(activity, request.result)
            }
        }

        /** Records that a content screen made the user eligible for the special offer (counter in default prefs). */
        fun checkSpecialOffer(type: Int, activity: Activity) {
            val key = if (type == 1) "special_offer_iteration_content" else "special_offer_iteration_test"
            val count = PreferenceManager.getDefaultSharedPreferences(activity).getInt(key, 0)
            FirebaseAnalytics.getInstance(activity).logEvent("special_offer_check",
                android.os.Bundle().apply { putInt("iteration", count); putInt("type", type) })
        }

        /** A copy of a screenshot to share (the window's drawing cache is reused, so it must be copied). */
        fun processScreenshot(bitmap: android.graphics.Bitmap): android.graphics.Bitmap =
            bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, false)

        /** Remembers when the user last left a screen (default prefs "last_active_time"). */
        fun onScreenStopped(activity: Activity) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("last_active_time", System.currentTimeMillis()).apply()
        }

        /** Keeps today's study time for the streak ("pref_streak_cache": date, seconds). */
        fun saveStreakDuration(context: Context, date: String?, durationSeconds: Long) {
            context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date", date).putLong("streak_duration", durationSeconds).apply()
        }

        /** Tells the user how many minutes of study are left for today's streak. */
        fun showStreakMinutesLeft(context: Context, minutes: Int) {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            android.widget.Toast.makeText(context, "Study $minutes more minutes today to keep your streak", android.widget.Toast.LENGTH_SHORT).show()
        }

        /** Another ten minutes of study done: the streak count grows by one. */
        fun incrementStreak(context: Context) {
            val prefs = context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
            prefs.edit().putInt("streak_count", prefs.getInt("streak_count", 0) + 1).apply()
        }

        /** Marks today's streak target as met ("streak_date_time", the day as text). */
        fun refreshStreak(context: Context) {
            context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date_time", com.valmerix.constant.Constants.dayMonthYearFormat.format(java.util.Date()))
                .apply()
        }

        /** An amount as shown: a whole amount drops its ".00" (e.g. "₹499.00" reads "₹499"). */
        fun formatAmountText(text: String): String = text.replace(Regex("\\.0+$"), "")

        /** The remove-category banner's action: opens the screen that adds and removes exam categories. */
        fun handleBannerAction(activity: Activity, prefs: SharedPreferences) {
            prefs.edit().putBoolean("removeCategoryBannerShown", true).apply()
            activity.startActivity(Intent(activity, com.valmerix.activity.ChangeAddRemoveClassActivity::class.java))
        }

        /**
         * Posts a coupon offer now (MyNotificationPublisher, id [notificationId]); a tap opens home with the coupon
         * [code] for the category [catId] / [catName] and the event [screenKey].
         */
        fun showCouponNotification(code: String, catId: String?, catName: String?, context: Context, title: String,
                                   text: String, notificationId: Int, screenKey: String) {
            val open = Intent(context, com.valmerix.activity.HomeActivity::class.java)
            context.sendBroadcast(Intent(context, com.valmerix.service.MyNotificationPublisher::class.java)
                .putExtra("intent", open).putExtra("title", title).putExtra("text", text)
                .putExtra("notification_id", notificationId).putExtra("inviteCode", code)
                .putExtra("catId", catId).putExtra("catName", catName).putExtra("screenKey", screenKey))
        }

        /** Posts a reminder of the coupon [code] for the user's category. */
        fun showCouponCodeNotification(context: Context, code: String) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            showCouponNotification(code, prefs.getString("catId", "0"), prefs.getString("catName", ""), context,
                "A coupon for you", "Use code $code on your next purchase", code.hashCode(), "User_trgr_coupon_$code")
        }

        /** The signed-in user's name, "" when signed out. */
        fun getUserName(context: Context?): String =
            if (context == null) "" else UserCacheManager(context).getUserData()?.fullName ?: ""


        /** "dark_mode_yes", "dark_mode_no" or "dark_mode_system" (the default). */
        // The Learn tab.
        /** Shown with the spinner while the user's courses load. */
        fun getEmptyCoursesText(context: Context?): String = "Getting your courses ready..."

        /** The cached practice summary is refreshed once a day ("weak_topic_test_api_hit_date"). */
        fun isCacheRefreshNeeded(prefs: SharedPreferences): Boolean =
            System.currentTimeMillis() - prefs.getLong("weak_topic_test_api_hit_date", 0L) > 24 * 60 * 60 * 1000L

        /** Opens the unattempted tests of the user's courses (the tests tab's card). */
        fun showUnattemptedTests(activity: Activity, prefs: SharedPreferences?) {
            activity.startActivity(Intent(activity, com.valmerix.activity.UnAttemptedTestActivity::class.java))
        }

        /** Fills the plan ad card for the user's exam and shows it. */
        fun showInfinityAdCard(
            activity: Activity?, card: View, container: View, title: TextView, subtitle: TextView,
            label: TextView, image: ImageView, footer: TextView, caption: TextView, catName: String?
        ) {
            if (activity == null) return
            title.text = "All that you need to study for $catName"
            subtitle.text = "All tests, all videos, all notes"
            label.text = "Premium"
            footer.text = "Unlock now"
            caption.text = "One plan for every course of $catName"
            container.visibility = View.VISIBLE
            card.visibility = View.VISIBLE
        }

        /** The study-group feed's plan banner, for the user's exam [catName]. */
        fun showInfinityBanner(
            context: Context?, card: View, mainLayout: View, mainText: TextView, subText: TextView,
            subText2: TextView, logo: android.widget.ImageView, bannerImage: android.widget.ImageView,
            startText: TextView, catName: String?
        ) {
            if (context == null) return
            mainText.text = "Unlock everything with a plan"
            subText.text = "All tests, all videos, all notes"
            subText2.text = "One plan for every course of $catName"
            startText.text = "Start now"
            logo.setImageResource(com.valmerix.R.drawable.ic_infinity_newer)
            bannerImage.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
            card.visibility = View.VISIBLE
        }

        /** The refer-and-earn card: a user who has paid earns on referrals, others are asked to invite. */
        fun showReferralCard(
            context: Context?, alertTitle: TextView, statement: TextView, referText: TextView,
            referImage: android.widget.ImageView, hasPaid: Boolean
        ) {
            if (context == null) return
            alertTitle.text = if (hasPaid) "Refer & earn" else "Invite your friends"
            statement.text = if (hasPaid) "Earn e-money for every friend who buys a plan with your code"
            else "Learn together: share your code with your friends"
            referText.text = "Refer now"
            referImage.setImageResource(com.valmerix.R.drawable.ic_ai_robot)
        }

        /** Upvotes an answer (its question id); errors go to the log. */
        fun addUpvote(activity: Activity, id: String?) = sendUpvote(activity, id, true)

        /** Takes back an upvote of an answer (its question id); errors go to the log. */
        fun removeUpvote(activity: Activity, id: String?) = sendUpvote(activity, id, false)

        /** Upvotes a forum post, or takes the account's upvote back: the server keeps one per account. */
        fun upvotePost(activity: Activity, postId: String?) {
            val params = CommonParams.Builder().add(UserCacheManager(activity).token, "token")
                .add("YOUR_API_KEY", "apiKey").add(postId, "postId").build()
            RestClient.getApiService().upvotePost(params.map)
                .enqueue(object : ResponseResolver<com.valmerix.datamodels.FeedbackResponse?>(activity, "Forum_UpvotePost", params.toString()) {
                    // The question screen reloads the post on this broadcast, with the server's upvote state.
                    override fun success(body: com.valmerix.datamodels.FeedbackResponse?) {
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("question_deleted"))
                    }

                    override fun onError(error: APIError) {
                        error.logError()
                    }
                })
        }

        private fun sendUpvote(activity: Activity, id: String?, upvote: Boolean) {
            val params = CommonParams.Builder().add(UserCacheManager(activity).token, "token")
                .add("YOUR_API_KEY", "apiKey").add(id, "Id").build()
            val api = RestClient.getApiService()
            (if (upvote) api.upvoteAnswer(params.map) else api.removeUpvote(params.map))
                .enqueue(object : ResponseResolver<com.valmerix.datamodels.FeedbackResponse?>(activity, if (upvote) "Forum_Upvote" else "Forum_RemoveUpvote", params.toString()) {
                    override fun success(body: com.valmerix.datamodels.FeedbackResponse?) {}

                    override fun onError(error: APIError) {
                        error.logError()
                    }
                })
        }

        /** The plan banner: shown until the user's activation data is ready. */
        fun showInfinityBanner(
            activity: Activity?, title: TextView, subtitle: TextView, action: TextView, layout: View,
            isDataReady: Boolean
        ) {
            if (activity == null) return
            title.text = "Unlock everything with a plan"
            subtitle.text = "All courses, tests and videos of your exam"
            action.text = "Upgrade"
            layout.visibility = if (isDataReady) View.GONE else View.VISIBLE
        }

        /** Records a tap on a content item (its type) or a locked item, or a tap on a screen's button. */
        fun trackContentClick(context: Context?, source: String, type: String?) =
            trackScreen(context, "$source: content $type")

        fun trackPaidClick(context: Context?, source: String) = trackAdClick(context, source)

        fun trackScreenClick(context: Context?, source: String) = trackScreen(context, source)

        fun trackAdClick(context: Context?, source: String) {
            if (context == null) return
            val bundle = android.os.Bundle()
            bundle.putString("source", source)
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("ad_click", bundle)
        }

        /** Opens a link outside the app (the browser or the app that handles it). */
        fun openLink(uri: Uri?, activity: Activity?, source: String) {
            if (uri == null || activity == null) return
            try {
                activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * PayU's hashes of a payment: sha512 of key|txnid|amount|productinfo|firstname|email|
         * udf1..udf5|||||||salt, and of key|payment_related_details_for_mobile_sdk|var1|salt.
         */
        fun generatePayuHashes(params: com.payu.paymentparamhelper.PaymentParams, salt: String?): com.payu.india.Model.PayuHashes {
            fun sha512(text: String): String = java.security.MessageDigest.getInstance("SHA-512")
                .digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
            val hashes = com.payu.india.Model.PayuHashes()
            hashes.paymentHash = sha512(
                listOf(params.key, params.txnId, params.amount, params.productInfo, params.firstName, params.email,
                    params.udf1, params.udf2, params.udf3, params.udf4, params.udf5, "", "", "", "", "", salt)
                    .joinToString("|") { it ?: "" }
            )
            val credentials = params.userCredentials ?: "default"
            hashes.paymentRelatedDetailsForMobileSdkHash =
                sha512(params.key + "|payment_related_details_for_mobile_sdk|" + credentials + "|" + salt)
            return hashes
        }

        fun getBooleanPref(context: Context?, key: String): Boolean =
            context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)

        fun putBooleanPref(context: Context?, key: String, value: Boolean) {
            if (context != null) PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
        }

        fun putBooleanPref(prefs: SharedPreferences?, key: String, value: Boolean) {
            prefs?.edit()?.putBoolean(key, value)?.apply()
        }

        fun getDarkModePreference(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString("dark_mode", "dark_mode_system")!!

        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun hideSoftKeyboard(activity: Activity) {
            activity.currentFocus?.let { hideKeyboard(activity, it) }
        }

        fun showKeyboard(context: Context, view: View) {
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        // Another user's profile (J4) and the loading screens.

        /** One of the splash quotes (array splash_quotes), picked at random, shown while a screen loads. */
        fun getRandomQuote(context: Context): String {
            val quotes = context.resources.getStringArray(com.valmerix.R.array.splash_quotes)
            return if (quotes.isEmpty()) "" else quotes[java.util.Random().nextInt(quotes.size)]
        }

        /** [text] cut to [max] characters with "..." when longer. */
        fun truncateText(max: Int, text: String): String = if (text.length > max) text.take(max) + "..." else text

        /** The signed-in user's first name (the name up to the first space), "" when signed out. */
        fun getUserFirstName(context: Context): String = getUserName(context).trim().substringBefore(' ')

        /** Records that [screenName] was shown. */
        fun logScreenView(context: Context?, screenName: String) {
            if (context == null) return
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", android.os.Bundle().apply { putString("screen_name", screenName) })
        }

        /** Whether the app is drawn dark now (the saved choice, or the device's when it follows the device). */
        fun isDarkMode(context: Context): Boolean =
            (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        // Logout (B5): what edit profile's logout clears besides the preference files.

        /** Starts the streak over from [lastDate] (the last streak day kept in "pref_streak_cache"). */
        fun resetStreak(context: Context, lastDate: java.util.Date?) {
            context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putInt("streak_count", 0)
                .putString("streak_date", com.valmerix.constant.Constants.dayMonthYearFormat.format(lastDate ?: java.util.Date()))
                .apply()
        }

        /** Cancels the broadcast alarms of [receiver] set under the request codes [codes]. */
        private fun cancelAlarms(context: Context, receiver: String, codes: IntRange) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
            for (code in codes) {
                val intent = Intent().setClassName(context.packageName, receiver)
                android.app.PendingIntent.getBroadcast(
                    context, code, intent,
                    android.app.PendingIntent.FLAG_NO_CREATE or android.app.PendingIntent.FLAG_IMMUTABLE
                )?.let {
                    alarmManager.cancel(it)
                    it.cancel()
                }
            }
        }

        /** The daily study reminder (D6): the alarm home's reminder sheet sets, and DailyStudyReminder sets again, under 89764. */
        fun cancelDailyReminders(context: Context) = cancelAlarms(context, "com.valmerix.service.DailyStudyReminder", 89764..89764)

        /** The reminders of unanswered chats (L2). */
        fun cancelChatReminders(context: Context) = cancelAlarms(context, "com.valmerix.service.MyNotificationPublisher", 0..9)

        /** The complete-your-profile reminders. */
        fun cancelProfileReminders(context: Context) = cancelAlarms(context, "com.valmerix.service.EditProfileReminder", 0..9)

        /** Drops the cached API answers kept in [prefs] and the cached lists table. */
        fun clearCachedData(prefs: android.content.SharedPreferences, resolver: android.content.ContentResolver) {
            val editor = prefs.edit()
            prefs.all.keys.filter { it.contains("cache", true) || it.contains("API_CALL", true) || it.endsWith("_api_hit") }
                .forEach { editor.remove(it) }
            editor.apply()
            resolver.delete(com.valmerix.sqlite.ListProviderContract.CONTENT_URI, null, null)
        }

        /** Deletes the app's cached files (downloads, pictures, compressed uploads). */
        fun clearAppData(context: Context) {
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }

        /** The app's name, as the study nudge starts its text with it. */
        fun getAppName(context: Context): String = context.getString(com.valmerix.R.string.app_name)

        /** The study nudge's greeting: the user's first name and a comma ("Asha, "), or the app's name. */
        fun getGreetingName(context: Context): String {
            val name = UserCacheManager(context).getUserData()?.getFullName()?.trim()?.split(" ")?.firstOrNull()
            return if (name.isNullOrEmpty()) getAppName(context) + ", " else "$name, "
        }

        /** Logs a failed call [api] with the params it sent. */
        fun logApiError(context: Context?, error: APIError, api: String, params: String?) {
            android.util.Log.e("ApiError", "$api $params")
            error.logError()
        }
    }

    /** For calls whose answer the app doesn't use: errors go to the log. */
    private class LoggingResolver(context: Context, tag: String, request: String) :
        ResponseResolver<ResponseBody?>(context, tag, request) {
        override fun success(body: ResponseBody?) {
            body?.close()
        }

        override fun onError(error: APIError) {
            error.logError()
        }
    }
}
