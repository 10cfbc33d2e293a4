/*
 * Orders BlockItems by a wrapped comparator and falls back to each item's order field only when
 * that comparator reports a tie.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BlockDataResponse.BlockItem
import java.util.Comparator

internal class BlockOrderComparator(
    private val comparator: Comparator<BlockItem>
) : Comparator<BlockItem> {
    override fun compare(b1: BlockItem, b2: BlockItem): Int {
        val result = comparator.compare(b1, b2)
        return when {
            // When the wrapped comparator calls two blocks equal, ascending order decides which
            // comes first.
            result == 0 -> compareValues(b1.order, b2.order)
            else -> result
        }
    }
}
