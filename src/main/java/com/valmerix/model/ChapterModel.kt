package com.valmerix.model

/** A practice chapter of a course: its id, name and how many practice tests it holds. */
data class ChapterModel(
    val chapterId: String = "",
    val chapterName: String = "",
    val testCount: Int = 0,
)
