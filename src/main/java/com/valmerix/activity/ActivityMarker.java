package com.valmerix.activity;

/**
 * An interface with no members.
 * Declares no members, so implementing it adds nothing beyond the type.
 */
public interface ActivityMarker {
}
