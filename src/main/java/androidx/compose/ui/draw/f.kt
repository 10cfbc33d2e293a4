/*
 * Draws the n lambda first and then the node's content, so whatever n paints sits behind the
 * content.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.DrawModifierNode

class f(flag: Int) : Modifier.Node(), DrawModifierNode {
  /**
   * Must be assigned before the first draw; reading it unset throws
   * UninitializedPropertyAccessException.
   */
  lateinit var n: (DrawScope) -> Unit

  constructor() : this(0) {
    throw NullPointerException()
  }

  override fun ContentDrawScope.draw() {
    n(this)
    drawContent()
  }
}
