/*
 * Three test groups, each carrying an integer code that is also its string form.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest;

public enum Variant {
    A(0),
    B(1),
    C(2);

    public int code;

    Variant(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return String.valueOf(code);
    }
}
