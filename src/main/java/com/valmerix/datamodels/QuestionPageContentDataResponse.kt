/*
 * Groups a list of top courses and a list of recommended content for a question page, compared and
 * hashed by the contents of both lists.
 */
package com.valmerix.datamodels

import java.util.ArrayList

class QuestionPageContentDataResponse {
    /**
     * The private setters let only code inside this class assign these lists, which start as null
     * and then hash to 0.
     */
    var topCourseslist: ArrayList<TopCourseListModel>? = null
        private set
    var recomendedcontent: ArrayList<RecommendedListModel>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionPageContentDataResponse) return false

        if (topCourseslist != other.topCourseslist) return false
        if (recomendedcontent != other.recomendedcontent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topCourseslist.hashCode()
        result = 31 * result + recomendedcontent.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionPageContentDataResponse(" +
                "topCourseslist=$topCourseslist, " +
                "recomendedcontent=$recomendedcontent" +
                ")"
    }
}
