/*
 * Suspending wrapper that only delegates loading to the activity's getContenExtatDetails.
 */
package com.valmerix.activity

class ContentDetailsFetcher(private val activity: ContentDisplayActivity) {
suspend fun fetch(){
    activity.getContenExtatDetails()
}
}
