/*
 * Declares a single no-argument callback, onAction, for callers to run.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

public interface ActionCallback {
    void onAction();
}
