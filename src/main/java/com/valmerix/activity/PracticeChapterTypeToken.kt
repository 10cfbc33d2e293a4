/*
 * Holds the generic type ArrayList<Question?>? for Gson, which cannot read erased type arguments
 * at runtime.
 */
package com.valmerix.activity

import com.valmerix.datamodels.Question
import com.google.gson.reflect.TypeToken

class PracticeChapterTypeToken : TypeToken<ArrayList<Question?>?>()
