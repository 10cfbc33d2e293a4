package com.valmerix.datamodels.userInfo

import com.google.gson.annotations.SerializedName

/** One day of the user's study record in the streak analysis: the date and the minutes studied. */
data class UserInfoItem(
    @SerializedName("date") val date: String?,
    @SerializedName("duration") val duration: Long
)
