/*
 * Handles clicks for ContentDisplayActivity according to flag. Flags 0 and 1 pass the clicked view
 * to the activity's static handlers; any other value retries loading the content.
 */
package com.valmerix.activity

import android.view.View

/***
 * Click listener for ContentDisplayActivity; [flag] selects the action to run.
 */

class ContentDisplayClickListener(val activity: com.valmerix.activity.ContentDisplayActivity, val flag: Int) :View.OnClickListener{

    override fun onClick(v: View?) {
        when(flag)
        {
            0->ContentDisplayActivity.onViewPlansClick(activity, v!!)
            1->ContentDisplayActivity.onMaxLimitCancelClick(activity, v!!)
            else->{
                    // Swaps the retry button for the progress wheel before the reload starts.
                    activity.binding.placeholder.btnRetry.visibility = View.GONE
                    activity.binding.placeholder.progressWheel.visibility = View.VISIBLE
                activity.getContentDetails()
            }
        }

    }
}
