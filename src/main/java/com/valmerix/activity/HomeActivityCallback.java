/*
 * Callback interface for actions that receive the HomeActivity to act on.
 */
package com.valmerix.activity;

public interface HomeActivityCallback {
    void handle(HomeActivity homeActivity);
}
