/*
 * Supplies the LearnDataModel type so Gson can parse cached weak-topic JSON into it.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.LearnDataModel;
import com.google.gson.reflect.TypeToken;

class LearnDataModelTypeToken extends TypeToken<LearnDataModel> {
    public LearnDataModelTypeToken() {
    }
}
