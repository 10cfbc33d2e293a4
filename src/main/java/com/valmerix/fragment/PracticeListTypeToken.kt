package com.valmerix.fragment

import com.valmerix.datamodels.RecentItem
import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type so Gson can read back an ArrayList of RecentItem.
 */
internal typealias PracticeListTypeToken = TypeToken<ArrayList<RecentItem>>
