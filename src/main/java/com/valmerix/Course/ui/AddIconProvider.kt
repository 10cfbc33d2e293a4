package com.valmerix.Course.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The "Filled.Add" vector (a plus inside a 24 x 24 viewport), built once on first use and shared
 * by every later call.
 */
private val addIcon: ImageVector by lazy {
    ImageVector.Builder("Filled.Add", 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black), strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f) {
            moveTo(19f, 13f)
            horizontalLineToRelative(-6f)
            verticalLineToRelative(6f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-6f)
            horizontalLineTo(5f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(6f)
            verticalLineTo(5f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            horizontalLineToRelative(6f)
            verticalLineToRelative(2f)
            close()
        }
        .build()
}

/**
 * Draws the "Filled.Add" icon with an empty content description.
 */
@Composable
fun AddIconProvider() {
    Icon(addIcon, "")
}
