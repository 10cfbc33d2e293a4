package com.valmerix.datamodels;

/** The user's activity counts shown on the profile. */
public class UserAnalyticCounts {
}
