package com.valmerix.Course.ui

import androidx.compose.runtime.Composable

/**
 * Bottom-sheet content that emits no children.
 */
@Composable
fun EmptySheetContent() {
}
