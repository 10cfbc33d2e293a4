package com.valmerix.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model pairing the logged-in user's id, name and MyUserPointsData with another user's id,
 * name and OtherUserPointsData. The property names mirror the capitalised JSON keys.
 */
data class CommonCountNew(
    @SerializedName("LoginUserId")
    val LoginUserId: String?,
    @SerializedName("MyName")
    val MyName: String?,
    @SerializedName("MyUserPointsData")
    val MyUserPointsData: MyUserPointsData?,
    @SerializedName("OtherUserId")
    val OtherUserId: String?,
    @SerializedName("OtherUserPointsData")
    val OtherUserPointsData: OtherUserPointsData?,
    @SerializedName("OtherUsersName")
    val OtherUsersName: String?
)
