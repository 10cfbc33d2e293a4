package com.valmerix.activity;

/**
 * Hilt injection entry point for ErrorActivity; Hilt_ErrorActivity.inject casts the generated
 * component to this type. The screen has no injected members.
 */
public interface ErrorActivityComponent {
}
