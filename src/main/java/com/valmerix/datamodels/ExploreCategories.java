/*
 * Holds a country code beside the list of category groups; both stay null when the answer lacks
 * them.
 */
package com.valmerix.datamodels;

import java.util.List;

/** The explore screen's category groups. */
public class ExploreCategories {
    private String countryCode;
    private List<CategoryGroup> categoryGroups;

    public String getCountryCode() {
        return countryCode;
    }

    public List<CategoryGroup> getCategoryGroups() {
        return categoryGroups;
    }
}
