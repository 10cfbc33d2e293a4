/*
 * Gson type token for reading a map from string keys to integer counts.
 */
package com.valmerix.activity

import com.google.gson.reflect.TypeToken

internal class CountTypeToken : TypeToken<HashMap<String, Int>?>()
