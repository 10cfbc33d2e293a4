/*
 * Covers asking a doubt and asking the AI from home's Discuss page, plus what follows a posted
 * question: replies, deletion, upvotes, sharing, the plan ad and the practice link. next taps a
 * view by id name and returns the intent it started, or null, so tests can check extras before
 * starting the target themselves. postedQuestion seeds a test attempt, puts its first question up
 * for discussion from the ask screen, and opens the question screen from the dialog's View. Server
 * state is checked by calling backend endpoints directly, sometimes as a second account, and the
 * free AI counter lives in the app's default shared preferences.
 */
package com.valmerix

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ForumActivity1
import com.valmerix.activity.ForumActivity2
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.QuestionActivity
import com.valmerix.activity.ReplyActivity
import com.valmerix.activity.SearchResultActivity
import com.google.gson.JsonObject
import com.valmerix.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** I1 ask a doubt and I2 ask the AI, from the Discuss tab of home with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForumTest {
    private lateinit var server: BackendServer
    private lateinit var account: com.valmerix.backend.Store.Account
    /**
     * A getter, so each use fetches the app's default preferences, where the free AI counter is
     * kept.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)
    /**
     * 35 characters, enough to pass the ask screen's 15-character minimum.
     */
    private val question = "What does the Latin root bene mean?"

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /** Home's Discuss tab, then its "Ask": the ask-a-doubt screen with [text] typed. */
    private fun askScreen(text: String): ForumActivity1 {
        val home = Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Page index 3 of home's pager is the Discuss page, where the Ask button lives.
        home.binding.viewPager.currentItem = 3
        Host.settle(500)
        Host.tap(home, "tvAskDoubt")
        // Started from the captured intent so the test holds the ask screen directly.
        val forum = Host.start(shadowOf(home).nextStartedActivity) as ForumActivity1
        Host.settle(1000)
        forum.findViewById<EditText>(R.id.etQuestion).setText(text)
        return forum
    }

    /**
     * Taps, waits 300 ms and takes the next started intent; null means the tap started nothing,
     * and each call consumes the intent it returns.
     */
    private fun next(screen: Activity, idName: String): Intent? {
        Host.tap(screen, idName)
        Host.settle(300)
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun `I1 a typed doubt goes to the search results, or is posted to a chosen group`() {
        val forum = askScreen(question)
        val search = next(forum, "tvAsk")!!
        assertEquals(SearchResultActivity::class.java.name, search.component!!.className)
        assertEquals(question, search.getStringExtra("query"))
        assertEquals(1, search.getIntExtra("caseAskQ", 0))

        val groups = next(forum, "tvCategory")!!
        assertEquals(question, groups.getStringExtra("question_string"))
        val category = Host.start(groups) as ForumActivity2
        val list = category.findViewById<ListView>(R.id.lvCategory)
        Host.settle(5000) { list.adapter.count > 0 }
        // Clicking the first group finishes the list with RESULT_OK, passing the choice back to
        // the ask screen.
        list.performItemClick(list.getChildAt(0), 0, 0)
        Host.settle(5000) { category.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(category).resultCode)
    }

    @Test
    fun `I1 a group whose name takes several lines still leaves every group of the list in view`() {
        // Adds a seventh group with a very long name to the six the seed provides, matching the
        // count of 7 awaited below.
        server.store().list("categories").add(JsonObject().apply {
            addProperty("id", 99)
            addProperty("name", "Banking, Insurance and Public Sector Recruitment Examinations, preliminary and main stages")
        })
        val category = Host.start(next(askScreen(question), "tvCategory")!!) as ForumActivity2
        val list = category.findViewById<ListView>(R.id.lvCategory)
        Host.settle(5000) { list.adapter.count == 7 && list.childCount > 0 }
        Host.settle(500)
        assertEquals(7, list.childCount)
        // The seventh row's bottom must fit within the list's height, so the tall row pushes no
        // group out of view.
        assertTrue(list.getChildAt(6).bottom <= list.height)
    }

    @Test
    fun `I2 the AI answers a doubt from the notes`() {
        val ai = Host.start(next(askScreen(question), "tvSubmitAi")!!) as AskValmerixAi
        val answer = ai.findViewById<TextView>(R.id.tvAnswerText)
        Host.settle(8000) { answer.isShown && answer.text.isNotEmpty() }
        assertTrue(answer.text.toString(), answer.text.contains("Latin roots"))
        // Read with a default of 15; 14 means one free attempt was spent on this answer.
        assertEquals(14, prefs.getInt("freeAttemptsForAi", 15))
    }

    @Test
    fun `I1 a doubt under 15 characters is refused and stays on the screen`() {
        // "Why   so..?" is 11 characters even with its spaces, under the 15 required.
        val forum = askScreen("Why   so..?")
        // Null means the refused doubt started nothing and the screen stays.
        assertNull(next(forum, "tvAsk"))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Your question must be atleast 15 characters long",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun `I2 the free AI questions run out, then Ask AI leads to the plans and the server answers with them`() {
        // With one free attempt left, the first Ask AI still opens the AI screen and uses it up,
        // so the second tap leads to the plans.
        prefs.edit().putInt("freeAttemptsForAi", 1).apply()
        val forum = askScreen(question)
        assertEquals(AskValmerixAi::class.java.name, next(forum, "tvSubmitAi")!!.component!!.className)
        // the plans of the user's exam, not the exam picker
        val plans = Host.start(next(forum, "tvSubmitAi")!!) as PaymentBaseActivity
        val rows = plans.findViewById<RecyclerView>(R.id.rvMorePlans)
        // The wait ends either when the plans screen finishes or when its rows appear; the asserts
        // then require the second.
        Host.settle(8000) { plans.isFinishing || (rows?.childCount ?: 0) > 0 }
        assertFalse(plans.isFinishing)
        // Nothing else was started from the plans screen, so no redirect takes the user away from
        // it.
        assertNull(shadowOf(plans).nextStartedActivity)

        // the server keeps its own count: with the phone's count gone (as after signing out), past
        // 15 questions of this account the answer is the way to the plans
        repeat(15) { server.endpoint("forumPostAi").handle(mapOf("token" to account.token, "Post" to "Percent change of a price")) }
        // With the key removed, the phone has no stored count of its own.
        prefs.edit().remove("freeAttemptsForAi").apply()
        val ai = Host.start(next(forum, "tvSubmitAi")!!) as AskValmerixAi
        val answer = ai.findViewById<TextView>(R.id.tvAnswerText)
        Host.settle(8000) { answer.text.isNotEmpty() }
        assertTrue(answer.text.toString(), answer.text.contains("See the plans"))
    }

    @Test
    fun `I1 a question of an attempted test is posted for discussion once`() {
        // A recorded attempt of test 501 gives the ask screen a test question to offer for
        // discussion.
        account.testAttempts["501"] = com.google.gson.JsonObject().apply { addProperty("score", 2) }
        val forum = askScreen("")
        val list = forum.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvQuestions)
        // Taps the first row's discuss action, dismisses the resulting dialog and returns its
        // message; the second call retries the same question.
        fun tapFirst(): String {
            Host.settle(5000) { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.llDiscussQuestion).performClick()
            Host.settle(5000) { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.dismiss()
            return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        assertEquals(forum.getString(R.string.discuss_test_que_success), tapFirst())
        // The second attempt on the same question is refused with this message.
        assertEquals("This question is already being discussed.", tapFirst())
    }

    /** A test's question discussed from the ask screen, then "View": the question screen with it. */
    private fun postedQuestion(): QuestionActivity {
        account.testAttempts["501"] = com.google.gson.JsonObject().apply { addProperty("score", 2) }
        val forum = askScreen("")
        val list = forum.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvQuestions)
        Host.settle(5000) { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.llDiscussQuestion).performClick()
        Host.settle(5000) { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Host.settle(300)
        val question = Host.start(shadowOf(forum).nextStartedActivity) as QuestionActivity
        Host.settle(5000) { question.answers.isNotEmpty() }
        return question
    }

    @Test
    fun `I1 a posted question opens from View, takes a reply and lists it`() {
        val question = postedQuestion()
        // One entry: the posted question itself, before any reply.
        assertEquals(1, question.answers.size)
        val reply = Host.start(next(question, "tvReply")!!) as ReplyActivity
        reply.findViewById<EditText>(R.id.etReply).setText("Bene means well, as in benefit.")
        Host.tap(reply, "tvSend")
        Host.settle(5000) { reply.isFinishing }
        Host.settle(5000) { question.answers.size == 2 && Host.visibleTexts(question).contains("Bene means well, as in benefit.") }
        assertTrue(Host.visibleTexts(question).toString(), Host.visibleTexts(question).contains("Bene means well, as in benefit."))
    }

    @Test
    fun `I1 the owner deletes the question, and no one else can`() {
        val question = postedQuestion()
        val forumId = question.forumId
        val other = server.store().createAccount("Ravi Sen", "ravi@example.com", "secret2")
        // Calling the delete endpoint as a different account throws, and the check below reads its
        // status.
        val refused = org.junit.Assert.assertThrows(BackendServer.ApiException::class.java) {
            server.endpoint("deleteForumPost").handle(mapOf("token" to other.token, "forumId" to forumId))
        }
        assertEquals(403, refused.status)
        Host.tap(question, "tvDelete")
        Host.settle(5000) { question.isFinishing }
        assertTrue(question.isFinishing)
        // An empty list from the details endpoint shows the post is gone.
        assertEquals("[]", server.endpoint("getForumPostDetails").handle(mapOf("token" to account.token, "forumId" to forumId)).toString())
    }

    @Test
    fun `I1 a question's upvote counts once per account, and the next tap takes it back`() {
        val question = postedQuestion()
        val reply = Host.start(next(question, "tvReply")!!) as ReplyActivity
        val upvote = reply.findViewById<TextView>(R.id.tvUpvote)
        assertEquals("Upvote", upvote.text.toString())
        // Takes upvoteCount out of the first record's toString, the text between "upvoteCount="
        // and the next comma, e.g. "...upvoteCount=2, ..." gives "2".
        fun serverCount() = (server.endpoint("getForumPostDetails").handle(mapOf("token" to account.token, "forumId" to question.forumId)) as List<*>)
            .first().toString().substringAfter("upvoteCount=").substringBefore(",")
        upvote.performClick()
        // Waits for both the server count and the label, since the label follows the server's
        // reply.
        Host.settle(5000) { serverCount() == "1" && upvote.text.toString() == "1 Upvotes" }
        assertEquals("1 Upvotes", upvote.text.toString())
        val other = server.store().createAccount("Ravi Sen", "ravi@example.com", "secret2")
        // The second account's upvote raises the server count to 2 without touching this screen.
        server.endpoint("upvotePost").handle(mapOf("token" to other.token, "postId" to question.forumId))
        assertEquals("2", serverCount())
        // This account's second tap takes back only its own vote, so the count drops from 2 to 1,
        // not 0.
        upvote.performClick()
        Host.settle(5000) { serverCount() == "1" && upvote.text.toString() == "Upvote" }
        assertEquals("Upvote", upvote.text.toString())
        assertEquals("1", serverCount())
    }

    @Test
    fun `I1 an upvote given in the reply screen shows given there again after going back, and the next tap takes it back`() {
        val question = postedQuestion()
        fun serverCount() = (server.endpoint("getForumPostDetails").handle(mapOf("token" to account.token, "forumId" to question.forumId)) as List<*>)
            .first().toString().substringAfter("upvoteCount=").substringBefore(",")
        fun openReply() = Host.start(next(question, "tvReply")!!) as ReplyActivity
        var reply = openReply()
        reply.upvoteText.performClick()
        // Back is pressed only once the question screen's list has the upvote, so the reopened
        // reply screen can read it.
        Host.settle(5000) { question.answers.firstOrNull()?.isUpvoted == true }
        reply.onBackPressed()
        reply = openReply()
        // The reopened reply screen shows the upvote as given, read back from the question
        // screen's state.
        assertEquals("1 Upvotes", reply.upvoteText.text.toString())
        reply.upvoteText.performClick()
        Host.settle(5000) { serverCount() == "0" && question.answers.firstOrNull()?.isUpvoted == false }
        assertEquals("Upvote", reply.upvoteText.text.toString())
        reply.onBackPressed()
        // After the upvote is taken back, a fresh reply screen shows no upvote given.
        assertEquals("Upvote", openReply().upvoteText.text.toString())
    }

    @Test
    fun `I1 a question put up for discussion opens its share sheet, which shares it with the app's link, and Close shuts it`() {
        val question = postedQuestion()
        // The sheet opens by itself once a question has been put up for discussion.
        assertTrue(question.shareBottomSheet.isShowing)
        question.shareBottomSheet.findViewById<android.view.View>(R.id.tvShareQuestion)!!.performClick()
        Host.settle(300)
        // The share goes through a chooser, which carries the actual share intent in EXTRA_INTENT.
        val shared = shadowOf(question).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(question.contentText) && text.contains(question.getString(R.string.invite_link)))
        assertTrue(!question.shareBottomSheet.isShowing)
        // The share icon reopens the sheet after sharing closed it.
        Host.tap(question, "ivShare")
        assertTrue(question.shareBottomSheet.isShowing)
        question.shareBottomSheet.findViewById<android.view.View>(R.id.tvCloseShare)!!.performClick()
        assertTrue(!question.shareBottomSheet.isShowing)
    }

    @Test
    fun `I1 the plan ad on a question takes a user without a plan to the plans`() {
        val question = postedQuestion()
        val started = next(question, "llInfinityBanner")!!
        assertEquals(PaymentBaseActivity::class.java.name, started.component!!.className)
        // The extras name the source screen and the ad text shown, so the plans screen knows where
        // the user came from.
        assertEquals("Question Page Ad", started.getStringExtra("source"))
        assertEquals(question.getString(R.string.question_ad_text), started.getStringExtra("ad_text"))
    }

    @Test
    fun `I1 practice this topic on a question with no related test opens its exam's courses`() {
        val question = postedQuestion()
        val started = next(question, "tvPractice")!!
        assertEquals(CategoryCourseActivity::class.java.name, started.component!!.className)
        // The question's own category id and name are passed on, so the courses screen opens at
        // its exam.
        assertEquals(question.categoryId, started.getStringExtra("catId"))
        assertEquals(question.categoryName, started.getStringExtra("catName"))
    }
}
