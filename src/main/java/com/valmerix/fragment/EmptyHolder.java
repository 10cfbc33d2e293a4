/*
 * Class with no fields, methods or behavior of its own.
 */
package com.valmerix.fragment;

public final class EmptyHolder {
}
