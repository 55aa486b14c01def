/*
 * Declares one no-argument callback, activate(), that implementers run when triggered.
 */
package com.ralvevan.facerrel.lib.utils.interfaces;

public interface Action {
    public void activate();
}
