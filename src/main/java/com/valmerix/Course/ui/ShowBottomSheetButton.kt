package com.valmerix.Course.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label of the button that shows the bottom sheet.
 */
@Composable
fun ShowBottomSheetButton() {
    Text("Show bottom sheet")
}
