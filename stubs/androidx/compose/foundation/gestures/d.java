/*
 * Stand-in for string-building helpers that the shrinker moved into this library class (see
 * OBFUSCATED.md: gestures.d.h is string building): g joins three strings, h starts a StringBuilder.
 */
package androidx.compose.foundation.gestures;

public final class d {
    private d() {
    }

    public static String g(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder h(String first) {
        return new StringBuilder(first);
    }
}
