/*
 * Gson type token naming the LearnDataModel type for deserializing JSON.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.LearnDataModel
import com.google.gson.reflect.TypeToken

internal typealias WeakTopicsTypeToken = TypeToken<LearnDataModel>
