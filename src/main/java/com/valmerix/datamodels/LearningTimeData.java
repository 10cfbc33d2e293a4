package com.valmerix.datamodels;

/** Another user's basic profile counts (learning time and activity). */
public class LearningTimeData {
}
