/*
 * After a one-second pause, turns per-difficulty question counts into up to three test entries.
 * Each entry is stored in the view model's levelsMap under keys 1 to 3, its ready flag and the
 * activity's count are set, and the number of levels is published. It finishes on the main
 * dispatcher by passing optionIndex to TestLevelOpener, so -1 shows the difficulty dialog and any
 * other value opens that level.
 */
package com.valmerix.Course

import com.valmerix.datamodels.ContentItem
import com.valmerix.datamodels.QuestionTypeCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.min

class TestLevelsLoader(
    private val counts: QuestionTypeCount?,
    private val activity: SubCourseActivity,
    private val optionIndex: Int
) {
    suspend fun load() {
        delay(1000)
        val viewModel = activity.viewModel
        // A null counts object leaves every level at 0, so no entry is created and testLevelCount
        // becomes 0.
        val easyCount = counts?.easyCount() ?: 0
        val mediumCount = counts?.mediumCount() ?: 0
        val hardCount = counts?.hardCount() ?: 0
        var availableLevels = 0
        // A level needs at least 5 questions; below that it is left out of levelsMap and not
        // counted.
        if (easyCount >= 5) {
            // Round down to a multiple of ten, at most 30 questions
            val newValue = if (easyCount >= 10) {
                // For example, 27 becomes 20, 7 stays 7, and 45 becomes 40 before being capped to
                // 30.
                easyCount / 10 * 10
            } else {
                easyCount
            }
            val availableCount = min(newValue, 30)

            val contentItem = ContentItem()
            contentItem.title = "${viewModel.courseTitle} Test - Level 1 (Easy)"
            // Holds the capped question count as text.
            contentItem.duration = availableCount.toString()
            contentItem.setTestFlag()
            contentItem.difficulty = "Easy"
            contentItem.setVisibility()

            viewModel.levelsMap[1] = contentItem
            viewModel.level1Ready = true
            // The activity keeps the raw count, not the rounded one.
            activity.beginnerCount = easyCount
            availableLevels++
        }

        if (mediumCount >= 5) {
            val newValue = if (mediumCount >= 10) {
                mediumCount / 10 * 10
            } else {
                mediumCount
            }
            val availableCount = min(newValue, 30)

            val contentItem = ContentItem()
            contentItem.title = "${viewModel.courseTitle} Test - Level 2 (Medium)"
            contentItem.duration = availableCount.toString()
            contentItem.setTestFlag()
            contentItem.difficulty = "Medium"
            contentItem.setVisibility()

            viewModel.levelsMap[2] = contentItem
            viewModel.level2Ready = true
            availableLevels++
            activity.intermediateCount = mediumCount
        }

        if (hardCount >= 5) {
            val newValue = if (hardCount >= 10) {
                hardCount / 10 * 10
            } else {
                hardCount
            }
            val availableCount = min(newValue, 30)

            val contentItem = ContentItem()
            contentItem.title = "${viewModel.courseTitle} Test - Level 3 (Hard)"
            contentItem.duration = availableCount.toString()
            contentItem.setTestFlag()
            contentItem.setVisibility()
            contentItem.difficulty = "Hard"

            viewModel.levelsMap[3] = contentItem
            viewModel.level3Ready = true
            availableLevels++
            activity.advancedCount = hardCount
        }

        viewModel.testLevelCount.value = availableLevels
        withContext(Dispatchers.Main) {
            TestLevelOpener(optionIndex,activity).open()
        }
    }
}
