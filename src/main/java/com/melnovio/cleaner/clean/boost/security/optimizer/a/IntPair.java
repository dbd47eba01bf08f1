/*
 * Mutable holder for two ints, exposed as public fields with no accessors.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.a;

public final class IntPair {
    public int first, second;
}
