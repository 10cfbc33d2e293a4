package com.valmerix.model

import com.google.gson.annotations.SerializedName

/** One flash card: its question (HTML), up to five options, the answer letter and explanation. */
class FlashCardSlidesRecord(
    @SerializedName("question") var question: String? = null
) {
    @SerializedName("optionA") var optionA: String? = null
    @SerializedName("optionB") var optionB: String? = null
    @SerializedName("optionC") var optionC: String? = null
    @SerializedName("optionD") var optionD: String? = null
    @SerializedName("optionE") var optionE: String? = null
    /** The right option's letter, "a" to "e". */
    @SerializedName("correctAnswer") var correctAnswer: String? = null
    /** 1: one answer, graded on the first pick; else several answers may be picked. */
    @SerializedName("type") var type: Int? = null
    @SerializedName("explanation") var explanation: String? = null
}
