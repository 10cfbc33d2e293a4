/*
 * Stand-in for a string-joining helper that the shrinker moved into this library class (see
 * OBFUSCATED.md: text.g.g is string concatenation). Only the member the app calls.
 */
package androidx.compose.foundation.text;

public final class g {
    private g() {
    }

    public static String g(String first, String second) {
        return first + second;
    }
}
