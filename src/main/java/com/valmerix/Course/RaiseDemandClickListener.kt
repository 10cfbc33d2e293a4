/*
 * Handles submission of a raise-demand bottom sheet. It requires a chosen content type and a
 * non-empty topic, then maps the checked radio button to a numeric demand type. It then opens
 * SearchResultActivity with the topic, type and course id as extras.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.SearchResultActivity
import com.valmerix.util.FormValidator
import com.google.android.material.bottomsheet.BottomSheetDialog

class RaiseDemandClickListener(
    private val courseActivity: CourseActivity,
    private val bundle: Bundle,
    private val typeGroup: RadioGroup,
    private val topicInput: EditText,
    private val bottomSheet: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        courseActivity.viewModel.firebaseAnalytics.logEvent("Raise_Demand_Submit", bundle)
        // This toast is independent of the topic check below, so one click with no type and no
        // topic shows both errors.
        if(typeGroup.checkedRadioButtonId == -1){
            Toast.makeText(courseActivity.activity, "Please select a type", Toast.LENGTH_SHORT).show()
        }

        // validateNotEmpty runs first, so the topic error shows even when no type is chosen. The
        // repeated -1 test then blocks submission.
        if(FormValidator(courseActivity.activity).validateNotEmpty(topicInput, "Please enter a related topic")
            && typeGroup.checkedRadioButtonId != -1){
            // For example, rbVideo gives 2. A checked id matching none of the three buttons leaves
            // the type at 0.
            var type = 0
            if(typeGroup.checkedRadioButtonId == R.id.rbDocument){
                type = 1
            }
            if(typeGroup.checkedRadioButtonId == R.id.rbVideo){
                type = 2
            }
            if(typeGroup.checkedRadioButtonId == R.id.rbTest){
                type = 3
            }

            courseActivity.viewModel.firebaseAnalytics.logEvent("CourseScr_improve_raise_demand_click", null)
            val queryBundle = Bundle()
            queryBundle.putString("query", topicInput.text.toString().trim { it <= ' ' })
            queryBundle.putInt("caseAskQ", 3)
            queryBundle.putInt("DemandType", type)
            queryBundle.putString("courseId", courseActivity.viewModel.courseId)
            queryBundle.putBoolean("isFromQuestion", true)
            val myIntent = Intent(courseActivity, SearchResultActivity::class.java)
            myIntent.putExtras(queryBundle)

            // The new screen starts even if the activity is finishing. Only the dismiss is skipped
            // in that case.
            if (!courseActivity.activity.isFinishing) {
                bottomSheet.dismiss()
            }
            courseActivity.startActivity(myIntent)
        }
    }
}
