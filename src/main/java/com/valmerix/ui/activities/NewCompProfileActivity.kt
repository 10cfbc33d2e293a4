/*
 * Shows another user's profile and compares that user's stats with the viewer's. It also lists the
 * user's categories, top test results, discussions and enrolled courses, and for a teacher their
 * courses and uploaded content. onCreate reads the profile id from the intent, starts the
 * view-model requests and registers one observer per LiveData, and each observer passes its
 * Retrofit Response to a handle method. Those methods cast the body to its model, fill shared
 * lists and adapters and switch sections on or off. handleUserInfo chooses the teacher or the
 * learner layout, records that choice in isEnrolledPlaceholder and starts the requests that layout
 * needs. Menu actions show a progress dialog that the matching handler dismisses.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.activity.ActionClickListener3
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.MultiActionClickListener7
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.util.NavigationUtil
import com.valmerix.adapter.AllCourseAdapter
import com.valmerix.adapter.BundleAdapter
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.PopularCourseAdapter
import com.valmerix.adapter.TimelineAdapter
import com.valmerix.adapterk.RatedCourseAdapter
import com.valmerix.adapterk.TeacherContentAdapter
import com.valmerix.adapterk.TestsScoredAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityNewCompProfileBinding
import com.valmerix.datamodels.CourseBundles
import com.valmerix.datamodels.Category
import com.valmerix.datamodels.CategoryItem
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.QuestionItem
import com.valmerix.datamodels.StatusResponse
import com.valmerix.datamodels.TimelineResponse
import com.valmerix.datamodels.UnblockResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.model.AllCourse
import com.valmerix.model.CommonCountNew
import com.valmerix.model.CourseCreatedTeacher
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.OtherUsersTopResults
import com.valmerix.model.OtherUsersTopResultsItem
import com.valmerix.model.Popular
import com.valmerix.model.TeacherUploadedContent
import com.valmerix.model.UploadedTeachcontent
import com.valmerix.util.CommonUtil
import com.valmerix.util.DimenUtil
import com.valmerix.util.CircleTransform
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CommonViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.regex.Pattern

/**
 * Hilt injects this screen, which is built from the ActivityNewCompProfileBinding layout. All
 * state lives in fields that the response handlers fill and the click listeners registered in
 * onCreate read back. The property initializers and the init block run at construction, before
 * onCreate, so the adapters declared near the end of the class already exist when any handler
 * runs.
 */
@AndroidEntryPoint
class NewCompProfileActivity:
  Hilt_NewCompProfileActivity<ActivityNewCompProfileBinding>() {
  /**
   * Created empty in onCreate and appended to by handleEnrolled. Its size is the full row count
   * that the enrolled "view more" toggle and ShowMoreEnrolCoursesTask switch to.
   */
  private var enrolledCourses: ArrayList<Course>?=null
  /**
   * The visible slice of discussions handed to TimelineAdapter. handleTimeline appends the first
   * three, or all of them. The discussion "view more" listener clears it and refills it with all
   * or three of onlyDiscussList, then notifies the adapter.
   */
  private var discussList: ArrayList<QuestionItem>?=null
  lateinit var firebaseAnalytics: FirebaseAnalytics
  lateinit var defaultSharedPref: SharedPreferences
  lateinit var userCacheManager: UserCacheManager
  private var profileImageUrl: String?=null
  private var firstName: String?=null
  /**
   * The viewer's study time as the server sent it, digits without a unit. The "m" suffix is added
   * only when it is shown.
   */
  private var studyTimeValue: String?=null
  /**
   * The other user's study time, kept in the same raw form as studyTimeValue and compared with it
   * as an Int.
   */
  private var studyTimeText: String?=null
  /**
   * True once handleUserInfo has found a nonzero course count, meaning a teacher profile. It
   * decides whether the learn-and-earn banner and the five-star section appear, and which margin
   * block and unblock apply to the name.
   */
  private var isEnrolledPlaceholder: Boolean = false
  private var alertDialog: androidx.appcompat.app.AlertDialog?=null
  /**
   * Holds every top result handleTopResults has received, so the "view more" toggle can switch
   * between the full list and its first three items.
   */
  private var topResults:OtherUsersTopResults?=null

  /**
   * Every uploaded item received so far. handleUploaded appends to it, and the content "view more"
   * toggle submits either a copy of it or its first three items.
   */
  private val uploadedContent: ArrayList<UploadedTeachcontent> = ArrayList()

  /**
   * The signed-in viewer as loaded from UserCacheManager in onCreate. handleUserInfo compares its
   * userId with profileUserId to tell another profile from the viewer's own.
   */
  private var currentUserData: UserProfile?=null
  /**
   * The viewer's full name, or a fixed fallback when no user is cached. It is passed to every
   * TimelineAdapter this screen builds.
   */
  private var userName: String?=""
  /**
   * Timeline items whose rating is exactly "5". They feed the rated-five-star list, which shows
   * five at a time until expanded.
   */
  private var rated5List: List<QuestionItem>? = null
  /**
   * Timeline items of types 18, 20, 21 and 22. It is the full source the discussion toggle copies
   * into discussList.
   */
  private var onlyDiscussList: List<QuestionItem>? = null
  /**
   * Adapters for the teacher's all-courses, popular and bundle lists. handleUserInfo creates them
   * only on the teacher path, so each use elsewhere goes through a safe call.
   */
  private var teacherCourseAdapter: AllCourseAdapter? = null
  private var popularAdapter: PopularCourseAdapter? = null
  private var teacherCoursesAdapter: BundleAdapter? = null
  private var enrolledAdapter: EnrolledCourseAdapter? = null
  private var discussAdapter: TimelineAdapter? = null
  /**
   * Every request this screen makes goes through this view model, and onCreate observes each of
   * its LiveData results.
   */
  private val viewModel: CommonViewModel by viewModels()

  /**
   * The id of the profile being shown, read from the "user_id" extra, or empty when the intent has
   * no extras. It is sent to every per-user request, compared with the viewer's id, and parsed as
   * an Int to decide whether the profile exists.
   */
  var profileUserId: String? = ""
  /** The report sheet and the screen's other dialog, closed by their switchboards. */
  var reportDialog: android.app.Dialog? = null
  var dialog: android.app.Dialog? = null
  private var isFirstLoad = true
  /**
   * Read from the "sourceUrl" extra, or empty when there are none. Here it is only logged.
   */
  private var sourceUrl:String?=""

  /**
   * Inflates the layout that the rest of the class reaches through binding. onCreate passes its
   * root to setContentView.
   */
  override fun createBinding(): ActivityNewCompProfileBinding = ActivityNewCompProfileBinding.inflate(layoutInflater)

  /**
   * Fills the comparison card and the categories section from a CommonCountNew body. Non-200
   * responses, null responses and null bodies change nothing. Each of the four stats follows the
   * same pattern: the row is hidden unless both sides have a value, and the trophy is hidden when
   * both values are "0". Otherwise the larger value turns green and bold, and the trophy points
   * left to the viewer or right to the other user. A tie hides the trophy and leaves both values
   * plain.
   */
  private fun handleCommonCount(response: Response<*>?) {
    if (response != null && response.code() == 200) {
      val result =
        response.body() as CommonCountNew?
      if (result != null) {
        val activity = this
        // The comparison rows need both users' points data; without either, parentCount is hidden
        // and only the categories part after this block runs.
        if (result.MyUserPointsData != null
          && result.OtherUserPointsData != null
        ) {
          binding.parentCount.visibility = View.VISIBLE
          val myData = result.MyUserPointsData
          val otherData = result.OtherUserPointsData
          // The study-time row is hidden when either study time is null or empty.
          if (!TextUtils.isEmpty(
              myData.studyTime
            )
            && !TextUtils.isEmpty(
              otherData.studyTime
            )
          ) {
            // When both sides are "0" there is nothing to win, so the trophy is hidden; the tie
            // branch below hides it as well.
            if (myData.studyTime.equals(
                "0",
                false
              )
              && otherData.studyTime == "0"
            ) {
              binding.ivTrophyStudyTime.visibility = View.INVISIBLE
            } else {
              binding.ivTrophyStudyTime.visibility = View.VISIBLE
            }
            binding.llTotalStudyTime.visibility =
              View.VISIBLE
            if (myData.studyTime != null) {
              studyTimeValue =
                myData.studyTime
              // Both sides are shown in minutes: "0" becomes "0m" and "45" becomes "45m". The raw
              // digits are kept in the field for the numeric comparison that follows.
              if (studyTimeValue.equals(
                  "0",
                  true
                )
              ) binding.tvUserTotalStudyTime.text =
                "0m" else binding.tvUserTotalStudyTime.text =
                studyTimeValue + "m"
            }
            if (otherData.studyTime != null) {
              studyTimeText =
                otherData.studyTime
              if (studyTimeText.equals(
                  "0",
                  true
                )
              ) binding.tvOtherUserTotalStudyTime.text =
                "0m" else binding.tvOtherUserTotalStudyTime.text =
                studyTimeText + "m"
              // Worked example: viewer "45", other "30". 45 > 30, so the viewer's "45m" turns
              // green and bold, "30m" stays almost_black and normal, and the trophy gets
              // ic_toggle_left.
              if (studyTimeText != null && studyTimeValue != null) {
                if (studyTimeValue!!.toInt() > studyTimeText!!.toInt()
                ) {
                  binding.tvUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.green
                    )
                  )
                  binding.tvUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.BOLD
                  )
                  binding.tvOtherUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvOtherUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                  binding.ivTrophyStudyTime.background =
                    ContextCompat.getDrawable(
                      activity,
                      R.drawable.ic_toggle_left
                    )
                } else if (studyTimeValue!!.toInt() == studyTimeText!!.toInt()) {
                  // On a tie both values go plain and the trophy is hidden, even though the
                  // visibility step above made it visible.
                  binding.ivTrophyStudyTime.visibility =
                    View.INVISIBLE
                  binding.tvOtherUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvOtherUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                  binding.tvUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                } else {
                  // The other user leads: their value turns green and bold, the viewer's goes
                  // plain, and the trophy gets ic_toggle_right.
                  binding.ivTrophyStudyTime.background =
                    ContextCompat.getDrawable(
                      activity,
                      R.drawable.ic_toggle_right
                    )
                  binding.tvOtherUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.green
                    )
                  )
                  binding.tvOtherUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.BOLD
                  )
                  binding.tvUserTotalStudyTime.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvUserTotalStudyTime.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                }
              }
            }
          } else {
            binding.llTotalStudyTime.visibility = View.GONE
          }
          // The level row uses the same rules as study time. The values are shown as they are,
          // with no unit.
          if (!TextUtils.isEmpty(
              myData.level
            )
            && !TextUtils.isEmpty(
              otherData.level
            )
          ) {
            if (myData.level.equals(
                "0",
                false
              )
              && otherData.level == "0"
            ) {
              binding.ivTrophyLevel.visibility = View.INVISIBLE
            } else {
              binding.ivTrophyLevel.visibility = View.VISIBLE
            }
            binding.llLevel.visibility = View.VISIBLE
            binding.tvUserLevel.text = myData.level
            binding.tvOtherUserLevel.text = otherData.level
            val otherLevel = otherData.level
            if (otherLevel != null) {
              val myLevel = myData.level
              if (myLevel != null) {
                // Example: levels "3" and "5" compare as 3 < 5, so the else branch marks the other
                // user's level as the winner.
                if (myLevel.toInt() > otherLevel.toInt()) {
                  binding.tvUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.green
                    )
                  )
                  binding.tvUserLevel.setTypeface(
                    null,
                    Typeface.BOLD
                  )
                  binding.tvOtherUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvOtherUserLevel.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                  binding.ivTrophyLevel.background =
                    ContextCompat.getDrawable(
                      activity,
                      R.drawable.ic_toggle_left
                    )
                } else if (myLevel.toInt() == otherLevel.toInt()) {
                  binding.ivTrophyLevel.visibility =
                    View.INVISIBLE
                  binding.tvUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvUserLevel.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                  binding.tvOtherUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvOtherUserLevel.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                } else {
                  binding.ivTrophyLevel.background =
                    ContextCompat.getDrawable(
                      activity,
                      R.drawable.ic_toggle_right
                    )
                  binding.tvOtherUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.green
                    )
                  )
                  binding.tvOtherUserLevel.setTypeface(
                    null,
                    Typeface.BOLD
                  )
                  binding.tvUserLevel.setTextColor(
                    ContextCompat.getColor(
                      activity,
                      R.color.almost_black
                    )
                  )
                  binding.tvUserLevel.setTypeface(
                    null,
                    Typeface.NORMAL
                  )
                }
              }
            }
          } else {
            binding.llLevel.visibility = View.GONE
          }
          // The correct-answers row uses the same show, hide and compare rules as the rows above.
          if (!TextUtils.isEmpty(
              myData.correctAnswers
            )
            && !TextUtils.isEmpty(
              otherData.correctAnswers
            )
          ) {
            if (myData.correctAnswers.equals(
                "0",
                false
              )
              && otherData.correctAnswers == "0"
            ) {
              binding.ivTrophyCorrectAns.visibility = View.INVISIBLE
            } else {
              binding.ivTrophyCorrectAns.visibility = View.VISIBLE
            }
            binding.llCorrectAnswers.visibility = View.VISIBLE
            binding.tvUserCorrectAnswers.text = myData.correctAnswers
            binding.tvOtherUserCorrectAnswers.text = otherData.correctAnswers
            // Example: "12" against "12" is not greater, so the equality branch hides the trophy
            // and leaves both counts plain.
            if (myData.correctAnswers?.toInt() as Int > otherData.correctAnswers?.toInt() as Int) {
              binding.tvUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.green
                )
              )
              binding.tvUserCorrectAnswers.setTypeface(
                null,
                Typeface.BOLD
              )
              binding.tvOtherUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvOtherUserCorrectAnswers.setTypeface(
                null,
                Typeface.NORMAL
              )
              binding.ivTrophyCorrectAns.background =
                ContextCompat.getDrawable(
                  activity,
                  R.drawable.ic_toggle_left
                )
            } else if (myData.correctAnswers.toInt() == otherData.correctAnswers.toInt()) {
              binding.ivTrophyCorrectAns.visibility =
                View.INVISIBLE
              binding.tvUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvUserCorrectAnswers.setTypeface(
                null,
                Typeface.NORMAL
              )
              binding.tvOtherUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvOtherUserCorrectAnswers.setTypeface(
                null,
                Typeface.NORMAL
              )
            } else {
              binding.ivTrophyCorrectAns.background =
                ContextCompat.getDrawable(
                  activity,
                  R.drawable.ic_toggle_right
                )
              binding.tvOtherUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.green
                )
              )
              binding.tvOtherUserCorrectAnswers.setTypeface(
                null,
                Typeface.BOLD
              )
              binding.tvUserCorrectAnswers.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvUserCorrectAnswers.setTypeface(
                null,
                Typeface.NORMAL
              )
            }
          } else {
            binding.llCorrectAnswers.visibility = View.GONE
          }
          // The upvotes row uses the same rules as the other three.
          if (!TextUtils.isEmpty(
              myData.upvotes
            )
            && !TextUtils.isEmpty(
              otherData.upvotes
            )
          ) {
            if (myData.upvotes.equals(
                "0",
                false
              )
              && otherData.upvotes == "0"
            ) {
              binding.ivTrophyUpVotes.visibility = View.INVISIBLE
            } else {
              binding.ivTrophyUpVotes.visibility = View.VISIBLE
            }
            binding.llTotalUpvotes.visibility = View.VISIBLE
            binding.tvUserTotalUpvotes.text = myData.upvotes
            binding.tvOtherUserTotalUpvotes.text = otherData.upvotes
            // Example: viewer "8", other "20"; 8 is neither greater nor equal, so the other user's
            // count is highlighted.
            if (myData.upvotes?.toInt() as Int > otherData.upvotes?.toInt() as Int) {
              binding.tvUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.green
                )
              )
              binding.tvUserTotalUpvotes.setTypeface(
                null,
                Typeface.BOLD
              )
              binding.tvOtherUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvOtherUserTotalUpvotes.setTypeface(
                null,
                Typeface.NORMAL
              )
              binding.ivTrophyUpVotes.background =
                ContextCompat.getDrawable(
                  activity,
                  R.drawable.ic_toggle_left
                )
            } else if (myData.upvotes.toInt() == otherData.upvotes.toInt()) {
              binding.ivTrophyUpVotes.visibility =
                View.INVISIBLE
              binding.tvUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvUserTotalUpvotes.setTypeface(
                null,
                Typeface.NORMAL
              )
              binding.tvOtherUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvOtherUserTotalUpvotes.setTypeface(
                null,
                Typeface.NORMAL
              )
            } else {
              binding.ivTrophyUpVotes.background =
                ContextCompat.getDrawable(
                  activity,
                  R.drawable.ic_toggle_right
                )
              binding.tvOtherUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.green
                )
              )
              binding.tvOtherUserTotalUpvotes.setTypeface(
                null,
                Typeface.BOLD
              )
              binding.tvUserTotalUpvotes.setTextColor(
                ContextCompat.getColor(
                  activity,
                  R.color.almost_black
                )
              )
              binding.tvUserTotalUpvotes.setTypeface(
                null,
                Typeface.NORMAL
              )
            }
          } else {
            binding.llTotalUpvotes.visibility = View.GONE
          }
        } else binding.parentCount.visibility = View.GONE
        // The categories section depends only on the other user's points data, so it is filled
        // even when the comparison card was hidden.
        val otherUserData = result.OtherUserPointsData
        if (otherUserData != null) {
          val categories = otherUserData.categoriesOfInterest
          if (categories != null) {
            if (categories.isNotEmpty()) {
              // Only the first category, and the second as a fallback, choose which top-rated
              // courses to request. A null first id skips the request but still lists the
              // categories.
              val firstCatId = categories[0].id
              if (firstCatId != null) {
                val catId = firstCatId.toInt()
                Log.d(
                  "NewCompProfileActivity",
                  "onCreate: -----" + catId + "-----66666-----" + defaultSharedPref.getString("catId", "0")
                )
                // Example: first category id 7 and no stored "catId" gives "7" != "0", so courses
                // for 7 are requested. If "catId" is stored as "7", the second category is used
                // when there is one.
                if (catId.toString() != defaultSharedPref.getString(
                    "catId",
                    "0"
                  )) {
                  lifecycleScope.launch {
                    viewModel.getTopRatedCourses(
                      catId
                    )
                  }
                } else if (categories.size >= 2) {
                  val secondCatId = categories[1].id
                  if (secondCatId != null) {
                    val cat2Id = secondCatId.toInt()
                    lifecycleScope.launch {
                      viewModel.getTopRatedCourses(
                        cat2Id
                      )
                    }
                  }
                } else {
                  // A single category that matches the stored "catId" triggers no request; it is
                  // only logged.
                  Log.d(
                    "NewCompProfileActivity",
                    "onCreate: ....." + categories
                  )
                }
              }
              binding.parentCurPrep.visibility = View.VISIBLE
              val totalCategoryList =
                ArrayList<Category>()
              val finalCategoryList =
                ArrayList<CategoryItem>()
              // Every category is converted twice, but only the CategoryItem list reaches the
              // adapter.
              for (categoriesOfInterest in categories) {
                totalCategoryList.add(
                  Category(
                    categoriesOfInterest
                      .id
                      .toString(), 1,
                    categoriesOfInterest
                      .name,
                    categoriesOfInterest
                      .iconimg
                  )
                )
                finalCategoryList.add(
                  CategoryItem(
                    categoriesOfInterest
                      .id
                      .toString(),
                    categoriesOfInterest
                      .name,
                    categoriesOfInterest
                      .iconimg
                  )
                )
              }
              val size = finalCategoryList.size
              Log.e(
                "size",
                size.toString()
              )
              // A non-empty categories list always produces size > 0, so this branch shows the
              // section and the else branch hides it.
              if (size > 0) {
                binding.parentCurPrep.visibility =
                  View.VISIBLE
                val categoryAdapter =
                  CategoryAdapter(
                    activity,
                    finalCategoryList
                  ) { }
                val mLayoutManager =
                  LinearLayoutManager(
                    activity,
                    RecyclerView.VERTICAL,
                    false
                  )
                binding.rvCatEnrolled.layoutManager =
                  mLayoutManager
                binding.rvCatEnrolled.itemAnimator =
                  DefaultItemAnimator()
                binding.rvCatEnrolled.adapter =
                  categoryAdapter
                // Marks the adapter as used on another user's profile; the adapter reads this
                // value.
                categoryAdapter.pageName =
                  "OTHER_PROFILE"
                // Example: 5 categories start with visibleCount 3 and "view more" shown. The first
                // tap sets visibleCount to 5 and the next tap sets it back to 3. With 3 or fewer
                // categories every row shows and "view more" is hidden.
                if (finalCategoryList.size > 3) {
                  categoryAdapter.visibleCount = 3
                  binding.tvVIewMore.visibility =
                    View.VISIBLE
                  // cvVIewMoreCategories forwards its clicks here through performClick, so both
                  // views drive the same toggle.
                  binding.tvVIewMore.setOnClickListener {
                    categoryAdapter.visibleCount =
                      if (categoryAdapter.visibleCount == 3) finalCategoryList.size else 3
                    categoryAdapter.notifyDataSetChanged()
                  }
                } else {
                  categoryAdapter.visibleCount =
                    finalCategoryList.size
                  binding.tvVIewMore.visibility =
                    View.GONE
                }
              } else {
                binding.parentCurPrep.visibility =
                  View.GONE
              }
            } else binding.parentCurPrep.visibility =
              View.GONE
          }
        }
      }
    }
  }

  /**
   * Fills the top-scoring tests list from an OtherUsersTopResults body. An empty body hides the
   * section, and non-200 or null responses change nothing.
   */
  private fun handleTopResults(response: Response<*>?) {
    if (response != null && response.code() == 200) {
      val result =
        response.body() as OtherUsersTopResults?
      if (result != null) {
        if (result.size != 0) {
          Log.d(
            "NewCompProfileActivity",
            "onCreate: ....${result.size}"
          )
          binding.parentTopScoring.visible()
          // Example: 7 results show the first 3 with "view more" visible. Exactly 4 or 5 results
          // show all of them and hide "view more".
          if (result.size > 5) {
            topScoringAdapter
              .submitList(result.take(3))
            binding.tvViewMore1.showView()
          } else {
            binding.tvViewMore1.hideView()
            topScoringAdapter
              .submitList(result)
          }
          // The full result is kept in topResults for the toggle. Because it is appended to, a
          // repeated response would add its items again.
          topResults?.addAll(result)
          binding.topScoringByOther.adapter =
            topScoringAdapter
        } else {
          binding.parentTopScoring.hideView()
        }
      }
    }
  }

  /**
   * Applies an OtherUserInfoNew body to the header and picks the layout. A null response or null
   * body returns early. A non-200 code hides the followers row and the placeholder but keeps the
   * shimmer. A nonzero courseCount takes the teacher path: it requests courses and uploaded
   * content and sets up the course lists. Otherwise the learner path requests the timeline and
   * rating discussion and shows the referral banner.
   */
  private fun handleUserInfo(response: Response<*>?) {
    if (response == null) return
    val activity = this
    if (response.code() == 200) {
      val result =
        response.body() as OtherUserInfoNew?
          ?: return
      // userInfo is kept so block, unblock and follow can update it later. canBlock mirrors the
      // unblocked flag, so an unblocked user can be blocked from the menu.
      activity.userInfo = result
      canBlock = result.unblocked
      Log.d(
        "NewCompProfileActivity",
        "setProfileData: ---" + result.following
      )
      // The name is split on single spaces and the first piece is used, so a two-word name gives
      // its first word. A name that starts with a space gives an empty first name.
      firstName = if (result.name != null) {
        val strings = Regex(" ").split(
          result
            .name!!
        ).toTypedArray()
        strings[0]
      } else {
        null
      }
      binding.tvUserName.text =
        CommonUtil.truncateText(
          30,
          result
            .name
            .toString()
        )
      // The comparison card labels the viewer by CommonUtil's first name and the other user by the
      // firstName derived above.
      binding.tvUserName1.text =
        CommonUtil.getUserFirstName(activity)
      binding.tvOtherUserName1.text = firstName
      binding.topScoringUserName.text = getString(
        R.string.top_scoring_tests_by
      ) + " " + firstName
      binding.byUser.text = "by $firstName"
      binding.tvContentCretaedTv.text = "Top Content"
      binding.tvAllCourse.text = "Top Courses"
      binding.enrolledCourseTv.text = firstName + getString(
        R.string.s_enrolled_courses_you_can_join
      )
      // Applies the name margin for the current block state. The two checks below may apply it
      // again for other profiles and for teachers.
      if (canBlock == true) resetMarginEnrollment() else setMarginEnrollment()
      if (!TextUtils.isEmpty(
          result.about
        )
      ) {
        binding.tvAbout.visibility = View.VISIBLE
        binding.tvAbout.tag = null
        // A newline followed by a space becomes a plain newline, so continued lines do not start
        // indented.
        binding.tvAbout.text =
          result
            .about
            ?.replace(
              "\n ",
              "\n"
            )
        Log.d(
          "NewCompProfileActivity",
          "setProfileData: ....$" + binding.tvAbout.lineCount
        )
        // lineCount is only reliable after layout, so this first check may still hide "see more".
        // The global layout listener repeats the check once the text has been measured.
        binding.tvSeeMore.visibility = if (binding.tvAbout.lineCount > 3) View.VISIBLE else View.GONE
        binding.tvAbout.viewTreeObserver.addOnGlobalLayoutListener(object :
          ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            binding.tvSeeMore.visibility =
              if (binding.tvAbout.lineCount > 3) View.VISIBLE else View.GONE
          }
        })
        // Captured by the listener: the first tap lifts the 3-line limit, and the next tap
        // restores it.
        var isAboutCollapsed = true
        binding.tvSeeMore.setOnClickListener {
          binding.tvAbout.maxLines = if (isAboutCollapsed) Int.MAX_VALUE else 3
          isAboutCollapsed = !isAboutCollapsed
        }
      } else {
        binding.tvAbout.visibility = View.GONE
      }
      if (result.infinityUser == true) binding.tvInfinityNew.visibility =
        View.VISIBLE else
        binding.tvInfinityNew.visibility =
          View.GONE
      val currentUser = currentUserData
      if (currentUser != null) {
        // Only a cached viewer with a positive id who is looking at someone else gets the menu
        // button, the follow label and the screen-view log. On the viewer's own profile the menu
        // is hidden.
        if (currentUser.userId > 0L && !profileUserId.equals(currentUser.userId.toString(), true)
        ) {
          resetMarginEnrollment()
          binding.ivMoreNew.visibility = View.VISIBLE
          // The label is "Following" when the body says this user is followed; otherwise it falls
          // to the userInfo check and then to "Follow". handleFollow later flips it by comparing
          // it with these texts.
          followTitle =
            if (result.following == true) {
              getString(
                R.string.following
              )
            } else if (userInfo?.following == true) {
              getString(
                R.string.follow_back
              )
            } else {
              getString(
                R.string.follow
              )
            }
          CommonUtil.logScreenView(
            activity,
            "Other Profile: " + CommonUtil.truncateText(
              30,
              result
                .name
                .toString()
            )
          )
        } else {
          binding.ivMoreNew.visibility = View.GONE
          setMarginEnrollment()
        }
      }
      // With no image the placeholder set in the layout stays. Otherwise the URL is forced to
      // https and its spaces become "+" before Picasso loads it into a circle, with
      // user_icon_placeholder shown meanwhile. Load errors are ignored.
      if (!TextUtils.isEmpty(
          result.userImage
        )
      ) {
        profileImageUrl =
          result.userImage!!
            .replace(
              "http:",
              "https:"
            )
        val picasso = Picasso.get()
        val requestCreator = picasso.load(
          profileImageUrl!!.replace(
            " ",
            "+"
          )
        )
        requestCreator.transform(CircleTransform(0))
        requestCreator.placeholder(R.drawable.user_icon_placeholder)
        requestCreator.into(binding.ivUserImage, object : Callback {
          override fun onSuccess() {}

          override fun onError(e: Exception?) {}
        })
      }
      // The counts are shown with toString, so a null count appears as the text "null".
      binding.tvFollowersValue.text =
        result.followerCount
          .toString()
      binding.tvFollowingValue.text =
        result.followingCount
          .toString()
      // The profile has loaded: the spinner and shimmer are removed and the main content is shown.
      binding.rlPlaceholder.placeholderLayout.visibility = View.GONE
      binding.rlPlaceholder.progressWheel.stopSpinning()
      binding.rlPlaceholder.progressWheel.visibility = View.GONE
      binding.parentMain.visibility = View.VISIBLE
      binding.shimmerLayout.root.visibility = View.GONE
      binding.parentFandF.visibility = View.VISIBLE

      //Teacher Profile
      if (result.courseCount != 0) {
        // A teacher profile. The course request starts here, and handleTeacherCourses later fills
        // popularCourses, allCourses and courseCountList before notifying the adapters built
        // below.
        lifecycleScope.launch {
          viewModel.getTeacherCourses(profileUserId)
        }
        // Marks the teacher layout. handleBlock, handleUnblock and handleTimeline read this flag.
        isEnrolledPlaceholder = true
        binding.cardLearnEarnBanner.visibility =
          View.GONE
        binding.teacherParent.visibility =
          View.VISIBLE
        binding.ivInfinity.visibility =
          View.VISIBLE
        binding.parentCount.visibility = View.GONE
        // The popular list scrolls horizontally, all courses vertically and bundles horizontally.
        // Nested scrolling is off so each list scrolls with the page.
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.HORIZONTAL
        binding.rvPopularCourses.isNestedScrollingEnabled = false
        binding.rvPopularCourses.layoutManager = manager
        popularAdapter = PopularCourseAdapter(popularCourses) { }
        binding.rvPopularCourses.adapter = popularAdapter
        val manager1 = LinearLayoutManager(activity)
        manager1.orientation = RecyclerView.VERTICAL
        binding.rvAllCourses.isNestedScrollingEnabled = false
        binding.rvAllCourses.layoutManager = manager1
        teacherCourseAdapter = AllCourseAdapter(activity, { }, allCourses)
        binding.rvAllCourses.adapter = teacherCourseAdapter
        val manager2 = LinearLayoutManager(activity)
        manager2.orientation = RecyclerView.HORIZONTAL
        binding.rvBundlePackage.isNestedScrollingEnabled = false
        binding.rvBundlePackage.layoutManager = manager2
        teacherCoursesAdapter = BundleAdapter(activity, courseCountList)
        binding.rvBundlePackage.adapter = teacherCoursesAdapter
        lifecycleScope.launch {
          viewModel.getTeacherUploadedContent(profileUserId)
        }
        firebaseAnalytics.logEvent("TeacherProfile_view", null)
        setMarginEnrollment()
        binding.tvCourseAndUsers.visibility = View.VISIBLE
        // Keeps the total for the "N Courses" label that handleTeacherCourses builds once the
        // student count arrives.
        courseTotal = result.courseCount!!
        binding.toolbar.visibility = View.VISIBLE
        binding.ivMoreNew1.visibility = View.GONE
      } else {
        // A learner profile. The main block gets the 12-dimension top margin and the banner and
        // comparison card are shown.
        isEnrolledPlaceholder = false
        val params =
          binding.parentMain
            .getLayoutParams() as ConstraintLayout.LayoutParams
        params.topMargin =
          (resources.getDimension(
            R.dimen.margin_12
          ).toInt())
        binding.parentMain.layoutParams =
          params
        binding.parentMain.requestLayout()
        binding.cardLearnEarnBanner.visibility =
          View.VISIBLE
        binding.ivInfinity.visibility =
          View.GONE
        binding.parentCount.visibility = View.VISIBLE
        // Requests the first page of this user's timeline with type "R"; handleTimeline takes the
        // reply.
        lifecycleScope.launch {
          viewModel.getUserTimeline(
            profileUserId,
            "R",
            null,
            1,
            null
          )
        }
        // The rating discussion request takes the id as an Int; a non-numeric id sends 0.
        lifecycleScope.launch {
          viewModel.getRatingDiscussion(
            "rating",
            profileUserId?.toIntOrNull() ?: 0
          )
        }
        binding.teacherParent.visibility = View.GONE
        binding.tvCourseAndUsers.visibility = View.GONE
        resetMarginEnrollment()
        binding.toolbar.visibility = View.GONE
        binding.ivMoreNew1.visibility =
          View.VISIBLE
      }
    } else {
      // A failed request removes the followers row and the spinner.
      binding.parentFandF.visibility = View.GONE
      binding.rlPlaceholder.placeholderLayout.visibility = View.GONE
      binding.rlPlaceholder.progressWheel.stopSpinning()
      binding.rlPlaceholder.progressWheel.visibility = View.GONE
    }
  }

  /** Teacher courses again (the view-all toggle, MultiClickListener). */
  fun loadTeacherCourses() = viewModel.getTeacherCourses(profileUserId)

  /**
   * Sends the same request as loadTeacherCourses. handleTeacherCourses clears the three course
   * lists before refilling them, so repeating the call replaces rows rather than adding more.
   */
  fun reloadTeacherCourses() = viewModel.getTeacherCourses(profileUserId)

  /** "View more" of the enrolled courses (CourseActionClickListener): all rows, then the progress closes. */
  class ShowMoreEnrolCoursesTask(private val activity: NewCompProfileActivity, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    // Shows every enrolled row, or none when enrolledCourses is null. The scope argument is not
    // used.
    override suspend fun invoke(scope: CoroutineScope) {
      activity.enrolledAdapter?.visibleCount = activity.enrolledCourses?.size ?: 0
      activity.enrolledAdapter?.notifyDataSetChanged()
      ProgressDialogHelper.dismissProgress()
    }
  }

  /** "View less" of the enrolled courses: back to the first 5 rows. */
  class ShowLessEnrolCoursesTask(private val activity: NewCompProfileActivity, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Five is the same cap handleEnrolled applies when there are more than five courses.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      activity.enrolledAdapter?.visibleCount = 5
      activity.enrolledAdapter?.notifyDataSetChanged()
      ProgressDialogHelper.dismissProgress()
    }
  }

  /** Answer of reportUser: the report is acknowledged. */
  class ReportUserCallback(activity: NewCompProfileActivity, params: String) :
    ResponseResolver<FeedbackResponse>(activity, true, true, "reportUser", params) {
    /**
     * Keeps the activity as the Toast context.
     */
    private val host = activity

    /**
     * Any successful reply shows the thank-you toast; the body is not read.
     */
    override fun success(body: FeedbackResponse?) {
      Toast.makeText(host, "Thanks for letting us know.", Toast.LENGTH_LONG).show()
    }

    override fun onError(error: APIError) {
    }
  }

  /** The three-dot menu (MultiActionClickListener7): block or unblock, follow or unfollow, report. */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Without a profile id the menu event is reported as not handled.
    val otherUserId = profileUserId ?: return false
    when (item.itemId) {
      R.id.action_block -> {
        // The progress dialog stays up until handleBlock or handleUnblock dismisses it. canBlock
        // decides which request is sent, so a user already blocked here gets an unblock request.
        ProgressDialogHelper.showProgress(this)
        if (canBlock == true) viewModel.blockUser(otherUserId) else viewModel.unblockUser(otherUserId)
      }
      R.id.action_follow -> {
        ProgressDialogHelper.showProgress(this)
        viewModel.followUser(otherUserId)
      }
      R.id.action_report -> {
        // the comment sheet; its submit (MultiActionClickListener2) sends reportUser
        val report = com.valmerix.databinding.ReportUserBinding.inflate(layoutInflater)
        // The sheet's submit listener receives the sheet binding and this activity, which it needs
        // to send the report and close reportDialog.
        report.tvSubmit.setOnClickListener(com.valmerix.Course.MultiActionClickListener2(10, report, this))
        // The dialog is kept in reportDialog so the report flow can dismiss it later.
        reportDialog = android.app.Dialog(this).apply { setContentView(report.root); show() }
      }
      else -> return super.onOptionsItemSelected(item)
    }
    // Every handled item reports true. Items this menu does not know go to the superclass.
    return true
  }

  /**
   * Reassigns tvUserName's current layout params unchanged and requests a layout pass. Unlike
   * setMarginEnrollment, it writes no margin value.
   */
  private fun resetMarginEnrollment() {
    val params =
      binding.tvUserName
        .getLayoutParams() as ConstraintLayout.LayoutParams
    binding.tvUserName.layoutParams =
      params
    binding.tvUserName.requestLayout()
  }

  /**
   * Sets tvUserName's top margin to the margin_12 dimension, converted from its pixel float with
   * toInt, which truncates.
   */
  private fun setMarginEnrollment() {
    val params =
      binding.tvUserName
        .getLayoutParams() as ConstraintLayout.LayoutParams
    params.topMargin =
      (resources.getDimension(
        R.dimen.margin_12
      ).toInt())
    binding.tvUserName.layoutParams =
      params
    binding.tvUserName.requestLayout()
  }

  /**
   * Handles the block reply. Any non-null response dismisses the progress dialog. A body with
   * isSuccess false changes nothing. A status of 200 records the user as blocked, shows the
   * blocked label with its margin and confirms with a toast.
   */
  private fun handleBlock(response: Response<*>?) {
    if (response == null) return
    if (response.code() == 200) {
      ProgressDialogHelper.dismissProgress()
      val result =
        response.body() as StatusResponse?
      if (result?.isSuccess == false) return
      // Both the cached userInfo and canBlock flip to false, so the next menu choice sends an
      // unblock request.
      if (result != null && result.status == 200) {
        val activity = this
        userInfo?.unblocked = false
        canBlock = false
        if (result.isSuccess) {
          setMarginEnrollment()
          binding.tvBlocked.showView()
        } else {
          resetMarginEnrollment()
          binding.tvBlocked.hideView()
        }
        // A teacher profile keeps the set margin whatever the block result.
        if (isEnrolledPlaceholder) setMarginEnrollment()
        Toast.makeText(
          activity,
          "You have blocked this user successfully",
          Toast.LENGTH_LONG
        ).show()
      }
    } else ProgressDialogHelper.dismissProgress()
  }


  /**
   * Handles the unblock reply. Any non-null response dismisses the progress dialog. A non-null
   * body records the user as unblocked, hides the blocked label and confirms with a toast.
   */
  private fun handleUnblock(response: Response<*>?) {
    if (response == null) return
    if (response.code() == 200) {
      ProgressDialogHelper.dismissProgress()
      val result =
        response.body() as UnblockResponse?

      if (result != null) {
        val activity = this
        userInfo?.unblocked = true
        canBlock = true
        // A learner profile re-applies its name layout; a teacher profile keeps the margin set
        // earlier.
        if (!isEnrolledPlaceholder) resetMarginEnrollment()
        binding.tvBlocked.visibility =
          View.GONE
        Toast.makeText(
          activity,
          "You have unblocked this user successfully",
          Toast.LENGTH_LONG
        ).show()
      }
    } else ProgressDialogHelper.dismissProgress()
  }

  /**
   * Handles the follow reply, read as a String body. A numeric reply, an empty reply or a null
   * body each toggle followTitle. A non-numeric reply is shown in a warning dialog and the title
   * stays as it was.
   */
  private fun handleFollow(response: Response<*>?) {
    if (response == null) return
    if (response.code() == 200) {
      ProgressDialogHelper.dismissProgress()
      val result =
        response.body() as String?
      if (result != null) {
        val activity = this
        if (!TextUtils.isEmpty(result)) {
          // A reply that is not a number is a message for the user
          val errorRegex =
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*"
          // The pattern accepts decimal or hex floating-point text, NaN and Infinity, optionally
          // signed and padded with control characters or spaces. So "1", " 2.5 " and "-3e2" toggle
          // the title, and a sentence opens the dialog.
          if (!Pattern.matches(
              errorRegex,
              result
            )
          ) {
            CommonDialog(activity)
              .show(
                getString(R.string.warning),
                result,
                getString(
                  R.string.okay
                ),
                false
              ) { }
            // A message reply leaves followTitle unchanged.
            return
          }
        }
        // Any title other than these two literal texts counts as following, so the user is marked
        // unfollowed and the title becomes "Follow". The check tells the states apart only while
        // R.string.follow and follow_back resolve to exactly these texts.
        if (followTitle != "Follow" && followTitle != "Follow Back") {
          Log.d(
            "NewCompProfileActivity",
            "onCreate: .....22"
          )
          userInfo = userInfo?.copy(following = false)
          followTitle =
            if (userInfo?.following == true) {
              getString(
                R.string.follow_back
              )
            } else {
              getString(
                R.string.follow
              )
            }
        } else {
          Log.d(
            "NewCompProfileActivity",
            "onCreate: .....11"
          )
          // From "Follow" or "Follow Back", a successful reply means the user is now followed.
          followTitle =
            getString(
              R.string.following
            )
        }
      }
    } else ProgressDialogHelper.dismissProgress()
  }

  /**
   * Splits a TimelineResponse into five-star items and discussion items. The discussions fill
   * discussList and a new TimelineAdapter. The five-star items go to courseAdapter only on a
   * learner profile. Non-200 responses and a null feedList change nothing except lastDate.
   */
  private fun handleTimeline(response: Response<*>?) {
    if (response != null && response.code() == 200) {
      val result =
        response.body() as TimelineResponse?
          ?: return
      val activity = this
      if (!TextUtils.isEmpty(
          result.date
        )
      ) {
        // The reply's date is kept whenever it is non-empty.
        lastDate = result.date
      }
      if (result.feedList != null) {
        val timelineFeeds =
          result.feedList
        val B5TimelineList =
          ArrayList<QuestionItem>()
        // Null entries and ratings other than the exact text "5" are skipped, so a rating of "5.0"
        // is left out.
        for (timelineFeed in timelineFeeds) {
          if (timelineFeed?.rating == "5") {
            B5TimelineList
              .add(
                timelineFeed
              )
          }
        }
        rated5List = B5TimelineList
        Log.d(
          "NewCompProfileActivity",
          "onCreate: ---rated5List-----" + rated5List?.size + '-' + rated5List
        )
        Log.e(
          "USERTIMELINE",
          "onCreate: -----" + isEnrolledPlaceholder
        )
        val feeds = result.feedList
        if (feeds != null) {
          val onlyDisCussList =
            ArrayList<QuestionItem>()
          // Only types 18, 20, 21 and 22 count as discussions. Each reply builds a new list that
          // replaces onlyDiscussList.
          for (feed in feeds) {
            if (feed?.type == 20 || feed?.type == 18 || feed?.type == 22
              || feed?.type == 21
            ) {
              onlyDisCussList.add(
                feed
              )
            }
          }
          this
            .onlyDiscussList = onlyDisCussList
          Log.d(
            "onlyDisCussList",
            "onCreate: onlyDisCussList----" + onlyDiscussList?.size
          )
          val discussions = onlyDiscussList
          if (discussions != null) {
            if (discussions.isNotEmpty()) {
              binding.parentDisTimeLine.visibility = View.VISIBLE
              // Example: 8 discussions add the first 3 and show "view more"; 3 or fewer are all
              // added with "view more" hidden. Items are appended to discussList, not written over
              // it.
              if (discussions.size > 3) {
                binding.tvViewMoreDisTimeLine.visibility = View.VISIBLE
                discussList?.addAll(discussions.take(3))
              } else {
                binding.tvViewMoreDisTimeLine.visibility = View.GONE
                discussList?.addAll(discussions)
              }
            } else {
              binding.parentDisTimeLine.visibility = View.GONE
            }
          }
          // A new adapter is created on every reply, with viewer details that let it tell this
          // profile's owner from the viewer. The false flag is passed as is.
          discussAdapter =
            TimelineAdapter(
              activity,
              discussList,
              binding.rvDiscussTimeLine,
              profileUserId,
              userName,
              false
            )
          // the discussions one under another
          binding.rvDiscussTimeLine.layoutManager = LinearLayoutManager(activity)
          binding.rvDiscussTimeLine.adapter =
            discussAdapter
        }
        //Rated five star content
        if (!isEnrolledPlaceholder) {
          // Teacher profiles skip this section entirely. On a learner profile, an empty or missing
          // rated list hides it.
          if (rated5List != null && rated5List!!.isNotEmpty()) {
            binding.patrent5Start.visibility = View.VISIBLE
            val ratedList = rated5List
            if (ratedList != null) {
              if (ratedList.isNotEmpty()) {
                binding.patrent5Start.visibility = View.VISIBLE
                // Example: 9 five-star items show 5 with "view more"; 5 or fewer show all with
                // "view more" hidden.
                if (ratedList.size > 5) {
                  Log.d("NewCompProfileActivity", "onCreate: ....>5")
                  courseAdapter.submitList(ratedList.take(5))
                  binding.tvVIewMoreRated5Star.visibility = View.VISIBLE
                } else {
                  courseAdapter.submitList(ratedList)
                  binding.tvVIewMoreRated5Star.visibility = View.GONE
                }
              } else {
                binding.patrent5Start.visibility = View.GONE
              }
            }
            binding.rvRatedFiveStar.adapter = courseAdapter
          } else binding.patrent5Start.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Shows the enrolled courses a viewer can join from an ArrayList<Course> body. An empty list
   * hides the section, and a null body or non-200 response changes nothing.
   */
  private fun handleEnrolled(response: Response<*>?) {
    if (response != null && response.code() == 200) {
      val result = response.body() as ArrayList<Course>?
      if (result == null) return
      val activity = this
      if (result.isNotEmpty()) {
        binding.parentEnrolledCourse.visibility = View.VISIBLE
        Log.d(
          "NewCompProfileActivity",
          "onCreate: -" + result.size.toString() + "--------jj" + result
        )
        enrolledAdapter =
          EnrolledCourseAdapter(
            activity, result
          ) { }
        // Example: 7 courses start with visibleCount 5 and "view more" shown; 5 or fewer show all
        // rows.
        if (result.size > 5) {
          binding.tvViewMoreEnrolCourse.visibility = View.VISIBLE
          enrolledAdapter?.visibleCount = 5
        } else {
          enrolledAdapter?.visibleCount = result.size
          binding.tvViewMoreEnrolCourse.visibility = View.GONE
        }
        // Appended rather than replaced, so its size is the row count the "view more" toggle
        // expands to.
        enrolledCourses?.addAll(result)
        binding.rvEnrolledCourseYouCanJoin.adapter = enrolledAdapter
      } else {
        binding.parentEnrolledCourse.visibility = View.GONE
      }
    }
  }

  /**
   * Refills the teacher's popular, bundle and all-course lists from a CourseCreatedTeacher body
   * and builds the courses-and-students label. A non-200 response shows a toast such as
   * "500-Internal Server Error" and dismisses the progress dialog.
   */
  private fun handleTeacherCourses(response: Response<*>?) {
    if (response == null) return
    if (response.code() != 200) {
      Toast.makeText(
        this@NewCompProfileActivity,
        response.code().toString() + "-" + response.message(),
        Toast.LENGTH_SHORT
      ).show()
      ProgressDialogHelper.dismissProgress()
      return
    }
    val result =
      response.body() as CourseCreatedTeacher?
    // The reload (MultiClickListener) showed a progress dialog.
    ProgressDialogHelper.dismissProgress()
    // The three lists are cleared before being refilled, so a repeated request replaces rows. Each
    // adapter is notified after its list changes.
    if (result != null) {
      val activity = this
      popularCourses.clear()
      allCourses.clear()
      courseCountList.clear()
      result.popular?.let { popularCourses.addAll(it) }
      popularAdapter?.notifyDataSetChanged()
      val bundles = result.bundles
      if (!bundles.isNullOrEmpty()) {
        courseCountList.addAll(
          bundles
        )
        binding.llBundle.visibility = View.VISIBLE
      } else {
        binding.llBundle.visibility = View.GONE
      }
      teacherCoursesAdapter?.notifyDataSetChanged()
      val courses = result.allCourses
      if (courses != null && courses.isNotEmpty()) {
        binding.llAllCourses.visibility = View.VISIBLE
        allCourses.addAll(
          courses
        )
        // The student count is the reply's max_users. The number of digits in it picks the label
        // format.
        studentCount = result.max_users
        // The label reads courseTotal, then " Courses" and five spaces (13 characters), then the
        // count. The second span starts at courseTotal's length plus 13 and covers the count with
        // its two-letter suffix. Example: 12 courses and 2500000 students give "12 Courses
        // 2.5m+ students", with spans 0..2 and 15..20.
        if (studentCount.toString().length >= 7) {
          val millions = studentCount / 1000000.0
          // Rounds to one decimal: 2549999 / 1e6 = 2.549999, and round(25.49999) / 10 = 2.5.
          var shownCount = Math.round(millions * 10) / 10.0
          val text = (courseTotal.toString() + " Courses     "
              + shownCount + "m+ students")
          val countsText = SpannableString(text)
          if (!CommonUtil.isDarkMode(activity)) {
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              0,
              courseTotal.toString().length,
              0
            )
            // In light mode both numbers are drawn black. In dark mode they keep the view's own
            // colour but are still enlarged and bolded below.
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              courseTotal.toString().length + 13,
              shownCount.toString().length + courseTotal.toString().length + 15,
              0
            )
          }
          countsText.setSpan(
            RelativeSizeSpan(1.2f), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            RelativeSizeSpan(1.2f),
            courseTotal.toString().length + 13, shownCount.toString().length
                    + courseTotal.toString().length + 15, 0
          )
          // Style 1 is Typeface.BOLD.
          countsText.setSpan(
            StyleSpan(1), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            StyleSpan(1),
            courseTotal.toString().length + 13, shownCount.toString().length
                    + courseTotal.toString().length + 15, 0
          )
          binding.tvCourseAndUsers.text =
            countsText
        } else if (studentCount.toString().length >= 6) {
          // Six digits are shown in thousands, truncated: 345678 / 1000 = 345, so the label reads
          // "12 Courses     345k+ students" and the second span covers 15..20.
          val shownCount = studentCount / 1000
          val text = (courseTotal.toString() + " Courses     "
              + shownCount + "k+ students")
          val countsText = SpannableString(text)
          if (!CommonUtil.isDarkMode(activity)) {
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              0,
              courseTotal.toString().length,
              0
            )
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              courseTotal.toString().length + 13,
              shownCount.toString().length + courseTotal.toString().length + 15,
              0
            )
          }
          countsText.setSpan(
            RelativeSizeSpan(1.2f), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            RelativeSizeSpan(1.2f),
            courseTotal.toString().length + 13, shownCount.toString().length
                    + courseTotal.toString().length + 15, 0
          )
          countsText.setSpan(
            StyleSpan(1), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            StyleSpan(1),
            courseTotal.toString().length + 13, shownCount.toString().length
                    + courseTotal.toString().length + 15, 0
          )
          binding.tvCourseAndUsers.text =
            countsText
        } else {
          // With five or fewer digits the count is shown in full with no suffix. The spans end at
          // the count itself: 8421 students gives "12 Courses     8421 students" with a span of
          // 15..19.
          val text = (courseTotal.toString() + " Courses     "
              + studentCount.toString() + " students")
          val countsText = SpannableString(text)
          if (!CommonUtil.isDarkMode(activity)) {
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              0,
              courseTotal.toString().length,
              0
            )
            countsText.setSpan(
              ForegroundColorSpan(Color.BLACK),
              courseTotal.toString().length + 13,
              studentCount.toString().length + courseTotal.toString().length + 13,
              0
            )
          }
          countsText.setSpan(
            RelativeSizeSpan(1.2f), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            RelativeSizeSpan(1.2f),
            courseTotal.toString().length + 13, studentCount.toString().length
                    + courseTotal.toString().length + 13, 0
          )
          countsText.setSpan(
            StyleSpan(1), 0,
            courseTotal.toString().length, 0
          )
          countsText.setSpan(
            StyleSpan(1),
            courseTotal.toString().length + 13, studentCount.toString().length
                    + courseTotal.toString().length + 13, 0
          )
          binding.tvCourseAndUsers.text =
            countsText
        }
      } else {
        binding.llAllCourses.visibility = View.GONE
      }
      // Example: 9 courses show 5 rows and "view more"; 5 or fewer show all rows. This runs even
      // when the reply had no courses, which gives a count of 0.
      if (allCourses.size > 5) {
        binding.tvViewMoreTeacherCourse.visibility =
          View.VISIBLE
        teacherCourseAdapter?.visibleCount = 5
      } else {
        binding.tvViewMoreTeacherCourse.visibility =
          View.GONE
        teacherCourseAdapter?.visibleCount =
          allCourses.size
      }
      teacherCourseAdapter?.notifyDataSetChanged()
    }
  }

  /**
   * Shows the teacher's uploaded content from a TeacherUploadedContent body, three items at a
   * time. An empty content list hides the section, and non-200 or null responses change nothing.
   */
  private fun handleUploaded(response: Response<*>?) {
    if (response != null && response.code() == 200) {
      val result =
        response.body() as TeacherUploadedContent?
      if (result != null) {
        if (result.contentList.isNotEmpty()) {
          Log.d(
            "NewCompProfileActivity",
            "onCreate: getTeacherUploadedLiveData....${result.contentList.size}"
          )
          binding.llContentCreated.visible()
          // Appended, so uploadedContent keeps everything received. The truncation below uses the
          // reply's size, while the submitted items come from the accumulated list.
          uploadedContent.addAll(result
            .contentList)
          if (result.contentList.size > 3) {
            binding.tvViewMoreConCreated.showView()
            teacherContentAdapter.submitList(
              uploadedContent.take(3)
            )
          } else {
            binding.tvViewMoreConCreated.hideView()
            teacherContentAdapter.submitList(
              uploadedContent
            )
          }
          binding.rvContentCreted.adapter = teacherContentAdapter
        } else {
          binding.llContentCreated.hideView()
        }
      }
    }
  }

  /** Whether the viewer may block this user (false once blocked); the three-dot menu reads it. */
  var canBlock:Boolean?=false
  /**
   * The profile from handleUserInfo. Block and unblock update its unblocked flag, and follow
   * replaces it with a copy whose following flag is cleared.
   */
  private var userInfo: OtherUserInfoNew?=null
  /**
   * The latest non-empty date from a timeline reply.
   */
  private var lastDate: String = ""

  /**
   * Sets up the screen and starts loading it. The lists the handlers append to are created first.
   * The profile id comes from the intent extras, and each "view more" toggle is wired to a flag
   * captured by its listener. The profile request runs only for a positive numeric id, while
   * getUserInfoNew is always requested. The observers registered at the end route each LiveData to
   * its handle method.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // These must exist before any handler runs, since the handlers append with safe calls that
    // would otherwise drop the data silently.
    topResults= OtherUsersTopResults()
    enrolledCourses= ArrayList()
    discussList = ArrayList()
    val timelineData = ArrayList<QuestionItem?>()
    //init
    firebaseAnalytics =
      FirebaseAnalytics.getInstance(
        this
      )
    userCacheManager =
      UserCacheManager(
        this
      )
    defaultSharedPref =
      PreferenceManager.getDefaultSharedPreferences(
        this
      )
    CommonUtil.setupActivity(this)
    currentUserData = userCacheManager.getUserData()
    // Any cached user gives their full name. With no cached user a fixed fallback name is used.
    userName =
      if ((userCacheManager.getUserData() == null)) {
        "ValmeRix User"
      } else {
        userCacheManager.getUserData()?.fullName
      }
    sourceUrl =
      if (intent?.extras == null) {
        ""
      } else {
        intent?.extras?.getString(
          "sourceUrl",
          ""
        )
      }
    // A missing "user_id" extra or a missing extras bundle both leave the id empty, and then no
    // profile request is made.
    profileUserId = if (intent?.extras == null) {
      ""
    } else {
      intent?.extras?.getString(
        "user_id",
        ""
      )
    }
    Log.d(
      "NewCompProfileActivity",
      "onCreate: ---sourceURL--$sourceUrl"
    )
    Log.d(
      "NewCompProfileActivity",
      "onCreate: ---userId--$profileUserId"
    )
    Log.d(
      "NewCompProfileActivity",
      "onCreate: ---currentUserData--$currentUserData"
    )
    binding.shimmerLayout.tvQuotes.text = CommonUtil.getRandomQuote(this)
    binding.ivClose.setOnClickListener { finish() }
    // Both menu buttons share one listener type with the same code 9. The teacher layout shows
    // ivMoreNew1 hidden and the learner layout shows it, so only one path is visible at a time.
    binding.ivMoreNew.setOnClickListener(MultiActionClickListener7(this, 9))
    // The categories card forwards its clicks to tvVIewMore, whose listener handleCommonCount
    // installs.
    binding.cvVIewMoreCategories.setOnClickListener { binding.tvVIewMore.performClick() }
    binding.ivMoreNew1.setOnClickListener(MultiActionClickListener7(this, 9))
    binding.tvInfinityNew.setOnClickListener { }
    // Each toggle's flag starts true, so the first tap expands its list and the next tap shrinks
    // it back to the preview size.
    var showAllTopResults = true
    binding.tvViewMore1.setOnClickListener {
      if (showAllTopResults) topScoringAdapter.submitList(topResults)
      else topScoringAdapter.submitList(topResults?.take(3))
      showAllTopResults = !showAllTopResults
    }
    var showAllEnrolled = true
    binding.tvViewMoreEnrolCourse.setOnClickListener {
      enrolledAdapter?.visibleCount = if (showAllEnrolled) enrolledCourses?.size ?: 0 else 5
      enrolledAdapter?.notifyDataSetChanged()
      showAllEnrolled = !showAllEnrolled
    }
    var showAllRated = true
    binding.tvVIewMoreRated5Star.setOnClickListener {
      if (showAllRated) courseAdapter.submitList(rated5List)
      else courseAdapter.submitList(rated5List?.take(5))
      showAllRated = !showAllRated
    }
    var showAllTeacherCourses = true
    binding.tvViewMoreTeacherCourse.setOnClickListener {
      teacherCourseAdapter?.visibleCount = if (showAllTeacherCourses) allCourses.size else 5
      teacherCourseAdapter?.notifyDataSetChanged()
      showAllTeacherCourses = !showAllTeacherCourses
    }
    var showAllDiscussions = true
    binding.parentCount.setOnClickListener { }
    // With no discussions yet the tap does nothing. Otherwise discussList is rebuilt from
    // onlyDiscussList in place, and the existing adapter is notified.
    binding.tvViewMoreDisTimeLine.setOnClickListener {
      val discussions = onlyDiscussList ?: return@setOnClickListener
      discussList?.clear()
      if (showAllDiscussions) discussList?.addAll(discussions)
      else discussList?.addAll(discussions.take(3))
      discussAdapter?.notifyDataSetChanged()
      showAllDiscussions = !showAllDiscussions
    }
    var showAllContent = true
    // Expanding submits a copy of uploadedContent, so later appends to it do not change the list
    // already submitted.
    binding.tvViewMoreConCreated.setOnClickListener {
      if (showAllContent) teacherContentAdapter.submitList(uploadedContent.toList())
      else teacherContentAdapter.submitList(uploadedContent.take(3))
      showAllContent = !showAllContent
    }
    if (!TextUtils.isEmpty(profileUserId)) {
      // A non-numeric id parses to 0 through the catch. Zero and negative ids show the deleted or
      // blocked dialog, whose okay button finishes the screen.
      val id: Int? = try {
        profileUserId?.toInt()
      } catch (e: Exception) {
        0
      }
      if (id != null) {
        if(id > 0) {
          Log.d("NewCompProfileActivity", "onCreate: .....>0")
          lifecycleScope.launch {
            viewModel.getUserInfo(
              profileUserId
            )
          }
        }else CommonDialog(this@NewCompProfileActivity).show(null,"This user has been deleted/blocked",getString(R.string.okay),false){
          finish()
        }
      }
    }
    // The viewer's own stats request runs whatever the profile id. handleCommonCount compares the
    // two users once it arrives.
    lifecycleScope.launch { viewModel.getUserInfoNew() }

    //Observers
    viewModel.userInfoResponse.observe(this) { this.handleCommonCount(it) }
    // The requests above start before these observers are registered. LiveData gives a new
    // observer its latest value once the activity is started, so a result that arrives early is
    // still handled.
    viewModel.userTopResults.observe(this) { this.handleTopResults(it) }
    viewModel.otherUserInfo.observe(this) { this.handleUserInfo(it) }
    viewModel.blockResponse.observe(this) { this.handleBlock(it) }
    viewModel.unblockResponse.observe(this) { this.handleUnblock(it) }
    viewModel.followResponse.observe(this) { this.handleFollow(it) }
    viewModel.userTimelineFrom.observe(this) { this.handleTimeline(it) }
    viewModel.userEnrolledCourses.observe(this) { this.handleEnrolled(it) }
    viewModel.teacherCoursesInfo.observe(this) { this.handleTeacherCourses(it) }
    viewModel.getTeacherUploadedLiveData.observe(this) { this.handleUploaded(it) }


    // Observers do not deliver during onCreate, so isEnrolledPlaceholder still holds its initial
    // false here and the banner shows. handleUserInfo hides it again for a teacher.
    if (isEnrolledPlaceholder) {
      binding.cardLearnEarnBanner.visibility = View.GONE
    } else {
      binding.cardLearnEarnBanner.visibility = View.VISIBLE
    }
    //Referral Section
    binding.lLearnEarnBanner.tvShareCode.text = HtmlCompat.fromHtml(
      getString(
        R.string.share_your_code
      ) + " <b>" + defaultSharedPref.getString(
        "converted_earn_emoney",
        ""
      )
          + "</b> " + getString(
        R.string.for_every_friend
      ),
      HtmlCompat.FROM_HTML_MODE_LEGACY
    )
    // The share text around this button embeds the "converted_earn_emoney" preference in bold, or
    // nothing when it is unset.
    binding.lLearnEarnBanner.tvInvite.setOnClickListener(ActionClickListener3(this, 10))
    binding.lLearnEarnBanner.tvKnowMore.setOnClickListener { }
    // profileParent is made visible last, once every listener and observer is in place.
    binding.profileParent.visibility = View.VISIBLE
  }

  /**
   * Built at construction. Clicks on a scored test go to onTestItemClicked with the item and its
   * position.
   */
  private val topScoringAdapter = TestsScoredAdapter(
    ::onTestItemClicked
  )

  init {
    DimenUtil.dpToPx(15)
    DimenUtil.dpToPx(10)
    DimenUtil.dpToPx(25)
  }


  private fun onTestItemClicked(
    result:OtherUsersTopResultsItem, position:Int
  ) {
    try {
      // An empty quizId leaves for home and finishes this screen. An id starting with "http"
      // opens in the browser. Otherwise the test opens in its course (parentId).
      if (TextUtils.isEmpty(result.quizId)) {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
      } else when {
          result.quizId!!.startsWith("http") ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.quizId)))

          else -> NavigationUtil.openTest(
            this,
            result.quizId.toString(),
            result.parentId.toString(),
            0,
            "Other Profile"
          )
        }
    } catch (e: Exception) {
      // Failures such as no activity able to open the link are printed and otherwise ignored.
      e.printStackTrace()
    }
  }


  /**
   * These three lists are created once and only cleared and refilled by handleTeacherCourses. The
   * adapters built in handleUserInfo receive them.
   */
  private val popularCourses = ArrayList<Popular>()
  private val allCourses = ArrayList<AllCourse>()
  private val courseCountList = ArrayList<CourseBundles.BundleItem>()
  /**
   * -2 until handleTeacherCourses and handleUserInfo set real values; the count label reads both.
   */
  private var studentCount = -2
  private var courseTotal = -2
  /**
   * The follow state text. handleUserInfo sets it from the profile, and handleFollow flips it by
   * comparing it with "Follow" and "Follow Back".
   */
  var followTitle = "Follow"
  /**
   * Rows of the rated-five-star list; clicks go to onCourseItemClicked.
   */
  private val courseAdapter = RatedCourseAdapter(::onCourseItemClicked)
  /**
   * Opens a clicked five-star item. The 0-based position becomes 1-based, and type "107" opens as
   * a test with a reference such as "Rem-My Content-1" for the first row. Other items open
   * ContentDisplayActivity with the item serialized by Gson, the page "Test Series" for type "43",
   * and the content id. A null item opens nothing.
   */
  private fun onCourseItemClicked(feed: QuestionItem?, position: Int) {
    var i = position
    i++
    val position = i
    val ref = StringBuilder("Rem-My Content")
    if (feed?.contentType == "107") {
      ref.append("-").append(position)
      NavigationUtil.openTest(this, feed.contentId.toString(), "", 0, ref.toString())
    } else try {
      // Building the bundle or starting the screen may fail; any exception is printed and the
      // click does nothing.
      val bundle = Bundle()
      bundle.putString(
        "contentDetails",
        Gson().toJson(feed)
      )
      bundle.putString(
        "Page",
        if (feed?.contentType == "43") "Test Series" else ref.toString()
      )
      feed?.let {
        bundle.putLong("conId", it.contentId)
        startActivity(Intent(this@NewCompProfileActivity, ContentDisplayActivity::class.java).putExtras(bundle))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  /**
   * Rows of the teacher's uploaded content; clicks go to onTeacherContentClick.
   */
  private val teacherContentAdapter = TeacherContentAdapter(::onTeacherContentClick)

  /**
   * The type is compared ignoring case, so "V" opens the player too. Any type other than v or c,
   * not only p and t, opens DocViewerActivity. Both screens receive the content id, its type and a
   * fixed page name.
   */
  private fun onTeacherContentClick(feed: UploadedTeachcontent?, position: Int) {
    feed?.let {
      // Documents ("p", "t") open in the reader, videos ("v", "c") in the player.
      val screen = if (it.contentType.equals("v", true) || it.contentType.equals("c", true))
        ContentDisplayActivity::class.java else DocViewerActivity::class.java
      startActivity(
        Intent(this@NewCompProfileActivity, screen)
          .putExtra("conId", it.conId).putExtra("contentType", it.contentType).putExtra("Page", "Rem - My Content")
      )
    }
  }



}
