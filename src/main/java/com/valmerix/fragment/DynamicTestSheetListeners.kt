package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity

// The buttons of the dynamic-test sheet (DynamicTestBottomSheet), set when its question counts arrive.

/** Practice mode: answers are shown as the user goes. */
class PracticeModeClickListener(private val sheet: DynamicTestBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.binding.practiceModeOption.isSelected = true
        sheet.binding.testModeOption.isSelected = false
        sheet.mFirebaseAnalytics.logEvent("DynamicTest_practice_mode_click", null)
    }
}

/** Test mode: the test is scored at the end (TestActivity gets "isTestMode"). */
class TestModeClickListener(private val sheet: DynamicTestBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.binding.testModeOption.isSelected = true
        sheet.binding.practiceModeOption.isSelected = false
        sheet.mFirebaseAnalytics.logEvent("DynamicTest_test_mode_click", null)
    }
}

/** The free-tests row of an unsubscribed user: opens the plans. */
class FreeTestsClickListener(private val sheet: DynamicTestBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("source", "Dynamic Test")
        bundle.putBoolean("loader_icon_Invisible", true)
        sheet.startActivity(Intent(sheet.requireActivity(), PaymentBaseActivity::class.java).putExtras(bundle))
        sheet.dismiss()
    }
}

/** A difficulty tab: 0 mixed, 1 easy, 2 medium, 3 hard. */
open class LevelClickListener(private val sheet: DynamicTestBottomSheet, private val level: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.selectedDifficulty = level
        sheet.updateDifficulty()
    }
}

class EasyLevelClickListener(sheet: DynamicTestBottomSheet) : LevelClickListener(sheet, 1)
class MediumLevelClickListener(sheet: DynamicTestBottomSheet) : LevelClickListener(sheet, 2)
class HardLevelClickListener(sheet: DynamicTestBottomSheet) : LevelClickListener(sheet, 3)
class MixedLevelClickListener(sheet: DynamicTestBottomSheet) : LevelClickListener(sheet, 0)

/** The close icon: the sheet goes away. */
class DynamicTestCloseClickListener(private val sheet: DynamicTestBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}

/** Cancel: the sheet goes away. */
class DynamicTestCancelClickListener(private val sheet: DynamicTestBottomSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}
