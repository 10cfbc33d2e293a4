package com.valmerix.Course

import com.valmerix.datamodels.CourseDetailsObject
import com.google.gson.reflect.TypeToken

// Gson type token for reading a stored CourseDetailsObject
class CourseViewModelCourseDetailsType : TypeToken<CourseDetailsObject>()
