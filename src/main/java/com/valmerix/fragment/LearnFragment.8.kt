package com.valmerix.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.DrawableRes
import com.valmerix.IdRes
import com.valmerix.LayoutIds
import com.valmerix.StyleIds
import com.valmerix.activity.ActionClickListener6
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener2
import com.valmerix.adapter.CategoryAdapter2
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.adapter.DocHorizontalAdapterSecondary
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.constant.Constants
import com.valmerix.databinding.ActivityForum2Binding
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ExpiryInfo
import com.valmerix.datamodels.LearnDataModel
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
class LearnFragment : Fragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.ExitInterceptor, Serializable, PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {

    lateinit var binding: FragmentLearnBinding

    private lateinit var activity: FragmentActivity
    private var context: Context? = null
    private lateinit var prefs: SharedPreferences
    private lateinit var gson: Gson

    private lateinit var analytics: FirebaseAnalytics
    private lateinit var calendar2: Calendar
    private lateinit var dateFormat: SimpleDateFormat

    private var courseAdapter: CourseCategoryAdapter? = null
    private var courseListAdapter: DocHorizontalAdapterSecondary? = null
    private var recentAdapter: ContentAdapter4? = null

    private var courseCountdown: SettingsHelper? = null
    private var bannerCountDownTimer: InfinityHelper? = null
    private var countDownTimer: CountDownTimer? = null
    private var elapsedMillis: Long = 0
    private var dialog: AlertDialog? = null

    private var categoryAdapter: CategoryAdapter2? = null
    private lateinit var courses2: ArrayList<Course>
    private val courseMap = LinkedHashMap<String, Course>()
    private val courseItems = ArrayList<String>()
    private var categoryName: String? = null
    private var endMonth: String? = null
    private var bannerTitle: String? = null
    private var bannerSubtitle: String? = null
    private var bannerImageUrl: String? = null
    private var hasAction = false
    private var isExpanded = false
    private val weakQuestions = ArrayList<LearnDataModel.DocItem>()
    private val incorrectQuestions = ArrayList<LearnDataModel.DocItem>()

    private lateinit var appEventsLogger: com.facebook.appevents.j

    private val logoutReceiver = LogoutReceiver()

    fun updateInfoIcons() {
        val hasTitle = !TextUtils.isEmpty(bannerTitle)
        var visibleCount = 0

        if (hasTitle) {
            binding.contactUs.ivTitle.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(bannerImageUrl)) {
            binding.contactUs.ivImage.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivImage.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(bannerSubtitle)) {
            binding.contactUs.ivSubtitle.visibility = View.VISIBLE
            visibleCount++
        } else {
            binding.contactUs.ivSubtitle.visibility = View.GONE
        }

        // The icon row is hidden when none of the title, image or subtitle is present.
        binding.contactUs.llIcons.visibility = if (visibleCount != 0) View.VISIBLE else View.GONE
    }

    fun refreshCourseList(notifyOnly: Boolean) {
        val courseCount: Int
        if (courses2.size <= 9) {
            courseCount = courses2.size
            binding.cvViewMore1.visibility = View.GONE
            binding.cvViewAll1.visibility = View.VISIBLE
        } else {
            // Above nine courses only the first nine are shown. For example, 12 courses show nine
            // plus "View 3 more", and the ninth item's divider is hidden because it is the last
            // one visible.
            val remaining = courses2.size - 9
            courseCount = 9
            binding.cvViewMore1.visibility = View.VISIBLE
            binding.tvViewMore1.text = "View $remaining more"
            courses2[8].setShowDivider(false)
            binding.cvViewAll1.visibility = View.GONE
        }

        courseMap.clear()
        courseItems.clear()

        val recentCourseIds = prefs.getString(Constants.lastAccessedCoursesIdsKey, "")
        val gson = Gson()
        val type = object : TypeToken<LinkedHashSet<String>>() {}.type

        // A missing or empty pref yields an empty set, which leaves the course order unchanged.
        val recentCourseIds1 = if (!TextUtils.isEmpty(recentCourseIds))
            gson.fromJson<LinkedHashSet<String>>(recentCourseIds, type)
        else
            LinkedHashSet()

        val orderedIds = ArrayList(recentCourseIds1)

        courses2.forEach { course ->
            courseMap[course.getCourseId()] = course
        }

        // Keys come from a LinkedHashMap, so they keep the order of courses2. A repeated course id
        // keeps its first position but maps to the last Course seen.
        val keys = ArrayList(courseMap.keys)
        courseItems.addAll(keys)

        // Recently accessed courses move to the front of the list
        orderedIds.forEach { courseId ->
            if (keys.contains(courseId)) {
                courseItems.remove(courseId)
                courseItems.add(0, courseId)
            }
        }
        // courseAdapter must already be set. With notifyOnly the adapter already attached is
        // refreshed; otherwise it is attached again.
        courseAdapter!!.maxItems = courseCount
        if (notifyOnly) courseAdapter!!.notifyDataSetChanged() else binding.rvEnrolledCourses.setAdapter(courseAdapter!!)
    }

    fun showCouponCode(couponCode: String) {
        val shareCodeText = "or Share Code: " + CommonUtil.fromHtml("<b>" + couponCode + "<b>")
        val spannable = SpannableString(shareCodeText)
        // StyleSpan(1) is Typeface.BOLD and flag 18 is SPAN_INCLUSIVE_INCLUSIVE. Bold runs from
        // offset 13, the colon, to the end of the text.
        spannable.setSpan(StyleSpan(1), 13, shareCodeText.length, 18)
        binding.referral.tvShareCode.setText(spannable)
        binding.referral.tvShareCode.movementMethod = LinkMovementMethod.getInstance()
        // The code shown is also stored under "user_coupon_code".
        prefs.edit().putString("user_coupon_code", couponCode).apply()
    }

    fun showStudentCount() {
        var countValue = prefs.getLong("enrolled_student_count", 0)
        // Counts of 100,000 and over are shown in hundreds of thousands, e.g. 250,000 shows
        // "200,000+". Smaller counts are shown in thousands, e.g. 45,600 shows "45,000+".
        val countText = if (countValue / 100000L != 0L) {
            "${countValue / 100000L}00,000+"
        } else {
            val thousands = countValue / 1000L
            // Below 1,000 the count is treated as zero, so the generic message without the
            // category name is used.
            if (thousands == 0L) {
                countValue = 0
            }
            "${thousands},000+"
        }

        val digitsInCount = if (countValue > 0) countValue.toString().length else 0

        val description =
            "ValmeRix stands for Education Revolution. Trusted by $countText students for $categoryName exam preparation."
        val message = if (countValue == 0L)
            "ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation."
        else
            description

        binding.waterMark.tvDescription.setText(message)
        binding.waterMark.llWaterMark.setOnClickListener(ActionClickListener6(this, 5))
    }

    fun buildSubscriptionStatus(expiryDateStr: String?): ExpiryInfo? {
        var isExpired = false
        var isValid = false
        var remainingTime: Long = 0

        if (expiryDateStr != null) {
            var expiryDate: Date? = null

            try {
                expiryDate = dateFormat.parse(expiryDateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (expiryDate != null) {
                val expiryTime = expiryDate.time
                val currentTime = System.currentTimeMillis()

                // Past expiry: the subscription counts as in the 60-day grace window while expiry
                // plus 60 days is still ahead. timeDiff stays 0 in this case.
                if (expiryTime < currentTime) {
                    try {
                        calendar2.setTime(dateFormat.parse(expiryDateStr))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    calendar2.add(Calendar.DATE, 60)

                    val graceExpiryTime = calendar2.getTimeInMillis()
                    val currentTime2 = System.currentTimeMillis()

                    isValid = graceExpiryTime >= currentTime2
                } else {
                    remainingTime = expiryTime - System.currentTimeMillis()
                    // Whole days, truncated. For example, 20.9 days gives 20 and flags the
                    // subscription, while 21.5 days gives 21 and does not.
                    val daysLeft = (remainingTime / (1000 * 60 * 60 * 24)).toInt()
                    isExpired = daysLeft < 21
                }

                // Returns null when the date is null or unparseable, more than 60 days past, or 21
                // or more days ahead.
                if (isValid || isExpired) {
                    val subscriptionList = ExpiryInfo()
                    subscriptionList.isIn60Days = isValid
                    subscriptionList.isIn21Days = isExpired
                    subscriptionList.timeDiff = remainingTime
                    return subscriptionList
                }
            }
        }

        return null
    }

    fun showRenewCard() {
        binding.renew.layoutRenew.visibility = View.VISIBLE
        binding.renew.cvRenew.visibility = View.VISIBLE
        binding.renew.cvCountdown.visibility = View.GONE
    }

    fun startRenewCountdown(remainingTimeMillis: Long) {
        binding.renew.layoutRenew.visibility = View.VISIBLE
        analytics.logEvent("LearnScr_renew_ad_view", null)

        // Ticks once a second. Each field is the remainder after the larger unit. For example,
        // 90,061,000 ms shows 01 day, 01 h, 01 min, 01 s.
        countDownTimer = object : CountDownTimer(remainingTimeMillis, 1000) {
            override fun onFinish() {
                // The expiry broadcast is local to the app and is skipped when the fragment has no
                // context.
                context?.let {
                    val intent = Intent("subscription_expired")
                    LocalBroadcastManager.getInstance(it).c(intent)
                }

                appEventsLogger.a("LearnScr_Sub_plan_expired")
                analytics.logEvent("Sub_plan_expired", null)
                binding.renew.cvRenew.visibility = View.VISIBLE
                binding.renew.cvCountdown.visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.renew.cvRenew.visibility = View.GONE
                binding.renew.cvCountdown.visibility = View.VISIBLE

                // Values below 10 get a leading zero so each field shows at least two digits. Days
                // of 100 or more show three.
                binding.renew.tvDays.text = if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10) CommonUtil.fromHtml("<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b>")
                else CommonUtil.fromHtml("<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "</b>")

                binding.renew.tvHours.text = if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0" +
                        (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml("<b>"
                        + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + "</b>")

                binding.renew.tvMinutes.text = if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0"
                        + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml("<b>" + (TimeUnit.MILLISECONDS
                        .toMinutes(millisUntilFinished) - TimeUnit.HOURS
                        .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "</b>")

                binding.renew.tvSeconds.text = if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) < 10) CommonUtil.fromHtml("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "</b>") else CommonUtil.fromHtml(
                    "<b>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "</b>"
                )
            }
        }.start()
    }

    fun showNotifPermissionDialog() {
        analytics.logEvent("Popup_TurnOn_Notifs_view", null)
        // The flag is stored before the sheet is built, so it is recorded even when the activity
        // is finishing and the sheet never shows.
        prefs!!.edit()
            .putBoolean("IS_SHOW_NOTIF_PERMISSION", true)
            .apply()
        val binding = ActivityForum2Binding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(
            requireContext(),
            StyleIds.AppBottomSheetDialogTheme2
        )
        bottomSheet.setContentView(binding.clRoot)
        // Not cancelable, so only the Yes and No buttons close the sheet.
        bottomSheet.setCancelable(false)

        binding.tvNo.setOnClickListener(View.OnClickListener {
            if (activity.isFinishing || activity.isDestroyed) return@OnClickListener
            analytics.logEvent("Popup_TurnOn_Notifs_no_click", null)
            bottomSheet.dismiss()
        })

        binding.tvYes.setOnClickListener(View.OnClickListener {
            try {
                analytics.logEvent("Popup_TurnOn_Notifs_yes_click", null)
                // From API 26 this opens the app's notification settings in a new task (flag
                // 0x10000000 is FLAG_ACTIVITY_NEW_TASK). Older versions only close the sheet.
                if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.addFlags(268435456)
                    intent.putExtra("android.provider.extra.APP_PACKAGE",
                        (requireActivity() as HomeActivity).packageName)
                    startActivity(intent)
                    if (activity.isFinishing || activity.isDestroyed) return@OnClickListener
                    bottomSheet.dismiss()
                } else {
                    if (activity.isFinishing || activity.isDestroyed) return@OnClickListener
                    bottomSheet.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Showing or dismissing a dialog on a finishing or destroyed activity can throw, so each
        // path checks first.
        if (activity.isFinishing || activity.isDestroyed) return
        bottomSheet.show()
    }

    fun showPracticeSummary(data: LearnDataModel) {
        // Both lists are cleared and refilled in place rather than replaced. Once an adapter
        // exists, later calls only notify it.
        this.incorrectQuestions.clear()
        this.weakQuestions.clear()
        this.incorrectQuestions.addAll(data.getWeakTopics())
        this.weakQuestions.addAll(data.getIncorrectQuestions())

        // The whole section is hidden only when both lists are empty. Each sub-section is hidden
        // on its own when its list is empty.
        if (this.incorrectQuestions.size == 0 && this.weakQuestions.size == 0) {
            binding.weakTopics.llWeakTopicsContainer.visibility = View.GONE
        } else {
            binding.weakTopics.llWeakTopicsContainer.visibility = View.VISIBLE
            if (this.weakQuestions.size != 0) {
                if (this.categoryAdapter == null) {
                    this.categoryAdapter =
                        CategoryAdapter2(getActivity(), this.weakQuestions, 1)
                } else {
                    this.categoryAdapter!!.notifyDataSetChanged()
                }
                binding.weakTopics.llIncorrectQuestions.visibility = View.VISIBLE
                analytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
            } else {
                binding.weakTopics.llIncorrectQuestions.visibility = View.GONE
            }

            if (this.incorrectQuestions.size != 0) {
                if (this.courseListAdapter == null) {
                    this.courseListAdapter =
                        DocHorizontalAdapterSecondary(getActivity(), this.incorrectQuestions, 1)
                } else {
                    this.courseListAdapter!!.notifyDataSetChanged()
                }
                binding.weakTopics.llImproveWeak.visibility = View.VISIBLE
                analytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
            } else {
                binding.weakTopics.llImproveWeak.visibility = View.GONE
            }
        }
    }

    fun toggleCorrectQuestionOrder() {
        if (getActivity() == null) {
            return
        }
        // This alternates on each call. The first call only sets the pref. The next call clears it
        // and moves the banner child at index 2.
        if (!CommonUtil.getBooleanPref(requireActivity(), "isCorrectQuestionChangePosition")) {
            CommonUtil.putBooleanPref(requireActivity(), "isCorrectQuestionChangePosition", true)
        } else {
            CommonUtil.putBooleanPref(requireActivity(), "isCorrectQuestionChangePosition", false)
            // Requires at least three children. For example, [A, B, C, D] becomes [A, B, D] after
            // the removal and then [A, B, D, C].
            val button = binding.llBanner.getChildAt(2)
            binding.llBanner.removeViewAt(2)
            if (binding.llBanner.childCount >= 3) {
                binding.llBanner.addView(button, 3)
            } else {
                binding.llBanner.addView(button, 2)
            }
        }
    }

    /**
     * Lists courses with a vertical item layout. Clicks go through MultiActionClickListener2 with
     * action 9.
     */
    inner class CourseListAdapter(
        val items: List<Course?>,
        val clickCallback: ItemClickCallback2
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var itemCount = 0

        init {
            // The count is taken once here. Later changes to the size of items are not reflected
            // in getItemCount.
            itemCount = this.items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_view_course_vertical, parent, false)
            val vh = CourseViewHolder(itemView)
            vh.titleView = itemView.findViewById<TextView>(IdRes.tvContentTitle)
            vh.cardView = itemView.findViewById<CardView>(IdRes.mCardView)
            vh.imageView = itemView.findViewById<ImageView>(IdRes.ivCourseImage)
            return vh
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as CourseViewHolder
            // Every position must hold a non-null Course, or this throws.
            val course: Course = this.items.get(position)!!

            // The image is loaded only while the host activity is alive and the course has an
            // image.
            if (!getActivity()!!.isFinishing() && !getActivity()!!.isDestroyed() && !TextUtils.isEmpty(course.getImage())) {
                CommonUtil.loadImage(getActivity()!!, vh.imageView, course.getImage(), course.getImage(), "c", true)
            }
            // View.setForeground exists only from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= 23) {
                vh.cardView.setForeground(resources.getDrawable(DrawableRes.ripple_for_cv))
            }
            vh.titleView.setText(course.getTitle())
            vh.cardView.setOnClickListener(MultiActionClickListener2(9, this, vh))
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        inner class CourseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
            lateinit var titleView: TextView
            lateinit var imageView: ImageView
            lateinit var cardView: CardView
        }
    }

}
