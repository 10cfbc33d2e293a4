package com.valmerix.model

/** Another user's best test results (J4), best first. */
class OtherUsersTopResults : ArrayList<OtherUsersTopResultsItem>()

/** One test result: the test (quizId, in its chapter parentId and topic conceptId), its name and score. */
data class OtherUsersTopResultsItem(
    val quizId: String? = null,
    val parentId: String? = null,
    val conceptId: String? = null,
    val title: String? = null,
    val score: String? = null
)
