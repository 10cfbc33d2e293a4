/*
 * Captures the generic ArrayList<OfflineNotification> type, which erasure would otherwise hide
 * from Gson.
 */
package com.valmerix.fragment

import com.valmerix.util.OfflineNotification
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class OfflineNotificationListTypeToken : TypeToken<ArrayList<OfflineNotification>>()
