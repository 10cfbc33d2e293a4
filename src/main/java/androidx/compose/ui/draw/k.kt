/*
 * Hands the whole content drawing to n; the node's content appears only if n itself calls
 * drawContent.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

class k(flag: Int) : Modifier.Node(), DrawModifierNode {
  lateinit var n: (ContentDrawScope) -> Unit

  constructor() : this(0) {
    throw NullPointerException()
  }

  override fun ContentDrawScope.draw() {
    n(this)
  }
}
