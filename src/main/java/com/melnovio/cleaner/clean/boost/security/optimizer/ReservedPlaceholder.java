/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer;

public final class ReservedPlaceholder {
}
