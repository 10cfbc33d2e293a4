/*
 * Captures the LearnDataModel type so Gson can deserialize JSON into it.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.LearnDataModel
import com.google.gson.reflect.TypeToken

internal class LearnDataModelTypeToken : TypeToken<LearnDataModel>()
