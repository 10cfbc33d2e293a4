package com.valmerix.activity;

/**
 * Declares no members, so implementing it adds nothing beyond the type.
 */
public interface ActivityMarker {
}
