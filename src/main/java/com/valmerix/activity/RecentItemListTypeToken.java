/*
 * Gson type token that captures ArrayList<RecentItem> for list deserialization.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.RecentItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RecentItemListTypeToken  extends TypeToken<ArrayList<RecentItem>>{}
