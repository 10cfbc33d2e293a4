/*
 * Gson type token for a nullable HashSet of nullable strings.
 */
package com.valmerix.contentLearn

import com.google.gson.reflect.TypeToken

class StringSetTypeToken : TypeToken<HashSet<String?>?>()
