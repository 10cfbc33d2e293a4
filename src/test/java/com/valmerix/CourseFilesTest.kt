/*
 * Robolectric tests that run the app's periodic study-progress worker by hand and check the
 * notification it posts and the preference counters it leaves behind. Each test first seeds shared
 * preferences and then opens the home screen, which enqueues the unique work "study_progress".
 * runWork then finds that work, checks how it was scheduled and calls the worker's doWork directly
 * on the test thread. Because runWork clears all notifications before each run, a test can call it
 * several times in a row and see only the latest run's output.
 */
package com.valmerix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.StudyActivity
import com.valmerix.backend.BackendServer
import com.valmerix.service.StudyProgressWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.Executors

/** The course, chapter and test files as their screens reach them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CourseFilesTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter rather than a stored value, so every access reads the app's current default
     * preferences, where the worker keeps its counters.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Host.app)
    private val notifications get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * A missing extra does not throw; getCharSequence returns null and toString() then gives the
     * text "null", which fails the comparisons plainly.
     */
    private fun text(n: Notification, key: String) = n.extras.getCharSequence(key).toString()

    /** Clears the notifications, then runs, as WorkManager would, the worker of the unique work [name] that the app enqueued. */
    private fun runWork(name: String): ListenableWorker.Result {
        // Cancelling first means the notifications list afterwards holds only what this run
        // posted.
        Host.app.getSystemService(NotificationManager::class.java).cancelAll()
        val manager = WorkManagerImpl.getInstance(Host.app)
        // single() fails unless exactly one work entry exists under the name, so the home screen
        // must already have enqueued it.
        val id = manager.getWorkInfosForUniqueWork(name).get().single().id
        // WorkManager's database refuses the main thread
        val spec = Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec> {
            manager.workDatabase.workSpecDao().getWorkSpec(id.toString())
        }.get()
        // The stored spec must name the study worker and be periodic with a positive initial delay
        // before the test runs it.
        assertEquals(StudyProgressWorker::class.java.name, spec.workerClassName)
        assertTrue(spec.isPeriodic && spec.initialDelay > 0)
        // Empty input data and no tags, with the rest of the parameters taken from the app's own
        // WorkManager configuration and executors.
        val params = WorkerParameters(id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            manager.configuration.executor, manager.workTaskExecutor, manager.configuration.workerFactory,
            WorkProgressUpdater(manager.workDatabase, manager.workTaskExecutor),
            WorkForegroundUpdater(manager.workDatabase, manager.processor, manager.workTaskExecutor))
        // The configured factory is asked first, and the worker class is created by reflection if
        // that factory returns null.
        val worker = manager.configuration.workerFactory.createWorkerWithDefaultFallback(Host.app, spec.workerClassName, params)
        // doWork runs synchronously, so any notification and preference writes are done by the
        // time this returns.
        return (worker as Worker).doWork()
    }

    @Test
    fun `L2 home enqueues the daily study nudge worker, which posts yesterday's goal with the day's views and opens the study screen`() {
        Host.signIn(server)
        // 15 minutes studied, a goal day behind (case 1), 2 docs and 1 test viewed
        Host.app.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit().putLong("streak_duration", 15).apply()
        // Case 1 is the goal-day case, and the two viewed-document ids and one viewed-test id make
        // the "2 docs plus 1 tests" in the text.
        prefs.edit().putInt("study_progress_Case_id", 1).putStringSet("viewed_doc_list", setOf("11", "12"))
            .putStringSet("viewed_test_list", setOf("31")).apply()
        Host.follow(Host.start(Host.launcherIntent())) as HomeActivity

        assertEquals(ListenableWorker.Result.success(), runWork("study_progress"))
        val nudge = notifications.single()
        assertEquals("Learning goal achieved for yesterday! ", text(nudge, Notification.EXTRA_TITLE))
        assertTrue(text(nudge, Notification.EXTRA_TEXT), "viewing 2 docs plus attempting 1 tests." in text(nudge, Notification.EXTRA_TEXT))
        nudge.contentIntent.send()
        val study = shadowOf(Host.app).nextStartedActivity
        assertEquals(StudyActivity::class.java.name, study.component!!.className)
        // The study screen must receive the same notification-type extra that the notification
        // carries.
        assertEquals("9426", study.getStringExtra("offlineNotificationTypeID"))
        // the counts start over and the next goal day shows the plain text
        assertEquals(0, prefs.getInt("study_progress_Case_id", -1))
        assertEquals(0, prefs.getStringSet("viewed_doc_list", null)!!.size)
    }

    @Test
    fun `L2 the study nudge worker below the goal is silent without a learning time, then says never miss twice, busy yesterday, and stops`() {
        Host.signIn(server)
        prefs.edit().putStringSet("viewed_doc_list", setOf("11")).apply()
        Host.follow(Host.start(Host.launcherIntent())) as HomeActivity
        // Without a "learningTime" preference, the run posts nothing and leaves the viewed set
        // untouched (still 1 entry).
        runWork("study_progress")
        assertTrue(notifications.isEmpty())
        assertEquals(1, prefs.getStringSet("viewed_doc_list", null)!!.size)

        prefs.edit().putString("learningTime", "19:00").apply()
        // With a learning time set, the first run below the goal uses the never-miss title.
        runWork("study_progress")
        assertEquals(Host.app.getString(R.string.never_miss_a_goal), text(notifications.single(), Notification.EXTRA_TITLE))
        // A second run gives the "busy yesterday" text, which names the exam saved at sign-in, and
        // moves the case to 4.
        runWork("study_progress")
        val busy = notifications.single()
        // the user's exam, saved at sign-in
        assertTrue(text(busy, Notification.EXTRA_TEXT), "study for Verbal Reasoning exam" in text(busy, Notification.EXTRA_TEXT))
        assertEquals(4, prefs.getInt("study_progress_Case_id", 0))

        // A third run, in case 4, posts nothing.
        runWork("study_progress")
        assertTrue(notifications.isEmpty())
    }
}
