package com.valmerix.activity;

/**
 * An interface with no members.
 */
public interface ActivityMarker {
}
