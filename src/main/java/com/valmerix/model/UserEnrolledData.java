package com.valmerix.model;

/** A category the user is enrolled in, with its courses. */
public class UserEnrolledData {
}
