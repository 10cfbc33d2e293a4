package com.valmerix.model

import com.google.gson.annotations.c

/**
 * Every property may be null, including both points objects, so callers must check each before
 * use.
 */
data class CommonCountNew(
    @c("LoginUserId")
    val LoginUserId: String?,
    @c("MyName")
    val MyName: String?,
    @c("MyUserPointsData")
    val MyUserPointsData: MyUserPointsData?,
    @c("OtherUserId")
    val OtherUserId: String?,
    @c("OtherUserPointsData")
    val OtherUserPointsData: OtherUserPointsData?,
    @c("OtherUsersName")
    val OtherUsersName: String?
)
