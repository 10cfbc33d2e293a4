package com.valmerix.datamodels;

/** The explore screen's category groups. */
public class ExploreCategories {
}
