/*
 * Gson type token for reading JSON back into an insertion-ordered set of strings.
 */
package com.valmerix.fragment

import com.google.gson.reflect.TypeToken

internal typealias CourseNotViewedTypeToken = TypeToken<LinkedHashSet<String>>
