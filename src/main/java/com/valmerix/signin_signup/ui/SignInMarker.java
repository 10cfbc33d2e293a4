/*
 * Empty marker interface for sign-in types; it declares no members.
 */
package com.valmerix.signin_signup.ui;

public interface SignInMarker {
}
