package com.valmerix.datamodels

/** A recently practised item: its id and title. */
data class RecentItem(val id: Int, val title: String)
