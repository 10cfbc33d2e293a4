package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.Course.MultiActionClickListener3
import com.valmerix.StringRes
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener6
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.callback.HomeCallback
import com.valmerix.contentLearn.ContentClickListener
import com.valmerix.contentLearn.ReportOrSupportClickListener
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.io.Serializable
import java.util.Calendar

/**
 * The Learn tab. It shows the category's ad and pricing cards, schedules the reminder
 * notifications and reloads in response to local broadcasts.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener,
    com.payu.india.Interfaces.c {
    var attachedContext: Context? = null
    var gson = Gson()
    lateinit var prefs: SharedPreferences
    lateinit var binding: FragmentLearnBinding
    lateinit var analytics: FirebaseAnalytics
    lateinit var errorView: View
    var listener: HomeCallback? = null
    var isDataReady = false
    var countDownTimer: CountDownTimer? = null
    var infinityTimeSeconds = 0L
    var bannerCountDownTimer: InfinityHelper? = null
    var courseCountdown: SettingsHelper? = null
    var isBannerHidden = false
    var categoryId: String? = null
    var isInfinityVisible = false
    var isLoadingTests = false

    // Registered for "content_purchased"
    val contentPurchasedReceiver: BroadcastReceiver = ClearBannerReceiver()

    // Registered for "user_activated"
    val userActivatedReceiver: BroadcastReceiver = OptionReceiver()

    // Registered for "profile_updated"
    val profileUpdateReceiver: BroadcastReceiver = LogoutReceiver()

    // Registered for "enrolled_course"
    val enrolledCourseReceiver: BroadcastReceiver = RefreshReceiver()

    // Registered for "firstTimeCategoryCourse"
    val categoryCourseReceiver: BroadcastReceiver = CategoryReceiver()

    fun updateCategory(catName: String?) {
        // The id saved here is the current categoryId field, not a parameter, so callers must set
        // categoryId first. A null catName removes the "catName" key.
        prefs.edit().putString("catId", this.categoryId).apply()
        prefs.edit().putString("catName", catName).apply()
        loadCategoryCourses()
        // The listeners below capture the id as it is now, so a later change to categoryId does
        // not affect cards already shown.
        val capturedCatId = this.categoryId
        if (!isBannerHidden) {
            binding.perMonthBanner.bannerButton.visibility = View.VISIBLE
            binding.vContinueWhereULeft.visibility = View.GONE
            binding.cvValmeRixPricing.visibility = View.VISIBLE
            errorView.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(catName)) {
                val messageIndex = prefs.getInt("message_index", 0)
                // Message index 2 or 5 selects the older ad layout. Any other value, including the
                // default 0, selects the newer one.
                if (messageIndex == 2 || messageIndex == 5) {
                    binding.infinityOld.oldRoot.visibility = View.VISIBLE
                    binding.infinity.infinityRoot.visibility = View.GONE
                    CommonUtil.showInfinityAdCard(activity,
                        binding.infinityOld.oldAdCard,
                        binding.infinityOld.oldAdContainer,
                        binding.infinityOld.oldAdTitle,
                        binding.infinityOld.oldAdSubtitle,
                        binding.infinityOld.oldAdLabel,
                        binding.infinityOld.oldAdImage,
                        binding.infinityOld.oldAdFooter,
                        binding.infinity.adCaption,
                        catName
                    )
                    analytics.logEvent("Learn_Tab_Infinity_old_Ad_Visible", Bundle().apply {
                        androidx.compose.animation.f.l(binding.infinityOld.oldAdTitle, this, "Ad_Text_old")
                    })
                } else {
                    binding.infinityOld.oldRoot.visibility = View.GONE
                    binding.infinity.infinityRoot.visibility = View.VISIBLE
                    CommonUtil.showInfinityAdCard(activity,
                        binding.infinity.adCard,
                        binding.infinity.adContainer,
                        binding.infinity.adTitle,
                        binding.infinity.adSubtitle,
                        binding.infinity.adLabel,
                        binding.infinity.adImage,
                        binding.infinity.adFooter,
                        binding.infinity.adCaption,
                        catName
                    )
                    analytics.logEvent("Learn_Tab_Infinity_Ad_Visible", Bundle().apply {
                        androidx.compose.animation.f.l(binding.infinity.adTitle, this, "Ad_Text")
                    })
                }
            } else {
                binding.infinity.infinityRoot.visibility = View.VISIBLE
                binding.infinityOld.oldRoot.visibility = View.GONE
                binding.infinity.adTitle.setText(StringRes.all_that_you_need_to_study)
                binding.infinity.adSubtitle.setText(StringRes.all_tests_all_videos_all_notes)
            }
            // Both cards get listeners whichever one is visible, so switching layouts later needs
            // no rebinding.
            binding.infinity.adCard.setOnClickListener(MultiActionClickListener6(
                this, capturedCatId,
                catName, 1
            ))
            binding.infinityOld.oldAdCard.setOnClickListener(MultiActionClickListener3(
                    this,
                    capturedCatId,
                    catName, 2))
            binding.cvValmeRixPricing.setOnClickListener(ContentClickListener(
                this, capturedCatId,
                catName, 1))
            binding.perMonthBanner.bannerCard.setOnClickListener(ReportOrSupportClickListener(
                    this,
                        capturedCatId, catName, 1))
        } else {
            binding.perMonthBanner.bannerButton.visibility = View.GONE
            errorView.visibility = View.GONE
            binding.cvValmeRixPricing.visibility = View.GONE
        }

        // The referral banner is refreshed whether or not the banner is hidden.
        CommonUtil.showInfinityBanner(activity,
            binding.referral.titleText,
            binding.referral.subtitleText,
            binding.referral.actionButton,
            binding.referral.bannerLayout,
            isDataReady
        )

        // The five reminder alarms are scheduled at most once: only while no
        // "infinity_back_pressed" value is stored, isDataReady is false and the
        // "infinity_notifications_set" flag has not been written.
        if (prefs.getLong("infinity_back_pressed", 0) == 0L && !isDataReady && !prefs.getBoolean(
                "infinity_notifications_set",
                false
            )
        ) {
            try {
                val activity = activity
                // Returning here leaves updateCategory entirely, not just this block, and leaves
                // "infinity_notifications_set" unset, so a later call with a real category tries
                // again. A catName of "0" counts as no category.
                if (TextUtils.isEmpty(catName) || catName.equals("0", ignoreCase = true) || activity == null) return

                val calendar = Calendar.getInstance()
                // This may be null. Every scheduling step below checks for that rather than
                // failing.
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

                val homeIntent = Intent(activity, SubscriptionPaymentActivity_Depricated::class.java)
                val notification = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "StudyNest Infinity Launch Offer")
                    putExtra(
                        "text",
                        "All that you would need for your perfect score in $catName, now available at one place. Get it all today with the launch offer"
                    )
                    putExtra("offlineNotificationTypeID", "3178")
                    putExtra("offlineNotificationName", "OLN_ValmeRix_Infinity_Launch_Offer")
                }
                // Request codes 373 to 377 keep the five PendingIntents distinct.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code,
                // and API 31+ requires an explicit mutability flag.
                var offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity, 373, notification,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The date moves 24 hours ahead and then the time of day is pinned, so the alarm
                // fires at 14:00 local time on the next calendar day. Called Monday 23:30 or
                // Monday 08:00, it fires Tuesday 14:00.
                calendar.timeInMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
                calendar.set(Calendar.HOUR_OF_DAY, 14) // 14:00 (2 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // From API 31, exact alarms need the user's permission. Without it, only this
                // first alarm is skipped and the settings screen is opened.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                        // Cancelling first drops any alarm already pending under the same request
                        // code before the new time is set.
                        alarmManager.cancel(offlineNotificationPendingIntent)
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            offlineNotificationPendingIntent
                        )
                    } else {
                        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                } else {
                    if (alarmManager != null) {
                        alarmManager.cancel(offlineNotificationPendingIntent)
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            offlineNotificationPendingIntent
                        )
                    }
                }
                val notification2 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "Score More in Less Time")
                    putExtra(
                        "text",
                        "Choose StudyNest Infinity today as your Study Partner for $catName and see yourself score more in less time!"
                    )
                    putExtra("offlineNotificationTypeID", "3180")
                    putExtra("offlineNotificationName", "OLN_Score_More_in_Less_Time")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    374,
                    notification2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // 172800000 ms is 48 hours, so this fires at 19:00 two calendar days later.
                calendar.timeInMillis = System.currentTimeMillis() + 172800000
                calendar.set(Calendar.HOUR_OF_DAY, 19) // 19:00 (7 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification3 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "For Your Perfect Score in $catName")
                    putExtra(
                        "text",
                        "All exclusive content for making you reach perfection in $catName. Tap here & unlock it all!"
                    )
                    putExtra("offlineNotificationTypeID", "3182")
                    putExtra("offlineNotificationName", "OLN_For_Your_Perfect_Score_in")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    375,
                    notification3,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // 259200000 ms is 72 hours, so this fires at 16:00 three calendar days later.
                calendar.timeInMillis = System.currentTimeMillis() + 259200000
                calendar.set(Calendar.HOUR_OF_DAY, 16) // 16:00 (4 PM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification4 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra("title", "All you need for $catName!")
                    putExtra(
                        "text",
                        "Learn, Practice, Test & Analyze for $catName in the best way possible with StudyNest Infinity. Now Stay ahead in your prep with all you would need at one place!"
                    )
                    putExtra("offlineNotificationTypeID", "3184")
                    putExtra("offlineNotificationName", "OLN_All_you_need_for")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    376,
                    notification4,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // 432000000 ms is 5 days, so this fires at 09:00 five calendar days later.
                calendar.timeInMillis = System.currentTimeMillis() + 432000000
                calendar.set(Calendar.HOUR_OF_DAY, 9) // 09:00 (9 AM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }

                val notification5 = Intent(activity, MyNotificationPublisher::class.java).apply {
                    putExtra("intent", homeIntent)
                    putExtra(
                        "title",
                        "Unlock 500+ Tests, Videos & Notes for $catName"
                    )
                    putExtra(
                        "text",
                        "Amazing Notes, Tests and Videos that will help you do much better in $catName. Unlock them all now with StudyNest Infinity!"
                    )
                    putExtra("offlineNotificationTypeID", "3186")
                    putExtra("offlineNotificationName", "OLN_Unlock_500+_Tests_Videos_Notes")
                }

                offlineNotificationPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    377,
                    notification5,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // 604800000 ms is 7 days, so this fires at 11:00 one week later.
                calendar.timeInMillis = System.currentTimeMillis() + 604800000
                calendar.set(Calendar.HOUR_OF_DAY, 11) // 11:00 (11 AM)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (alarmManager != null) {
                    alarmManager.cancel(offlineNotificationPendingIntent)
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        offlineNotificationPendingIntent
                    )
                }
                // The flag is written only after all five alarms have been handled. If
                // alarmManager was null, no alarm was set but the flag is still written.
                prefs.edit().putBoolean("infinity_notifications_set", true).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        when (catName) {
            "JEE" -> {
            }

            "NEET" -> {
            }

            "CLAT" -> {
            }

            "IIT JAM" -> {
            }
        }
    }

    /**
     * The host is stored here because onCreate uses it to register the broadcast receivers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        // If the host does not implement HomeCallback, the cast throws and listener stays null.
        try {
            listener = context as HomeCallback
        } catch (e: Exception) {
            // the host does not implement HomeCallback
        }
    }

    /**
     * Any selection in the group swaps the prompt for the details view. The checked id is not
     * used.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        binding.choiceLayout.promptLayout.visibility = View.GONE
        binding.choiceLayout.detailsLayout.visibility = View.VISIBLE
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        if (activity != null) {
            view.id
        }
    }

    /**
     * onAttach runs before onCreate, so attachedContext is normally set here. If it is null, none
     * of the five receivers is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostContext = attachedContext
        if (hostContext != null) {
            val broadcastManager = LocalBroadcastManager.getInstance(hostContext)
            broadcastManager.registerReceiver(contentPurchasedReceiver, IntentFilter("content_purchased"))
            broadcastManager.registerReceiver(userActivatedReceiver, IntentFilter("user_activated"))
            broadcastManager.registerReceiver(profileUpdateReceiver, IntentFilter("profile_updated"))
            broadcastManager.registerReceiver(enrolledCourseReceiver, IntentFilter("enrolled_course"))
            broadcastManager.registerReceiver(categoryCourseReceiver, IntentFilter("firstTimeCategoryCourse"))
        }
    }

    private inner class ClearBannerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadCategoryCourses()
        }
    }
    private inner class OptionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Skips the call when the fragment is not attached to its activity.
            if (isAdded) {
                makeOptionListApiCall()
            }
        }
    }
    private inner class LogoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            reloadFragmentData()
        }
    }
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            reloadFragmentData()
        }
    }
    private inner class CategoryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "catName" extra arrives as null, which updateCategory treats like an empty
            // name.
            updateCategory(intent.getStringExtra("catName"))
        }
    }

}
