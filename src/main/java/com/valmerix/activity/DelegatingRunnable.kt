/*
 * Runs one of several unrelated actions on a target object, chosen by kind when the runnable is
 * built. Kinds 0 to 3 drive screens and a pager, and any other kind runs a worker loop for
 * OkHttp's TaskRunner. The target must have the type that its kind expects, or the cast in run
 * throws ClassCastException.
 */
package com.valmerix.activity

import com.valmerix.R
import com.valmerix.databinding.ExamSearchBinding
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.concurrent.formatDuration
import java.util.logging.Level

class DelegatingRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { // JoinNewCourseActivity2: show the "taking longer" message
                val self = target as JoinNewCourseActivity2
                (self.binding.llComment as ExamSearchBinding).hintText.setText(R.string.sorry_its_taking_longer)
            }

            1 -> { // QuestionActivity
                val self = target as QuestionActivity
                self.fetchPostDetails("")
            }

            2 -> { // ReplyActivity
                val self = target as ReplyActivity
                self.refresh()
            }

            3 -> { // AutoScroller: advance to the next page, wrapping to the first
                val self = target as AutoScroller
                val adapter = self.viewPager.adapter
                // Nothing happens when auto-scroll is off, when the pager has no adapter, or when
                // it has fewer than two pages, since there is no other page to move to.
                if (!self.isAutoScrollEnabled || adapter == null || adapter.count < 2) return
                // Advances one page and wraps at the end: with 3 pages, position 1 goes to 2 and
                // position 2 goes back to 0.
                if (self.currentPosition >= adapter.count - 1) {
                    self.currentPosition = 0
                } else {
                    self.currentPosition++
                }
                // The new position is stored on the scroller before this call, so the next run
                // continues from it; true animates the move.
                self.viewPager.setCurrentItem(self.currentPosition, true)
            }

            else -> { // TaskRunner worker loop
                val runner = target as TaskRunner
                // Keeps taking tasks until awaitTaskToRun returns null, and then this worker
                // returns and ends.
                while (true) {
                    // awaitTaskToRun is called while holding the runner's lock.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    } ?: return
                    val logger = TaskRunner.logger
                    val loggable = logger.isLoggable(Level.FINE)
                    // The start time is read only when FINE logging is on; otherwise the -1 is
                    // never used.
                    var nanoTime = -1L
                    if (loggable) {
                        nanoTime = runner.backend.nanoTime()
                        logger.fine("${task.name} starting")
                    }
                    try {
                        try {
                            // The task runs once here; the queue's own bookkeeping is OkHttp's.
                            task.runOnce()
                        } catch (t: Throwable) {
                            // Restart this worker on the backend after a failure
                            synchronized(runner) {
                                // Scheduling this same runnable again keeps the queue served, even
                                // though this thread is about to end with the rethrown error.
                                runner.backend.execute(this)
                            }
                            throw t
                        }
                    } catch (t: Throwable) {
                        // The outer catch sees the same failure, logs how long the run took and
                        // rethrows, so the thread still ends.
                        if (loggable) {
                            logger.fine("${task.name} failed a run in " + formatDuration(runner.backend.nanoTime() - nanoTime))
                        }
                        throw t
                    }
                    if (loggable) {
                        logger.fine("${task.name} finished run in " + formatDuration(runner.backend.nanoTime() - nanoTime))
                    }
                }
            }
        }
    }
}
