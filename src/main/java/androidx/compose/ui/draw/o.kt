/*
 * Applies its five stored values to a P scope in a fixed order, converting a with o0 before
 * passing it to y.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.graphics.P
import androidx.compose.ui.graphics.d0

class o(
  @JvmField val a: Float,
  @JvmField val b: d0,
  @JvmField val c: Boolean,
  @JvmField val d: Long,
  @JvmField val e: Long
) : (P) -> Unit {
  override fun invoke(scope: P) {
    scope.y(scope.o0(a))
    scope.k0(b)
    scope.w0(c)
    scope.q0(d)
    scope.z0(e)
  }
}
