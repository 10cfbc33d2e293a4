/*
 * Runs one of two stored actions when invoked; the constructor used sets the kind code a, which
 * decides how b and c are cast.
 */
package androidx.compose.ui.draw

import android.webkit.WebView
import androidx.appcompat.app.u

class c : () -> Unit {
  @JvmField val a: Int
  @JvmField val b: Any?
  @JvmField val c: Any?

  constructor(view: WebView, session: com.microsoft.clarity.g.m) {
    a = 1
    b = session
    c = view
  }

  constructor(node: d, scope: e) {
    a = 0
    b = node
    c = scope
  }

  override fun invoke() {
    // Kind 0 comes only from the node constructor; every other value takes the web view branch.
    when (a) {
        0 -> (b as d).p.invoke(c as e)
        else -> u.k((b as com.microsoft.clarity.g.m).e, com.microsoft.clarity.e.b(1, c as WebView))
    }
  }

}
