/*
 * Takes the forum post and its answers for QuestionActivity, fills the header, the answer list and
 * the own-answer controls, and caches the reply offline. On an error or an empty reply, it retries
 * through fetchPostDetails until the activity's initialCount reaches 2, then shows a placeholder.
 * A non-empty reply whose JSON differs from pendingAnswers clears and refills the activity's
 * answers. It also posts SavePostRunnable to store the list in the offline_question_list table.
 * All inner classes read and write fields of the enclosing activity.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.datamodels.AnsweredQuestion
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.sqlite.DatabaseHelper
import com.valmerix.sqlite.OfflineQuestionContract
import com.valmerix.util.CommonUtil
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class PostDetailsResolver(
    private val questionActivity: QuestionActivity,
    activity: Activity?,
    requestText: String?
) : ResponseResolver<ArrayList<AnsweredQuestion>?>(activity, "GetForumPostDetails", requestText) {

    /**
     * Counts one more attempt and asks the activity to fetch again with a slow-load message.
     * onError queues it while initialCount is below 2.
     */
    inner class SlowLoadNoticeRunnable2 : Runnable {
        override fun run() {
            val activity = questionActivity
            activity.initialCount++
            activity.fetchPostDetails("This is taking a bit longer, please wait...")
        }
    }

    /**
     * Opens the editor for the current answer: content holding the forumsepratorstart marker goes
     * to editPost, and anything else goes to the edit-answer dialog.
     */
    inner class ExpandPostClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val activity = questionActivity
            // Does nothing when no current answer has been set.
            val markdownEditText = activity.currentAnswer ?: return
            if (!TextUtils.isEmpty(markdownEditText.content) && markdownEditText.content!!.contains("forumsepratorstart")) {
                QuestionActivity.editPost(activity, markdownEditText)
            } else {
                QuestionActivity.showEditAnswerDialog(activity, markdownEditText)
            }
        }
    }

    /**
     * Picasso target that scales the loaded category image to the twentyTwo_dp size on both sides
     * and sets it as practiceTopicText's left drawable. A failed load leaves the text unchanged.
     */
    inner class ImageLoadCallback : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                questionActivity.resources.getDimensionPixelSize(R.dimen.twentyTwo_dp),
                questionActivity.resources.getDimensionPixelSize(R.dimen.twentyTwo_dp), false
            )
            questionActivity.practiceTopicText.setCompoundDrawablesWithIntrinsicBounds(
                BitmapDrawable(questionActivity.resources, scaledBitmap), null, null, null
            )
        }
    }

    /**
     * Stores the fetched list as JSON under the forum id in the offline question table and keeps
     * that table to a bounded span of ids.
     */
    inner class SavePostRunnable(private val list: ArrayList<AnsweredQuestion>) : Runnable {
        override fun run() {
            val questionActivity = this@PostDetailsResolver.questionActivity
            val forumId = questionActivity.forumId

            val contentValues = ContentValues()
            val gson = Gson()
            val postJson = gson.toJson(list)
            contentValues.put("post_id", forumId)
            contentValues.put("post_data", postJson)
            // A non-empty pendingAnswers is treated as meaning this post already has a row. That
            // row is updated and pendingAnswers is replaced with the new list, and nothing is
            // inserted.
            if (questionActivity.pendingAnswers.size != 0) {
                questionActivity.contentResolver.update(
                    Uri.withAppendedPath(
                        OfflineQuestionContract.OfflineQuestionList.CONTENT_URI,
                        forumId.toString()
                    ), contentValues, "post_id", arrayOf(forumId.toString())
                )
                questionActivity.pendingAnswers.clear()
                questionActivity.pendingAnswers.addAll(list)
                return
            }
            // A new DatabaseHelper is opened only for the two id queries and closed right after
            // them. All writes go through the content provider instead.
            val readableDatabase = DatabaseHelper(questionActivity).readableDatabase
            val rawQuery = readableDatabase.rawQuery(
                "SELECT MAX(_id) AS _id FROM offline_question_list",
                null
            )
            val rawQuery2 = readableDatabase.rawQuery(
                "SELECT MIN(_id) AS _id FROM offline_question_list",
                null
            )
            var minId = 0
            val maxId = if (rawQuery != null) {
                rawQuery.moveToFirst()
                val storedMaxId = rawQuery.getInt(0)
                rawQuery.close()
                storedMaxId
            } else 0
            if (rawQuery2 != null) {
                rawQuery2.moveToFirst()
                val storedMinId = rawQuery2.getInt(0)
                rawQuery2.close()
                minId = storedMinId
            }
            readableDatabase.close()
            // The span between the largest and smallest _id stands in for the row count. With ids
            // 5 to 24 the span is 19, so the row is simply inserted. With ids 5 to 25 the span is
            // 20, so row 5 is deleted first.
            val idSpan = maxId - minId
            if (idSpan < 20) {
                val insert =
                    questionActivity.contentResolver.insert(OfflineQuestionContract.OfflineQuestionList.CONTENT_URI, contentValues)
                insert?.toString()
                questionActivity.pendingAnswers.addAll(list)
                return
            }
            // When the span is above 20, neither branch runs, so nothing is saved and
            // pendingAnswers stays empty.
            if (idSpan == 20) {
                // The table is full: drop the oldest row before inserting
                val withAppendedPath = Uri.withAppendedPath(
                    OfflineQuestionContract.OfflineQuestionList.CONTENT_URI,
                    minId.toString()
                )
                questionActivity.contentResolver.delete(withAppendedPath, null, null)
                val insert2 =
                    questionActivity.contentResolver.insert(OfflineQuestionContract.OfflineQuestionList.CONTENT_URI, contentValues)
                insert2?.toString()
                questionActivity.pendingAnswers.addAll(list)
            }
        }
    }

    /**
     * The same retry as SlowLoadNoticeRunnable2, but queued by success when the reply list is
     * empty.
     */
    inner class SlowLoadNoticeRunnable : Runnable {
        override fun run() {
            val activity = questionActivity
            activity.initialCount++
            activity.fetchPostDetails("This is taking a bit longer, please wait...")
        }
    }

    /**
     * When cached answers are already showing, an error only hides the spinner and the
     * placeholder.
     */
    override fun onError(error: APIError?) {
        val questionActivity = this@PostDetailsResolver.questionActivity
        if (questionActivity.pendingAnswers.size != 0) {
            questionActivity.progressWheel.setVisibility(View.GONE)
            questionActivity.progressWheel.stopSpinning()
            questionActivity.placeholderLayout.setVisibility(View.GONE)
            return
        }
        val initialCount = questionActivity.initialCount
        // With initialCount at 0 or 1, a retry is queued, and each retry adds 1. At exactly 2 the
        // error UI is shown. Above 2 nothing happens.
        if (initialCount < 2) {
            questionActivity.runOnUiThread(SlowLoadNoticeRunnable2())
        } else if (initialCount == 2) {
            questionActivity.progressWheel.stopSpinning()
            questionActivity.progressWheel.setVisibility(View.GONE)
            questionActivity.placeholderLayout.setVisibility(View.VISIBLE)
            // `error` must be non-null here.
            if (error!!.isNoInternet) {
                questionActivity.noInternetLayout.setVisibility(View.VISIBLE)
            } else {
                questionActivity.placeholderText.setText(error.message)
                questionActivity.noInternetLayout.setVisibility(View.GONE)
            }
        }
    }

    override fun success(answeredQuestions: ArrayList<AnsweredQuestion>?) {
        val questionActivity = this@PostDetailsResolver.questionActivity
        // A null list throws here, before any UI is changed.
        answeredQuestions!!.size
        questionActivity.progressWheel.stopSpinning()
        questionActivity.progressWheel.setVisibility(View.GONE)
        // An empty list is retried the same way as an error. After the second retry it is shown as
        // a removed question, and initialCount is reset to 0 for later loads.
        if (answeredQuestions.size == 0) {
            val initialCount = questionActivity.initialCount
            if (initialCount < 2) {
                questionActivity.runOnUiThread(SlowLoadNoticeRunnable())
                return
            } else if (initialCount != 2) {
                return
            } else {
                questionActivity.placeholderLayout.setVisibility(View.VISIBLE)
                questionActivity.placeholderText.setText(R.string.question_removed)
            }
            questionActivity.initialCount = 0
            return
        }
        val answeredQuestion = answeredQuestions[0]
        // The view counter is increased and saved to questions_viewed only for users who are not
        // special and only when shareQuestionDialog is off.
        if (!questionActivity.isSpecialUser && !questionActivity.shareQuestionDialog) {
            val questionsViewed = questionActivity.questionsViewed + 1
            questionActivity.questionsViewed = questionsViewed
            questionActivity.questionViewPrefs.edit().putInt("questions_viewed", questionsViewed).apply()
        }
        val gson = Gson()
        // Both lists are serialised before SavePostRunnable is posted, so the comparison below
        // sees pendingAnswers as it was before this reply.
        val json = gson.toJson(answeredQuestions)
        val json2 = gson.toJson(questionActivity.pendingAnswers)
        if (!TextUtils.isEmpty(answeredQuestion.userName)) {
            questionActivity.contentTitleText.setText(
                String.format(
                    "%s's " + questionActivity.getString(
                        R.string.discuss
                    ), answeredQuestion.userName
                )
            )
        }
        // contentText is taken from the first item only when it is still empty, so an existing
        // value is kept.
        if (TextUtils.isEmpty(questionActivity.contentText)) {
            val contentText = answeredQuestion.content
            questionActivity.contentText = contentText
            val strE = CommonUtil.fromHtml(contentText).toString()
            if (strE.length > 15) {
                strE.substring(0, 15)
            }
        }
        // A savedStatus of 1 on the first item marks the post as saved and shows the filled icon.
        // Any other value shows the unsaved icon.
        if (answeredQuestions[0].savedStatus == 1) {
            questionActivity.isSaved = true
            questionActivity.saveImage.setImageDrawable(
                ContextCompat.getDrawable(
                    questionActivity, R.drawable.ic_doubt_saved
                )
            )
        } else {
            questionActivity.isSaved = false
            questionActivity.saveImage.setImageDrawable(
                ContextCompat.getDrawable(
                    questionActivity, R.drawable.ic_doubt_save
                )
            )
        }
        // secondaryText holds the related quiz id that PracticeClickListener reads later, where
        // "0" means there is no quiz.
        questionActivity.secondaryText = answeredQuestion.relatedQuizId
        questionActivity.categoryId = answeredQuestion.categoryId
        // A null category name becomes an empty string, so the "Exam" label and the length check
        // below still work.
        if (answeredQuestion.categoryName != null) {
            questionActivity.categoryName = answeredQuestion.categoryName
        } else {
            questionActivity.categoryName = ""
        }
        questionActivity.categoryText.setText(questionActivity.categoryName + " Exam")
        // The image view shows the category image only when a non-empty URL is given. Otherwise
        // the view is hidden.
        if (!answeredQuestion.categoryImage.isNullOrEmpty()) {
            questionActivity.categoryImage.setVisibility(View.VISIBLE)
            Picasso.get()
                .load(answeredQuestion.categoryImage)
                .into(questionActivity.categoryImage, null)
        } else {
            questionActivity.categoryImage.setVisibility(View.GONE)
        }
        questionActivity.topBarLayout.setVisibility(View.VISIBLE)
        // With a quiz, the button reads "Practice this topic". Without one it advertises courses
        // and drops "Explore" for names over 10 characters. For example, "Mathematics" (11
        // characters) gives "Mathematics Courses".
        if (answeredQuestion.relatedQuizId != "0") {
            questionActivity.practiceTopicText.setText("Practice this topic")
            questionActivity.practiceTopicText.setCompoundDrawablesWithIntrinsicBounds(
                questionActivity.resources.getDrawable(R.drawable.ic_white_target), null, null, null
            )
        } else {
            if (questionActivity.categoryName.length > 10) {
                questionActivity.practiceTopicText.setText(questionActivity.categoryName + " Courses")
            } else {
                questionActivity.practiceTopicText.setText("Explore " + questionActivity.categoryName + " Courses")
            }
            // The category image is loaded a second time into ImageLoadCallback so it becomes the
            // button's icon.
            val imageLoadCallback = ImageLoadCallback()
            if (answeredQuestion.categoryImage != null && !answeredQuestion.categoryImage.isEmpty()) {
                Picasso.get().load(answeredQuestion.categoryImage).into(imageLoadCallback)
            }
        }
        // If the response matches the cached pendingAnswers JSON, the list already
        // shows it, so the rest is skipped.
        if (json == json2) {
            return
        }
        // Each view event is logged once per activity. A single item means the question has no
        // answers yet, and more than one means it has answers.
        if (answeredQuestions.size == 1 && !questionActivity.unansweredViewLogged) {
            questionActivity.unansweredViewLogged = true
            questionActivity.analytics.logEvent("QuesScr_Unanswered_ques_view", null)
        } else if (answeredQuestions.size > 1 && !questionActivity.answeredViewLogged) {
            questionActivity.answeredViewLogged = true
            questionActivity.analytics.logEvent("QuesScr_Answered_ques_view", null)
        }
        // The list is emptied and visibleCount set to zero, and the adapter is notified of this
        // empty state before the new items arrive.
        questionActivity.answers.clear()
        questionActivity.questionAdapter.visibleCount = 0
        questionActivity.questionAdapter.notifyDataSetChanged()
        // Saving is posted to the current thread's looper, so it runs after this method returns.
        // The runnable holds this same list object.
        Handler().post(SavePostRunnable(answeredQuestions))
        answeredQuestions.removeAt(0)
        answeredQuestions.add(0, answeredQuestion)
        var index = 0
        // Scans for the first item that is a type 3 answer by the current user. Only while
        // openAnswerDialog is set can an item match; otherwise every item is skipped.
        while (true) {
            if (index >= answeredQuestions.size) {
                break
            }
            val answeredQuestion2 = answeredQuestions[index]
            // Looks for the current user's own answer
            if (!questionActivity.openAnswerDialog || TextUtils.isEmpty(answeredQuestion2.userId)
                || answeredQuestion2.userId != questionActivity.userCacheManager.userId.toString()
                || answeredQuestion2.type != 3
            ) {
                index++
            } else {
                questionActivity.hasOwnAnswer = true
                questionActivity.currentAnswer = answeredQuestion2
                if (questionActivity.openAnswerDialog) {
                    // The cancel button is clicked first. Content with the separator marker then
                    // opens editPost, and text without an <img tag opens the edit dialog. Content
                    // with an image and no marker opens neither.
                    questionActivity.cancelButton.performClick()
                    if (!TextUtils.isEmpty(answeredQuestion2.content) && answeredQuestion2.content!!.contains("forumsepratorstart")) {
                        QuestionActivity.editPost(questionActivity, answeredQuestion2)
                    } else if (!TextUtils.isEmpty(answeredQuestion2.content) && !answeredQuestion2.content!!.contains("<img")) {
                        QuestionActivity.showEditAnswerDialog(questionActivity, answeredQuestion2)
                    }
                }
                break
            }
        }
        // An own answer hides the add-answer layout. If that answer has an image and no separator,
        // the answer layout is hidden as well. Any other content gets the edit button, wired to
        // ExpandPostClickListener.
        if (questionActivity.hasOwnAnswer) {
            questionActivity.addAnswerLayout.setVisibility(View.GONE)
            val markdownEditText = questionActivity.currentAnswer!!
            if (!TextUtils.isEmpty(markdownEditText.content) && markdownEditText.content!!.contains("<img")
                && !markdownEditText.content!!.contains("forumsepratorstart")
            ) {
                questionActivity.answerLayout.setVisibility(View.GONE)
            } else {
                questionActivity.editAnswerButton.setVisibility(View.VISIBLE)
                questionActivity.editAnswerButton.setOnClickListener(ExpandPostClickListener())
            }
        } else {
            questionActivity.addAnswerLayout.setVisibility(View.VISIBLE)
            questionActivity.editAnswerButton.setVisibility(View.GONE)
        }
        questionActivity.placeholderLayout.setVisibility(View.GONE)
        // i becomes the adapter's visible count. At most 5 rows are shown, and any others sit
        // behind the view-all link.
        var i = 5
        if (!questionActivity.isLoading && !questionActivity.hasPlan) {
            val feedbackAnswers = AnsweredQuestion()
            feedbackAnswers.postId = "-1"
            feedbackAnswers.viewType = 5
            questionActivity.isLoading = true
        }
        questionActivity.answers.addAll(answeredQuestions)
        // Because answers was cleared above, its size here is the reply size. For example, 8
        // answers show 5 rows and the link offers 3 more, while 4 answers show all 4 rows and hide
        // the link.
        if (questionActivity.answers.size <= 5) {
            i = questionActivity.answers.size
            questionActivity.viewAllLayout.setVisibility(View.GONE)
        } else {
            questionActivity.viewAllText.setText(
                questionActivity.getString(R.string.view) + " " + (questionActivity.answers.size - 5) + " " + questionActivity.getString(
                    R.string.more_answers
                )
            )
            questionActivity.viewAllLayout.setVisibility(View.VISIBLE)
        }
        // Setting visibleCount and notifying once more makes the new rows appear in one pass.
        questionActivity.questionAdapter.visibleCount = i
        questionActivity.questionAdapter.notifyDataSetChanged()
    }
}
