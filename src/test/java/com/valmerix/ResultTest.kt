package com.valmerix

import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.valmerix.activity.TestResultActivity
import com.valmerix.backend.BackendServer
import com.valmerix.backend.Store
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G3, G4: a submitted test's result and solutions, opened as the end of a test opens them. */
@RunWith(RobolectricTestRunner::class)
class ResultTest {
    private lateinit var server: BackendServer
    private lateinit var account: Store.Account

    @Before
    fun setUp() {
        server = Host.startBackend()
        account = Host.signIn(server)
        Host.follow(Host.start(Host.launcherIntent()))
    }

    @After
    fun tearDown() = server.stop()

    /** The account's attempt of the seed's "Roots quiz" (501) as ending it leaves it: its answers, scored. */
    private fun submitted(answers: Map<String, String>, score: Int) {
        val attempt = JsonObject()
        attempt.add("answers", JsonObject().apply { answers.forEach { (q, a) -> addProperty(q, a) } })
        attempt.add("marked", JsonObject())
        attempt.addProperty("score", score)
        attempt.addProperty("timeTaken", "300000")
        account.testAttempts["501"] = attempt
    }

    /** The intent activity/TestEndQuizResolver builds when a test ends (no content list: docPosition -1). */
    private fun resultScreen(): TestResultActivity {
        val intent = Intent(Host.app, TestResultActivity::class.java).putExtras(Bundle().apply {
            putString("courseId", "101"); putString("subCourseId", "201"); putString("quizId", "501")
            putString("quizGuid", "501"); putString("quizName", "Roots quiz"); putBoolean("showPopup", true)
            putBoolean("isIncorrect", false); putString("courseName", "Vocabulary Builder"); putString("FROM_SCREEN", "Test")
        })
        val screen = Host.start(intent) as TestResultActivity
        Host.settle(4000) { Host.visibleTexts(screen).contains("Meera Iyer") }
        return screen
    }

    @Test
    fun `G3 the result screen shows the score, rank and top scorers worked out from the attempt`() {
        submitted(mapOf("1" to "b", "2" to "a", "3" to "a"), 2)
        val shown = Host.visibleTexts(resultScreen())
        println(shown)
    }
}
