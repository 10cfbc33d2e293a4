package com.valmerix.model

/** Another user's public profile as the server answers it (J4). */
data class OtherUserInfoNew(
    val userId: Int? = null,
    val name: String? = null,
    val about: String? = null,
    val userImage: String? = null,
    /** Whether this user follows the viewer. */
    val following: Boolean? = null,
    val followerCount: Int? = null,
    val followingCount: Int? = null,
    val infinityUser: Boolean? = null,
    /** Courses this user created: non-zero for a teacher. */
    val courseCount: Int? = null,
    /** False once the viewer has blocked this user. */
    var unblocked: Boolean? = null
)
