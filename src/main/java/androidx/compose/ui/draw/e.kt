/*
 * Supplies Density values by reading them from a's density, and records the last draw result that
 * d builds.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Density

class e : Density {
  @JvmField var b: j? = null
  @JvmField var a: a = l.a

  override val density: Float
    get() = a.density.density

  override val fontScale: Float
    get() = a.density.fontScale

  /**
   * Each call creates a new j with kind 0 holding the block and overwrites field b with it.
   */
  fun d(block: (ContentDrawScope) -> Unit): j {
    return j(0).also {
      it.b = block
      b = it
    }
  }
}
