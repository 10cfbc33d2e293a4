/*
 * Interface with no members, so implementing it requires nothing.
 */
package com.valmerix.activity;

public interface ScrollCallback {
}
