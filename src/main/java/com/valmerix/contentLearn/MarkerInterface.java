/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package com.valmerix.contentLearn;

public interface MarkerInterface {
}
