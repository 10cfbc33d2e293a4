/*
 * Subclassing TypeToken records the generic type LearnDataModel so Gson can resolve it at runtime.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.LearnDataModel;
import com.google.gson.reflect.TypeToken;

class LearnDataModelTypeToken extends TypeToken<LearnDataModel> {}
