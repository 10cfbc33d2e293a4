package com.valmerix.fragment;

import java.util.function.IntPredicate;

/**
 * True only for the digit '0'. Every other char, including other digits, fails.
 */
public final class ZeroCharPredicate implements IntPredicate
{

    // 48 is the code point of '0'
    @Override
    public final boolean test(int codePoint) {
        return codePoint == 48;
    }
}
