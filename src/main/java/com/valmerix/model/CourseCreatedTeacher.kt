/*
 * Gson model grouping all courses, bundles and popular items. max_users is read from the key
 * "maxuserenrolled", so renaming the property must keep that annotation.
 */
package com.valmerix.model

import com.valmerix.datamodels.CourseBundles
import com.google.gson.annotations.SerializedName

data class CourseCreatedTeacher(
    @SerializedName("allCourses") val allCourses: List<AllCourse>?,
    @SerializedName("bundles") val bundles: List<CourseBundles.BundleItem>?,
    @SerializedName("popular") val popular: List<Popular>?,
    @SerializedName("maxuserenrolled") val max_users: Int
)
