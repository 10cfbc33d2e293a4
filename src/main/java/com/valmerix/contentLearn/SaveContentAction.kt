/*
 * A coroutine body that saves the activity's content through the view model, passing 0. A null
 * contentId or catId throws NullPointerException.
 */
package com.valmerix.contentLearn

import kotlinx.coroutines.CoroutineScope

class SaveContentAction(private val activity: DocViewerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mContVModel.saveContentToDatabase(
            activity, 0, activity.contentId!!,
            activity.catId!!
        )
    }
}
