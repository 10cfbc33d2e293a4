/*
 * Gives Gson a reflective type for a list of AnsweredQuestion models.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.AnsweredQuestion;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AnsweredQuestionListType extends TypeToken < ArrayList < AnsweredQuestion > >
{}
