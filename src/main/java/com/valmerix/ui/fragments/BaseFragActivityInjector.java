package com.valmerix.ui.fragments;

/**
 * Hilt injection entry point for BaseFragActivity; MultiActivityInjectListener's default case casts
 * the generated component to this type. The screen has no injected members.
 */
public interface BaseFragActivityInjector {
}
