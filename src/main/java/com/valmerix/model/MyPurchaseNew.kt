package com.valmerix.model

import com.valmerix.datamodels.CourseDictionary

/** The answer of getPurchaseBundle: the user's purchases and the categories they cover. */
data class MyPurchaseNew(
    val id: String? = null,
    val title: String? = null,
    val purchases: ArrayList<PurchasesData> = ArrayList(),
    val purchasesData: ArrayList<PurchasesData>? = null,
    val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null,
)
