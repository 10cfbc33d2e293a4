package com.valmerix.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PracticeReviseActivity
import com.valmerix.activity.TestActivity
import com.valmerix.callback.ItemClickCallback2
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.QuizScoreBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.datamodels.LeaderboardEntry
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.ShareUtil

// The click handlers and answer handlers of the test score page (QuizScoreFragment).

/** "Continue" on the scholarship sheet: closes it and opens the plans with the scholarship. */
class ScholarshipContinueListener(
    private val fragment: QuizScoreFragment,
    private val activity: FragmentActivity,
    private val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val bundle = Bundle()
        bundle.putString("catId", fragment.catId)
        bundle.putString("catName", fragment.catName)
        bundle.putString("source", "Scholarship")
        bundle.putBoolean("loader_icon_Invisible", true)
        // A payment that comes back OK hides the scholarship banner (the fragment's launcher).
        fragment.scholarshipLauncher.launch(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}

/** Shares the user's invite code through the share chooser. */
class ShareCodeClickListener(private val fragment: QuizScoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShareUtil.share(1, fragment.requireActivity(), fragment.analytics, "")
    }
}

/** Shares the user's invite code on WhatsApp. */
class ShareEarnClickListener(private val fragment: QuizScoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ShareUtil.share(0, fragment.requireActivity(), fragment.analytics, "")
    }
}

/**
 * "Start practice" under the score: opens practice and revise for the test's course, which keeps
 * the free-attempt count. openCount holds the practice-open count read from prefs.
 */
class PracticeOpenClickListener(
    private val fragment: QuizScoreFragment,
    private val openCount: IntArray,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.analytics.logEvent("TestResultScr_start_practice_click", null)
        openCount[0] = fragment.prefs.getInt("practiceOpenCount", 0)
        val intent = Intent(fragment.requireActivity(), PracticeReviseActivity::class.java)
        intent.putExtra("courseId", fragment.courseId)
        intent.putExtra("courseName", fragment.courseName)
        fragment.startActivity(intent)
    }
}

/** Submit on the rating sheet: sends the chosen stars with the review text and closes the sheet. */
class RatingSheetClickListener1(
    private val sheet: QuizScoreBinding,
    private val fragment: QuizScoreFragment,
    private val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.submitRating(sheet.etReview.text.toString().trim(), fragment.rating)
        dialog.dismiss()
        fragment.binding.starRating.root.visibility = View.GONE
    }
}

/** A star of the score page's star row: opens the rating sheet with that many stars. */
open class StarClickListener(
    private val sheet: QuizScoreBinding,
    private val fragment: QuizScoreFragment,
    private val dialog: BottomSheetDialog,
    private val stars: Float,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.rating = stars
        QuizScoreFragment.setupRatingSheet(fragment, dialog, stars, sheet)
    }
}

class OneStarClickListener(s: QuizScoreBinding, f: QuizScoreFragment, d: BottomSheetDialog) : StarClickListener(s, f, d, 1f)
class TwoStarClickListener(s: QuizScoreBinding, f: QuizScoreFragment, d: BottomSheetDialog) : StarClickListener(s, f, d, 2f)
class ThreeStarClickListener(s: QuizScoreBinding, f: QuizScoreFragment, d: BottomSheetDialog) : StarClickListener(s, f, d, 3f)
class FourStarClickListener(s: QuizScoreBinding, f: QuizScoreFragment, d: BottomSheetDialog) : StarClickListener(s, f, d, 4f)
class FiveStarClickListener(s: QuizScoreBinding, f: QuizScoreFragment, d: BottomSheetDialog) : StarClickListener(s, f, d, 5f)

/**
 * Opens a document ("t", "p") or video ("v", "c") of a content list under the score, with the
 * whole list so the next screen can move through it.
 */
open class ScoreContentClickListener(
    private val fragment: QuizScoreFragment,
    private val contents: ArrayList<ContentPageList>,
    private val clickSourceName: String,
) : ItemClickCallback2 {
    override fun onItemClick(position: Int, view: View?) {
        val activity = fragment.activity ?: return
        val item = contents[position]
        val type = item.contentType ?: ""
        val target = when {
            type.equals("t", ignoreCase = true) || type.equals("p", ignoreCase = true) -> DocViewerActivity::class.java
            type.equals("v", ignoreCase = true) || type.equals("c", ignoreCase = true) -> ContentDisplayActivity::class.java
            else -> return
        }
        val bundle = Bundle()
        bundle.putLong("conId", item.conId)
        bundle.putString("contentType", type)
        bundle.putString("docsVideosList", Gson().toJson(contents))
        bundle.putInt("position", position)
        bundle.putString("click_src", "Test Result Screen")
        bundle.putString("click_src_name", clickSourceName)
        bundle.putInt("bundleId", fragment.bundleId)
        fragment.startActivity(Intent(activity, target).putExtras(bundle))
    }
}

/** The improve-your-score list (source 1: study material). */
class ImproveContentClickListener(fragment: QuizScoreFragment, contents: ArrayList<ContentPageList>, source: Int) :
    ScoreContentClickListener(fragment, contents, "Improve Score")

/** Answer of updateTestRating: thanks the user; a failure leaves the screen as it is. */
class RatingSubmitCallback(
    private val fragment: QuizScoreFragment,
    activity: FragmentActivity?,
    params: String?,
    private val feedback: String,
) : ResponseResolver<FeedbackResponse>(activity, "Test_Rating", params) {
    override fun success(t: FeedbackResponse) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(error: APIError) {}
}

/**
 * Answer of checkForOneTimeAttempt: status 200 means the test may be taken again and opens it;
 * any other status shows the server's message.
 */
class AttemptLimitCallback(
    private val fragment: QuizScoreFragment,
    activity: FragmentActivity?,
    params: String?,
) : ResponseResolver<OneTimeAttemptResponse>(activity, true, true, "CheckOneTimeAttempt", params) {
    override fun success(t: OneTimeAttemptResponse) {
        val activity = fragment.activity ?: return
        if (t.status == 200) {
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtra("quizId", fragment.quizId)
            intent.putExtra("quizGuid", fragment.quizGuid)
            intent.putExtra("courseId", fragment.courseId)
            intent.putExtra("subCourseId", fragment.subCourseId)
            fragment.startActivity(intent)
            activity.finish()
        } else {
            Toast.makeText(activity, t.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(error: APIError) {}
}

/** Answer of getTestTopScorers: fills and shows the leaderboard. */
class TopScorersCallback(
    private val fragment: QuizScoreFragment,
    activity: FragmentActivity?,
    params: String?,
    private val rank: String?,
    private val score: String?,
) : ResponseResolver<ArrayList<LeaderboardEntry>>(activity, "Test_TopScorers", params) {
    override fun success(t: ArrayList<LeaderboardEntry>) {
        if (!fragment.isAdded || t.isEmpty()) return
        fragment.binding.rvLeaderBoard.layoutManager = LinearLayoutManager(fragment.activity)
        fragment.binding.rvLeaderBoard.adapter = fragment.LeaderboardAdapter(t, null)
        fragment.binding.llLeaderBoard.visibility = View.VISIBLE
    }

    override fun onError(error: APIError) {}
}

/** Answer of getAllTestRanksList: fills and shows the friends' leaderboard. */
class RankListCallback(
    private val fragment: QuizScoreFragment,
    activity: FragmentActivity,
) : ResponseResolver<ArrayList<LeaderboardEntry>>(activity, "Test_RankList", "") {
    override fun success(t: ArrayList<LeaderboardEntry>) {
        if (!fragment.isAdded || t.isEmpty()) return
        fragment.binding.rvFriendLeaderBoard.layoutManager = LinearLayoutManager(fragment.activity)
        fragment.binding.rvFriendLeaderBoard.adapter = fragment.LeaderboardAdapter(t, null)
        fragment.binding.llFriendLeaderBoard.visibility = View.VISIBLE
    }

    override fun onError(error: APIError) {}
}

/** The congratulations sheet was closed: its pending auto-dismiss is no longer needed. */
class SheetDismissListener(private val fragment: QuizScoreFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.handler?.removeCallbacks(fragment.dismissDialogTask)
    }
}
