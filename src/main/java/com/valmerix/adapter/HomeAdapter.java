package com.valmerix.adapter;

/**
 * The home screen's menu. Placeholder: no first-commit file holds its body; it holds only what its
 * callers use (the item to mark as selected when home opens).
 */
public final class HomeAdapter {
    public static int selectedPosition;

    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
