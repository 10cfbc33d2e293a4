/*
 * Compares BlockItems by their isCompleted flag alone, using Boolean ordering where false sorts
 * before true.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse.BlockItem
import java.util.Comparator

internal class CompletedFirstComparator : Comparator<BlockItem> {
    override fun compare(o1: BlockItem, o2: BlockItem): Int =
        compareValues(o1.isCompleted, o2.isCompleted)
}
