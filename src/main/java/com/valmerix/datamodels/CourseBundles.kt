package com.valmerix.datamodels

/** A teacher's course bundles, as the server lists them. */
data class CourseBundles(val bundles: List<BundleItem>? = null) {
    /** One bundle: id, title, picture and how many courses it holds. */
    data class BundleItem(
        val id: String? = null,
        val title: String? = null,
        val image: String? = null,
        val courseCount: Int? = null
    )
}
