/*
 * Builds draw modifiers: a and c append an element holding the lambda to the receiver chain.
 */
@file:JvmName("i")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

fun Modifier.a(onDraw: (DrawScope) -> Unit): Modifier = this.then(DrawBehindElement(onDraw))

/**
 * Not an extension, so it returns a standalone element that callers must chain themselves.
 */
fun b(onBuildDrawCache: (e) -> j): Modifier = DrawWithCacheElement(onBuildDrawCache)

fun Modifier.c(onDraw: (ContentDrawScope) -> Unit): Modifier = this.then(DrawWithContentElement(onDraw))
