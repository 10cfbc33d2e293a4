/*
 * Gson type token describing an ArrayList of Course for reading JSON back into a list.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.Course
import com.google.gson.reflect.TypeToken

internal typealias EnrolledCoursesTypeToken = TypeToken<ArrayList<Course>>
