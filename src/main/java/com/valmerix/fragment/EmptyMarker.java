/*
 * Declares no methods or constants, so implementing it adds no behavior.
 */
package com.valmerix.fragment;

public interface EmptyMarker {
}
