package com.valmerix.model

import com.valmerix.datamodels.CourseBundles
import com.google.gson.annotations.c

/**
 * max_users is a non-null Int, while all three lists may be null.
 */
data class CourseCreatedTeacher(
    @c("allCourses") val allCourses: List<AllCourse>?,
    @c("bundles") val bundles: List<CourseBundles.BundleItem>?,
    @c("popular") val popular: List<Popular>?,
    @c("maxuserenrolled") val max_users: Int
)
