package com.valmerix.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.constant.Constants
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date

// Placeholder: no first-commit file holds this screen's body; it holds only what its callers use.
// It is the other form of the Learn tab (layout learn_fragment); fragment/LearnFragment is the tab that shows.
class LearnFragmentNew : Fragment() {
    lateinit var binding: LearnFragmentBinding
    var preferences: SharedPreferences? = null
    var streakPreferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var categoryId: String? = null
    var catName: String? = null
    var currentDate = Date()
    var learningMinutes = 0
    var includedCoursesCount = 0
    var subCourses: List<Course>? = null
    var continueContents: ArrayList<Content>? = ArrayList()
    var continueLayoutManager: GridLayoutManager? = null
    var continueAdapter: ContentAdapter4? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LearnFragmentBinding.inflate(inflater, container, false)
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        streakPreferences = requireActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        discussTabViewModel = ViewModelProvider(this).get(DiscussTabViewModel::class.java)
        categoryId = preferences!!.getString("catId", "0")
        catName = preferences!!.getString("catName", "")
        continueAdapter = ContentAdapter4(requireActivity(), null, continueContents!!)
        binding.continueSection.recyclerView.adapter = continueAdapter
        return binding.root
    }

    fun requireBinding(): LearnFragmentBinding = binding

    fun getTodayDateString(): String = Constants.isoDateFormat.format(currentDate)

    /** Reminds the user to study at this time tomorrow. */
    fun scheduleStudyReminder(context: Context) {
        val intent = Intent(context, MyNotificationPublisher::class.java)
            .putExtra("intent", Intent(context, HomeActivity::class.java))
            .putExtra("title", "Keep your streak going")
            .putExtra("text", "You studied for half an hour today. Come back tomorrow to keep learning.")
        val pendingIntent = PendingIntent.getBroadcast(
            context, 1800, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 86400000, pendingIntent)
    }

    /** Shows the unlock banner above the bundle's courses; an empty bundle keeps it hidden. */
    fun setupCourseGrid(courses: List<Course?>) {
        binding.unlockBinding.unlockLayout.visibility = if (courses.isEmpty()) View.GONE else View.VISIBLE
    }
}
