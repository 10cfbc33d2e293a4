package com.valmerix.Course.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label of the button that hides the bottom sheet.
 */
@Composable
fun HideBottomSheetButton() {
    Text("Hide bottom sheet")
}
