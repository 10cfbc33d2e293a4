package com.valmerix.activity;

/**
 * The activity component's face for ContentDisplayActivity; Hilt_ContentDisplayActivity casts the
 * component to it. Nothing is injected, so it has no members.
 */
public interface ContentDisplayComponent {
}
