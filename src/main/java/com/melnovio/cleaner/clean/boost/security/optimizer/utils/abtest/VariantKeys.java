/*
 * Declares an empty final class with no members or behavior.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest;

public final class VariantKeys {
}
