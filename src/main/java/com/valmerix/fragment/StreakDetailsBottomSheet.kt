/*
 * Shows a bottom sheet that summarizes a learner's weekly streak. onCreateView inflates the layout
 * and checks that every required child exists. It wraps those children in a FragmentStreakBinding
 * and fills a LinkedHashMap with the seven dates of the current Monday-to-Sunday week for a
 * seven-column grid adapter. It then starts two Retrofit calls and one RxJava call, each given
 * this sheet, and totals the stored durations from a content provider into learningMinutes. The
 * companion's updateDayProgress reads currentDay, streakDays and bestStreak from a sheet instance
 * and paints the challenge progress and streak labels, so binding must already exist and those
 * fields must hold their final values before it runs.
 */
package com.valmerix.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.valmerix.Course.ActionClickListener2
import com.valmerix.R
import com.valmerix.adapter.StreakDayAdapter
import com.valmerix.databinding.FragmentStreakBinding
import com.valmerix.databinding.LayoutRewardBinding
import com.valmerix.datamodels.LearningTimeData
import com.valmerix.datamodels.StreakDay
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.StreakContract
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import retrofit2.Call

/**
 * All state lives in public mutable fields, which the companion's updateDayProgress reads through
 * the instance passed to it.
 */
class StreakDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Shared cursor for building the week; after onCreateView returns it points at the Monday that
     * starts the displayed week.
     */
    lateinit var calendar: Calendar
    /**
     * Date entries keyed by their yyyy-MM-dd text. Insertion order is Sunday first, then one day
     * back at a time to Monday.
     */
    var dateEntries = LinkedHashMap<String, StreakDay>()
    /**
     * Passed to the adapter together with dateEntries; onCreateView adds nothing to it.
     */
    var dateKeys = ArrayList<String>()
    /**
     * Sum of all stored durations in whole minutes, truncated, so 150 seconds in total gives 2.
     */
    var learningMinutes = 0L
    /**
     * Shown by updateDayProgress as "N Days", "1 Day" or "0 Day", and compared with currentDay to
     * choose between the pending and week-complete views.
     */
    var streakDays = 0
    /**
     * Reset to 0 in onCreateView; updateDayProgress shows its number only when it is nonzero and
     * writes "0" otherwise.
     */
    var bestStreak = 0
    /**
     * Position in the seven-day challenge. Values 0 to 7 pick a progress value and the filled
     * milestones; any other value gives progress 0.
     */
    var currentDay = 0
    lateinit var analytics: FirebaseAnalytics
    lateinit var prefs: SharedPreferences
    /**
     * Locale.US keeps the digits and separators of the date keys and request dates the same on
     * every device locale.
     */
    lateinit var dateFormat: SimpleDateFormat
    lateinit var adapter: StreakDayAdapter
    lateinit var userCache: UserCacheManager
    lateinit var binding: FragmentStreakBinding
    /**
     * Seven columns, one for each day of the week.
     */
    lateinit var layoutManager: GridLayoutManager

    /**
     * Builds the view and starts every data load. The provider query runs synchronously here, but
     * the three network results arrive only after this method has returned. userCache is assigned
     * before any token or user id is read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the root's layout_ attributes are not resolved against the
        // container. The fragment's layoutInflater property is used, not the inflater argument.
        val root = layoutInflater.inflate(R.layout.bottomsheet_streakdetails, null, false)

        // Looks up a required child view, failing with the resource name of the first missing id
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The result is discarded: the call only asserts that the view exists and throws
        // NullPointerException with its resource name if it is absent. The same holds for the
        // other calls whose result is not kept.
        findRequired<Barrier>(R.id.barrier)
        // The challege child gets its own LayoutRewardBinding, which is passed into the outer
        // binding and reached later as binding.challege.
        val challege = LayoutRewardBinding.bind(findRequired<View>(R.id.challege))
        val ivBestStreakIcon = findRequired<ImageView>(R.id.ivBestStreakIcon)
        val ivLearningDayIcon = findRequired<ImageView>(R.id.ivLearningDayIcon)
        val ivLearningTimeIcon = findRequired<ImageView>(R.id.ivLearningTimeIcon)
        val rlBestStreak = findRequired<RelativeLayout>(R.id.rlBestStreak)
        val rlLearningDayStreak = findRequired<RelativeLayout>(R.id.rlLearningDayStreak)
        val rlLearningTimeStreak = findRequired<RelativeLayout>(R.id.rlLearningTimeStreak)
        val rvAttendenceDays = findRequired<RecyclerView>(R.id.rvAttendenceDays)
        findRequired<RelativeLayout>(R.id.rvStudyCalender)
        findRequired<TextView>(R.id.tvBestStreak)
        val tvBestStreakValue = findRequired<TextView>(R.id.tvBestStreakValue)
        findRequired<TextView>(R.id.tv_fri)
        findRequired<TextView>(R.id.tvHeading)
        findRequired<TextView>(R.id.tvLearningDay)
        val tvLearningDayValue = findRequired<TextView>(R.id.tvLearningDayValue)
        findRequired<TextView>(R.id.tvLearningTime)
        val tvLearningTimeValue = findRequired<TextView>(R.id.tvLearningTimeValue)
        findRequired<TextView>(R.id.tv_mon)
        findRequired<TextView>(R.id.tvMyStreak)
        findRequired<TextView>(R.id.tv_sat)
        val tvStreakContLearn = findRequired<TextView>(R.id.tvStreakContLearn)
        findRequired<TextView>(R.id.tv_sun)
        findRequired<TextView>(R.id.tv_thu)
        val tvTodayMin = findRequired<TextView>(R.id.tvTodayMin)
        findRequired<TextView>(R.id.tv_tue)
        findRequired<TextView>(R.id.tv_wed)
        val vFri = findRequired<View>(R.id.v_fri)
        val vMon = findRequired<View>(R.id.v_mon)
        val vSat = findRequired<View>(R.id.v_sat)
        val vSun = findRequired<View>(R.id.v_sun)
        val vThus = findRequired<View>(R.id.v_thus)
        val vTue = findRequired<View>(R.id.v_tue)
        val vWed = findRequired<View>(R.id.v_wed)
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        val rootLayout = root as ConstraintLayout
        // The binding is built by hand, so the arguments must follow FragmentStreakBinding's
        // constructor order exactly.
        val inflate = FragmentStreakBinding(
            rootLayout, challege, ivBestStreakIcon, ivLearningDayIcon, ivLearningTimeIcon,
            rlBestStreak, rlLearningDayStreak, rlLearningTimeStreak, rvAttendenceDays,
            tvBestStreakValue, tvLearningDayValue, tvLearningTimeValue, tvStreakContLearn, tvTodayMin,
            vFri, vMon, vSat, vSun, vThus, vTue, vWed
        )
        // Kept in a field so updateDayProgress can reach the views after onCreateView has
        // returned.
        binding = inflate
        userCache =UserCacheManager(requireActivity())
        analytics= FirebaseAnalytics.getInstance(requireActivity())
        prefs =
            PreferenceManager.getDefaultSharedPreferences(requireActivity())
        calendar= Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        dateFormat= SimpleDateFormat("yyyy-MM-dd", Locale.US)
        layoutManager = GridLayoutManager(requireActivity(), 7)
        inflate.rvAttendenceDays.setLayoutManager(layoutManager)
        dateEntries = LinkedHashMap()
        dateKeys = ArrayList()
        adapter = StreakDayAdapter(requireActivity(), dateEntries, dateKeys, analytics)
        inflate.rvAttendenceDays.setAdapter(adapter)
        val streakDay = StreakDay()
        val currentDate = Date()
        // Pins the calendar to the same instant as currentDate, so the week built below and the
        // isToday checks agree on what today is.
        calendar.setTime(currentDate)
        // Seven consecutive dates ending on the coming Sunday, or today on a Sunday
        val i = (8 - calendar.get(Calendar.DAY_OF_WEEK)) % 7
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the offset is 8 minus that
        // value, modulo 7. A Wednesday (4) moves 4 days ahead, a Saturday (7) moves 1, and a
        // Sunday (1) moves 0, so the end date is today.
        calendar.add(Calendar.DAY_OF_MONTH, i)
        // Both start on the end date. startDateTime moves back in the loop and finishes on the
        // Monday six days earlier.
        val endDateTime: Date = calendar.getTime()
        var startDateTime: Date = calendar.getTime()
        streakDay.setDate(dateFormat.format(endDateTime))
        // An offset of 0 means today is Sunday, so the end entry is itself today.
        if (i == 0) {
            streakDay.isToday = true
        }
        // Entries are keyed by formatted date, so an equal key would replace an earlier entry; the
        // seven dates built here are all distinct.
        dateEntries.put(streakDay.getDate(), streakDay)
        // Six passes, each one day back, add Saturday through Monday. On a Wednesday the end is
        // the coming Sunday, and the loop adds Saturday, Friday, Thursday, Wednesday (marked
        // today), Tuesday and Monday.
        for (j in 0..5) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            startDateTime = calendar.getTime()
            val day = StreakDay()
            // Day, month and year are compared field by field, so the time of day plays no part.
            // The end entry added before the loop is marked there when today is a Sunday.
            if (startDateTime.month == currentDate.month && startDateTime.date == currentDate.date && startDateTime.year == currentDate.year) {
                day.isToday = true
            }
            day.setDate(dateFormat.format(startDateTime))
            dateEntries.put(day.getDate(), day)
            Log.d("streak_date_time", "getDateForStreaks: " + day.getDate())
        }
        // The request range covers the whole displayed week: the Monday as startDate and the
        // Sunday as endDate, both in yyyy-MM-dd.
        val formattedStartDate = dateFormat.format(startDateTime)
        val formattedEndDate = dateFormat.format(endDateTime)
        val builder1 = CommonParams.Builder()
        builder1.add(userCache.getToken(), "token")
        builder1.add("YOUR_API_KEY", "apiKey")
        builder1.add(formattedStartDate, "startDate")
        builder1.add(formattedEndDate, "endDate")
        val params1 = CommonParams(builder1)
        Objects.toString(calendar.getTime())
        Objects.toString(params1.getMap())
        // Sends the token, key and week range; the response type is a list of StreakDay records.
        val call: Call<ArrayList<StreakDay>> =
            RestClient.getApiService().getStreakDataForDates(params1.getMap())
        // Retrofit's enqueue runs the call asynchronously and reports to the callback later, so a
        // response can arrive after the sheet has been dismissed.
        call.enqueue(
            StreakStatsResolver(
                this@StreakDetailsBottomSheet,
                requireActivity(),
                params1.toString()
            )
        )

        // Only the duration column is read, and with no selection every row counts toward the
        // total.
        val projection = arrayOf("duration")
        this.learningMinutes = 0
        // Nothing in this method sets bestStreak again, so until something else does,
        // updateDayProgress shows "0".
        this.bestStreak = 0
        val cursor = requireActivity().contentResolver.query(
            StreakContract.StreakEntry.CONTENT_URI,
            projection, null, null, null
        )
        // A null cursor from the provider throws IllegalStateException here rather than failing
        // later at moveToNext.
        checkNotNull(cursor)
        // Stored durations are in seconds; the total is kept in minutes
        var totalSeconds = 0L
        while (cursor.moveToNext()) {
            // Seconds are summed first and divided once, so two rows of 90 seconds give 3
            // minutes.
            totalSeconds += cursor.getLong(0)
        }
        learningMinutes = totalSeconds / 60
        cursor.close()
        run {
            val statsBuilder = CommonParams.Builder()
            statsBuilder.add("YOUR_API_KEY", "apiKey")
            statsBuilder.add(userCache.getToken(), "token")
            val statsParams = CommonParams(statsBuilder)
            statsParams.toString()
            // Runs the request on the io scheduler and delivers results to the observer on the
            // main thread, where views may be touched.
            RestClient.getRxApiService().getLearningStatsNew(statsParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StreakStatsObserver(this@StreakDetailsBottomSheet))
        }
        // Third request: besides the key and token it carries the user id, and its response is
        // read as LearningTimeData.
        val builder2 = CommonParams.Builder()
        builder2.add("YOUR_API_KEY", "apiKey")
        builder2.add(userCache.getUserId(), "userId")
        builder2.add(userCache.getToken(), "token")
        val params = CommonParams(builder2)
        val call2: Call<LearningTimeData> =
            RestClient.getApiService().getOtherProfileBasicCounts(params.getMap())
        call2.enqueue(
            OtherProfileCountsResolver(
                this@StreakDetailsBottomSheet,
                requireActivity(),
                params.toString()
            )
        )
        // The listener gets this sheet and the number 10.
        inflate.actionText.setOnClickListener(ActionClickListener2(this, 10))
        return rootLayout
    }

    companion object {
        /**
         * JvmStatic exposes the function as a static method on the class for Java callers.
         */
        @JvmStatic
        fun updateDayProgress(streakDetailsBottomSheet: StreakDetailsBottomSheet) {
            // When the fragment is not added nothing happens, so a call after dismissal leaves the
            // views alone.
            if (streakDetailsBottomSheet.isAdded && streakDetailsBottomSheet.requireActivity() != null) {
                val max: Int
                val day: Int = streakDetailsBottomSheet.currentDay
                // Each day value sets a progress value and fills the milestones reached so far
                // with the filled background and white text. Days 1–2 fill day one, days 3–4 add
                // day three, days 5–6 add day five, and day 7 adds day seven.
                when (day) {
                    // Day 0 shows a small progress value of 2 and fills no milestone.
                    0 -> {
                        max = 2
                    }

                    // Days 1 and 2 fill the same milestone and differ only in the progress value.
                    1 -> {
                        max = 20
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    2 -> {
                        max = 32
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    3 -> {
                        max = 47
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    4 -> {
                        max = 57
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    5 -> {
                        max = 71
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    6 -> {
                        max = 82
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    // Only day 7 reaches a full bar of 100 and fills all four milestones.
                    7 -> {
                        max = 100
                        streakDetailsBottomSheet.binding.challege.dayOneText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.daySevenText.setBackgroundResource(R.drawable.background_filled_number)
                        streakDetailsBottomSheet.binding.challege.dayOneText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayThreeText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.dayFiveText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                        streakDetailsBottomSheet.binding.challege.daySevenText.setTextColor(
                            ContextCompat.getColor(
                                streakDetailsBottomSheet.requireActivity(),
                                R.color.white_only
                            )
                        )
                    }

                    else -> {
                        // Out-of-range days, negative or above 7, empty the bar and fill nothing.
                        max = 0
                    }
                }
                // For currentDay 4 this sets 57, with days one and three already filled.
                streakDetailsBottomSheet.binding.challege.weekProgressBar.setProgress(max)
                // Uses the raw day, so an out-of-range value such as 9 reads "Day 9 out of 7"
                // beside an empty bar.
                streakDetailsBottomSheet.binding.challege.dayProgressText.text = "Day $day out of 7"
                // The first-day layout is hidden from day 2 on; this function never shows it
                // again.
                if (day > 1) {
                    streakDetailsBottomSheet.binding.challege.firstDayLayout.visibility = View.GONE
                }
                // When bestStreak is 0 the label gets "0" and its visibility is not changed, so it
                // keeps whatever the layout set.
                if (streakDetailsBottomSheet.bestStreak != 0) {
                    streakDetailsBottomSheet.binding.bestStreakText.setText(
                        streakDetailsBottomSheet.bestStreak.toString()
                    )
                    streakDetailsBottomSheet.binding.bestStreakText.visibility = View.VISIBLE
                } else {
                    streakDetailsBottomSheet.binding.bestStreakText.setText("0")
                }
                if (streakDetailsBottomSheet.streakDays != 0) {
                    // Picks the plural: 3 gives "3 Days", and 1 (or a negative count) takes the
                    // singular branch, as in "1 Day".
                    if (streakDetailsBottomSheet.streakDays > 1) {
                        val sb =
                            StringBuilder()
                        sb.append(streakDetailsBottomSheet.streakDays)
                        sb.append(" Days")
                        streakDetailsBottomSheet.binding.streakDaysText.text = sb.toString()
                    } else {
                        val sb2 =
                            StringBuilder()
                        sb2.append(streakDetailsBottomSheet.streakDays)
                        sb2.append(" Day")
                        streakDetailsBottomSheet.binding.streakDaysText.text = sb2.toString()
                    }
                    streakDetailsBottomSheet.binding.streakDaysText.visibility = View.VISIBLE
                    // A streak that does not match a started challenge day shows the pending view.
                    // For example, currentDay 5 with streakDays 6 is pending, while currentDay 5
                    // with streakDays 5 shows the week-complete layout.
                    if (streakDetailsBottomSheet.currentDay == 0 || streakDetailsBottomSheet.currentDay != streakDetailsBottomSheet.streakDays) {
                        // Ends with streakLayout visible; only the pending and complete views
                        // differ between the branches.
                        streakDetailsBottomSheet.binding.streakLayout.visibility = View.GONE
                        streakDetailsBottomSheet.binding.streakLayout.visibility = View.VISIBLE
                        streakDetailsBottomSheet.binding.streakPendingView.visibility = View.VISIBLE
                        streakDetailsBottomSheet.binding.weekCompleteLayout.visibility = View.GONE
                    } else {
                        streakDetailsBottomSheet.binding.streakLayout.visibility = View.VISIBLE
                        streakDetailsBottomSheet.binding.streakLayout.visibility = View.VISIBLE
                        streakDetailsBottomSheet.binding.weekCompleteLayout.visibility = View.VISIBLE
                        streakDetailsBottomSheet.binding.streakPendingView.visibility = View.GONE
                    }
                } else {
                    // A zero streak writes "0 Day" and leaves the visibility of every streak view
                    // unchanged.
                    streakDetailsBottomSheet.binding.streakDaysText.text = "0 Day"
                }
            }
        }
    }
}
