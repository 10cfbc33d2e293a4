/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.valmerix.fragment;

public interface MarkerInterface {
}
