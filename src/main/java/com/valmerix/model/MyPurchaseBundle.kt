package com.valmerix.model

/** One page of the courses included in a purchased category (getMyPurchasesCourses). */
data class MyPurchaseBundle(
    val bundleList: ArrayList<Item>? = null,
    val hasMore: Boolean = false,
) {
    data class Item(
        val courseId: String = "",
        val title: String? = null,
        val image: String? = null,
    )
}
