/*
 * Empty final class with no members.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.b;

public final class Placeholder {
}
