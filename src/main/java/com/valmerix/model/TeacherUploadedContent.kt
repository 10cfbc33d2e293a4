package com.valmerix.model

/** The documents and videos a teacher uploaded (J4). */
data class TeacherUploadedContent(val contentList: List<UploadedTeachcontent> = emptyList())

/** One uploaded item: content id and type ("p" document, "v" video), title and picture. */
data class UploadedTeachcontent(
    val conId: Long = 0,
    val contentType: String? = null,
    val title: String? = null,
    val image: String? = null
)
