/*
 * Opens the test for a chosen level, or shows the difficulty dialog when the value is -1.
 */
package com.valmerix.Course

class TestLevelOpener(
    private val value: Int,
    private val activity: SubCourseActivity
) {
    fun open() {
        if (value == -1) activity.showDifficultyDialog()
        else activity.openDynamicTest(activity.viewModel.levelsMap[value])
    }
}
