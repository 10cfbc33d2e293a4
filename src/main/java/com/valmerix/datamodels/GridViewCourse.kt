/*
 * Pairs an optional title with an optional list of Course items, comparing and hashing both by
 * value.
 */
package com.valmerix.datamodels

import java.util.ArrayList

class GridViewCourse(val title: String?, val course: ArrayList<Course>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GridViewCourse) return false

        if (title != other.title) return false
        if (course != other.course) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title or list hashes to 0; otherwise the list hash comes from ArrayList's
        // element-wise hashing.
        var result = title.hashCode()
        result = 31 * result + course.hashCode()
        return result
    }

    override fun toString(): String {
        return "GridViewCourse(" +
                "title=$title, " +
                "course=$course" +
                ")"
    }


}
