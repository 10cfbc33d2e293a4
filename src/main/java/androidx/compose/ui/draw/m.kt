/*
 * Appends a painter element to the receiver. Alignment defaults to Center and alpha to 1, and the
 * second argument is always true; contentScale and colorFilter must be given.
 */
@file:JvmName("m")

package androidx.compose.ui.draw

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

fun Modifier.a(
  painter: Painter,
  alignment: Alignment = Alignment.Center,
  contentScale: ContentScale,
  alpha: Float = 1F,
  colorFilter: ColorFilter?
): Modifier = this.then(
  PainterElement(
    painter,
    true,
    alignment,
    contentScale,
    alpha,
    colorFilter
  )
)
