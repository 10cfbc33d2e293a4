package com.valmerix.model

import com.google.gson.annotations.SerializedName
import com.valmerix.datamodels.LearnDataModel

/**
 * The analysis tab's numbers for one course (couId 0: all the account's courses), worked out from
 * its ended tests: how many, the average score and the accuracy in percent, each test's score, and
 * the weak topics with the questions to re-attempt.
 */
data class CourseAnalysisData(
    @SerializedName("testsTaken") val testsTaken: Int = 0,
    @SerializedName("averageScore") val averageScore: Float = 0f,
    @SerializedName("accuracy") val accuracy: Float = 0f,
    @SerializedName("scores") val scores: List<TestScore>? = null,
    @SerializedName("weakTopics") val weakTopics: List<LearnDataModel.DocItem>? = null
) {
    /** One ended test's score, in percent of its marks. */
    data class TestScore(
        @SerializedName("testName") val testName: String? = null,
        @SerializedName("percent") val percent: Float = 0f
    )
}
