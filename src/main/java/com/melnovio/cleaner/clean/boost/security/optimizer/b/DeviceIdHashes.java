/*
 * Fixed table of four 32-character hex strings, held in a public, mutable array.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

public final class DeviceIdHashes {
    public static final String[] hashes = {"F20689785C873100EFAA546552E345B7",
            "C690F28FCBC43CBE0A38CF32BB2F5B13",
            "D4263A272A495BCCC1E2704129A52A0E",
            "3422A5A81D526ECF97F4F8CE97701E2B"};
}
