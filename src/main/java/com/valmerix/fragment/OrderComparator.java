/*
 * Sorts ContentItem objects by ascending getOrder. Integer.compare avoids the overflow that
 * subtracting the two values could give.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.ContentItem;

import java.util.Comparator;

public final class OrderComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ContentItem first = (ContentItem) obj;
        ContentItem second = (ContentItem) obj2;
        return Integer.compare(first.getOrder(), second.getOrder());
    }
}
