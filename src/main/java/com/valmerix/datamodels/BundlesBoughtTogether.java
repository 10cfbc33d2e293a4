package com.valmerix.datamodels;

/** Courses often bought together with a course, as the server lists them. */
public class BundlesBoughtTogether {
}
