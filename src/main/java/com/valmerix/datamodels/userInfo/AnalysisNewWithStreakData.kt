/*
 * Gson model pairing a list of UserInfoItem entries with the longest streak count.
 */
package com.valmerix.datamodels.userInfo

import com.google.gson.annotations.SerializedName

data class AnalysisNewWithStreakData(
    @SerializedName("list") val list: List<UserInfoItem>,
    @SerializedName("longestStreaksCount") val longestStreaksCount: Int
)
