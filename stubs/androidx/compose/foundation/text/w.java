/*
 * Stand-in for a string-building helper that the shrinker moved into this library class: w.j(a, b)
 * starts a StringBuilder with a then b. Only the member the app calls.
 */
package androidx.compose.foundation.text;

public final class w {
    private w() {
    }

    public static StringBuilder j(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
