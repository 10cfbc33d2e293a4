/*
 * Saves the app link to the server, then tracks it with the activity's link source.
 */
package com.valmerix.activity

import com.valmerix.util.CommonUtil

suspend fun saveAppLink(activity: NotificationHandlerActivity, appLink: String) {
    CommonUtil.saveAppLinkOnServer(activity.currentActivity, appLink, activity.token)
    CommonUtil.trackAppLink(activity.currentActivity, appLink, activity.linkSource)
}
