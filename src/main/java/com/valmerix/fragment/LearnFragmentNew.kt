package com.valmerix.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CategoryAdapter3
import com.valmerix.adapter.ContentAdapter4
import com.valmerix.adapter.CourseCategoryAdapter
import com.valmerix.constant.Constants
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.CourseItem2
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.NumberFormat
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
    var userCacheManager: UserCacheManager? = null
    /** The e-money balance as stored ("total_emoney"). */
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
    var isSubscribed = false
    var isBannerHidden = false
    var infinityTimer: CountDownTimer? = null
    var partnerCourses: List<Course>? = null
    var categoryAdapter: CategoryAdapter3? = null
    var selectedCategoryPosition = 0
    /** The user's exam categories, and the chips shown for them (allCategories). */
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = ArrayList()
    var allCategories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = ArrayList()
    var catSegregationData: ArrayList<CourseDictionary.CatSegrationData>? = null
    var hasAllCategoriesCategory = false
    var hasCategoryCards = false
    var isFilterApplied = false
    /** The enrolled courses by id, listed in the order of courseIds; courses2 is the list as filtered. */
    val courseMap = LinkedHashMap<String, CourseItem2>()
    val courseIds = ArrayList<String>()
    var enrolledCourses: ArrayList<CourseItem2>? = ArrayList()
    var courses2: ArrayList<CourseItem2>? = ArrayList()
    var courseAdapter: CourseCategoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LearnFragmentBinding.inflate(inflater, container, false)
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        userCacheManager = UserCacheManager(requireActivity())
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

    /** Filters the my-courses list by the category chip at [position] (0: all). */
    fun onCategorySelected(position: Int) {
        isFilterApplied = position != 0
        binding.root.post(CourseFilterRunnable(this, position))
    }

    /** The enrolled courses of the category named [subject] ("all": every one). */
    fun filterCoursesBySubject(subject: String): ArrayList<CourseItem2> =
        ArrayList(enrolledCourses.orEmpty().filter { subject == "all" || it.catName == subject })

    /** Shows the my-courses list, folded or [expanded]; an empty list hides it. */
    fun setupCourses(expanded: Boolean) {
        courseAdapter?.isExpanded = expanded
        binding.myCoursesLayout.coursesLayout.visibility = if (courses2.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
