/*
 * Describes one top course with ids, icon, title, link and counts of live classes, videos, tests
 * and documents. Only CourseId, IconImage and Title can be read from outside, while equality,
 * hashing and toString use all ten fields.
 */
package com.valmerix.datamodels

class TopCourseListModel {
    /**
     * BaseCourse, CategoryId, URL and the counts are private with no accessor here, so their
     * values reach other code only through equals, hashCode and toString.
     */
    private var BaseCourse = ""
    private var CategoryId = ""
    var CourseId = ""
        private set
    var IconImage = ""
        private set
    var Title = ""
        private set
    private var URL = ""
    /**
     * liveClassCount is a String while the other three counts are Int, so it compares by text:
     * "02" and "2" are not equal.
     */
    private var liveClassCount = ""
    private var vidCount = 0
    private var testCount = 0
    private var docCount = 0

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash; with only docCount differing
        // by 1, the results differ by exactly 1.
        var result = BaseCourse.hashCode()
        result = 31 * result + CategoryId.hashCode()
        result = 31 * result + CourseId.hashCode()
        result = 31 * result + IconImage.hashCode()
        result = 31 * result + Title.hashCode()
        result = 31 * result + URL.hashCode()
        result = 31 * result + liveClassCount.hashCode()
        result = 31 * result + vidCount.hashCode()
        result = 31 * result + testCount.hashCode()
        result = 31 * result + docCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopCourseListModel(" +
                "BaseCourse=$BaseCourse, " +
                "CategoryId=$CategoryId, " +
                "CourseId=$CourseId, " +
                "IconImage=$IconImage, " +
                "Title=$Title, " +
                "URL=$URL, " +
                "liveClassCount=$liveClassCount, " +
                "vidCount=$vidCount, " +
                "testCount=$testCount, " +
                "docCount=$docCount" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopCourseListModel) return false

        if (BaseCourse != other.BaseCourse) return false
        if (CategoryId != other.CategoryId) return false
        if (CourseId != other.CourseId) return false
        if (IconImage != other.IconImage) return false
        if (Title != other.Title) return false
        if (URL != other.URL) return false
        if (liveClassCount != other.liveClassCount) return false
        if (vidCount != other.vidCount) return false
        if (testCount != other.testCount) return false
        if (docCount != other.docCount) return false

        return true
    }
}
