/*
 * Passes the stored interest and position to the callback on each click, with nothing else in
 * between.
 */
package com.valmerix.adapterk

import android.view.View
import com.valmerix.datamodels.CourseDictionary

class InterestClickListener(val onItemClicked: (CourseDictionary.UserCategoriesOfInterest, Int) -> Unit, val interest: CourseDictionary.UserCategoriesOfInterest, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        onItemClicked(interest, position)
    }
}
