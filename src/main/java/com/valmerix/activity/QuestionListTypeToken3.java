/*
 * Gson type token that captures ArrayList<Question> for list deserialization.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QuestionListTypeToken3 extends TypeToken<ArrayList<Question>> {}
