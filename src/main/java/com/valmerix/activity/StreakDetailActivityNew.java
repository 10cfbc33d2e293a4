package com.valmerix.activity;

/** The streak details screen (placeholder until a later issue fills it in); the Learn tab opens it. */
public class StreakDetailActivityNew extends BaseActivity {
}
