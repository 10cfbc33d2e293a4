/*
 * Gives Gson a reflective type for a list of QuestionItem models.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.QuestionItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FeedQuestionItemListType
        extends
        TypeToken < ArrayList < QuestionItem > >
{
}
