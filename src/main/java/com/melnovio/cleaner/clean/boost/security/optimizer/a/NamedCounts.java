/*
 * Mutable record pairing a name with two integer counters; it has no behavior.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.a;

public final class NamedCounts {
    public String name;
    public int count;
    public int total;
}
