package com.valmerix.model

/**
 * One row of the My purchases list (getPurchaseBundle): a bought bundle, or a bought course when
 * isCourse is set.
 */
data class PurchasesData(
    val id: String? = null,
    val bundleId: String = "0",
    val isCourse: Boolean = false,
    val courseId: String? = null,
    val catId: String? = null,
    val catName: String? = null,
    val title: String? = null,
    val expiryDate: String? = null,
    /** True once the purchase has ended (the row then offers to renew). */
    val isExpired: Boolean = false,
)
