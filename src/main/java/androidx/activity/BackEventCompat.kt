/*
 * Holds the touch position, progress and swipe edge of a platform BackEvent as four vals, each
 * read once in the constructor through the helper object a.a; toString prints all four in one
 * line.
 */
package androidx.activity

import android.window.BackEvent

public class BackEventCompat {

    public val touchX: Float
    public val touchY: Float
    public val progress: Float
    public val swipeEdge: Int

    public constructor(backEvent: BackEvent) {
        val helper = a.a
        touchX = helper.d(backEvent)
        touchY = helper.e(backEvent)
        progress = helper.b(backEvent)
        swipeEdge = helper.c(backEvent)
    }
    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}'
    }
}
