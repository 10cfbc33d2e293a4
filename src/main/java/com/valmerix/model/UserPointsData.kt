package com.valmerix.model

/** The viewer's side of the profile comparison (J4): study minutes, correct answers, level, upvotes. */
data class MyUserPointsData(
    val studyTime: String? = null,
    val correctAnswers: String? = null,
    val level: String? = null,
    val upvotes: String? = null
)

/** The other user's side of the comparison, with the exams the user prepares for. */
data class OtherUserPointsData(
    val studyTime: String? = null,
    val correctAnswers: String? = null,
    val level: String? = null,
    val upvotes: String? = null,
    val categoriesOfInterest: List<CategoriesOfInterest>? = null
)
